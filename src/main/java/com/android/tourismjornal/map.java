/*
 * Shows a map screen for one product passed in the launching intent, with a route from the user's
 * last known position, plus groups of place markers that the user can switch on or off per
 * location. onCreate inflates the layout and calls initialize. initialize gets the map and reads
 * the intent extras, then stores the last known fix in utility's shared user position and centres
 * the camera; it may also start a GetDirectionsAsyncTask, whose points reach
 * handleGetDirectionsResult to be drawn as a red line. Location buttons carry ids offset by 1000,
 * and keyPlacesListener uses that offset to index the parallel lists benableKey and markerList2.
 * Every placed marker is stored in eventMarkerMap so that info windows and clicks can find its
 * EventInfo.
 */
package com.android.tourismjornal;

import android.content.Context;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.torism.data.LocationName;
import com.android.torism.data.TouristDBManager;
import com.android.torism.data.placeInfo;
import com.android.torism.utils.EventInfo;
import com.android.torism.utils.GetDirectionsAsyncTask;
import com.android.torism.utils.TouchableFrameLayout;
import com.android.torism.utils.mapUtility;
import com.android.torism.utils.utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.torletor.dadarestan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class map extends FragmentActivity implements TouchableFrameLayout.OnChangeListener  {
	/**
	 * Assigned once in initialize from the map fragment; keyPlacesListener and changeCamera check
	 * it for null before use.
	 */
	private GoogleMap mMap;
	private LatLngBounds latlngBounds;
	/**
	 * Created in initialize. The info window adapter and markerListener find a marker's data only
	 * if it was put here after placeMarker.
	 */
	private HashMap<Marker, EventInfo> eventMarkerMap;
	private int ProductId;
	/**
	 * productPosX and productPosY are used as latitude and longitude, read from the extras xPos
	 * and yPos; a zero in either one makes initialize use the default view.
	 */
	private double productPosX;
	private double productPosY;
	/**
	 * Only one route line is kept: handleGetDirectionsResult removes the previous polyline before
	 * adding the new one.
	 */
	private Polyline newPolyline;
	String title;
	String adress;
	/**
	 * Passed to utility.SetLastAct in onResume to record this screen.
	 */
	static int actId=7;
	/**
	 * Set in initialize and passed to src_Activity.goToPlace; onDestroy clears it only when it
	 * still points to this instance.
	 */
	public static map myAct;
    private EasyTracker easyTracker = null;
	/**
	 * The two prefixes are put in front of the title and address text by addMarker only.
	 */
	final String starterTitle = "title:";
	final String starterAdress = "adress:";
	/**
	 * When 1, keyPlacesListener keeps only products that utility.GetProductsNearby returns for the
	 * shared user position; any other value keeps them all.
	 */
	private int nearbyToggle=0;
	/**
	 * Maximum number of characters kept from a description in a marker snippet before "..." is
	 * appended.
	 */
	final int trimDressCount=25;	
	/**
	 * Slot locationId-1 holds the markers currently shown for that location, filled by
	 * keyPlacesListener and reset when it is switched off.
	 */
	ArrayList<ArrayList<Marker>> markerList2 = new ArrayList<ArrayList<Marker>>();
	/**
	 * Per-location on/off flag, using the same locationId-1 index as markerList2: 0 means hidden
	 * and 1 means shown.
	 */
	ArrayList<Integer> benableKey =  new ArrayList<Integer>();
	/**
	 * Icon name per location, indexed by the location id itself rather than id-1;
	 * initList_locationBtn fills it from the database.
	 */
	ArrayList<String> imageIdLocations =  new ArrayList<String>();
	/**
	 * Number of slots that initList_locationBtn and clearMap create or reset in the three lists.
	 */
	final int locationTotal =20;
	/**
	 * Container that initList_locationBtn adds the location buttons to; it must be assigned before
	 * that method's posted runnable runs.
	 */
	protected ViewGroup mainViewGroup;
    /**
     * Width of the panel measured at the start of each animate call, used as the slide distance.
     */
    int moveLayoutSize;

//-----------------------------------------------------------------------------------------------
	public map() {
	}
	@Override
	protected void onResume() {
		// Records this screen's id with utility before the normal resume work.
		utility.SetLastAct(actId,0,"");
		super.onResume();
	}
//-----------------------------------------------------------------------------------------------
	private View.OnClickListener btnListener = new View.OnClickListener() {			  
		@Override
		public void onClick(View v) {
			v.getId();
		}

	};
	/**
	 * Toggles one location's markers: the first press loads its products from the database as
	 * markers, and the next press removes them.
	 */
	private View.OnClickListener keyPlacesListener = new View.OnClickListener() {			  
		@Override
		public void onClick(View myView) {        // Perform action on click   
			int i;
			ArrayList<Marker> Markerlist=new ArrayList<Marker>();
			// Button ids are the location id plus 1000, so button 1003 gives locationId 3 and list
			// index 2.
			int locationId =myView.getId()-1000;
			easyTracker.send(MapBuilder.createEvent("keytype" + "Map_btn" + ":" + locationId, 
					"button_pressed", "easyTracker", 15l).build());
	        ImageButton imgBtn=(ImageButton) myView;	

			if (mMap!=null){
				try{
					// If the slot does not exist, the failure is reported and Markerlist stays the
					// empty list created above.
					Markerlist = markerList2.get(locationId-1);
				}
		        catch(Exception ex){ 
		        	String exceptionTrace = ("exception map keyPlacesListener " +ex.getMessage());		   		        		
		        	EasyTracker.getInstance(getBaseContext()).send(MapBuilder.createException(exceptionTrace, false).build());
		        }
				int enabled  = benableKey.get(locationId-1);
				// 0 means the markers are hidden, so this press shows them.
				if (enabled==0){
					benableKey.set(locationId-1,1);
					TouristDBManager dbManager = new TouristDBManager(getBaseContext(),false);
					List<placeInfo> myProducts=null;
					List<placeInfo> tempProducts = dbManager.GetProductsByLocationId(locationId);
					if (nearbyToggle==1)
						myProducts = utility.GetProductsNearby(utility.userPoseX,utility.userPoseY,tempProducts);
					else
						myProducts = tempProducts;
					for (i = 0; i < myProducts.size(); i++){
						placeInfo tempProduct = myProducts.get(i);						
						// The icon name comes from imageIdLocations at the location id;
						// placeMarker then puts "a" in front of it to find the drawable.
						EventInfo firstEventInfo = new EventInfo(tempProduct.getId(),imageIdLocations.get(locationId),new LatLng(tempProduct.getPosX(), tempProduct.getPosY()),tempProduct.getPerTitle(),tempProduct.getDescription(),tempProduct.getPhone());
						Marker firstMarker = placeMarker(firstEventInfo);
						// Registering the marker lets the info window adapter and markerListener
						// find its EventInfo.
						eventMarkerMap.put(firstMarker, firstEventInfo);
						Markerlist.add(firstMarker);
					}
					try{
						markerList2.set(locationId-1,Markerlist);
					}
					catch(Exception ex){ 
						// When the slot index is missing, an empty list is inserted there first so
						// that set can succeed.
						markerList2.add(locationId-1, new ArrayList<Marker>());
						markerList2.set(locationId-1,Markerlist);					
					}
					// GradientUp marks the button as on; the else branch restores GradientDown.
					imgBtn.setBackgroundResource(R.color.GradientUp);
				}
				else {
					benableKey.set(locationId-1,0);
					imgBtn.setBackgroundResource(R.color.GradientDown);
					// Removes the markers from the map and from eventMarkerMap, and then the slot
					// gets a fresh empty list.
					delMarker(Markerlist);
					markerList2.set(locationId-1,new ArrayList<Marker>());
				}															
			} 
		}
	};
	/**
	 * An info window tap opens the place screen for the marker's id and closes the map; an id of 0
	 * does nothing.
	 */
	private GoogleMap.OnInfoWindowClickListener markerListener = new GoogleMap.OnInfoWindowClickListener() {
		public void onInfoWindowClick(Marker marker) {
			EventInfo eventInfo = eventMarkerMap.get(marker);
			if(eventInfo.getId()!=0){				
				src_Activity.goToPlace(map.myAct,eventInfo.getId());
				finish();
			}
		}
	};
	//-----------------------------------------------------------------------------------------------
	/**
	 * initialize the Geo Location
	 */
	public void initialize(){
		// Without Play services the screen shows an error and finishes, and nothing else is set
		// up.
		if (!mapUtility.isGooglePlayServicesAvailable(this)) {
			Toast.makeText(this.getBaseContext(), this.getResources().getString(R.string.jpsErr), Toast.LENGTH_LONG).show();			
			finish();
		}
		else{
			utility.initAct(this);
			if (mMap == null) {		
				// The map is fetched only on the first call; later calls reuse it.
				mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
				mMap.setMyLocationEnabled (true);
			}
			mMap.setOnInfoWindowClickListener(markerListener);
			Bundle myBundle = getIntent().getExtras();		
			// A missing extras bundle throws here and is reported, leaving the product fields at 0
			// or null, which leads to the default camera view below.
			try{
				ProductId=myBundle.getInt("ID");
				productPosX=myBundle.getDouble("xPos");
				productPosY=myBundle.getDouble("yPos");
				title=myBundle.getString("title");
				adress=myBundle.getString("adress");
			}
			catch(Exception ex){ 
				String exceptionTrace = ("exception map initialize " +ex.getMessage());		   		        		
				EasyTracker.getInstance(getBaseContext()).send(MapBuilder.createException(exceptionTrace, false).build());
	        }
			//-------------------------
			try{
				myAct=this;
				easyTracker = EasyTracker.getInstance(this);        
				EasyTracker.getInstance(this).activityStart(this);
				// Must run before the userPoseX check below, so that a last known fix can enable
				// the route request.
				initLocationPlayer();
				eventMarkerMap = new HashMap<Marker, EventInfo>();
				// If either product coordinate is 0, the camera goes to fixed default coordinates
				// at zoom 12; otherwise it centres on the product at zoom 14 and adds its marker.
				if (productPosX==0 || productPosY ==0){
					CameraPosition myNewCamPos = new CameraPosition.Builder()
					.target(new LatLng( 35.716255, 51.425977))
					.zoom(12)
					.bearing(300)
					.tilt(0)
					.build();	        
					changeCamera(CameraUpdateFactory.newCameraPosition(myNewCamPos),null);
				}     
				else{
					CameraPosition myNewCamPos = new CameraPosition.Builder()
					.target(new LatLng( productPosX, productPosY))
					.zoom(14)
					.bearing(300)
					.tilt(0)
					.build();	        
					changeCamera(CameraUpdateFactory.newCameraPosition(myNewCamPos),null);					
			        
			        // The image name "icon" makes placeMarker look up the drawable "aicon".
			        EventInfo firstEventInfo = new EventInfo(ProductId,"icon",new LatLng(productPosX, productPosY),title,adress,"");
					Marker firstMarker = placeMarker(firstEventInfo);
					eventMarkerMap.put(firstMarker, firstEventInfo);				
					// If the user position is still (0, 0), the camera returns to the default
					// view, replacing the product view set above, and no route is asked for.
					if (utility.userPoseX==0 && utility.userPoseY ==0){
						CameraPosition myNewCamPos1 = new CameraPosition.Builder()
						.target(new LatLng( 35.716255, 51.425977))
						.zoom(12)
						.bearing(300)
						.tilt(0)
						.build();	        
						changeCamera(CameraUpdateFactory.newCameraPosition(myNewCamPos1),null);
						Toast.makeText(getBaseContext(), "لطفا جی پی اس خود را روشن نمایید",Toast.LENGTH_SHORT).show();				
					}
					else
						findDirections(utility.userPoseX,utility.userPoseY,productPosX,productPosY,"driving");
				}	  				
			} catch(Exception e) {
				// Any failure in the block above still leaves the camera on the default view.
				CameraPosition myNewCamPos = new CameraPosition.Builder()
				.target(new LatLng( 35.716255, 51.425977))
				.zoom(12)
				.bearing(300)
				.tilt(0)
				.build();	        
				changeCamera(CameraUpdateFactory.newCameraPosition(myNewCamPos),null);
			}	


		}
	}
	/**
	 * Prepares 20 disabled slots and 20 empty icon names, then builds one button per database
	 * location. The thread only posts a runnable, so the database query and the view building run
	 * on the UI thread.
	 */
	public void initList_locationBtn(){
        int index;
        try{
    			if (markerList2==null || markerList2.size()==0){
    				for (index=0; index<locationTotal; index++){
    					benableKey.add(index,new Integer(0));
    					markerList2.add(new ArrayList<Marker>());
    				}
    			}
    			if (imageIdLocations==null || imageIdLocations.size()==0){
    				for (index=0; index<locationTotal; index++){
    					imageIdLocations.add("");
    				}	
    			}					
    		}
            catch(Exception ex){ 
    			String exceptionTrace = ("exception map initList_locationBtn " +ex.getMessage());		   		        		
    			EasyTracker.getInstance(getBaseContext()).send(MapBuilder.createException(exceptionTrace, false).build());
            }
        Thread myThread = new Thread() {
			public void run() {
				runOnUiThread(new Runnable(){
					@Override
					public void run(){  
						int i;
				        int IconId;
						TouristDBManager dbManager = new TouristDBManager(getBaseContext(),false);
						List<LocationName> myLocs = dbManager.GetAllLocationNames();
						for (i = 0; i < myLocs.size(); i++){
							try{
								ImageButton myImage_btn = new ImageButton(getBaseContext());
								IconId = changeStrBmptoInt("a"+myLocs.get(i).getIcon());
								// A location id of 20 or more makes this set throw, so that
								// location's button is reported and never added.
								imageIdLocations.set(myLocs.get(i).getId(),myLocs.get(i).getIcon());
								// getIdentifier returns 0 when no drawable matches, and then the
								// button is left without an image.
								if (IconId!=0) 
									{
										myImage_btn.setImageResource(IconId);
									}
								// The offset of 1000 is undone in keyPlacesListener and is also
								// what clearMap looks up.
								myImage_btn.setId(myLocs.get(i).getId()+1000);
								LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);			
								myImage_btn.setLayoutParams(myLayoutParams);
								myImage_btn.setBackgroundColor(Color.TRANSPARENT);		        
								myImage_btn.setOnClickListener(keyPlacesListener);
								mainViewGroup.addView(myImage_btn);
							}
							catch(Exception ex){ 
								String exceptionTrace = ("exception map initList_locationBtn " +ex.getMessage());		   		        		
								EasyTracker.getInstance(getBaseContext()).send(MapBuilder.createException(exceptionTrace, false).build());
					        }
						}						
					}
				});
			}
		};
		myThread.start();
	}
	/**
	 * Each marker has its own try, so one failure is reported and the rest are still removed; the
	 * list itself is left for the caller to replace.
	 */
	void delMarker(ArrayList<Marker>  delMarkers){
        try{
    		for (int i=0;i< delMarkers.size();i++){
    			try{
	    			eventMarkerMap.remove(delMarkers.get(i));
	    			delMarkers.get(i).remove();
    			}
                catch(Exception ex){ 
                	String exceptionTrace = ("exception map delMarker " +ex.getMessage());		   		        		
                	EasyTracker.getInstance(getBaseContext()).send(MapBuilder.createException(exceptionTrace, false).build());
                }
    		}
        }
        catch(Exception ex){ 
        	String exceptionTrace = ("exception map delMarker " +ex.getMessage());		   		        		
        	EasyTracker.getInstance(getBaseContext()).send(MapBuilder.createException(exceptionTrace, false).build());
        }
	}	
	/**
	 * Installs an info window adapter that reuses one inflated view for every marker and fills it
	 * from the marker's EventInfo.
	 */
	private void setUpEventSpots() {
		mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {		
			private View window = getLayoutInflater().inflate(R.layout.custom_window, null);		
			@Override
			public View getInfoContents(Marker marker) {
				// getInfoWindow supplies the whole window, so the contents hook returns null.
				return null;
			}		
			@Override
			public View getInfoWindow (Marker marker) {
				try{
					EventInfo eventInfo = eventMarkerMap.get(marker);
					ImageView myImage = (ImageView) window.findViewById(R.id.showdetail_icon);
					if (eventInfo.getImage().length()>0){
						// Info windows use the "b" drawable for an image name, while markers use
						// "a".
						int IconId = changeStrBmptoInt("b"+eventInfo.getImage());
						if (IconId > 0) {
							myImage.setImageResource(IconId);
						}
					}			
					String title = marker.getTitle();
					TextView txtTitle = ((TextView) window.findViewById(R.id.txtInfoWindowTitle));
					if (title.length()>0){
						SpannableString titleText = new SpannableString(title);			 
						txtTitle.setText(titleText);
					}
					else{
						txtTitle.setText("");
					}
					TextView txtType = ((TextView) window.findViewById(R.id.txtInfoWindowEventType));
					// The window shows the full description from EventInfo, not the trimmed
					// snippet stored on the marker.
					if (eventInfo.getDescription()!=null){
						txtType.setText(eventInfo.getDescription());
					}
					else{
						txtType.setText("");
					}
					return window;			
				}
				catch(Exception ex){ 
					String exceptionTrace = ("exception map setUpEventSpots " +ex.getMessage());		   		        		
					EasyTracker.getInstance(getBaseContext()).send(MapBuilder.createException(exceptionTrace, false).build());
		        }
				// Returning null after a failure makes the map fall back to its default info
				// window.
				return null;
			}
		});
	}
