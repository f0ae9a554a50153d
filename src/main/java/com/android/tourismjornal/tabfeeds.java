/*
 * Feed screen with two tabs that run feedPublic and feedFriends, each passed the owner's
 * ProfileId. Each tab click sends an analytics event, switches tab by hand and calls that feed
 * activity's showSearch. onCreate sets the static myAct, which onResume then uses to check
 * connectivity and show a warning when offline. A rotating myLoad image marks loading between
 * onStartLoading and onAccomplish_Loads. Several inherited callbacks are redefined with the same
 * behaviour as tab_Activity.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.torism.data.messageList;
import com.android.torism.utils.getDataThread;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.google.analytics.tracking.android.MapBuilder;
import com.torletor.dadarestan.R;

import external.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class tabfeeds extends tab_Activity {

	/**
	 * Static reference set in onCreate; onResume passes it to getConnectionStatus, so it relies on
	 * onCreate having run first.
	 */
	public static tabfeeds myAct;

	private ImageDownloader idLogo;
	private ProgressBar ProgressBar;
	/**
	 * Passed to utility.SetLastAct on every resume.
	 */
	static final int actId = 2;

	/**
	 * These fields hide the same-named fields of tab_Activity; code in this class uses these,
	 * while inherited methods such as show_notification and getTabIndicator use the parent's.
	 */
	static FrameLayout footerLayout;
	static TextView footer;

	List<View> myViews = new ArrayList<View>();

	boolean mFlag = false;

	Dialog change_passDlg = null;
	static boolean home = false;
	public static Animation LoadingAnim;
	static final String PrefName = "notifyMsg";
	TextView indicator_message;
	TextView indicator_friendPending;
	/**
	 * Spinner image, hidden at creation and shown only while loading.
	 */
	public static ImageView myLoad;

	/**
	 * This listener is the one attached to the navigation buttons in onCreate; it still ends in
	 * the inherited handleBtn.
	 */
	protected View.OnClickListener clickItems = new View.OnClickListener() {
		public void onClick(View v) {
			handleBtn(v);
		}
	};

	/**
	 * Order: record this screen as last, refresh connection status, warn if offline, then resume
	 * the framework. Any exception, including a null myAct, is swallowed.
	 */
	protected void onResume() {
		try {

			utility.SetLastAct(actId, 0, "");
			utility_online.getConnectionStatus(myAct);
			if (!utility_online.online)
				Showwarning(R.string.notconneted_to_internet);
			super.onResume();
		} catch (Exception e) {
		}
	}

	/**
	 * Starts a background getDataThread in getNotify_updateDay mode for the given activity.
	 */
	public void loadnotify_updateDate(Activity myAct) {
		new getDataThread().execute(myAct,
				getDataThread.getDataMode.getNotify_updateDay);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabfeeds);

		// The rotate animation is loaded before any loading callback can call startAnimation with
		// it.
		LoadingAnim = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.rotate);
		myAct = this;

		// Footer is inflated without a parent and is not added to this layout here.
		footerLayout = (FrameLayout) getLayoutInflater().inflate(
				R.layout.footer, null);

		footer = (TextView) footerLayout.findViewById(R.id.footer);

		myLoad = ((ImageView) findViewById(R.id.load));
		myLoad.setVisibility(View.INVISIBLE);

		((ImageButton) findViewById(R.id.btn_useractivity))
				.setOnClickListener(clickItems);
		((ImageButton) findViewById(R.id.btn_adds)).setOnClickListener(clickItems);
		((ImageButton) findViewById(R.id.btn_home)).setOnClickListener(clickItems);
		((ImageButton) findViewById(R.id.btn_listplaces))
				.setOnClickListener(clickItems);
		((ImageButton) findViewById(R.id.btn_suggest)).setOnClickListener(clickItems);
		((ImageButton) findViewById(R.id.menu_btn)).setOnClickListener(clickItems);

		ProgressBar = new ProgressBar(myAct);
		idLogo = new ImageDownloader(myAct);

		// Each tab runs its own activity through an Intent carrying the owner's ProfileId; the
		// indicator views are also collected in myViews.
		final TabHost tabHost = getTabHost();
		Intent intentActivity = new Intent().setClass(this, feedPublic.class);
		intentActivity.putExtra("ProfileId", utility.ownerApp.get_ProfileId());
		TabHost.TabSpec tabPublic = tabHost.newTabSpec("activity").setContent(
				intentActivity);
		View myView = getTabIndicator(tabHost.getContext(), "همه");
		myViews.add(myView);
		tabPublic.setIndicator(myView);

		Intent intentFriend = new Intent().setClass(this, feedFriends.class);
		intentFriend.putExtra("ProfileId", utility.ownerApp.get_ProfileId());
		TabHost.TabSpec tabFriend = tabHost.newTabSpec("friend").setContent(intentFriend);
		myView = getTabIndicator(tabHost.getContext(), "دوستان");
		myViews.add(myView);
		tabFriend.setIndicator(myView);

		// Insertion order fixes the indexes: public is 0 and friends is 1, matching the getChildAt
		// calls below.
		tabHost.addTab(tabPublic);
		tabHost.addTab(tabFriend);

		// Replacing the child's click listener bypasses the TabHost's own switching, so
		// setCurrentTab must be called here. The call also depends on feedPublic having set its
		// static myAct.
		getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				easyTracker.send(MapBuilder
						.createEvent("tabfeed:all", "button_pressed",
								"easyTracker", 15L).build());
				tabHost.setCurrentTab(0);
				feedPublic.myAct.showSearch();
			}
		});

		getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				easyTracker.send(MapBuilder
						.createEvent("tabfeed:friend", "button_pressed",
								"easyTracker", 15L).build());
				tabHost.setCurrentTab(1);
				feedFriends.myAct.showSearch();
			}
		});

		// Opens on the public tab, then applies the app typeface to everything under R.id.main.
		tabHost.setCurrentTab(0);
		utility.setTypeFaceForViewGroup((ViewGroup) findViewById(R.id.main));
	}

	/**
	 * A pending count of "0" clears the badge; any other string is shown as given, e.g. "3".
	 */
	public void onAccomplish_getTotalPending(String s) {
		if (s.equals("0"))
			indicator_friendPending.setText("");
		else
			indicator_friendPending.setText(s);
	}

	/**
	 * The parse result is not used; parse success and failure both end by hiding the spinner.
	 */
	public void onAccomplish_LoadStatus_addfriend(String string) {
		try {
			int mReturn = Integer.valueOf(string);

			onAccomplish_Loads();

		} catch (Exception e) {
			onAccomplish_Loads();
		}
	}

	/**
	 * Hides the spinner and stops its rotation; exceptions are swallowed, e.g. when myLoad is not
	 * yet set.
	 */
	public void onAccomplish_Loads() {
		try {
			myLoad.setVisibility(View.INVISIBLE);
			myLoad.clearAnimation();
		} catch (Exception e) {
		}
	}

	/**
	 * Starts the rotation and then makes the spinner visible, the reverse of onAccomplish_Loads.
	 */
	public void onStartLoading() {
		try {
			myLoad.startAnimation(LoadingAnim);
			myLoad.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	public void onAccomplish_AcceptFriend() {

	}

	public void onAccomplish_RejectFriend() {

	}

	/**
	 * Same save-then-update order as tab_Activity, so a swallowed save failure skips the nickname
	 * update.
	 */
	public void update_userProfile(int userId, String nikName) {
		try {
			Save_userParm(nikName, userId);
			utility.ownerApp.set_NickName(nikName);
		} catch (Exception e) {
		}

	}

	public void Save_userParm(String nikName, int userId) {
		try {
			SharedPreferences nikNamePref = getBaseContext()
					.getSharedPreferences("nikName", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = nikNamePref.edit();
			edit.clear();

			SharedPreferences nikNameDetails = getBaseContext()
					.getSharedPreferences("userId", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit1 = nikNameDetails.edit();
			edit1.clear();

			edit.putString("nikName", nikName);
			edit1.putInt("userId", userId);
			edit.commit();
			edit1.commit();
		} catch (Exception e) {
		}
	}

	public void onAccomplishSeenNotify() {

	}

	public void onAccomplishSendMessage(String result) {
		if (result.contains("data sent."))
			Toast.makeText(this.getBaseContext(),
					this.getResources().getString(R.string.action_done),
					Toast.LENGTH_LONG).show();
		else
			Toast.makeText(this.getBaseContext(),
					this.getResources().getString(R.string.server_problem),
					Toast.LENGTH_LONG).show();
	}

	/**
	 * Same rule as tab_Activity: "n" only for a first message with a new date from another sender.
	 */
	public void onAccomplishNotify_lastMsg(List<messageList> result) {
		messageList last = result.get(0);
		final String savelast = getPreference(this, "str");

		// unread marker only for a new message from someone else
		if (last.get_date().equalsIgnoreCase(savelast)
				|| last.get_senderId() == utility.ownerApp.get_ProfileId())
			indicator_message.setText("");
		else
			indicator_message.setText("n");

	}

	/**
	 * Writes into this class's PrefName, which has the same "notifyMsg" value as the parent's.
	 */
	public boolean setPreference(Context c, String value, String key) {
		SharedPreferences settings = c.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
		SharedPreferences prefs = c.getSharedPreferences(PrefName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public String getPreference(Context c, String key) {
		SharedPreferences settings = c.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
		SharedPreferences prefs = c.getSharedPreferences(PrefName,
				Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	public void onAccomplish_changepass(String result) {
		if (result.contains("password changed."))
			Toast.makeText(this.getBaseContext(),
					this.getResources().getString(R.string.action_done),
					Toast.LENGTH_LONG).show();
		else
			Toast.makeText(this.getBaseContext(),
					this.getResources().getString(R.string.server_problem),
					Toast.LENGTH_LONG).show();
	}

}
