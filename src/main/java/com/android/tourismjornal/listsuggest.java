/*
 * Lists place suggestions in a ListView, loading them with task_load_suggestion as soon as the
 * activity is initialized. onCreate resets the static activate flag and loadId, then calls
 * initialize, which adds the footer, applies fonts and calls refreshSearch with an empty tag.
 * refreshSearch runs only while task_load_suggestion.lockAct is clear. It then clears activate,
 * shows "loading..." in the footer and starts a task with a fresh suggestion_Adapter. When online,
 * onResume sets activate again and asks for the update date. toggleSendLike flips a heart icon and
 * sends the like through setDataThread. Exceptions are reported to Google Analytics rather than
 * rethrown.
 */
package com.android.tourismjornal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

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
public class listsuggest extends src_Activity implements View.OnClickListener {

	/**
	 * Static handle to the latest instance, set in initialize and passed to the load task, the
	 * connectivity check and setDataThread.
	 */
	public static listsuggest myAct = null;
	private static final String TAG = "search_activity";
	
	ListView myListView;
	EditText searcherTxt;

	suggestion_Adapter myAdapter;
	private LocationClient mLocationClient;

	protected ViewGroup.LayoutParams layoutParams;
	protected LinearLayout movingMenu;
	ViewGroup mainViewGroup;
	/**
	 * Static, so it is shared across instances; onCreate sets it to the little_loading drawable
	 * id.
	 */
	public static int loadId;

	Context context;

	/**
	 * Shared static flag: refreshSearch clears it when a load starts, and onCreate and an online
	 * onResume set it again.
	 */
	public static boolean activate = true;
	task_load_suggestion Load_suggestion;
	EditText txt_tagsearch;
	public static ImageView myLoad;

	private final static LocationRequest REQUEST = LocationRequest.create()
			.setInterval(5000) // 5 seconds
			.setFastestInterval(16) // 16ms
			.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		return super.dispatchTouchEvent(me);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			// These static fields are reset before super.onCreate, so they hold their values
			// before any layout or load runs.
			loadId = R.drawable.little_loading;
			activate = true;
			super.onCreate(savedInstanceState);
			setContentView(R.layout.listsuggest);
			initialize();

		} catch (Exception ex) {
			String StringEx = "exception search_activity onCreate " + ex.getMessage();

			// report the exception to Analytics
			EasyTracker.getInstance(context).send(MapBuilder.createException(StringEx, false).build());

		}
	}

	/**
	 * Resolves a drawable name to its resource id; for example "heart_full" gives
	 * R.drawable.heart_full. getIdentifier returns 0 for an unknown name, and 0 is also returned
	 * if the lookup throws.
	 */
	int StrBmptoInt(String str) {
		int Int_Bmp = 0;
		try {
			Int_Bmp = getResources().getIdentifier(str, "drawable", getPackageName());
		} catch (Exception ex) {
			String StringEx = "exception search_activity StrBmptoInt " + ex.getMessage();

			EasyTracker.getInstance(context).send(MapBuilder.createException(StringEx, false).build());

		}
		return Int_Bmp;
	}

	protected void initialize() {

		try {
			myAct = this;
			myListView = (ListView) findViewById(R.id.list_view);

			myListView.addFooterView(footerLayout);

			ViewGroup viewGroup = (ViewGroup) findViewById(R.id.main);
			utility.setTypeFaceForViewGroup(viewGroup);

			// The first load uses an empty tag, so it needs no input from the user.
			refreshSearch("");

		} catch (Exception ex) {
			String StringEx = "exception search_activity initialize " + ex.getMessage();

			EasyTracker.getInstance(context).send(MapBuilder.createException(StringEx, false).build());

		}
	}

	public void refreshSearch(String tagSearch) {
		try {
			if (!task_load_suggestion.lockAct) {

				// activate stays false until the next onCreate or online onResume.
				activate = false;
				footer.setText("loading...");

				myAdapter = new suggestion_Adapter(this, 100, footer);
				myListView.setAdapter(myAdapter);
				// Here the boolean argument is false; listsuggest_popular passes true, with the
				// other arguments the same.
				Load_suggestion = new task_load_suggestion(-1, myAct, myAdapter, tagSearch,false, 0);
				Load_suggestion.execute();
			}
		} catch (Exception ex) {
			String StringEx = "exception search_activity showSearch " + ex.getMessage();
			EasyTracker.getInstance(context).send(MapBuilder.createException(StringEx, false).build());

		}
	}

	@Override
	public void onSwipe(int _DIRECTION) {
		// Both listed directions only break, so a swipe has no effect on this screen.
		switch (_DIRECTION) {
		case _SWIPE_RIGHT:
			break;
		case _SWIPE_UP:
			break;
		}
	}

	// *******************************************************************//
	// ********************************** Button start*******************//
	// *******************************************************************//

	private View.OnClickListener listListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			handleBtn(v);
		};
	};

	@Override
	public void onClick(final View v) {
		// Both this listener and listListener send clicks to handleBtn.
		handleBtn(v);
	}

	// *******************************************************************//
	// ********************************* Event start*********************//
	// *******************************************************************//
	@Override
	protected void onResume() {
		utility_online.getConnectionStatus(myAct);

		if (!utility_online.online)
			Showwarning(R.string.notconneted_to_internet);
		else{
			activate = true;
			loadnotify_updateDate(myAct);
		}
		super.onResume();
	}

	void toggleSendLike(ImageButton iBtn, Button btn_total,int SuggestId) {

		// A tag of "0" means not liked. The icon and tag flip at once, before the request is sent.
		// The same setlikePlace request goes out in both directions, carrying the owner's id and
		// SuggestId.
		if (iBtn.getTag() == "0") {
			iBtn.setBackgroundResource(R.drawable.heart_full);
			iBtn.setTag("1");
		} else {
			iBtn.setBackgroundResource(R.drawable.heart_line);
			iBtn.setTag("0");
		}
		setDataThread t = new setDataThread();
		t.execute(myAct, setDataThread.setDataMode.setlikePlace, utility.ownerApp.get_ProfileId(), SuggestId);

	}

}