//-----------------------------------------------------------------------------------------------
@Override
protected void onStart() {
	// The adapter is installed in onStart, which runs after onCreate's initialize has assigned
	// mMap.
	super.onStart();
	// Setup map event spots
	setUpEventSpots();
}
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.map);
	initialize();		
}
@Override
protected void onDestroy() {
	// Ends the tracking started in initialize, and lets go of this screen.
	EasyTracker.getInstance(this).activityStop(this);
	// Checking identity first keeps a newer instance's reference from being cleared by an older
	// one.
	if (myAct==this)
		myAct=null;
	super.onDestroy();
}
//-----------------------------------------------------------------------------------------------
/**
 * get the id of specified image name
 */
int changeStrBmptoInt(String imageName){
	int picId = 0;
    try{
		 picId = getResources().getIdentifier(imageName, "drawable", getPackageName());
	}
    catch(Exception ex){ 
    	String exceptionTrace = ("exception map changeStrBmptoInt " +ex.getMessage());		   		        		
    	EasyTracker.getInstance(getBaseContext()).send(MapBuilder.createException(exceptionTrace, false).build());
    }
	return picId;
}
@Override
public void onInteractionEnd() {
	// Nothing here
}
/**
 * addressText already carries the "adress:" prefix. Only texts longer than 25 characters are
 * trimmed into the snippet here; otherwise the snippet variable starts as null.
 */
