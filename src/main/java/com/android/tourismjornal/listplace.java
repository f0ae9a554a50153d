/*
 * Shows a list of places that the user can filter by one category, sort by one of five modes (most
 * viewed, nearby, all, new, popular) and search by name. Every filter, mode or search change goes
 * through showSearch. It fills the static searchParam, puts a fresh Place_Adapter on the list and
 * starts a task_load_product to fill that adapter. The static activate flag is turned off while a
 * load starts, and every input handler checks it first. GPS fixes are stored in
 * utility.userPoseX/Y, which nearby mode reads. At startup the screen also checks Google Play
 * Services and registers for cloud messaging in the background if no stored registration id is
 * usable.
 */
package com.android.tourismjornal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.torism.data.CategoryName;
import com.android.torism.data.TouristDBManager;
import com.android.torism.data.searchParam;
import com.android.torism.utils.SimpleGestureFilter;
import com.android.torism.utils.task_load_product;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.torletor.dadarestan.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This activity is the click target for the navigation buttons, which are forwarded to handleBtn.
 * It is also the GPS LocationListener started in initLocation_Player. Its Play Services location
 * callbacks only request updates once onConnected fires.
 */
@SuppressLint("ResourceAsColor")
public class listplace extends src_Activity implements View.OnClickListener,
		SimpleGestureFilter.SimpleGestureListener, LocationListener,
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener,
		com.google.android.gms.location.LocationListener {
	/**
	 * Request code handed to the Play Services error dialog in checkPlayServices.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 0;
	

	/**
	 * Set in initialize and passed to task_load_product and utility_online as the activity they
	 * work with.
	 */
	public static listplace myAct;
	Place_Adapter myAdapter;
	ListView myListView;
	/**
	 * Loading indicator, hidden in initialize and shown or hidden by onStartLoading and
	 * onAccomplish_Loads.
	 */
	public static ImageView myLoad;
	protected ViewGroup.LayoutParams layoutParams;
	protected LinearLayout movingMenu;
	// Constants
	static final int actId = 5;

	/**
	 * Selected category ids. locationListener keeps at most one entry, and initialize may seed one
	 * from the intent extra. showSearch hands this same list object to myParam_search.locations,
	 * so later edits here also change the parameter's list.
	 */
	private ArrayList<Integer> cat_search_keys;

	/**
	 * Static gate shared by every instance. Handlers do nothing while it is false. showSearch
	 * clears it when a load starts, and onCreate and onResume (when online) set it again.
	 */
	public static boolean activate = true;
	ViewGroup mainViewGroup;

	EditText searcherTxt;
	/**
	 * Static search parameters read by the load task; showSearch overwrites the name, categories,
	 * coordinates and mode flags before each load.
	 */
	public static searchParam myParam_search = new searchParam();
	String UserEmail;
	task_load_product Load_product;

	// nearBy Buttons
	Button btn_all;
	Button btn_most;
	Button btn_new;
	Button btn_nearBy;
	Button btn_popular;
	/**
	 * Tag used in log lines and in the exception text sent to analytics.
	 */
	private static final String TAG = "search_activity";

	// Location player
	private static final LocationRequest REQUEST = LocationRequest.create()
			.setInterval(5000L) // 5 seconds
			.setFastestInterval(16L) // 16ms
			.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	/**
	 * Only used in onConnected to ask for high-accuracy updates with the REQUEST settings.
	 */
	private LocationClient mLocationClient;

	Button update_btn;
	TextView txt_title;

	GoogleCloudMessaging gcm;
	Context context;

	

	private static final String PROPERTY_APP_VERSION = null;
	private static final String PROPERTY_REG_ID = null;

	/**
	 * 0 = most viewed 1 = nearby 2 = all 3 = new 4 = popular
	 */
	private int nearbyToggle = 3;
	boolean bSent = false;

	/**
	 * Registers with Google Cloud Messaging on a background thread, because the register call does
	 * network I/O and blocks. The id is stored in utility.regid. On IOException only the stack
	 * trace is printed, so utility.regid keeps its previous value.
	 */
	class AsyncRegisterCloud extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Created lazily here if registerPrimitive has not already done so; context is the
			// application context set in registerPrimitive.
			if (gcm == null) {
				gcm = GoogleCloudMessaging.getInstance(context);
			}
			try {
				utility.regid = gcm.register("YOUR_GCM_SENDER_ID");

			} catch (IOException ex) {

				ex.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {

		}

	}


	/**
	 * Plain pass-throughs, so touch handling stays as in the base activity.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		
		return super.dispatchTouchEvent(me);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		return super.onTouchEvent(event);
	}

	/**
	 * Handles the search button and the five sort-mode buttons. Each mode button sets nearbyToggle
	 * (0 most viewed, 1 nearby, 2 all, 3 new, 4 popular) and logs an analytics event. The search
	 * button only reveals the text field. It still falls through to setBtn_mod and showSearch, so
	 * it also reruns the current search.
	 */
	private View.OnClickListener nearby_listener = new View.OnClickListener() {
		@Override
		public void onClick(View myView) {
			try {
				// Ignored while a load is in progress.
				if (activate) {

					switch (myView.getId()) {
					case R.id.search_btn:
						handlesearch_btn();
						break;
					case R.id.popular_btn:
						easyTracker.send(MapBuilder.createEvent(
								"listplace:popularplaces", "button_pressed",
								"easyTracker", (long) 15).build());

						nearbyToggle = 4;
						break;
					case R.id.mostviewplaces_btn:
						nearbyToggle = 0;
						easyTracker.send(MapBuilder.createEvent(
								"listplace:mostviewplaces", "button_pressed",
								"easyTracker", (long) 15).build());

						break;
					case R.id.newplaces_btn:
						easyTracker.send(MapBuilder.createEvent(
								"listplace:newplaces", "button_pressed",
								"easyTracker", (long) 15).build());
						nearbyToggle = 3;
						break;
					case R.id.nearbyplaces_btn:
						nearbyToggle = 1;
						easyTracker.send(MapBuilder.createEvent(
								"listplace:nearbyplaces", "button_pressed",
								"easyTracker", (long) 15).build());
						break;
					case R.id.allplaces_btn:
						nearbyToggle = 2;
						easyTracker.send(MapBuilder.createEvent(
								"listplace:allplaces", "button_pressed",
								"easyTracker", (long) 15).build());
						break;
					default:
						break;

					}
					// Highlight first, so the buttons show the chosen mode even when showSearch
					// returns early, e.g. nearby with no location fix yet.
					setBtn_mod();
					showSearch();
				}
			} catch (Exception e) {
				// Failures are reported to analytics as non-fatal exceptions made from TAG, the
				// method name and the message; the same pattern is used throughout.
				final String exceptionTrace = new StringBuilder("exception ")
				.append(TAG).append(" nearby_litener ")
				.append(e.getMessage()).toString();
		EasyTracker.getInstance(context)
				.send(MapBuilder
						.createException(exceptionTrace, false)
						.build());
			}

		}
	};


	/**
	 * Makes the category buttons act as a single-choice group that can be cleared. Tapping with
	 * nothing selected selects that button. Tapping the selected one clears it. Tapping another
	 * turns the old one off and selects the new one. Example: keys [7], tap 7 gives []; keys [7],
	 * tap 9 gives [9] with button 7 set back to white. Icons come from the button's tag plus "_on"
	 * or "_off".
	 */
	private View.OnClickListener locationListener = new View.OnClickListener() {
		@Override
		public void onClick(View myView) {
			try {
				if (activate) {
					ImageButton myBtn = (ImageButton) myView;
					int myId = myView.getId();

					// Nothing selected yet, so the tapped category becomes the only filter.
					if (cat_search_keys.size() == 0) {
						myBtn.setBackgroundResource(R.color.blue);
						int IconId = StrBmptoInt(myBtn.getTag() + "_on");
						myBtn.setImageResource(IconId);

						cat_search_keys.add(myId);

						easyTracker.send(MapBuilder.createEvent(
								"listplace:filtercategoryId:" + myId,
								"button_pressed", "easyTracker", (long) 15)
								.build());

					} else {
						// Only the first entry is checked, since this listener never leaves more
						// than one.
						int idOn = cat_search_keys.get(0);
						if (idOn == myId) {
							cat_search_keys.clear();
							myBtn.setBackgroundResource(R.color.white);
							int IconId = StrBmptoInt(myBtn.getTag() + "_off");
							myBtn.setImageResource(IconId);
						} else {
							// The previous button is found by id, because initList_CategoryBtn
							// gives each button its category id.
							ImageButton myBtnold = (ImageButton) findViewById(idOn);
							myBtnold.setBackgroundResource(R.color.white);
							int IconId = StrBmptoInt(myBtnold.getTag()
									+ "_off");
							myBtnold.setImageResource(IconId);
							
							cat_search_keys.clear();
							cat_search_keys.add(myId);
							
							easyTracker.send(MapBuilder.createEvent(
									"listplace:filterPlaceId:" + myId,
									"button_pressed", "easyTracker", (long) 15)
									.build());
							
							
							myBtn.setBackgroundResource(R.color.blue);
							IconId = StrBmptoInt(myBtn.getTag() + "_on");
							myBtn.setImageResource(IconId);
							
						}

					}
					// Any change to the category filter reruns the search right away.
					showSearch();

				}
			} catch (Exception e) {
				final String exceptionTrace = new StringBuilder("exception ")
				.append(TAG).append(" locationListener ")
				.append(e.getMessage()).toString();
		EasyTracker.getInstance(context)
				.send(MapBuilder
						.createException(exceptionTrace, false)
						.build());
			}
		}
	};
	
	private View.OnClickListener listListener = new View.OnClickListener() {
		public void onClick(View v) {
			handleBtn(v);
		};
	};


	/**
	 * activate is reset before the layout is built so the first load can run; initialize does all
	 * the wiring.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			activate = true;
			super.onCreate(savedInstanceState);
			setContentView(R.layout.listplace);
			
			initialize();
			

		} catch (Exception e) {
			final String exceptionTrace = new StringBuilder("exception ")
					.append(TAG).append(" onCreate ")
					.append(e.getMessage()).toString();
			EasyTracker.getInstance(context)
					.send(MapBuilder
							.createException(exceptionTrace, false)
							.build());
		}
	}

	/**
	 * Turns a drawable name into its resource id with getIdentifier, which gives 0 when no such
	 * drawable exists. Only initList_CategoryBtn checks for 0; the listeners pass the id straight
	 * to setImageResource.
	 */
	int StrBmptoInt(String imageName) {
		int picId = 0;
		try {
			picId = getResources().getIdentifier(imageName, "drawable",
					getPackageName());
		} catch (Exception e) {
			final String exceptionTrace = new StringBuilder("exception ")
			.append(TAG).append(" StrBmptoInt ")
			.append(e.getMessage()).toString();
	EasyTracker.getInstance(context)
			.send(MapBuilder
					.createException(exceptionTrace, false)
					.build());

		}
		return picId;
	}

	/**
	 * Adds one centered row per database category, each holding a square ImageButton 0.166 of the
	 * screen width on a side. Example: width 1080 gives (int)(179.28) = 179 px. The new thread
	 * only posts the work back through runOnUiThread, so the database read and the view building
	 * both run on the UI thread.
	 */
	void initList_CategoryBtn() {
		mainViewGroup = (ViewGroup) findViewById(R.id.listbtn);

		Thread thread = new Thread() {
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						TouristDBManager dbManager = new TouristDBManager(
								getBaseContext(), false);
						List<CategoryName> myCats = dbManager
								.GetAllCategoryNames();
						
						int btnWidth = (int) (utility.screenWidth * 0.166);

						for (int i = 0; i < myCats.size(); i++) {

							try {
								// one row with a single button per category
								LinearLayout myLayout = new LinearLayout(
										getBaseContext());
								myLayout.setOrientation(LinearLayout.HORIZONTAL);
								LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT,
										LinearLayout.LayoutParams.FILL_PARENT);
								myLayout.setLayoutParams(myLayoutParams);
								myLayout.setGravity(Gravity.CENTER);
								myLayout.setPadding(1, 1, 1, 1);
								mainViewGroup.addView(myLayout);

								ImageButton myBtn = new ImageButton(
										getBaseContext());
								LinearLayout.LayoutParams myLayoutParams1 = new LinearLayout.LayoutParams(
										btnWidth, btnWidth);
								myBtn.setLayoutParams(myLayoutParams1);
								// The category id becomes the view id, so locationListener can
								// store it and later find the button again with findViewById.
								myBtn.setId(myCats.get(i).getId());
								myLayout.addView(myBtn);
								myBtn.setOnClickListener(locationListener);
								ImageView img = new ImageView(getBaseContext());

								int IconId = StrBmptoInt(myCats.get(i)
										.getIcon() + "_off");

								// The tag keeps the base icon name, so the listeners can build the
								// "_on" and "_off" drawable names from it.
								myBtn.setTag(myCats.get(i).getIcon());
								// With no matching "_off" drawable the button keeps its default
								// look but still works as a filter.
								if (IconId != 0) {

									myBtn.setImageResource(IconId);
									myBtn.setBackgroundResource(R.color.white);
									myBtn.setTag(myCats.get(i).getIcon());
								}

							} catch (Exception e) {

								// A failure for one category is reported, and the loop goes on
								// with the rest.
								final String exceptionTrace = new StringBuilder(
										"exception ")
										.append(TAG)
										.append(" StrBmptoInt initList_LocationBtn ")
										.append(e.getMessage()).toString();
								EasyTracker
										.getInstance(context)
										.send(MapBuilder
												.createException(
														exceptionTrace, false)
												.build());
							}
						}

					}
				});
			}
		};
		thread.start();

	}

	/**
	 * Order matters here. handleTextChange must run before showSearch, which reads searcherTxt.
	 * myListView and its footer must be set before showSearch sets an adapter. registerPrimitive
	 * sets context for the background registration. The first load uses the starting mode 3 (new).
	 */
	protected void initialize() {
		try {
			myAct = this;
			cat_search_keys = new ArrayList<Integer>();

			// getExtras can return null; the getInt call below then throws, the inner catch
			// reports it and setup continues.
			Bundle extras = getIntent().getExtras();
			
			try {
				// getInt gives 0 for a missing key, so only positive category ids from the intent
				// become a filter.
				Integer locations_search1 = extras.getInt("categories_search");
				if (locations_search1 > 0)
					cat_search_keys.add(locations_search1);
				
			} catch (Exception E) {
				final String exceptionTrace = new StringBuilder("exception ")
				.append(TAG).append(" initialize ")
				.append(E.getMessage()).toString();
		EasyTracker.getInstance(context)
				.send(MapBuilder
						.createException(exceptionTrace, false)
						.build());

			}
			myLoad = (ImageView) findViewById(R.id.load);
			myLoad.setVisibility(View.INVISIBLE);
			((ImageButton) findViewById(R.id.menu_btn))
					.setOnClickListener(this);
			((ImageButton) findViewById(R.id.btn_adds))
					.setOnClickListener(this);
			((ImageButton) findViewById(R.id.search_btn))
					.setOnClickListener(nearby_listener);
			
			((ImageButton) findViewById(R.id.btn_home))
					.setOnClickListener(this);
			((ImageButton) findViewById(R.id.btn_useractivity))
					.setOnClickListener(this);
			((ImageButton) findViewById(R.id.btn_listplaces))
					.setOnClickListener(this);
			((ImageButton) findViewById(R.id.btn_suggest))
					.setOnClickListener(this);
			
			

			btn_nearBy = (Button) findViewById(R.id.nearbyplaces_btn);
			btn_all = (Button) findViewById(R.id.allplaces_btn);
			btn_new = (Button) findViewById(R.id.newplaces_btn);
			btn_most = (Button) findViewById(R.id.mostviewplaces_btn);
			btn_popular = (Button) findViewById(R.id.popular_btn);

			btn_new.setOnClickListener(nearby_listener);
			btn_all.setOnClickListener(nearby_listener);
			btn_nearBy.setOnClickListener(nearby_listener);
			btn_most.setOnClickListener(nearby_listener);
			btn_popular.setOnClickListener(nearby_listener);
			setBtn_mod();
			handleTextChange();
			this.initList_CategoryBtn();
			myListView = (ListView) findViewById(R.id.list_view);
			// The footer is added before any adapter is set, which older ListView versions require
			// for addFooterView.
			myListView.addFooterView(footerLayout); // bottom of screen
			utility.setTypeFaceForViewGroup((ViewGroup) listplace.this
					.findViewById(R.id.main));
			// GPS updates start before the first search, but nearby mode only works once a
			// non-zero fix has reached utility.
			this.initLocation_Player();
			registerPrimitive();
			this.showSearch();

		} catch (Exception e) {
			final String exceptionTrace = new StringBuilder("exception ")
					.append(TAG).append(" initialize ")
					.append(e.getMessage()).toString();
			EasyTracker.getInstance(context)
					.send(MapBuilder
							.createException(exceptionTrace, false)
							.build());
		}
	}

	/**
	 * Highlights the current mode's button with the selected background and white text, and gives
	 * the other four the unselected background and blue text. Values outside 0 to 4 leave all
	 * buttons unchanged.
	 */
	void setBtn_mod() {
		switch (nearbyToggle) {
		case 1:
			btn_all.setTextColor(Color.parseColor("#1681D3"));
			btn_nearBy.setTextColor(Color.parseColor("#ffffff"));
			btn_new.setTextColor(Color.parseColor("#1681D3"));
			btn_most.setTextColor(Color.parseColor("#1681D3"));
			btn_popular.setTextColor(Color.parseColor("#1681D3"));

			btn_popular
					.setBackgroundResource(R.drawable.button_mainstyle_unselected);
			btn_all.setBackgroundResource(R.drawable.button_mainstyle_unselected);
			btn_most.setBackgroundResource(R.drawable.button_mainstyle_unselected);
			btn_new.setBackgroundResource(R.drawable.button_mainstyle_unselected);

			btn_nearBy
					.setBackgroundResource(R.drawable.button_mainstyle_selected);
			break;
		case 0:

			btn_all.setTextColor(Color.parseColor("#1681D3"));
			btn_nearBy.setTextColor(Color.parseColor("#1681D3"));
			btn_new.setTextColor(Color.parseColor("#1681D3"));
			btn_most.setTextColor(Color.parseColor("#ffffff"));
			btn_popular.setTextColor(Color.parseColor("#1681D3"));

			btn_popular
					.setBackgroundResource(R.drawable.button_mainstyle_unselected);
			btn_all.setBackgroundResource(R.drawable.button_mainstyle_unselected);
			btn_nearBy
					.setBackgroundResource(R.drawable.button_mainstyle_unselected);
			btn_new.setBackgroundResource(R.drawable.button_mainstyle_unselected);

			btn_most.setBackgroundResource(R.drawable.button_mainstyle_selected);
			break;
		case 4:
			btn_all.setTextColor(Color.parseColor("#1681D3"));
			btn_nearBy.setTextColor(Color.parseColor("#1681D3"));
			btn_new.setTextColor(Color.parseColor("#1681D3"));
			btn_most.setTextColor(Color.parseColor("#1681D3"));
			btn_popular.setTextColor(Color.parseColor("#ffffff"));

			btn_popular
					.setBackgroundResource(R.drawable.button_mainstyle_selected);
			btn_all.setBackgroundResource(R.drawable.button_mainstyle_unselected);
			btn_nearBy
					.setBackgroundResource(R.drawable.button_mainstyle_unselected);
			btn_most.setBackgroundResource(R.drawable.button_mainstyle_unselected);
			btn_new.setBackgroundResource(R.drawable.button_mainstyle_unselected);

			break;
		case 3:

			btn_all.setTextColor(Color.parseColor("#1681D3"));
			btn_nearBy.setTextColor(Color.parseColor("#1681D3"));
			btn_new.setTextColor(Color.parseColor("#ffffff"));
			btn_most.setTextColor(Color.parseColor("#1681D3"));
			btn_popular.setTextColor(Color.parseColor("#1681D3"));

			btn_popular
					.setBackgroundResource(R.drawable.button_mainstyle_unselected);
			btn_all.setBackgroundResource(R.drawable.button_mainstyle_unselected);
			btn_nearBy
					.setBackgroundResource(R.drawable.button_mainstyle_unselected);
			btn_most.setBackgroundResource(R.drawable.button_mainstyle_unselected);

			btn_new.setBackgroundResource(R.drawable.button_mainstyle_selected);
			break;
		case 2:
			btn_all.setTextColor(Color.parseColor("#ffffff"));
			btn_nearBy.setTextColor(Color.parseColor("#1681D3"));
			btn_new.setTextColor(Color.parseColor("#1681D3"));
			btn_most.setTextColor(Color.parseColor("#1681D3"));
			btn_popular.setTextColor(Color.parseColor("#1681D3"));

			btn_popular
					.setBackgroundResource(R.drawable.button_mainstyle_unselected);

			btn_nearBy
					.setBackgroundResource(R.drawable.button_mainstyle_unselected);
			btn_most.setBackgroundResource(R.drawable.button_mainstyle_unselected);
			btn_new.setBackgroundResource(R.drawable.button_mainstyle_unselected);
			btn_all.setBackgroundResource(R.drawable.button_mainstyle_selected);
			break;

		default:
			break;
		}

	}

	/**
	 * Skipped entirely while task_load_product.lockAct is set. Otherwise it copies the search text
	 * and category list into myParam_search and sets the mode. Mode 0 sets mostview, 3 sets date,
	 * 4 sets popular, 2 sets none, and all of these zero the coordinates. Mode 1 uses the stored
	 * position instead.
	 */
	private void showSearch() {
		try {
			
			if (!task_load_product.lockAct) {
				myParam_search.Name = searcherTxt.getText().toString();
				myParam_search.locations = cat_search_keys;
							
				switch (nearbyToggle) {
				case 0:

					myParam_search.currentx = 0;
					myParam_search.CurrentY = 0;
					myParam_search.mostview = true;
					myParam_search.date = false;
					myParam_search.popular = false;
					break;
				case 1:
					// A position of 0,0 means no fix yet. onLocationChanged only stores positions
					// where latitude and longitude are both non-zero.
					if ((utility.userPoseX != 0) || (utility.userPoseY != 0)) {
						myParam_search.currentx = utility.userPoseX;
						myParam_search.CurrentY = utility.userPoseY;
						myParam_search.mostview = false;
						myParam_search.date = false;
						myParam_search.popular = false;

					} else {
						// With no fix, an empty adapter replaces the old results and the method
						// returns before clearing activate or starting a load.
						Toast.makeText(getBaseContext(), getResources().getString(R.string.jpsPowerOn), Toast.LENGTH_SHORT).show();
						myAdapter = new Place_Adapter(listplace.this, 100,
								footer);
						myListView.setAdapter(myAdapter);
						return;
					}
					break;
				case 2:

					myParam_search.currentx = 0;
					myParam_search.CurrentY = 0;
					myParam_search.mostview = false;
					myParam_search.date = false;
					myParam_search.popular = false;
					break;
				case 3:

					myParam_search.currentx = 0;
					myParam_search.CurrentY = 0;
					myParam_search.mostview = false;
					myParam_search.date = true;
					myParam_search.popular = false;
					break;
				case 4:

					myParam_search.currentx = 0;
					myParam_search.CurrentY = 0;
					myParam_search.mostview = false;
					myParam_search.date = false;
					myParam_search.popular = true;
					break;
				default:
					break;
				}
				// Blocks further input. Within this activity it is only set again in onCreate and
				// onResume.
				activate = false;
				footer.setText("loading...");
				// A fresh adapter each time drops the old results; the footer shows loading text
				// until the task fills the adapter.
				myAdapter = new Place_Adapter(listplace.this, 100, footer);
				myListView.setAdapter(myAdapter);
				Load_product = new task_load_product(-1, myAct, myAdapter);
				Load_product.execute();

			}
		} catch (Exception e) {
			final String exceptionTrace = new StringBuilder("exception ")
			.append(TAG).append(" showSearch ")
			.append(e.getMessage()).toString();
             EasyTracker.getInstance(context)
				.send(MapBuilder
						.createException(exceptionTrace, false)
						.build());
		}
	}

	/**
	 * Stops and hides the loading indicator; any failure is silently ignored.
	 */
	public void onAccomplish_Loads() {
		try {
			myLoad.setVisibility(View.INVISIBLE);
			myLoad.clearAnimation();
		} catch (Exception e) {

		}

	}

	/**
	 * Starts the base activity's loading animation on the indicator and shows it; failures are
	 * ignored.
	 */
	public void onStartLoading() {
		try {
			myLoad.startAnimation(LoadingAnim);
			myLoad.setVisibility(View.VISIBLE);
		} catch (Exception e) {

		}

	}

	@Override
	public void onContentChanged() {
		System.out.println("onContentChanged");
		super.onContentChanged();
	}

	/**
	 * Linear search that returns the index of the first element equal to search, or -1. The
	 * Integer element is unboxed, so values are compared, not references. Example: [4, 9] with 9
	 * gives 1.
	 */
	int searching(ArrayList<Integer> searchArray, int search) {
		for (int i = 0; i < searchArray.size(); i++) {
			if (searchArray.get(i) == search) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Swaps the title for the search field; the search itself runs from the keyboard's search
	 * action.
	 */
	private void handlesearch_btn() {
		try {
			if (activate) {
				searcherTxt.setVisibility(View.VISIBLE);
				txt_title.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Looks up the search field and title and starts with the title showing. Only the keyboard's
	 * search action is handled: it reruns showSearch and hides the keyboard. Returning false for
	 * other actions leaves them to the default handling.
	 */
	private void handleTextChange() {
		try {
			searcherTxt = (EditText) findViewById(R.id.etxt_search);
			searcherTxt.setVisibility(View.INVISIBLE);
			txt_title = (TextView) findViewById(R.id.txt_title);
			txt_title.setVisibility(View.VISIBLE);
			searcherTxt
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							boolean handled = false;

							if (activate) {
								if (actionId == EditorInfo.IME_ACTION_SEARCH) {
									showSearch();

									InputMethodManager imm = (InputMethodManager) searcherTxt
											.getContext().getSystemService(
													Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											searcherTxt.getWindowToken(), 0);

									handled = true;
								}
							}
							return handled;
						}
					});

		} catch (Exception e) {

		}
	}

	/**
	 * Every swipe direction is accepted and ignored.
	 */
	@Override
	public void onSwipe(int direction) {
		switch (direction) {
		case SimpleGestureFilter.SWIPE_RIGHT:
			break;
		case SimpleGestureFilter.SWIPE_LEFT:
			break;
		case SimpleGestureFilter.SWIPE_DOWN:
			break;
		case SimpleGestureFilter.SWIPE_UP:
			break;

		}
	}

	/**
	 * Asks for GPS updates with zero minimum time and distance, so every fix is delivered. Any
	 * failure, such as a missing provider or permission, is silently ignored.
	 */
	void initLocation_Player() {
		try {
			LocationManager locationManager = (LocationManager) this
					.getSystemService(Context.LOCATION_SERVICE);
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0, this);
		} catch (Exception e) {

		}

	}

	@Override
	protected void onDestroy() {
		// The GPS updates asked for in initLocation_Player end with the screen.
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		super.onDestroy();
	}

	/**
	 * Stores each fix in the shared utility fields that nearby mode reads. A fix with latitude or
	 * longitude exactly 0 is dropped, so the previous position stays.
	 */
	@Override
	public void onLocationChanged(Location location) {
		try {

			double latitude = location.getLatitude();
			double longitude = location.getLongitude();

			if ((latitude != 0) && (longitude != 0)) {
				utility.userPoseX = latitude;
				utility.userPoseY = longitude;
			}
			LatLng newLatLng = new LatLng(utility.userPoseX, utility.userPoseY);

		} catch (Exception e) {
			final String exceptionTrace = new StringBuilder("exception ")
			.append(TAG).append(" onLocationChanged ")
			.append(e.getMessage()).toString();
	EasyTracker.getInstance(context)
			.send(MapBuilder
					.createException(exceptionTrace, false)
					.build());
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connection) {

	}

	@Override
	public void onDisconnected() {

	}

	/**
	 * Once the Play Services location client connects, it requests updates with the high-accuracy
	 * REQUEST settings.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {

		mLocationClient.requestLocationUpdates(REQUEST, this);

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Navigation buttons are handled by handleBtn.
	 */
	@Override
	public void onClick(View v) {
		handleBtn(v);

	}

	/**
	 * Passes actId to utility.SetLastAct and refreshes the online status. When offline it shows a
	 * warning and leaves activate as it was. When online it re-enables input and rechecks Play
	 * Services, which may show a dialog or finish the activity. super.onResume runs after the try
	 * block, so it runs even if this work fails.
	 */
	@Override
	protected void onResume() {
		try {
			utility.SetLastAct(actId, 0, "");
			utility_online.getConnectionStatus(listplace.myAct);
			if (!utility_online.online)
				Showwarning(R.string.notconneted_to_internet);
			else {
				activate = true;
			checkPlayServices();	
			}
		} catch (Exception e) {

		}
		super.onResume();
	}

	/**
	 * "0" (any case) puts the update-now label on the button and tag "1". Any other value shows
	 * that text, two spaces and the update-time label, with tag "0".
	 */
	public void onAccomplish_getupdateDate(String updateDate) {
		String myRet;
		if (updateDate.equalsIgnoreCase("0")) {
			update_btn.setTag("1");
			myRet = getResources().getString(R.string.update_now);
		} else {
			update_btn.setTag("0");
			myRet = updateDate + "  "
					+ getResources().getString(R.string.updatetime);
		}

		update_btn.setText(myRet);

	}

	/**
	 * Sets context first, because the background registration task and the exception reports use
	 * it. If Play Services is usable, it loads the stored registration id and registers in the
	 * background only when none is usable.
	 */
	void registerPrimitive() {
		
		context = getApplicationContext();
		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(listplace.this);
			utility.regid = getRegistrationId(context);
			if (utility.regid.isEmpty()) {
				registerInBackground();
			}
		}
	}

	/**
	 * Returns true only for SUCCESS. A recoverable error shows the Play Services dialog. Any other
	 * error logs and finishes the activity. Both cases return false.
	 */
	private boolean checkPlayServices() {
		boolean IsSupported = false;
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {

				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.d(TAG,
						"This device is not supported - Google Play Services.");
			finish();
			}
			IsSupported = false;
		}
			else
			{
			IsSupported = true;
		}			
		return IsSupported;
	}

	private void registerInBackground() {
		
		AsyncRegisterCloud registerTask=new AsyncRegisterCloud();
		registerTask.execute();
		
	}

	/**
	 * Returns "" when no id is stored or when the stored app version differs from the running
	 * versionCode; either case makes registerPrimitive register again.
	 */
	private String getRegistrationId(Context contexta) {
		SharedPreferences prefs = getGCMPreferences(contexta);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.d(TAG, "Registration ID not found.");
			return "";
		}
		// Discard the stored ID if the app version changed
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		int currentVersion = getAppVersion(contexta);
		if (registeredVersion != currentVersion) {
			Log.d(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}
	/**
	 * Preferences file named after this class, private to the app.
	 */
	private SharedPreferences getGCMPreferences(Context contexta) {
		return getSharedPreferences(listplace.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context contexta) {
		// Reads the running package's versionCode; the checked NameNotFoundException is rethrown
		// unchecked, so callers need no handler.
		try {
			PackageInfo packageInfo = contexta.getPackageManager()
					.getPackageInfo(contexta.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

}
