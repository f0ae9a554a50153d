/*
 * Base tab screen that its tab subclasses extend. onCreate registers the activity with
 * src_Activity and starts analytics tracking, which onDestroy stops. A single click listener sends
 * the shared navigation and profile buttons to src_Activity or to overridable hooks. Most
 * Iactivity callbacks are empty here, so each subclass overrides only the ones it needs. The class
 * also builds tab indicator views, stores small values in the "notifyMsg" preferences file and
 * shows notification and warning dialogs.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.torism.data.messageList;
import com.android.torism.utils.Iactivity;
import com.android.torism.utils.task_load_notify;
import com.android.torism.utils.utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.torletor.dadarestan.R;

import external.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class tab_Activity extends TabActivity implements Iactivity {

	/**
	 * Static, so every instance shares the last footer that was assigned; show_notification hands
	 * this footer to notify_Adapter.
	 */
	static FrameLayout footerLayout;
	static TextView footer;
	private ImageDownloader idLogo;
	private ProgressBar ProgressBar;
	/**
	 * handleBtn passes this bitmap unchanged to src_Activity.showImage when the profile picture
	 * button is pressed.
	 */
	public Bitmap Lastimage;

	TextView nickname;
	/**
	 * Holds the most recent warning dialog so the OK button created in Showwarning can dismiss it;
	 * each Showwarning call replaces it.
	 */
	Dialog dlg_warning = null;
	List<View> myViews = new ArrayList<View>();

	/**
	 * Any exception from the framework resume is swallowed, so resume never fails here.
	 */
	protected void onResume() {
		try {
			super.onResume();
		} catch (Exception e) {
		}
	}

	Dialog change_passDlg = null;
	static boolean home = false;
	public static Animation LoadingAnim;
	/**
	 * Name of the SharedPreferences file used by setPreference and getPreference.
	 */
	static final String PrefName = "notifyMsg";
	TextView indicator_message;
	TextView indicator_friendPending;
	/**
	 * Static and reassigned in every onCreate, so handleBtn and subclass listeners send events
	 * through the tracker of the latest created activity.
	 */
	static EasyTracker easyTracker = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		src_Activity.processNewAct(this);

		easyTracker = EasyTracker.getInstance(this);
		// Paired with activityStop in onDestroy so analytics sees a matching start and stop for
		// each activity.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onDestroy() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onDestroy();
	}

	/**
	 * Inflates tabdesign_icon. For the titles "friend", "message" and "suggest" the label starts
	 * empty and its TextView is kept as a badge: "friend" goes to indicator_friendPending, while
	 * "message" and "suggest" both go to indicator_message, so whichever is built last wins. Any
	 * other title is shown as text, e.g. "home" displays "home".
	 */
	public View getTabIndicator(Context context, String title, int icon) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.tabdesign_icon, null);
		ImageView iv = (ImageView) view.findViewById(R.id.imageView);
		iv.setImageResource(icon);
		TextView tv = (TextView) view.findViewById(R.id.textView);

		if (title.equals("friend")) {
			indicator_friendPending = tv;
			indicator_friendPending.setText("");
		} else if (title.equals("message")) {
			indicator_message = tv;
			indicator_message.setText("");
		} else if (title.equals("suggest")) {
			indicator_message = tv;
			indicator_message.setText("");
		} else {
			tv.setText(title);
		}
		return view;
	}

	/**
	 * Text-only indicator from tabdesign with no icon and no badge tracking.
	 */
	public View getTabIndicator(Context context, String title) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabdesign,
				null);
		TextView tv = (TextView) view.findViewById(R.id.textView);
		tv.setText(title);
		return view;
	}

	/**
	 * One listener shared by all navigation buttons, so each button is routed by view id in
	 * handleBtn.
	 */
	protected View.OnClickListener clickItems = new View.OnClickListener() {
		public void onClick(View v) {
			handleBtn(v);
		}
	};

	
	/**
	 * Dispatches on the clicked view's id, and ids not listed do nothing. Every exception is
	 * swallowed, so a failed navigation or tracking call never crashes the click.
	 */
	protected void handleBtn(View myView) {
		try {

			switch (myView.getId()) {

			case R.id.menu_btn:
				src_Activity.openMenu(this);
				break;
			case R.id.btn_adds:
				src_Activity.goToAdds(this);
				break;
			case R.id.btn_listplaces:
				src_Activity.gotolistPlace(this, 0);
				break;
			case R.id.btn_suggest:
				src_Activity.goToSuggestion(this);
				break;
			case R.id.btn_home:
				src_Activity.gotofeeds(this);
				break;
			case R.id.btn_useractivity:
				src_Activity.gotoMyprofile(this);
				break;

			case R.id.Ibtn_myUserPic:
				// Sends category "myProfile:myPic", action "button_pressed", label "easyTracker"
				// and value 15 before showing the image.
				easyTracker.send(MapBuilder
						.createEvent("myProfile:myPic", "button_pressed",
								"easyTracker", 15L).build());
				src_Activity.showImage(this, Lastimage);
				break;

			case R.id.search_btn:
				// Empty hook here; subclasses override it to give the search button behaviour.
				handlesearch_btn();
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	protected void handlesearch_btn() {

	}

	/**
	 * Iactivity callbacks with no effect in the base class.
	 */
	public void onAccomplish_getTotalPending(String s) {

	}

	public void onAccomplish_LoadStatus_addfriend(String string) {

	}

	public void onAccomplish_Loads() {

	}

	public void onStartLoading() {

	}

	public void onAccomplish_AddFriend() {

	}

	public void onAccomplish_AcceptFriend() {

	}

	public void onAccomplish_RejectFriend() {

	}

	public void onAccomplish_unFriend() {

	}

	/**
	 * Opens listplace with the category in the "categories_search" extra. The transition override
	 * must come right after startActivity to apply to that launch.
	 */
	protected void goToSearch(int catSearch) {
		Log.i("inf", "goToSearch" + catSearch);
		Intent newIntent;
		newIntent = new Intent(getBaseContext(), listplace.class);
		newIntent.putExtra("categories_search", catSearch);
		startActivity(newIntent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Shows the dialog first, then fills it only when task_load_notify.lockAct is false. If it is
	 * locked, the dialog stays with an empty list. The adapter is loaded by a task_load_notify
	 * started with -1, and errors are only logged.
	 */
	protected void show_notification(Activity myAct) {

		try {

			View notification_view = View.inflate(this, R.layout.notification,
					null);
			utility.setTypeFaceForViewGroup((ViewGroup) notification_view);

			ListView myListView = (ListView) notification_view
					.findViewById(R.id.list_view);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setView(notification_view);
			change_passDlg = builder.create();
			change_passDlg.show();

			if (!task_load_notify.lockAct) {
				notify_Adapter myAdapter = new notify_Adapter(this, footer,
						myAct);
				myListView.setAdapter(myAdapter);
				task_load_notify Load_notify = new task_load_notify(myAdapter,
						-1);
				Load_notify.execute();
			}

		} catch (Exception e) {
			System.out.println("Errrr +++ " + e.getMessage());
			Log.i("err", "4 Exception in showSearch:" + this + e.getMessage());
		}

	}

	/**
	 * Saves to preferences first, then updates the in-memory owner nickname. Because exceptions
	 * are swallowed, a failure in saving skips the in-memory update.
	 */
	public void update_userProfile(int userId, String nikName) {
		try {
			Save_userParm(nikName, userId);
			utility.ownerApp.set_NickName(nikName);
		} catch (Exception e) {
		}

	}

	/**
	 * Uses two separate preference files, "nikName" and "userId". clear() takes effect before the
	 * puts at commit, so only the new value remains in each file.
	 */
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

	/**
	 * Success is recognised by the substring "data sent." in the server reply; any other reply
	 * shows the server_problem text.
	 */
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
	 * Looks only at the first message. The badge shows "n" unless that message's date matches the
	 * saved "str" value or the owner sent it. Example: saved "str" is empty and the last message
	 * comes from another user with a non-empty date, so "n" is shown.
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
	 * Writes one string under key in notifyMsg; note that value comes before key. Returns commit's
	 * boolean result.
	 */
	public boolean setPreference(Context c, String value, String key) {
		SharedPreferences settings = c.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
		SharedPreferences prefs = c.getSharedPreferences(PrefName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	/**
	 * Returns "" when the key is absent.
	 */
	public String getPreference(Context c, String key) {
		SharedPreferences settings = c.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
		SharedPreferences prefs = c.getSharedPreferences(PrefName,
				Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	/**
	 * Same toast choice as onAccomplishSendMessage, keyed on "password changed.".
	 */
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

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	/**
	 * msg is a string resource id. The text is set only when the resource is non-empty; otherwise
	 * the layout's own text stays.
	 */
	protected void Showwarning(int msg) {

		View myWarningView = View.inflate(this, R.layout.warninig_msg, null);
		utility.setTypeFaceForViewGroup((ViewGroup) myWarningView);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		TextView myMsg = ((TextView) myWarningView.findViewById(R.id.txt));

		Resources res = getResources();
		String text = res.getString(msg);
		if (text.length() >0 )
			myMsg.setText(text);

		Button myBtn = ((Button) myWarningView.findViewById(R.id.ok));
		myBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Reads the field at click time, so it dismisses whichever warning dialog was
				// created last.
				dlg_warning.dismiss();
			}
		});
		builder.setView(myWarningView);
		dlg_warning = builder.create();
		dlg_warning.show();

	}

	public void onAccomplish_getupdateDate(String result) {

	}

}