private Marker addMarker(int image,double x,double y,String title,String description,String phone) {
	
	String titleText=starterTitle+title ;
	final String addressText=starterAdress+description ;
	Marker myMarker=null;
	

	 //---
    try{
		String adress=null;	
			// addressText already includes the 7-character "adress:" prefix. A 30-character description
			// gives 37 characters, which are cut to 25 plus "...", so only 18 characters of the
			// description remain.
			if (addressText.length()>0 && addressText.length()>trimDressCount)
			{
				adress=addressText.substring(0, trimDressCount)+"...";
			}
			if (phone.length()>0)
			{
				adress=adress+" tel:"+phone;
			}
			try{   
				// If the marker cannot be added with the given icon, it is added again with the
				// default marker icon.
				myMarker = mMap.addMarker(new MarkerOptions().position(new  LatLng(x,y)).title(titleText).icon(BitmapDescriptorFactory.fromResource(image)).snippet(adress));
			}catch (Exception e)	{
				myMarker = mMap.addMarker(new MarkerOptions().position(new  LatLng(x,y)).title(titleText).snippet(adress));
			}
    }
    catch(Exception ex){ 
    	String exceptionTrace = ("exception map addMarker " +ex.getMessage());		   		        		
    	EasyTracker.getInstance(getBaseContext()).send(MapBuilder.createException(exceptionTrace, false).build());
    }
	return myMarker;
}

