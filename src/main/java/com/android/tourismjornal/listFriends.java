/*
 * Shows the friends of one profile in a ListView and reloads them through task_load_users. It
 * lists either the app owner's own friends or another profile's friends. onCreate reads the
 * profile id from the intent extras, sizes the list and wires the search box. refreshSearch builds
 * a new user_Adapter and starts a load task, but only while task_load_users.lockAct is clear. The
 * onAccomplish_ callbacks pass friend actions on to the static tabMyUserActivity and
 * tabOtherUserActivity instances, and accept, reject and unfriend also reload the list. The search
 * text reaches the load task through the static task_load_users.listUser_searchStr, not through a
 * parameter.
 */
package com.android.tourismjornal;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.torism.data.profileUserInf;
import com.android.torism.utils.task_load_users;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

public class listFriends extends src_Activity {

	/**
	 * Static handle to the latest instance, set in both onCreate and initSearch; it is the context
	 * passed to the adapter and to the connectivity check.
	 */
	public static listFriends myAct = null;
	private static final String TAG = "friendList_Activity";

	EditText searcherTxt;
	ListView myListView;
	user_Adapter myAdapter;

	// *******************************************************************//
	// ********************************* Info start**********************//
	// *******************************************************************//
	
	profileUserInf ownerPage = new profileUserInf();

	/**
	 * Replaces the profile whose friends are listed; refreshSearch compares its id with the app
	 * owner's to choose the load mode.
	 */
	void setOwnerPage(profileUserInf _ownerPage) {
		ownerPage = _ownerPage;
	}

	// *******************************************************************//
	// ********************************* Event start*********************//
	// *******************************************************************//
	
	@Override
	protected void onPause() {
		searcherTxt.clearFocus();
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.list);
			// The search box is hidden on this screen, yet handleTextChange still attaches its
			// editor listener to it.
			findViewById(R.id.sercher).setVisibility(View.GONE);
			myAct = this;
			Bundle b = getIntent().getExtras();
			// With no extras, b is null and the empty catch leaves ownerPage at its default
			// profile id.
			try {
				ownerPage.set_ProfileId(b.getInt("ProfileId"));
			} catch (Exception e) {

			}

			initSearch();
		} catch (Exception ex) {
			Log.i(TAG, "error onCreate: " + ex.getMessage());
		}
	}

	@Override
	protected void onResume() {
		utility_online.getConnectionStatus(myAct);
		if (!utility_online.online)
			Showwarning(R.string.notconneted_to_internet);
		super.onResume();
	}

	private void initSearch() {
		try {
			myAct = this;
			myListView = (ListView) findViewById(R.id.list_view);
			ViewGroup.LayoutParams params = myListView.getLayoutParams();
			// The list takes 80% of utility.screenHeight, truncated to an int: for example 1280
			// gives 1024. The params object returned by the list is changed in place.
			params.height = (int) ((utility.screenHeight) * 0.80);

			// footerLayout comes from src_Activity and is added before any adapter is set on the
			// list.
			myListView.addFooterView(footerLayout);

			handleTextChange();
			ViewGroup viewGroup = (ViewGroup) findViewById(R.id.main);
			utility.setTypeFaceForViewGroup(viewGroup);
		} catch (Exception ex) {
			Log.i(TAG, "error initSearch: " + ex.getMessage());
		}
	}

	public void refreshSearch() {
		try {
			// While a load task holds lockAct, the refresh is dropped rather than queued.
			if (!task_load_users.lockAct) {
				try {
					// Each tab notification has its own empty catch, so a missing tab instance
					// does not stop the load.
					tabMyUserActivity.myAct.onStartLoading();
				}catch (Exception ex) {}

				try {
					tabOtherUserActivity.myAct.onStartLoading();
				}catch (Exception ex) {}
				
				// Mode 2 is used for a profile other than the app owner, and mode 1 for the
				// owner's own page. For example, ownerPage id 7 with app owner id 7 takes mode 1.
				// The adapter and the task always receive the same mode and id.
				if(ownerPage.get_ProfileId() != utility.ownerApp.get_ProfileId()){

					myAdapter = new user_Adapter(myAct, this, footer, 2, ownerPage.get_ProfileId());
					myListView.setAdapter(myAdapter);
					task_load_users t = new task_load_users(myAdapter, -1, 2, ownerPage.get_ProfileId());
					t.execute();
				}else{
					myAdapter = new user_Adapter(myAct, this, footer, 1, ownerPage.get_ProfileId());
					myListView.setAdapter(myAdapter);
					task_load_users t = new task_load_users(myAdapter, -1, 1, ownerPage.get_ProfileId());
					t.execute();
				}
			}
		} catch (Exception ex) {

		}
	}

	private void handleTextChange() {

		searcherTxt = (EditText) this.findViewById(R.id.sercher);

		searcherTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					// The raw, untrimmed text goes into the shared static field that
					// task_load_users reads.
					task_load_users.listUser_searchStr = searcherTxt.getText().toString();
					refreshSearch();
					handled = true;
				}
				return handled;
			}
		});
	}

	/**
	 * Left empty; the load result is handled by onAccomplish_Loads.
	 */
	public void onAccomplishLoads() {
		
	}

	@Override
	public void onAccomplish_Loads() {
		try{
			// Each forward sits in its own try, so a failure in the first tab does not skip the
			// second.
			tabMyUserActivity.myAct.onAccomplish_Loads();	
		} catch (Exception ex) {

		}
		try{
			tabOtherUserActivity.myAct.onAccomplish_Loads();
		} catch (Exception ex) {

		}
		
	}
	
	public void onAccomplish_AddFriend() {

		try{
			tabMyUserActivity.myAct.onAccomplish_AddFriend();	
		}catch (Exception ex) {}
		
		try{
			tabOtherUserActivity.myAct.onAccomplish_AddFriend();
		}catch (Exception ex) {}
	}
		
	public void onAccomplish_AcceptFriend() {
		try{
			tabMyUserActivity.myAct.onAccomplish_AcceptFriend();
		}catch (Exception ex) {}
		// The list reloads even when the forward to the tab throws.
		refreshSearch();
	}
	
	public void onAccomplish_RejectFriend() {
		try{
			tabMyUserActivity.myAct.onAccomplish_RejectFriend();
		}catch (Exception ex) {}
		refreshSearch();
	}
	
	public void onAccomplish_unFriend() {
		try{
			tabMyUserActivity.myAct.onAccomplish_unFriend();
		}catch (Exception ex) {}
		refreshSearch();
	}
}
