/*
 * Hosts a two-tab screen, "all" and "popular" suggestions, where each tab's content is its own
 * list activity. A header search box sends its query to whichever tab is active. The tab indicator
 * clicks and the keyboard search action reach each list through that list class's static myAct.
 * Background tasks report back through the onAccomplish_* callbacks, which toggle a rotating
 * loading image, show toasts or fill indicator texts. The static myAct, myLoad and footer fields
 * are set in onCreate, so other classes can use them once this activity has been created.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.torism.data.messageList;
import com.android.torism.utils.getDataThread;
import com.android.torism.utils.task_load_notify;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.google.analytics.tracking.android.MapBuilder;
import com.torletor.dadarestan.R;

import external.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class tabsuggestion extends tab_Activity {

    /**
     * Tab that receives searches: 0 sends them to listsuggest and 1 to listsuggest_popular. Only
     * the indicator click listeners set it.
     */
    int activateTab = 0;
	/**
	 * Name of the preference file used by setPreference and getPreference;
	 * onAccomplishNotify_lastMsg reads key "str" from it.
	 */
	static final String PrefName="notifyMsg";							
	private ProgressBar ProgressBar;
	static final int actId = 4;
	static boolean home = false;
	private ImageDownloader idLogo;
	/**
	 * Static handle to the live instance, assigned first in onCreate; onResume and the
	 * getDataThread calls pass it as the activity that receives results.
	 */
	static public tabsuggestion myAct;
	public static ImageView myLoad;
	EditText searchTxt;
	/**
	 * The footer is inflated with no parent and never attached here; show_notification hands it to
	 * notify_Adapter.
	 */
	static TextView footer;
	static FrameLayout footerLayout;

	TextView txt_title, indicator_friendPending,indicator_message;
	/**
	 * The two tab indicator views, in the order the tabs are added.
	 */
	List<View> myViews = new ArrayList <View>();
	boolean mFlag = false;
	Dialog change_passDlg = null;
	Button update_btn;

	/**
	 * One shared listener for the seven header buttons wired in onCreate; each press is passed to
	 * handleBtn.
	 */
	protected View.OnClickListener clickItems = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			handleBtn(v);
		}
	};

	@Override
	protected void onResume() {
		try {
            // Records this screen, then checks connectivity. When offline it only warns; when
            // online it asks for the update date, which comes back in onAccomplish_getupdateDate.
            utility.SetLastAct(actId, 0, "");
			utility_online.getConnectionStatus(myAct);
			if (!utility_online.online) {
				Showwarning(R.string.notconneted_to_internet);
			} else {
                loadnotify_updateDate(myAct);
            }
			super.onResume();
		} catch (Exception e) {
		}
	}

    public void loadnotify_updateDate(Activity myAct)
    {
        new getDataThread().execute(myAct, getDataThread.getDataMode.getNotify_updateDay);
    }

	/**
	 * Finds the views, wires the header buttons, builds the two tabs with custom indicators and
	 * replaces their click handling, then starts on tab 0 with the loading image shown.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabsuggestion);

        myAct = this;
		LoadingAnim = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.rotate);

		footerLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.footer, null);
		footer = (TextView) footerLayout.findViewById(R.id.footer);

		myLoad = (ImageView) findViewById(R.id.load);
		// Hidden until onStartLoading shows it.
		myLoad.setVisibility(View.INVISIBLE);

		((ImageButton) findViewById(R.id.btn_adds)).setOnClickListener(clickItems);
        ((ImageButton) findViewById(R.id.btn_suggest)).setOnClickListener(clickItems);
		((ImageButton) findViewById(R.id.btn_listplaces)).setOnClickListener(clickItems);
		((ImageButton) findViewById(R.id.menu_btn)).setOnClickListener(clickItems);
		((ImageButton) findViewById(R.id.btn_home)).setOnClickListener(clickItems);
		((ImageButton) findViewById(R.id.btn_useractivity)).setOnClickListener(clickItems);
		((ImageButton) findViewById(R.id.search_btn)).setOnClickListener(clickItems);

		ProgressBar = new ProgressBar(myAct);
		idLogo = new ImageDownloader(myAct);
		// Needs setContentView first because it looks up the search box and title. The box starts
		// hidden behind the title.
		handleTextChange();

        final TabHost tabHost = getTabHost();
    	// Each tab starts a separate activity through an Intent, under the tags "activity" and
    	// "friend".
    	Intent intentActivity = new Intent().setClass(this, listsuggest.class);
    	TabHost.TabSpec tabPublic = tabHost.newTabSpec("activity").setContent(intentActivity);
		View myView = getTabIndicator(tabHost.getContext(), getResources().getString(R.string.all));
        myViews.add(myView);
    	tabPublic.setIndicator(myView);

    	Intent intentsuggest_popular = new Intent().setClass(this, listsuggest_popular.class);
		TabHost.TabSpec tabSpec_suggest_popular = tabHost.newTabSpec("friend").setContent(intentsuggest_popular);
		myView = getTabIndicator(tabHost.getContext(), getResources().getString(R.string.popular));
        myViews.add(myView);
        tabSpec_suggest_popular.setIndicator(myView);
		
		tabHost.addTab(tabPublic);
		tabHost.addTab(tabSpec_suggest_popular);

		// With these listeners set, the tab switches only through the setCurrentTab call inside
		// them. Each click shows the loading image, logs a tracking event, records activateTab and
		// re-runs the current search text on that tab's list activity.
		getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onStartLoading();
				activateTab = 0;
                easyTracker.send(MapBuilder.createEvent("tabsuggestion:all","button_pressed", "easyTracker", Long.valueOf(15)).build());
				tabHost.setCurrentTab(0);
				String searchText = searchTxt.getText().toString();
				listsuggest.myAct.refreshSearch(searchText);
			}
		});
		getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                easyTracker.send(MapBuilder.createEvent("tabsuggestion:popular","button_pressed", "easyTracker", Long.valueOf(15)).build());
				onStartLoading();
				activateTab = 1;
				tabHost.setCurrentTab(1);
				String searchText = searchTxt.getText().toString();
				listsuggest_popular.myAct.refreshSearch(searchText);
			}
		});

		tabHost.setCurrentTab(0);
        onStartLoading();
		// Runs last so the typeface reaches every view already in the layout.
		utility.setTypeFaceForViewGroup((ViewGroup)findViewById(R.id.main));
	}

	private void handleTextChange() {
		searchTxt = (EditText) findViewById(R.id.etxt_search);
		searchTxt.setVisibility(View.INVISIBLE);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setVisibility(View.VISIBLE);
		searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard search action is handled; returning false for other actions
				// leaves them to default handling.
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String searchText = searchTxt.getText().toString();
					if(activateTab==1)
						listsuggest_popular.myAct.refreshSearch(searchText);
					else
						listsuggest.myAct.refreshSearch(searchText);
					
					// The soft keyboard is hidden once the query has been sent.
					InputMethodManager imm = (InputMethodManager)searchTxt.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchTxt.getWindowToken(), 0);
					handled = true;
				}
				return handled;
			}
		});
	}

	@Override
	public void onAccomplish_getTotalPending(String result) {
		// A count of "0" clears the badge; any other result is shown as received.
		if(result.equals("0"))
			indicator_friendPending.setText("");
		else
			indicator_friendPending.setText(result);
	}

	@Override
	public void onAccomplish_LoadStatus_addfriend(String result) {
		try {
			// The parsed status is never used: a numeric or non-numeric result both end up hiding
			// the loading image.
			int status = Integer.valueOf(result);
			onAccomplish_Loads();
		} catch (Exception e) {
			onAccomplish_Loads();
		}
	}

	@Override
	public void onAccomplish_Loads() {
		try {
			// Any exception is swallowed, for example when myLoad has not been assigned yet.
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
		
	}

	@Override
	public void onAccomplish_RejectFriend() {
		
	}

	@Override
	public void onAccomplish_unFriend() {
		try {
			// Unfriending asks getDataThread again for the pending-friend data of the owner's
			// profile.
			loadNotify_friendPending();
		} catch (Exception e) {
		}
	}

	void loadNotify_friendPending()
	{
		new getDataThread().execute(myAct, getDataThread.getDataMode.getnotify_friend_Pending, utility.ownerApp.get_ProfileId());
	}

	@Override
	protected void show_notification(Activity myAct) {
		try {
			// Builds a cancelable dialog around a list, keeps it in change_passDlg and shows it.
			// The list gets an adapter and a load task only when task_load_notify.lockAct is
			// false; otherwise the dialog stays empty.
			View notification_view = View.inflate(this,
				    R.layout.notification, null);
			utility.setTypeFaceForViewGroup((ViewGroup)notification_view);
			ListView myListView = (ListView) notification_view.findViewById(R.id.list_view);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setView(notification_view);
			change_passDlg = builder.create();
			change_passDlg.show();

			if (!task_load_notify.lockAct)
			{
				notify_Adapter myAdapter = new notify_Adapter(this, footer, myAct);
				myListView.setAdapter(myAdapter);
				task_load_notify Load_notify = new task_load_notify(myAdapter,-1);
	            Load_notify.execute();
			}
		} catch (Exception e) {
			System.out.println("Errrr +++ "+e.getMessage());
			Log.i("err", "4 Exception in showSearch:"+this+e.getMessage());
		}
	}

	@Override
	protected void handlesearch_btn() {
		// Swaps the title for the search box; typing stays hidden until this runs.
		searchTxt.setVisibility(View.VISIBLE);
		txt_title.setVisibility(View.INVISIBLE);
	}

	@Override
	public void update_userProfile(int userId, String nickName) {
		try {
			// Persists the nickname and id, then updates the in-memory owner nickname.
			Save_userParm(nickName, userId);
			utility.ownerApp.set_NickName(nickName);
		} catch (Exception e) {
			
		}
	}

	@Override
	public void Save_userParm(String nickName, int userId) {
		try {
			// The nickname and the id live in two separate preference files.
			SharedPreferences nikNamePref = getBaseContext().getSharedPreferences("nikName", Context.MODE_PRIVATE);
			SharedPreferences.Editor nikNameEditor = nikNamePref.edit();
			// clear() on each editor drops every other key in that file when the changes commit,
			// so each file keeps only its one value.
			nikNameEditor.clear();
			SharedPreferences nikNameDetails = getBaseContext().getSharedPreferences("userId", Context.MODE_PRIVATE);
			SharedPreferences.Editor userIdEditor = nikNameDetails.edit();
			userIdEditor.clear();
			nikNameEditor.putString("nikName", nickName); //Storing string
			userIdEditor.putInt("userId", userId);
			nikNameEditor.commit(); // commit changes
			userIdEditor.commit();
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onAccomplishSeenNotify() {}

	@Override
	public void onAccomplishSendMessage(String result) {
		// Success is detected only by the substring "data sent." in the response; any other text
		// shows the server-problem toast.
		if(result.contains("data sent."))
			Toast.makeText(getBaseContext(), getResources().getString(R.string.action_done), Toast.LENGTH_LONG).show();
		else
			Toast.makeText(getBaseContext(), getResources().getString(R.string.server_problem), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onAccomplishNotify_lastMsg(List<messageList> result) {
		// Needs a non-empty list, since only the first message is read.
		messageList last = result.get(0);
		String savelast=getPreference(this, "str");
		// Shows the "n" marker when the newest message's date differs from the saved "str" value
		// and the owner did not send it.
		if(!last.get_date().equalsIgnoreCase(savelast) && (last.get_senderId() != utility.ownerApp.get_ProfileId()))
			indicator_message.setText("n");
		else
			indicator_message.setText("");
	}

	@Override
	public boolean setPreference(Context c, String value,String key)
	{
		SharedPreferences settings;
		SharedPreferences.Editor editor;   
		// Stores value under key (note that value comes before key) in the PrefName file; the
		// return value is commit's success flag.
		settings = c.getSharedPreferences(PrefName,Context.MODE_PRIVATE);
		editor = c.getSharedPreferences(PrefName,Context.MODE_PRIVATE).edit();
        editor.putString(key,value);
        return editor.commit();
	}

	@Override
	public String getPreference(Context c, String key)
	{
		SharedPreferences settings;   
		settings = c.getSharedPreferences(PrefName,Context.MODE_PRIVATE);
		// Returns "" when the key is absent, so before any save no real date matches it.
		return c.getSharedPreferences(PrefName,Context.MODE_PRIVATE).getString(key, "");
	}

	@Override
	public void onAccomplish_changepass(String result) {
		// Success is detected only by the substring "password changed."
		if(result.contains("password changed."))
			Toast.makeText(getBaseContext(), getResources().getString(R.string.action_done), Toast.LENGTH_LONG).show();
		else
			Toast.makeText(getBaseContext(), getResources().getString(R.string.server_problem), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onAccomplish_getupdateDate(String date) {
        String myRet;
        // "0" means there is no update date: the button reads "update now" and gets tag "1". Any
        // other value is shown as the date plus a label, with tag "0".
        if(date.equalsIgnoreCase("0")) {
            update_btn.setTag("1");
            myRet = getResources().getString(R.string.update_now);
        }
        else {
            update_btn.setTag("0");
            myRet = date+"  " + getResources().getString(R.string.updatetime);
        }
        update_btn.setText(myRet);
	}
}
