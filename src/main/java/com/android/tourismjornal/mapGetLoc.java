/*
 * Lets the user pick a location by tapping a map and writes the chosen point into the screen held
 * in addPlace.myAct. onCreate sets the layout and then calls initialize, which checks Google Play
 * services, fetches the map once, registers the tap handler, stores this instance in myAct, starts
 * analytics tracking, wires the tick button and animates the camera to a fixed start position. A
 * tap clears the map, drops one marker and stores latitude and longitude on
 * addPlace.myAct.sendPlace. Leaving with the tick keeps that point, while the back key resets it
 * to 0.0. onDestroy stops the tracking and releases myAct.
 */
package com.android.tourismjornal;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torletor.dadarestan.R;

public class mapGetLoc extends FragmentActivity implements
		TouchableFrameLayout.OnChangeListener {
	/**
	 * Screen id passed to utility.SetLastAct each time this screen resumes.
	 */
	static int actId=20;
	/**
	 * Filled once in initialize; changeCamera checks it for null before animating.
	 */
	private GoogleMap mMap;
	/**
	 * Set during initialize; stays unset if Google Play services is missing, because the activity
	 * finishes first. Cleared when this screen is destroyed.
	 */
	public static mapGetLoc myAct;
	
	private EasyTracker easyTracker = null;
	
	ImageButton tick;
	
	/**
	 * An address longer than this is cut to its first 25 characters plus "...", so a 30-character
	 * address becomes 28 characters.
	 */
	final int trimDressCount = 25;
	
	
	protected ViewGroup mainViewGroup;


	public mapGetLoc() {
		super();

	}



	/**
	 * Must run after setContentView, because it looks up the map fragment and the tick button in
	 * the inflated layout.
	 */
	public void initialize() {
	
		if (!mapUtility.isGooglePlayServicesAvailable(this)) {
			Toast.makeText(getBaseContext(),getResources().getString(R.string.jpsErr), Toast.LENGTH_LONG).show();
			finish();
		} else {
			
	
			// Do a null check to confirm that we have not already instantiated
			// the map.
			if (mMap == null) {

				// The surrounding null check means a second call reuses the map already stored
				// instead of fetching it again.
				mMap = ((SupportMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.map)).getMap();
				mMap.setMyLocationEnabled(true);

			}

			// a tap on the map selects the position for the place being added
			mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

				public void onMapClick(LatLng point) {
					try{
						// Clearing first removes the previous marker, so only the most recent tap
						// is shown.
						mMap.clear();
					}
					catch(Exception ex){
					}
					try{
						// Empty address and phone are passed, so the snippet is not built from an
						// address.
						addMarker(R.drawable.add_off,
								point.latitude, point.longitude,"محل مورد نظر","", "");
						// Latitude goes into PosX and longitude into PosY. If this throws, the
						// marker is already on the map but the tick icon does not change.
						addPlace.myAct.sendPlace.setPosX(point.latitude);
						addPlace.myAct.sendPlace.setPosY(point.longitude);
						addPlace.myAct.btn_selectpos.setText("محل مورد نظر:"+point.latitude+","+point.longitude);
						// The tick icon switches on only after the position has been stored.
						tick.setImageResource(R.drawable.tik_on);
					}
					
					catch (Exception ex) {
					}
				}

			});

			
			
			try {
				myAct= this;
				easyTracker = EasyTracker.getInstance(this);
				EasyTracker.getInstance(this).activityStart(this);
					
			
				
				
				tick=(ImageButton)findViewById(R.id.tick);
				tick.setOnClickListener(btnListener);
				
				// Start view: zoom 12, rotated to bearing 300 with no tilt.
				CameraPosition myNewCamPos = new CameraPosition.Builder()
						.target(new LatLng(35.716255,  51.425977))
						.zoom(12).bearing(300)
						.tilt(0).build();
				// A null callback means nothing is notified when the animation ends or is
				// cancelled.
				changeCamera(
						CameraUpdateFactory.newCameraPosition(myNewCamPos),
						null);

				

			} catch (Exception ex) {
				// Any failure in this block is reported to analytics as a non-fatal exception and
				// is not shown to the user.
				String exceptionTrace = "exception map initialize2 "
						+ ex.getMessage();
				EasyTracker tracker = EasyTracker.getInstance(getBaseContext());
				tracker.send(MapBuilder.createException(exceptionTrace, false)
						.build());
				

			}
		}
	}

	

	

	/**
	 * Handles only the tick button. Finishing here keeps the stored position, unlike
	 * onBackPressed, which resets it.
	 */
	private View.OnClickListener btnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {


			case R.id.tick:
				
				finish();
				break;
				
			default:
				break;
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();

		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mapgetloc);
		initialize();

		
		
	}

	// Resource Path name must be converted to Integer
		int changeStrBmptoInt(String bmpPath) {
			// getIdentifier yields 0 when no drawable has that name, and 0 is also returned when
			// the lookup throws.
			int resourceId = 0;
			try {
				resourceId = getResources().getIdentifier(bmpPath, "drawable", getPackageName());

			} catch (Exception ex) {
				String exceptionTrace = "exception map changeStrBmptoInt "
						+ ex.getMessage();
				EasyTracker tracker = EasyTracker.getInstance(getBaseContext());
				tracker.send(MapBuilder.createException(exceptionTrace, false)
						.build());
			}
			return resourceId;
		}

	
	

	/**
	 * x is used as latitude and y as longitude. Returns null if building the marker fails.
	 */
	private Marker addMarker(int resImage, double x, double y, String title,
			String adress,String phone) {
		Marker myMarker = null;

		try {
			String myAdress = null;
			
		

			if (adress.length() > 0) {
				if (adress.length() > trimDressCount)
					myAdress = adress.substring(0, trimDressCount) + "...";

			}
			if ( phone.length() > 0)
				myAdress = myAdress + " tel:" + phone;
			try {
				// If the icon cannot be made from resImage, the fallback below adds the marker
				// with the default icon.
				myMarker = mMap.addMarker(new MarkerOptions()
						.position(new LatLng(x, y)).title(title)
						.icon(BitmapDescriptorFactory.fromResource(resImage))
						.snippet(myAdress));
			} catch (Exception ex) {
				
				myMarker = mMap.addMarker(new MarkerOptions()
						.position(new LatLng(x, y)).title(title)
						.snippet(myAdress));
			}

		} catch (Exception ex) {
			String exceptionTrace = "exception map addMarker "
					+ ex.getMessage();
			EasyTracker tracker = EasyTracker.getInstance(getBaseContext());
			tracker.send(MapBuilder.createException(exceptionTrace, false)
					.build());
		}

		return myMarker;
	}

	

	/**
	 * Does nothing while mMap is null, and reports any exception from the animation to analytics.
	 */
	private void changeCamera(CameraUpdate update,
			GoogleMap.CancelableCallback callback) {
		try {

			if (mMap != null) {

				mMap.animateCamera(update, callback);

			}

		} catch (Exception ex) {
			String exceptionTrace = "exception map changeCamera "
					+ ex.getMessage();
			EasyTracker tracker = EasyTracker.getInstance(getBaseContext());
			tracker.send(MapBuilder.createException(exceptionTrace, false)
					.build());
		}

	}

	

	@Override
	protected void onResume() {
		// Records this screen as the last one shown before the framework's resume runs.
		utility.SetLastAct(actId,0,"");

		super.onResume();
	}
	@Override
	public void onBackPressed() {
		// Backing out discards the tapped position by zeroing both coordinates and resetting the
		// button label.
		addPlace.myAct.sendPlace.setPosX(0.0);
		addPlace.myAct.sendPlace.setPosY(0.0);
		addPlace.myAct.btn_selectpos.setText("محل مورد نظر:");
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		// Ends the tracking started in initialize, and lets go of this screen.
		EasyTracker.getInstance(this).activityStop(this);
		// Clears the static reference only when it still points to this instance, so a newer
		// instance stays registered.
		if (myAct == this)
			myAct = null;
		super.onDestroy();
	}
	@Override
	public void onInteractionEnd() {
	}
}
