/*
 * Shows the signed-in user's profile screen: a header with nickname, full name and picture, and
 * five tabs that each host a list activity. onResume starts a two-stage RetrieveProfileTask and
 * two getDataThread requests, all passed the static myAct, and the on... callbacks then write the
 * header text and the badge labels of the tabs. The badge fields are bound while onCreate builds
 * the tab indicators, so onCreate must run before any callback that sets their text. Owner data is
 * read from and written back to the shared utility.ownerApp, and small values are kept in
 * SharedPreferences.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.torism.data.messageList;
import com.android.torism.data.profileUserInf;
import com.android.torism.utils.getDataThread;
import com.android.torism.utils.task_load_notify;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.torletor.dadarestan.R;

import external.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class tabMyUserActivity extends tab_Activity {

	ImageButton Ibtn_userPic;
	private ProgressBar ProgressBar;
	private external.ImageDownloader idLogo;
	TextView txt_name;
	TextView txt_userName;
	/**
	 * Ends up as the label of the friends-list tab (tab2), because the second "friend" indicator
	 * rebinds it after tab0's.
	 */
	TextView indicator_friendPending;
	TextView indicator_message;
	/**
	 * Holds the five indicator views in build order (tab0 to tab4), not in the order the tabs are
	 * added to the host.
	 */
	List<View> myViews = new ArrayList<View>();
	/**
	 * Static so the notification dialog can hand it to notify_Adapter; it is inflated once in
	 * onCreate with no parent.
	 */
	static TextView footer;
	static FrameLayout footerLayout;
	/**
	 * Assigned in onCreate and passed as the first argument to every getDataThread call in this
	 * class.
	 */
	public static tabMyUserActivity myAct;
	/**
	 * Spinner that onStartLoading shows and animates and onAccomplish_Loads hides and stops.
	 */
	public static ImageView myLoad;
	static boolean home = false;
	/**
	 * Passed to utility.SetLastAct on each resume.
	 */
	static final int actId = 1;
	/**
	 * Name of the preference file that both setPreference and getPreference use.
	 */
	static final String PrefName = "notifyMsg";

	@Override
	protected void onResume() {
		try {
			utility.SetLastAct(actId, 0, "");
			// Mode 0 fetches the profile; its onPostExecute then starts mode 1 for the picture.
			// Building the task already shows the spinner, because the constructor calls
			// onStartLoading.
			RetrieveProfileTask my = new RetrieveProfileTask(0);
			my.execute();
			loadNotify_friendPending();
			loadNotify_lastMsg();
			super.onResume();
		} catch (Exception e) {

		}
	}

	void loadNotify_friendPending() {
		// The owner's profile id is read at call time, so it reflects any profile that mode 0 has
		// already stored.
		new getDataThread().execute(tabMyUserActivity.myAct,
				getDataThread.getDataMode.getnotify_friend_Pending,
				utility.ownerApp.get_ProfileId());
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabmyuseractivity);
		myAct = this;
		LoadingAnim = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.rotate);
		myAct = this;
		footerLayout = (FrameLayout) getLayoutInflater().inflate(
				R.layout.footer, null);
		footer = (TextView) footerLayout.findViewById(R.id.footer);
		txt_userName = (TextView) findViewById(R.id.txt_userName);
		txt_name = (TextView) findViewById(R.id.txt_name);
		Ibtn_userPic = (ImageButton) findViewById(R.id.Ibtn_myUserPic);
		Ibtn_userPic.setOnClickListener(clickItems);
		Ibtn_userPic.setImageResource(R.drawable.userpic_default);
		myLoad = (ImageView) findViewById(R.id.load);
		myLoad.setVisibility(View.INVISIBLE);
		Ibtn_userPic.setOnClickListener(clickItems);
		((ImageButton) findViewById(R.id.btn_adds))
				.setOnClickListener(clickItems);
		((ImageButton) findViewById(R.id.btn_listplaces))
				.setOnClickListener(clickItems);
		((ImageButton) findViewById(R.id.btn_suggest))
				.setOnClickListener(clickItems);
		((ImageButton) findViewById(R.id.menu_btn))
				.setOnClickListener(clickItems);
		((ImageButton) findViewById(R.id.btn_home))
				.setOnClickListener(clickItems);
		// Built in code and never added to a layout here; the visible spinner is myLoad.
		ProgressBar = new ProgressBar(myAct);
		idLogo = new ImageDownloader(myAct);
		/** TabHost will have Tabs */
		final TabHost tabHost = getTabHost();
		/** TabSpec used to create a new tab. By using TabSpec only we can able to setContent to the tab. */
		TabHost.TabSpec tab0, tab1, tab2, tab3, tab4;
		Intent in0;
		View myView = null;
		// Passes the owner's id as "ProfileId" so the hosted activity lists this user's entries.
		in0 = new Intent()
				.setClass(this, listActivity.class).putExtra("ProfileId",
						utility.ownerApp.get_ProfileId());
		tab0 = tabHost
				.newTabSpec("activity")
				.setContent(in0);
		// Title "friend" binds indicator_friendPending to tab0's label for now; tab2 takes the
		// field over below.
		myView = getTabIndicator(
				tabHost.getContext(), "friend", R.drawable.pro_activity);
		myViews.add(myView);
		tab0.setIndicator(myView);
		Intent userTab = new Intent()
				.setClass(this, listUsers.class);
		tab1 = tabHost
				.newTabSpec("users")
				.setContent(userTab);
		// An empty title is not a badge title, so this label just shows "" as plain text.
		myView = getTabIndicator(
				tabHost.getContext(), "", R.drawable.pro_search);
		myViews.add(myView);
		tab1.setIndicator(myView);
		Intent intentFriend = new Intent()
				.setClass(this, listFriends.class).putExtra("ProfileId",
						utility.ownerApp.get_ProfileId());
		tab2 = tabHost
				.newTabSpec("friend")
				.setContent(intentFriend);
		// The second "friend" title rebinds the pending-count badge, so the count appears on the
		// friends tab rather than the activity tab.
		myView = getTabIndicator(
				tabHost.getContext(), "friend", R.drawable.pro_friend);
		myViews.add(myView);
		tab2.setIndicator(myView);
		Intent myin = new Intent().setClass(this,
				listsuggest_user.class).putExtra("ProfileId",
				utility.ownerApp.get_ProfileId());
		tab3 = tabHost.newTabSpec("suggest").setContent(myin);
		// "suggest" briefly binds indicator_message; the message tab built next takes it back.
		myView = getTabIndicator(
				tabHost.getContext(), "suggest", R.drawable.pro_suggest);
		myViews.add(myView);
		tab3.setIndicator(myView);
		Intent messageTab = new Intent().setClass(this, listmessage.class);
		tab4 = tabHost.newTabSpec("message").setContent(messageTab);
		// Built last, so indicator_message is this tab's label and the unread marker shows here.
		myView = getTabIndicator(
				tabHost.getContext(), "message", R.drawable.tabmessage_off);
		myViews.add(myView);
		tab4.setIndicator(myView);
		/** Add the tabs to the TabHost to display. */
		tabHost.addTab(tab0);
		// Tabs are added in the order 0, 3, 2, 1, 4, so widget index 1 is the suggest tab, index 2
		// the friends list, index 3 the user search and index 4 the messages. The click listeners
		// below rely on this order.
		tabHost.addTab(tab3);
		tabHost.addTab(tab2);
		tabHost.addTab(tab1);
		tabHost.addTab(tab4);
		// Opens on the activity tab, which is widget index 0.
		tabHost.setCurrentTab(0);
		// Setting its own click listener replaces the TabWidget's default switching, so each
		// handler below must call setCurrentTab with its widget index.
		getTabWidget().getChildAt(0).setOnClickListener(
				new View.OnClickListener() {							
					@Override
					public void onClick(View v) {
						easyTracker.send(MapBuilder.createEvent(
								"myProfile:tabActivity", "button_pressed",
								"easyTracker", Long.valueOf(15)).build());
						InputMethodManager imm = (InputMethodManager) v
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						// Hides the soft keyboard bound to the tapped view's window before the tab
						// changes.
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						tabHost.setCurrentTab(0);
						// Refreshes only after the switch, through the static reference that the
						// hosted activity exposes.
						listActivity.myAct.refreshSearch();
					}
				});
		getTabWidget().getChildAt(1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the suggest tab shows the spinner on tap; it is hidden again the
						// next time onAccomplish_Loads runs.
						onStartLoading();
						easyTracker.send(MapBuilder.createEvent(
								"myProfile:tabsuggestion", "button_pressed",
								"easyTracker", Long.valueOf(15)).build());
						InputMethodManager imm = (InputMethodManager) v
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						tabHost.setCurrentTab(1);
						// An empty query string is passed, so the refresh is not narrowed by any
						// search text.
						listsuggest_user.myAct.refreshSearch("");
					}
				});
		getTabWidget().getChildAt(2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						easyTracker.send(MapBuilder.createEvent(
								"myProfile:tabfriends", "button_pressed",
								"easyTracker", Long.valueOf(15)).build());
						InputMethodManager imm = (InputMethodManager) v
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						tabHost.setCurrentTab(2);
						listFriends.myAct.refreshSearch();

					}
				});
		getTabWidget().getChildAt(3).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						easyTracker.send(MapBuilder.createEvent(
								"myProfile:tabSearchUsers", "button_pressed",
								"easyTracker", Long.valueOf(15)).build());
						InputMethodManager imm = (InputMethodManager) v
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						// The user-search tab switches without a refresh call.
						tabHost.setCurrentTab(3);
					}
				});
		getTabWidget().getChildAt(4).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						easyTracker.send(MapBuilder.createEvent(
								"myProfile:tabMessage", "button_pressed",
								"easyTracker", Long.valueOf(15)).build());
						InputMethodManager imm = (InputMethodManager) v
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						tabHost.setCurrentTab(4);
						listmessage.myAct.refreshSearch();
					}
				});
		// Applies the app typeface to every view under the main layout, including the tab labels
		// added above.
		utility.setTypeFaceForViewGroup((ViewGroup) findViewById(R.id.main));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so analytics sees each visible session of this
		// screen.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onAccomplish_LoadStatus_addfriend(String result) {

	}

	/**
	 * Every header button, including the picture, routes its tap to the inherited handleBtn.
	 */
	protected View.OnClickListener clickItems = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			handleBtn(v);
		}
	};

	@Override
	public void onAccomplish_Loads() {
		try {
			// Each finished profile stage also asks for the pending count again. One resume
			// therefore sends three requests: one directly, one after mode 0 and one after mode 1.
			loadNotify_friendPending();
			myLoad.setVisibility(View.INVISIBLE);
			myLoad.clearAnimation();
		} catch (Exception e) {
		}
	}

	@Override
	public void onStartLoading() {
		try {
			myLoad.startAnimation(LoadingAnim);
			myLoad.setVisibility(View.VISIBLE);

		} catch (Exception e) {
		}
	}

	@Override
	public void onAccomplish_AcceptFriend() {
		try {
			// Accepting, rejecting or removing a friend changes the pending count, so each of
			// these callbacks asks for it again.
			loadNotify_friendPending();
		} catch (Exception e) {
		}
	}

	@Override
	public void onAccomplish_RejectFriend() {
		try {
			loadNotify_friendPending();
		} catch (Exception e) {
		}
	}

	@Override
	public void onAccomplish_unFriend() {
		try {
			loadNotify_friendPending();
		} catch (Exception e) {
		}
	}

	@Override
	protected void show_notification(Activity myAct) {
		try {
			// Inflates the dialog body without a parent and applies the typeface before the list
			// is filled.
			final View notification_view = View
					.inflate(this, R.layout.notification, null);
			utility.setTypeFaceForViewGroup((ViewGroup) notification_view);
			final ListView myListView = (ListView) notification_view
					.findViewById(R.id.list_view);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setView(notification_view);
			// The dialog is kept in change_passDlg, so it replaces whatever dialog that field held
			// before.
			change_passDlg = builder.create();
			change_passDlg.show();
			// When task_load_notify.lockAct is true the dialog still opens but no adapter or
			// loader is attached, so its list stays empty.
			if(!task_load_notify.lockAct){
				notify_Adapter myAdapter = new notify_Adapter(this,footer,myAct);
				myListView.setAdapter(myAdapter);
				task_load_notify Load_notify = new task_load_notify(myAdapter,-1);
				Load_notify.execute();
			}
		} catch (Exception e) {
			System.out.println("Errrr +++ " + e.getMessage());
			Log.i("err", "4 Exception in showSearch:" + this + e.getMessage());
		}
	}

	@Override
	public void update_userProfile(int userId, String nikName) {
		try {
			// The nickname is saved to preferences first and then copied to the in-memory owner.
			Save_userParm(nikName, userId);
			utility.ownerApp.set_NickName(nikName);

		} catch (Exception e) {
		}
	}

	@Override
	public void Save_userParm(String nikName, int userId) {
		try {
			// Nickname and id go to two separate preference files; each is cleared before its
			// single key is written, so each file ends up holding only that key.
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
			// commit writes to disk before it returns; its boolean result is ignored here.
			edit.commit();
			edit1.commit();
		} catch (Exception e) {
		}
	}

	@Override
	public void onAccomplishSeenNotify() {

	}

	/**
	 * Builds a tab header view. "friend", "message" and "suggest" titles bind the label to a badge
	 * field and start it blank. Any other title, including "", is shown as plain text. A later call
	 * with the same title rebinds the field.
	 */
	@Override
	public View getTabIndicator(Context context, String title, int icon) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.tabdesign_icon, null);
		try {
			ImageView iv = (ImageView) view.findViewById(R.id.imageView);
			iv.setImageResource(icon);
			TextView tv = (TextView) view.findViewById(R.id.textView);
			if (title.equals("friend")) {
				indicator_friendPending = tv;
				indicator_friendPending.setText("");
			}

			else if (title.equals("message")) {
				indicator_message = tv;
				indicator_message.setText("");
			} else if (title.equals("suggest")) {
				// The "suggest" indicator is also stored in indicator_message; the "message" tab,
				// built after it, takes the field back, so the unread-message marker shows there.
				indicator_message = tv;
				indicator_message.setText("");

			} else {
				tv.setText(title);
			}
		} catch (Exception e) {
		}
		return view;
	}

	@Override
	public void onAccomplishSendMessage(String result) {
		// Success is found by substring match on the server reply; any other text, including an
		// empty reply, shows the server-problem toast.
		if (result.contains("data sent.")) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.action_done),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.server_problem),
					Toast.LENGTH_LONG).show();
		}
	}

	private void loadNotify_lastMsg() {
		 new getDataThread().execute(tabMyUserActivity.myAct,
		 getDataThread.getDataMode.getnotify_lastMsg,
		 utility.ownerApp.get_ProfileId());
	}

	@Override
	public void onAccomplishNotify_lastMsg(List<messageList> result) {
		// Takes the first element as the latest message, so the list must not be empty.
		messageList last = result.get(0);
		// getPreference returns "" when "str" was never saved, so any non-empty date then counts
		// as unseen.
		String savelast = getPreference(this, "str");
		// Example: saved date "" and a latest message from another user gives "n" on the message
		// tab; the same date, or the owner as sender, clears it.
		if (!last.get_date().equalsIgnoreCase(savelast)
				&& last.get_senderId() != utility.ownerApp.get_ProfileId()) {
			indicator_message.setText("n");
		} else {
			indicator_message.setText("");
		}

	}

	@Override
	public boolean setPreference(Context c, String value, String key) {
		// Writes one string key into the notifyMsg file and returns whether the commit succeeded.
		SharedPreferences sharedPreferences = c.getSharedPreferences(PrefName,
				Context.MODE_PRIVATE);
		SharedPreferences settings = c.getSharedPreferences(PrefName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	@Override
	public String getPreference(Context c, String key) {
		SharedPreferences sharedPreferences = c.getSharedPreferences(PrefName,
				Context.MODE_PRIVATE);
		SharedPreferences settings = c.getSharedPreferences(PrefName,
				Context.MODE_PRIVATE);
		// Falls back to "" when the key is absent.
		return settings.getString(key, "");
	}

	/**
	 * Holds the dialog that show_notification created most recently.
	 */
	Dialog change_passDlg = null;

	@Override
	public void onAccomplish_changepass(String result) {
		// Like onAccomplishSendMessage, this matches on a substring of the server reply.
		if (result.contains("password changed.")) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.action_done),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.server_problem),
					Toast.LENGTH_LONG).show();
		}
	}

	void setUserInfo() {
		try {

			// The nickname is shown exactly as stored, while the name and family parts below are
			// filtered.
			txt_userName.setText(utility.ownerApp.get_NickName());
			String userFamStr = "";
			// Parts that are empty or the literal "null" are skipped. Example: Name "X" with Fam
			// "null" gives "X " (with the trailing space); Name "" with Fam "Y" gives "Y".
			if (!utility.ownerApp.get_Name().equals("")
					&& !utility.ownerApp.get_Name().equals("null"))
				userFamStr += utility.ownerApp.get_Name() + " ";
			if (!utility.ownerApp.get_Fam().equals("")
					&& !utility.ownerApp.get_Fam().equals("null"))
				userFamStr += utility.ownerApp.get_Fam();
			txt_name.setText(userFamStr);
		} catch (Exception e) {
		}
	}

	@Override
	public void onAccomplish_getTotalPending(String result) {
		try {
			// "0" blanks the badge; any other reply is shown verbatim as the count.
			if (result.equals("0"))
				indicator_friendPending.setText("");
			else
				indicator_friendPending.setText(result);
		} catch (Exception e) {
		}
	}

	/**
	 * myMode selects the stage: 0 loads the owner profile, 1 starts the picture download. Because
	 * the constructor calls onStartLoading, a task must be built on the UI thread.
	 */
	class RetrieveProfileTask extends AsyncTask<Object, Void, String> {
		int myMode = 0;

		public RetrieveProfileTask(int mode) {
			myMode = mode;
			onStartLoading();
		}

		@Override
		protected void onPostExecute(String myProfile) {
			super.onPostExecute(myProfile);
			onAccomplish_Loads();
			// Only mode 0 chains; after mode 1 finishes, the spinner is hidden and nothing more
			// runs.
			switch (myMode) {
			case 0:
				setUserInfo();
				RetrieveProfileTask my = new RetrieveProfileTask(1);
				my.execute();
				break;
			}
		}

		@Override
		protected String doInBackground(Object... params) {
			switch (myMode) {
			case 0:
				// Runs off the UI thread. The shared owner object is replaced only when the fetch
				// returns a profile; on null, the earlier ownerApp stays in place.
				profileUserInf ownerPage = utility_online
						.GetProfile_byID(utility.ownerApp.get_ProfileId());
				if (ownerPage != null)
					utility.ownerApp = ownerPage;
				break;
			case 1:
				// The picture is fetched only when there is a URL (a saved sign-in has none until
				// the profile loads), it is non-empty and is not the text "null".
				if (utility.ownerApp.get_PicUrl() != null
						&& utility.ownerApp.get_PicUrl().length() > 0
						&& !utility.ownerApp.get_PicUrl().equalsIgnoreCase(
								"null"))
					new getDataThread().execute(myAct,
							getDataThread.getDataMode.loaduserPic,
							utility.ownerApp.get_PicUrl(), Ibtn_userPic);
				break;
			}
			// The result string is always null; onPostExecute acts only on myMode.
			return null;
		}
	}
}
