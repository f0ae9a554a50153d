/*
 * Shows one conversation and sends replies in it. onCreate reads both ids from the extras, then
 * refreshSearch builds a fresh adapter and loads the thread with task_load_message. onResume
 * records this screen as the last one shown and warns when the device is offline. A reply goes
 * through setDataThread, whose result comes back in onAccomplishSendMessage. On success that
 * method clears the field and reloads the thread.
 */
package com.android.tourismjornal;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.torism.utils.setDataThread;
import com.android.torism.utils.task_load_message;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

/**
 * One message thread with another user, and a field to answer in it. The other user comes in the
 * "otherProfileId" extra and the thread in "guiId".
 */
public class chat extends src_Activity implements View.OnClickListener {

	/**
	 * The id this screen records through utility.SetLastAct.
	 */
	static int actId = 9;
	public static chat myAct = null;
	private static final String TAG = "chat";

	public String guiId;
	int otherProfileId;
	ListView myListView;
	EditText send_etxt;
	message_Adapter myAdapter;

	@Override
	protected void onResume() {
		// onCreate has already run, so otherProfileId and guiId hold the values from the extras
		// when they are recorded here.
		utility.SetLastAct(actId, otherProfileId, guiId);
		// Passes the static myAct, which onCreate set to this instance.
		utility_online.getConnectionStatus(myAct);
		if (!utility_online.online)
			Showwarning(R.string.notconneted_to_internet);
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.chat);
			myAct = this;
			Bundle extras = getIntent().getExtras();
			// If there are no extras, getExtras gives null and the exception is caught below, so
			// the list is never set up.
			otherProfileId = extras.getInt("otherProfileId");
			guiId = extras.getString("guiId");

			myListView = (ListView) findViewById(R.id.list_view);
			// The inherited footerLayout is added before any adapter is set.
			myListView.addFooterView(footerLayout);
			send_etxt = (EditText) findViewById(R.id.send_etxt);
			findViewById(R.id.send_btn).setOnClickListener(this);
			utility.setTypeFaceForViewGroup((ViewGroup) findViewById(R.id.main));
			refreshSearch();
		} catch (Exception ex) {
			Log.i(TAG, "error onCreate: " + ex.getMessage());
		}
	}

	public void refreshSearch() {
		try {
			// While a load is running, the static lock makes this call do nothing, so two loads of
			// the thread never overlap.
			if (!task_load_message.lockAct) {
				myAdapter = new message_Adapter(this, this, utility_online.totalFetch, footer);
				myListView.setAdapter(myAdapter);
				task_load_message t = new task_load_message(myAdapter, guiId, -1);
				t.execute();
			}
		} catch (Exception ex) {
			Log.i(TAG, "error refreshSearch: " + ex.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		// The layout limits the text to 200 characters, as for a direct message.
		new setDataThread().execute(myAct, setDataThread.setDataMode.sendMessage,
				utility.ownerApp.get_ProfileId(), otherProfileId, send_etxt.getText().toString());
	}

	@Override
	public void onAccomplishSendMessage(String result) {
		// Success is recognised by the substring "data sent."; any other reply shows the
		// server-problem toast.
		if (result.contains("data sent.")) {
			send_etxt.setText("");
			refreshSearch();
		} else
			Toast.makeText(getBaseContext(), getResources().getString(R.string.server_problem),
					Toast.LENGTH_LONG).show();
	}
}
