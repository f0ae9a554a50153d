/*
 * Activity that lists suggestions for the profile id passed in the launching intent, filling a
 * list through a background load task and showing progress in a list footer. Loading starts in
 * onCreate through initialize and can be rerun with a tag through refreshSearch, which replaces
 * the adapter each time. It also opens a confirmation dialog that sends a report for a chosen
 * suggestion on a worker thread.
 */
package com.android.tourismjornal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.torism.utils.SimpleGestureFilter;
import com.android.torism.utils.setDataThread;
import com.android.torism.utils.task_load_suggestion;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationRequest;
import com.torletor.dadarestan.R;

@SuppressLint("ResourceAsColor")
public class  listsuggest_user extends src_Activity implements View.OnClickListener {
	protected LinearLayout movingMenu;
	EditText searcherTxt;
	/**
	 * Static handle to the running instance, set in initialize and passed as the context to the
	 * load task, the report thread and the connection check in onResume.
	 */
	public static listsuggest_user myAct;
	ListView myListView;
	protected ViewGroup.LayoutParams layoutParams;
	suggestion_Adapter myAdapter;
	/**
	 * Set true on create and on an online resume, and cleared when refreshSearch starts a load.
	 */
	public static boolean activate=true;
	ViewGroup mainViewGroup;
	private static final String TAG = "search_activity";
 
	private static final LocationRequest REQUEST = LocationRequest.create()
		      .setInterval(5000)         // 5 seconds
		      .setFastestInterval(16)    // 16 ms
		      .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		
	EditText txt_tagsearch;

	task_load_suggestion Load_suggestion;
	Context context;
	private LocationClient mLocationClient;

	public static ImageView myLoad ;
	/**
	 * Stays 0 when the intent carries no extras, because the failed read is swallowed in
	 * initialize.
	 */
	int ProfileId;
 
	
	  @Override
	  public boolean dispatchTouchEvent(MotionEvent me) {
	   
	    return super.dispatchTouchEvent(me);
	  }
	    
       @Override
	public boolean onTouchEvent(MotionEvent event){
	
		  return super.onTouchEvent(event);
       }
       	 
        
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		// Any failure during layout or setup is sent to analytics as a non-fatal exception instead
		// of crashing the activity.
		try{
			
			activate=true;
			super.onCreate(savedInstanceState);
			setContentView(R.layout.listsuggest);

	    	initialize();  
			
			
		}catch (Exception e) {
			String exceptionTrace =	"exception search_activity onCreate "+ e.getMessage();
			EasyTracker.getInstance(context).send(MapBuilder.createException(exceptionTrace, false).build());
		}

	}
	/**
	 * Looks up a drawable id by its resource name; getIdentifier yields 0 for an unknown name, and
	 * 0 is also returned if the lookup throws.
	 */
	int StrBmptoInt(String imageName){
		int picId=0;
		try {
			picId= getResources().getIdentifier(imageName, "drawable", getPackageName());
		} catch (Exception e) {
			String exceptionTrace =	"exception search_activity StrBmptoInt "+ e.getMessage();
			EasyTracker.getInstance(context).send(MapBuilder.createException(exceptionTrace, false).build());
		}

		return picId;
		
	}

	
	protected void initialize() {

		try{
			myAct=this;
				Bundle extras=getIntent().getExtras();
				// With no extras the bundle is null, so getInt throws and the catch leaves
				// ProfileId at its default.
				try {
					ProfileId = extras.getInt("ProfileId");
				} catch (Exception e) {
				}
		
			myListView =  (ListView) findViewById(R.id.list_view);
			// The footer is attached before refreshSearch sets an adapter, because older ListView
			// versions reject addFooterView after setAdapter.
			myListView.addFooterView(footerLayout);
			
			ViewGroup main = (ViewGroup) findViewById(R.id.main);
			utility.setTypeFaceForViewGroup(main);

	    	// The first load uses an empty tag.
	    	refreshSearch("");
			
		}catch (Exception e) {
			String exceptionTrace =	"exception search_activity initialize "+ e.getMessage();
			EasyTracker.getInstance(context).send(MapBuilder.createException(exceptionTrace, false).build());
		}
		
	}

	@Override
	public void onSwipe(int direction) {

		switch (direction) {
		case SimpleGestureFilter.SWIPE_RIGHT:
			break;
		case SimpleGestureFilter.SWIPE_LEFT:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		handleBtn(v);
	}

	@Override  
	protected void onResume() {

		// Updates utility_online.online, which decides below between a warning and a notification
		// refresh.
		utility_online.getConnectionStatus(myAct);
		if (!utility_online.online){
			Showwarning(R.string.notconneted_to_internet); 
		}else{
	    	activate=true;
			loadnotify_updateDate(myAct);

		}

		super.onResume();
	}

	
	  private View.OnClickListener listListener = new View.OnClickListener() { 
	        @Override
	        public void onClick(View v) { 
	        	handleBtn(v);
	        } 
	    };
   
	/**
	 * Dialog asking to confirm the report of a suggestion
	 * 
	 */
    AlertDialog dlg_permitdelete;

	/**
	 * Builds the dialog anew on each call; the OK button closes it and reports suggestid with the
	 * app owner's profile id, while cancelling sends nothing.
	 */
	public void reportSuggestion_approve(final int suggestid) {
		    	View myReportView= View.inflate(this, R.layout.permitreport_suggestion, null);

		    	utility.setTypeFaceForViewGroup((ViewGroup) myReportView);

		AlertDialog.Builder builder= new AlertDialog.Builder(this);	

		    builder.setCancelable(true);
			
			Button myBtn= (Button)myReportView.findViewById(R.id.ok);

			myBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg_permitdelete.dismiss();
					//reportSuggestion
					new setDataThread().execute(myAct,setDataThread.setDataMode.ReportSuggestion,utility.ownerApp.get_ProfileId(),suggestid);
				}
			});

		    builder.setView(myReportView);
		    // Kept in a field so the OK listener can dismiss the dialog it belongs to.
		    dlg_permitdelete= builder.create();
		    dlg_permitdelete.show();

	}
	
public void refreshSearch(String tag){
		
			try {
				// While task_load_suggestion.lockAct is true the call does nothing, so a refresh
				// asked for then is dropped, not queued.
				if (!task_load_suggestion.lockAct) {
					activate=false;
					footer.setText("loading...");
					
					// A fresh adapter drops all rows from the previous tag before the task fills
					// it and updates the footer text.
					myAdapter = new suggestion_Adapter(listsuggest_user.this, 100,footer);
					myListView.setAdapter(myAdapter);

				Load_suggestion = new task_load_suggestion(
						-1,
						listsuggest_user.myAct, myAdapter, tag, false
						, ProfileId
						);
				Load_suggestion.execute();
			}
			

			} catch (Exception e) {
				// Failures are reported to analytics, and the list keeps whatever adapter was set
				// before the error.
				String exceptionTrace =	"exception search_activity showSearch "+ e.getMessage();
				EasyTracker.getInstance(context).send(MapBuilder.createException(exceptionTrace, false).build());
			}
			
		}
	
}
