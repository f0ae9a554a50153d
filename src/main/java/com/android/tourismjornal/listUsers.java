/*
 * Lists users in a ListView and searches them by the text typed into the search box. onCreate sets
 * the layout and calls initSearch, which sizes the list, adds the footer, wires the search box and
 * applies fonts. A search action trims the query into the static
 * task_load_users.listUser_searchStr, calls refreshSearch and hides the soft keyboard.
 * refreshSearch does nothing while task_load_users.lockAct is set. Otherwise it notifies both tab
 * activities, sets a new user_Adapter and runs a task_load_users in mode 0.
 */
package com.android.tourismjornal;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.torism.utils.task_load_users;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

public class listUsers extends src_Activity {

	/**
	 * Static handle to the latest instance; passed as context to the connectivity check and to the
	 * adapter.
	 */
	public static listUsers myAct = null;
	private static final String TAG = "userList_Activity";

	EditText searcherTxt;
	ListView myListView;
	user_Adapter myAdapter;

	// *******************************************************************//
	// ********************************* Event start*********************//
	// *******************************************************************//

	@Override
	protected void onPause() {
		searcherTxt.clearFocus();
		super.onPause();
	}

	@Override
	protected void onResume() {
		utility_online.getConnectionStatus(myAct);
		if (!utility_online.online)
			Showwarning(R.string.notconneted_to_internet);
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.list);
			myAct = this;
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
			// The height is 80% of utility.screenHeight, cast to int, so 1280 gives 1024.
			params.height = (int) ((utility.screenHeight) * 0.80);
			
			myListView.addFooterView(footerLayout);

			handleTextChange();

			ViewGroup viewGroup = (ViewGroup) findViewById(R.id.main);
			utility.setTypeFaceForViewGroup(viewGroup);
		} catch (Exception ex) {
			Log.i(TAG, "error initSearch: " + ex.getMessage());
		}
	}

	void refreshSearch() {
		// While a load task holds lockAct, the whole refresh, including the tab notifications, is
		// skipped.
		if (!task_load_users.lockAct) {
			try{
				tabMyUserActivity.myAct.onStartLoading();	
			}catch (Exception ex) {}
			
			try{
				tabOtherUserActivity.myAct.onStartLoading();
			}catch (Exception ex) {}
			
			// Mode 0 and profile id 0 go to both the adapter and the task, so the two stay
			// matched, as in listFriends.
			myAdapter = new user_Adapter(myAct, this, footer,0, 0); 
			myListView.setAdapter(myAdapter);
			task_load_users t = new task_load_users(myAdapter, -1, 0,0);
			t.execute();
		}
	}

	private void handleTextChange() {
		searcherTxt = (EditText) this.findViewById(R.id.sercher);
		searcherTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					String userStr = searcherTxt.getText().toString();
					// The query passes through utility.trimEnd before it is stored in the static
					// field read by task_load_users.
					task_load_users.listUser_searchStr = utility.trimEnd(userStr);
					refreshSearch();
					// The keyboard is hidden only after the refresh has been started.
					InputMethodManager imm = (InputMethodManager) searcherTxt.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searcherTxt.getWindowToken(), 0);

					handled = true;
				}
				return handled;
			}
		});
	}
	
	// *******************************************************************//
	// *************************** Result Start**************************//
	// *******************************************************************//

	@Override
	public void onAccomplishLoadNotify_num(android.R.integer num_notify){
		// Only delegates to src_Activity.
		super.onAccomplishLoadNotify_num(num_notify);
	}
}