/**
 * Builds the snippet from the description and phone, then adds the marker with the "a" icon. For
 * example, the description "Park" and phone "123" give "Park tel:123", and an empty description
 * with that phone gives " tel:123".
 */
private Marker placeMarker(EventInfo eventInfo) {

	Marker m;
    String description=eventInfo.getDescription();
    String phone=eventInfo.getPhone();
	//-
	String adress="";
	if (description!=null && description.length()>0)
	{
		// Descriptions of 25 or more characters become their first 25 characters plus "...". For
		// example, a 40-character text becomes a 28-character snippet. Shorter ones are kept whole.
		if (description.length()>=trimDressCount){
			adress =description.substring(0, trimDressCount)+"...";
		}
		else{
			adress =description;
		}
	}
	if (phone!=null && phone.length()>0)
	{
		adress=adress+" tel:"+phone;
	}
	//-
	int picId= changeStrBmptoInt("a"+eventInfo.getImage());
	try {
		// If the marker cannot be added with this icon, for example because no drawable matched
		// and picId is 0, the catch adds it again with the default marker icon.
		m=mMap.addMarker(new MarkerOptions().position(eventInfo.getLatLong()).title(eventInfo.getTitle()).icon(BitmapDescriptorFactory.fromResource(picId)).snippet(adress));
	}catch (Exception e)	{
		m=mMap.addMarker(new MarkerOptions().position(eventInfo.getLatLong()).title(eventInfo.getTitle()).snippet(adress));
	}
		return m;
	}
