/*
 * Shows the message list and tracks whether the latest message is unseen. When online, onResume
 * asks getDataThread for the last message of the app owner. onAccomplishNotify_lastMsg then
 * compares that message's date with a saved preference and sets the message indicator on
 * tabMyUserActivity. refreshSearch replaces the adapter and starts task_load_messagelist, but only
 * while task_load_messagelist.lockAct is clear. Friend action callbacks go to tabMyUserActivity,
 * and accept, reject and unfriend also reload the list.
 */
package com.android.tourismjornal;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.torism.data.messageList;
import com.android.torism.data.profileUserInf;
import com.android.torism.utils.getDataThread;
import com.android.torism.utils.task_load_messagelist;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

import java.util.List;

public class listmessage extends src_Activity {

	public static listmessage myAct = null;
	private static final String TAG = "messageList_Activity";
	
	ListView myListView;
	messageList_Adapter myAdapter;

	// *******************************************************************//
	// ********************************* Info start**********************//
	// *******************************************************************//
	
	profileUserInf ownerPage = new profileUserInf();

	/**
	 * Replaces the profile held by this screen; the last-message request uses the app owner's id
	 * instead.
	 */
	void setOwnerPage(profileUserInf _ownerPage) {
		ownerPage = _ownerPage;
	}

	// *******************************************************************//
	// ********************************* Event start*********************//
	// *******************************************************************//
	
	@Override
	protected void onResume() {
		
		utility_online.getConnectionStatus(myAct);
		// When offline only the warning shows; the last-message check runs only when a connection
		// is reported.
		if (!utility_online.online)
			Showwarning(R.string.notconneted_to_internet);
		else
			loadNotify_lastMsg();
		
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.listmessage);
			myAct = this;
			// The extras are read and discarded, so ownerPage keeps its default.
			getIntent().getExtras();
			
			initSearch();
		} catch (Exception ex) {
			Log.i(TAG, "error onCreate: " + ex.getMessage());
		}
	}
	
	private void initSearch() {
		try {
			myAct = this;
			myListView = (ListView) findViewById(R.id.list_view);
			ViewGroup.LayoutParams params = myListView.getLayoutParams();
			// 80% of utility.screenHeight, cast to int: 1280 gives 1024.
			params.height = (int) ((utility.screenHeight) * 0.80);

			myListView.addFooterView(footerLayout);

			
			ViewGroup viewGroup = (ViewGroup) findViewById(R.id.main);
			utility.setTypeFaceForViewGroup(viewGroup);
		} catch (Exception ex) {
			Log.i(TAG, "error initSearch: " + ex.getMessage());
		}
	}

	public void refreshSearch() {
		try {
			// tabMyUserActivity.myAct is not guarded here. If it throws, the outer catch logs it
			// and abandons the refresh before the adapter is replaced.
			if(!task_load_messagelist.lockAct){
				
				tabMyUserActivity.myAct.onStartLoading();
				
					// Each refresh builds a new adapter, so rows from the previous load disappear
					// once it is set.
					myAdapter = new messageList_Adapter(myAct, this, 100, footer);
					myListView.setAdapter(myAdapter);
					task_load_messagelist t = new task_load_messagelist(this, myAdapter, -1);
					t.execute();
				
			}
		} catch (Exception ex) {
			Log.i(TAG, "error refreshSearch: " + ex.getMessage());
		}
	}

	private void loadNotify_lastMsg() {

		getDataThread t = new getDataThread();
		// The request carries the app owner's profile id, not ownerPage's.
		t.execute(myAct,  getDataThread.getDataMode.getnotify_lastMsg, utility.ownerApp.get_ProfileId());
	}
	
	// *******************************************************************//
	// *************************** Result Start**************************//
	// *******************************************************************//
	
	public void onAccomplishNotify_lastMsg(List<messageList> objnotify){
		
		// The list must hold at least one message; an empty list makes get(0) throw, and nothing
		// here catches it.
		messageList lastMessage = objnotify.get(0);
		String savelast = tabMyUserActivity.myAct.getPreference(listmessage.this, "str");
		// The indicator clears when the date equals the one saved under key "str" or when the
		// owner sent the message. Otherwise it shows "n" and saves the new date under that key.
		// For example, saved "A" and a new date "B" from another sender shows "n" and stores "B".
		if(lastMessage.get_date().equalsIgnoreCase(savelast) || lastMessage.get_senderId() == utility.ownerApp.get_ProfileId())
			tabMyUserActivity.myAct.indicator_message.setText("");
		else{
			tabMyUserActivity.myAct.indicator_message.setText("n");
			tabMyUserActivity.myAct.setPreference(listmessage.this, lastMessage.get_date(), "str");
		}
	}
	
	public void onAccomplishLoads() {
		
		// Unlike onAccomplish_Loads below, this forward swallows any exception.
		try{
			tabMyUserActivity.myAct.onAccomplish_Loads();	
		} catch (Exception ex) {

		}
	}
	
	@Override
	public void onAccomplish_Loads() {
		// No try here, so an exception from the tab reaches the caller.
		tabMyUserActivity.myAct.onAccomplish_Loads();	
	}
	
	public void onAccomplish_AddFriend() {
		tabMyUserActivity.myAct.onAccomplish_AddFriend();
	}
		
	public void onAccomplish_AcceptFriend() {
		 
		tabMyUserActivity.myAct.onAccomplish_AcceptFriend();
		// The list reloads only if the forward above returns normally.
		refreshSearch();
	}
	
	public void onAccomplish_RejectFriend() {
		
		tabMyUserActivity.myAct.onAccomplish_RejectFriend();
		refreshSearch();
	}
	
	public void onAccomplish_unFriend() {
		
		tabMyUserActivity.myAct.onAccomplish_unFriend();
		refreshSearch();
	}
}
