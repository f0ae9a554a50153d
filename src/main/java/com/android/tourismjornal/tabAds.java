/*
 * Hosts two child activities, a suggestion form and a place form, as tabs in one screen, and
 * routes the bottom navigation buttons through the shared clickItems listener. The two tab
 * indicators record which tab is active in activateTab. The submit and tick buttons read that
 * value and call sendInfo on the matching child through its static myAct reference. The loading
 * callbacks show a progress dialog and a rotating icon, and onAccomplish_Loads hides them again.
 * Static fields such as myAct, myLoad and LoadingAnim are set in onCreate and read from other
 * callbacks.
 */
package com.android.tourismjornal;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.google.analytics.tracking.android.MapBuilder;
import com.torletor.dadarestan.R;

import external.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class tabAds extends tab_Activity implements View.OnClickListener {

	/**
	 * Passed to utility.SetLastAct on each resume to record this screen.
	 */
	static final int actId = 3;
	public static ImageView myLoad;
	public static Animation LoadingAnim;
	/**
	 * Static reference to the running instance, used as the Context for dialogs, the connection
	 * check and widget construction.
	 */
	public static tabAds myAct;
	public ImageButton btn_adds, tick;
	/**
	 * Index of the selected tab, 0 for suggestion and 1 for place; only the indicator click
	 * listeners change it.
	 */
	int activateTab = 0;
	static boolean home = false;
	List<View> myViews = new ArrayList<View>();
	/**
	 * Name of the preferences file behind setPreference and getPreference.
	 */
	final static String PrefName = "notifyMsg";
	boolean mFlag = false;
	Dialog change_passDlg = null;
	private ImageDownloader idLogo;
	private ProgressDialog myprogressBar;
	private ProgressBar ProgressBar;

	static FrameLayout footerLayout;
	static TextView footer;

	TextView indicator_friendPending, indicator_message;

	// Shared listener for the bottom navigation buttons
	protected View.OnClickListener clickItems = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			handleBtn(v);
		}
	};

	@Override
	protected void onResume() {
		try {

			utility.SetLastAct(actId, 0, "");

			// Reads myAct, which onCreate assigns before onResume runs.
			utility_online.getConnectionStatus(myAct);
			if (!utility_online.online)
				Showwarning(R.string.notconneted_to_internet);

			super.onResume();
		} catch (Exception ex) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabads);

		LoadingAnim = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.rotate);

		myAct = this;
		// Inflated with no parent, so this footer is not attached to the screen here.
		footerLayout = (FrameLayout) getLayoutInflater().inflate(
				R.layout.footer, null);
		footer = (TextView) footerLayout.findViewById(R.id.footer);

		myLoad = (ImageView) findViewById(R.id.load);
		// Stays hidden until onStartLoading starts the rotate animation.
		myLoad.setVisibility(ImageView.INVISIBLE);

		ImageButton btn_useractivity = (ImageButton) findViewById(R.id.btn_useractivity);
		btn_useractivity.setOnClickListener(clickItems);

		ImageButton btn_home = (ImageButton) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(clickItems);

		ImageButton btn_listplaces = (ImageButton) findViewById(R.id.btn_listplaces);
		btn_listplaces.setOnClickListener(clickItems);

		ImageButton btn_suggest = (ImageButton) findViewById(R.id.btn_suggest);
		btn_suggest.setOnClickListener(clickItems);

		btn_adds = (ImageButton) findViewById(R.id.btn_adds);
		// Submit and tick use this activity's own onClick rather than clickItems.
		btn_adds.setOnClickListener(this);

		tick = (ImageButton) findViewById(R.id.tick);
		tick.setOnClickListener(this);

		ProgressBar = new ProgressBar(myAct);

		idLogo = new ImageDownloader(myAct);
		
		TabHost tabHost = getTabHost();

		// Tab for suggestion
		TabHost.TabSpec tabAddSuggestion;
		Intent intentActivity = new Intent().setClass(this,
				com.android.tourismjornal.addsuggestion.class);

		tabAddSuggestion = tabHost.newTabSpec("suggestion").setContent(
				intentActivity);
		// The indicator view is also kept in myViews.
		View myView = getTabIndicator(tabHost.getContext(), "+\u067e\u06cc\u0634\u0646\u0647\u0627\u062f");

		myViews.add(myView);
		tabAddSuggestion.setIndicator(myView);

		// Tab for place
		TabHost.TabSpec tabAddPlace;
		Intent intentAddPlace = new Intent().setClass(this,
				com.android.tourismjornal.addPlace.class);

		tabAddPlace = tabHost.newTabSpec("place").setContent(intentAddPlace);

		myView = getTabIndicator(tabHost.getContext(), "+\u0645\u06a9\u0627\u0646");
		myViews.add(myView);
		tabAddPlace.setIndicator(myView);
		
		// The order of adding fixes the indexes 0 and 1 that the listeners below and activateTab
		// depend on.
		tabHost.addTab(tabAddSuggestion);
		tabHost.addTab(tabAddPlace);
		
		// A custom listener replaces the default tab switching, so it must call setCurrentTab
		// itself and also keep activateTab in step.
		getTabWidget().getChildAt(0).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						easyTracker.send(MapBuilder
								.createEvent("tabadds:suggest",
										"button_pressed", "easyTracker", (long) 15)
								.build());
						tabHost.setCurrentTab(0);
						activateTab = 0;
					}
				});

		getTabWidget().getChildAt(1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						easyTracker.send(MapBuilder
								.createEvent("tabadds:place", "button_pressed",
										"easyTracker", (long) 15).build());
						tabHost.setCurrentTab(1);
						activateTab = 1;
					}
				});

		// Opens on the suggestion tab, which matches activateTab's initial value of 0.
		tabHost.setCurrentTab(0);

		utility.setTypeFaceForViewGroup((ViewGroup) findViewById(R.id.main));
	}

	@Override
	public void onAccomplish_getTotalPending(final String result) {
		// A count of "0" clears the badge, so no number appears when nothing is pending.
		if (result.equals("0")) {
			indicator_friendPending.setText("");
		} else {
			indicator_friendPending.setText(result);
		}
	}

	@Override
	public void onAccomplish_LoadStatus_addfriend(String result) {
		try {
			// The value is only parsed, never used. Both paths call onAccomplish_Loads, so the
			// loading UI is cleared whether or not the result is numeric.
			Integer.valueOf(result);

			onAccomplish_Loads();
		} catch (Exception ex) {
			onAccomplish_Loads();
		}
	}

	@Override
	public void onAccomplish_Loads() {
		try {
			// Dismisses the dialog that onStartLoading created and stored.
			myprogressBar.dismiss();
			myLoad.setVisibility(ImageView.INVISIBLE);
			myLoad.clearAnimation();
		} catch (Exception ex) {

		}
	}

	@Override
	public void onStartLoading() {
		try {
			// ProgressDialog.show creates and displays the dialog in one call. The reference is
			// kept so onAccomplish_Loads can dismiss it.
			myprogressBar = ProgressDialog.show(myAct, myAct.getResources()
					.getString(R.string.loading_title), myAct.getResources()
					.getString(R.string.upload_title));
		} catch (Exception ex) {
		}
		try {
			// Kept in a separate try so the icon still animates if the dialog could not be shown.
			myLoad.startAnimation(LoadingAnim);
			myLoad.setVisibility(ImageView.VISIBLE);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onAccomplish_AcceptFriend() {

	}

	@Override
	public void onAccomplish_RejectFriend() {

	}

	@Override
	public void update_userProfile(final int userId, final String nikName) {
		try {
			// Writes the values to storage first, then updates the in-memory owner profile.
			Save_userParm(nikName, userId);
			utility.ownerApp.set_NickName(nikName);

		} catch (Exception ex) {
		}
	}

	@Override
	public void Save_userParm(String nikName, int userId) {
		try {

			// Nik name
			android.content.SharedPreferences preferences_nikName = getBaseContext()
					.getSharedPreferences("nikName", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences_nikName.edit();
			// clear() empties the whole "nikName" file before the put, so each file ends up
			// holding only its single key.
			editor.clear();

			SharedPreferences preferences_userId = getBaseContext()
					.getSharedPreferences("userId", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor1 = preferences_userId.edit();
			editor1.clear();

			editor.putString("nikName", nikName);
			editor1.putInt("userId", userId);
			// commit writes synchronously and returns only after the file is saved.
			editor.commit();
			editor1.commit();
		} catch (Exception ex) {
		}
	}

	@Override
	public void onAccomplishSeenNotify() {

	}

	@Override
	public void onAccomplishSendMessage(String result) {

		// Success is judged by a substring of the server's reply. Any other text counts as a
		// server problem.
		if (result.contains("data sent.")) { // msg send OK
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.action_done),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.server_problem),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onAccomplishNotify_lastMsg(List<messageList> result) {
		// Compares the newest message's date with the stored "str" value. The "n" marker appears
		// only if the date differs and the sender is not the current user. For example, on first
		// run the stored value is "", so a message from someone else sets the marker.
		messageList last = result.get(0);
		String savelast = getPreference(this, "str");
		if (!(last.get_date().equalsIgnoreCase(savelast))
				&& last.get_senderId() != utility.ownerApp.get_ProfileId())
			indicator_message.setText("n");
		else
			indicator_message.setText("");
	}

	@Override
	public boolean setPreference(Context c, String value, String key) {
		SharedPreferences sharedPrefs = c.getSharedPreferences(PrefName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = c.getSharedPreferences(PrefName,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		return editor.commit();
	}

	@Override
	public String getPreference(Context c, String key) {
		SharedPreferences sharedPrefs = c.getSharedPreferences(PrefName,
				Context.MODE_PRIVATE);
		// Returns "" when the key has never been saved.
		return c.getSharedPreferences(PrefName, Context.MODE_PRIVATE)
				.getString(key, "");
	}

	@Override
	public void onAccomplish_changepass(String result) {
		if (result.contains("password changed.")) { // pass changed OK
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.action_done),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.server_problem),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {

		// Both buttons do the same dispatch; only their analytics event labels differ.
		switch (v.getId()) {

		case R.id.btn_adds:
			easyTracker
					.send(MapBuilder
							.createEvent("tabadds:submit", "button_pressed",
									"easyTracker", (long) 15).build());
			// Depends on the child activity having set its static myAct. The target is chosen from
			// activateTab rather than by asking the TabHost.
			if (activateTab == 0)
				addsuggestion.myAct.sendInfo();
			else
				addPlace.myAct.sendInfo();
			break;
		case R.id.tick:
			easyTracker.send(MapBuilder
					.createEvent("tabadds:tick", "button_pressed",
							"easyTracker", (long) 15).build());

			if (activateTab == 0) // add suggestion
				addsuggestion.myAct.sendInfo();
			else // add place
				addPlace.myAct.sendInfo();

			break;

		}
	}
}