//-----------------------------------------------------------------------------------------------
private void changeCamera(CameraUpdate update, GoogleMap.CancelableCallback callback) {
	 try{
			if (mMap!=null){
				mMap.animateCamera(update, callback);
			}
		}
		catch(Exception ex){ 
			String exceptionTrace = ("exception map changeCamera " +ex.getMessage());		   		        		
			EasyTracker.getInstance(getBaseContext()).send(MapBuilder.createException(exceptionTrace, false).build());
        }
	}

/**
 * Removes every marker and route from the map, resets all 20 flags and lists, and sets buttons
 * with ids 1000 to 1019 back to GradientDown.
 */
private void clearMap() {
	try{
		int ip;
		eventMarkerMap.clear();
		ProductId=0;
		mMap.clear();
		for (ip=0; ip<locationTotal; ip++){
			benableKey.set(ip,new Integer(0));
			markerList2.set(ip,new ArrayList<Marker>());
			ImageButton imgBtn=(ImageButton) findViewById(ip+1000);	
			if (imgBtn!= null) imgBtn.setBackgroundResource(R.color.GradientDown);
		}			
	}
	catch(Exception ex){ 
		String exceptionTrace = ("exception map clearMap " +ex.getMessage());		   		        		
		EasyTracker.getInstance(getBaseContext()).send(MapBuilder.createException(exceptionTrace, false).build());
    }
}
/**
 * Slides a panel horizontally by its own width: a visible panel slides out to the left and is then
 * hidden, and a hidden one is shown and slides in.
 */
