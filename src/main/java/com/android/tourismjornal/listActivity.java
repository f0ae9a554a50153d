package com.android.tourismjornal;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.torism.utils.task_load_activity;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

/**
 * A user's activity (comments, likes, check-ins), the first tab of both profile screens. The
 * user comes in the "ProfileId" extra.
 */
public class listActivity extends src_Activity {

	public static listActivity myAct = null;
	private static final String TAG = "listActivity";

	ListView myListView;
	activity_Adapter myAdapter;
	int ProfileId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.listactivity);
			myAct = this;
			try {
				ProfileId = getIntent().getExtras().getInt("ProfileId");
			} catch (Exception e) {
			}
			myListView = (ListView) findViewById(R.id.list_view);
			myListView.addFooterView(footerLayout);
			utility.setTypeFaceForViewGroup((ViewGroup) findViewById(R.id.main));
			// This is the profile's default tab, so it loads without waiting for a tab click.
			refreshSearch();
		} catch (Exception ex) {
			Log.i(TAG, "error onCreate: " + ex.getMessage());
		}
	}

	public void refreshSearch() {
		try {
			if (!task_load_activity.lockAct) {
				myAdapter = new activity_Adapter(myAct, utility_online.totalFetch, footer, ProfileId);
				myListView.setAdapter(myAdapter);
				task_load_activity t = new task_load_activity(myAct, myAdapter, ProfileId, -1);
				t.execute();
			}
		} catch (Exception ex) {
			Log.i(TAG, "error refreshSearch: " + ex.getMessage());
		}
	}
}