private void animate(int layoutId) {
    final LinearLayout layoutToggle=(LinearLayout) findViewById(layoutId);
    if(layoutToggle==null){
    	Log.i("err", "dont init layoutId in animate"+this);
    }
    else{
		moveLayoutSize = layoutToggle.getWidth();
		TranslateAnimation anim=null;
		Boolean opening;
		if (layoutToggle.getVisibility() == View.VISIBLE) {
			anim = new TranslateAnimation(0.0f, -moveLayoutSize, 0.0f, 0.0f);
			// fillAfter keeps the panel at the off-screen offset until the listener sets it to
			// GONE.
			anim.setFillAfter(true);
			anim.setDuration(500);
			layoutToggle.startAnimation(anim);
			opening=false;
		} else {
			opening=true;
			anim = new TranslateAnimation(-moveLayoutSize, 0.0f, 0.0f, 0.0f);
			anim.setFillBefore(true);
			anim.setDuration(500);
			layoutToggle.startAnimation(anim);
			// The panel is made visible right away so that the slide-in animation can be seen.
			layoutToggle.setVisibility(View.VISIBLE);

		}    	
		final Boolean opened=opening;
		anim.setAnimationListener(new Animation.AnimationListener(){		
	    // hide the layout once the closing slide has finished
	    @Override
	    public void onAnimationEnd(Animation animation){
	    	if(!opened)
	    		layoutToggle.setVisibility(View.GONE);
	    }     
	    @Override
	    public void onAnimationRepeat(Animation animation){}     
	    @Override
	    public void onAnimationStart(Animation animation){}
	});
    }
}
//-----------------------------------------------------------------------------------------------
public void findDirections(double fromPositionDoubleLat, double fromPositionDoubleLong, double toPositionDoubleLat, double toPositionDoubleLong, String mode){
    try{
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_current_lat", String.valueOf(fromPositionDoubleLat));
		map.put("user_current_long", String.valueOf(fromPositionDoubleLong));
		map.put("destination_lat", String.valueOf(toPositionDoubleLat));
		map.put("destination_long", String.valueOf(toPositionDoubleLong));
		map.put("directions_mode", mode);

		GetDirectionsAsyncTask asyncTask = new GetDirectionsAsyncTask(this);
		asyncTask.execute(map);
    }
    catch(Exception ex){ 
    	String exceptionTrace = ("exception map findDirections " +ex.getMessage());		   		        		
    	EasyTracker.getInstance(getBaseContext()).send(MapBuilder.createException(exceptionTrace, false).build());
    }
}
/**
 * Draws a 5-pixel red line through the route points in order, replacing any earlier route. When
 * goingToPlace is true and a user position is known, it fits the camera to the user and product
 * with 150 pixels of padding.
 */
public void handleGetDirectionsResult(ArrayList<LatLng> directionPoints,boolean goingToPlace) {
    try{      
    	 int i;
    	 LatLng userLoc = new LatLng(utility.userPoseX,utility.userPoseY);
    	 LatLng productLoc = new LatLng(productPosX,productPosY);
    	 PolylineOptions rectLine = new PolylineOptions().width(5).color(Color.RED);
		 for(i = 0 ; i < directionPoints.size() ; i++) {          
		     rectLine.add(directionPoints.get(i));
		 }
		 if (newPolyline != null){newPolyline.remove();}
		 newPolyline = mMap.addPolyline(rectLine);
		 if (goingToPlace){
			if (utility.userPoseX!=0 && utility.userPoseY !=0){
				latlngBounds = createLatLngBoundsObject(productLoc, userLoc);
				// The bounds are measured in pixels from the screen size stored in utility.
				mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, utility.screenWidth, utility.screenHeight, 150));
			}
		 }
	}
	 catch(Exception ex){ 
		 String exceptionTrace = ("exception map handleGetDirectionsResult " +ex.getMessage());		   		        		
		 EasyTracker.getInstance(getBaseContext()).send(MapBuilder.createException(exceptionTrace, false).build());
	 }
}
/**
 * Returns the smallest bounds that contain both points, or null when either point is null or
 * building fails.
 */
private LatLngBounds createLatLngBoundsObject(LatLng firstLocation, LatLng secondLocation) {
    try{
		if (firstLocation != null && secondLocation != null){
			 LatLngBounds.Builder builder = new LatLngBounds.Builder();
			 builder.include(firstLocation).include(secondLocation);
			 return builder.build();
		}

	}
	 catch(Exception ex){ 
		 String exceptionTrace = ("exception map createLatLngBoundsObject " +ex.getMessage());		   		        		
		 EasyTracker.getInstance(getBaseContext()).send(MapBuilder.createException(exceptionTrace, false).build());
	 }
return null;
}
//-----------------------------------------------------------------------------------------------
void initLocationPlayer(){
	try{
		mMap.setMyLocationEnabled(true);
		double x1,y1;
		 String provider;		
		    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		    Criteria criteria = new Criteria();
		    provider = locationManager.getBestProvider(criteria, true);
		    Location myLocation = locationManager.getLastKnownLocation(provider);	 
			mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			x1=myLocation.getLatitude(); y1=myLocation.getLongitude();
			// A zero coordinate is treated as no position, so utility's values are left unchanged.
			if (x1!=0 && y1!=0){
				utility.userPoseX=x1; utility.userPoseY=y1;
			}
	}
	catch(Exception ex){ 
	
	}
}
//-----------------------------------------------------------------------------------------------
}
