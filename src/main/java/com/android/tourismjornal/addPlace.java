/*
 * Collects a new place for submission. The category, province and position go into sendPlace as
 * soon as they are chosen, while the text fields are read only when sendInfo runs. onCreate wires
 * three buttons to the pickers of src_Activity, whose callbacks store 1-based ids. sendInfo copies
 * the texts and the owner's profile id into sendPlace and posts it with AsyncTask_addPlace. That
 * task drives the loading indicator of tabAds and reports the server's answer in a toast.
 */
package com.android.tourismjornal;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.torism.data.placeInfo;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

/**
 * Describes a new place: its texts, category, province and position on the map. tabAds submits
 * it through sendInfo.
 */
public class addPlace extends src_Activity implements View.OnClickListener {

	/**
	 * Points at the most recently created instance and is set in onCreate.
	 */
	public static addPlace myAct = null;
	private static final String TAG = "addPlace";

	/** mapGetLoc writes the chosen position into it. */
	public placeInfo sendPlace;
	public Button btn_selectpos;
	Button btn_cat, btn_ostan;
	EditText etxt_name, etxt_description, etxt_summary, etxt_time, etxt_phone, etxt_website;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is logged and swallowed, which leaves the screen only partly
		// wired.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.addplace);
			myAct = this;
			etxt_name = (EditText) findViewById(R.id.etxt_name);
			etxt_description = (EditText) findViewById(R.id.etxt_description);
			etxt_summary = (EditText) findViewById(R.id.etxt_summary);
			etxt_time = (EditText) findViewById(R.id.etxt_time);
			etxt_phone = (EditText) findViewById(R.id.etxt_phone);
			etxt_website = (EditText) findViewById(R.id.etxt_website);
			btn_cat = (Button) findViewById(R.id.btn_cat);
			btn_ostan = (Button) findViewById(R.id.btn_ostan);
			btn_selectpos = (Button) findViewById(R.id.btn_selectpos);
			btn_cat.setOnClickListener(this);
			btn_ostan.setOnClickListener(this);
			btn_selectpos.setOnClickListener(this);
			// Runs before any click can happen, so the pickers and sendInfo always find a non-null
			// sendPlace.
			newPlace();
			utility.setTypeFaceForViewGroup((ViewGroup) findViewById(R.id.main));
		} catch (Exception ex) {
			Log.i(TAG, "error onCreate: " + ex.getMessage());
		}
	}

	/** utility_online.addPlace reads every text and the position, so none is left null. */
	void newPlace() {
		sendPlace = new placeInfo();
		sendPlace.setPosX(0.0);
		sendPlace.setPosY(0.0);
		sendPlace.setMainPic("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cat:
			openListCat(this);
			break;
		case R.id.btn_ostan:
			openListOstan(this);
			break;
		case R.id.btn_selectpos:
			goTomapgetLoc(this);
			break;
		}
	}

	/** place_cat lists the categories in the order of their ids. */
	@Override
	void selectItemCat(int pos, String ItemName) {
		// List position 0 becomes category id 1, so picking the third entry stores 3.
		sendPlace.set_catId(pos + 1);
		btn_cat.setText(ItemName);
	}

	@Override
	void selectedItemOstan(int pos, String ItemName) {
		// Stores the province as subjectId, also 1-based: position 4 becomes 5.
		sendPlace.setSubjectId(pos + 1);
		btn_ostan.setText(ItemName);
	}

	/**
	 * Reads the fields at the moment of the call, so it needs the views found in onCreate. Each
	 * call posts sendPlace again as a new request.
	 */
	public void sendInfo() {
		sendPlace.set_userId(utility.ownerApp.get_ProfileId());
		sendPlace.setTitle(etxt_name.getText().toString());
		sendPlace.setDescription(etxt_description.getText().toString());
		sendPlace.setSummery(etxt_summary.getText().toString());
		sendPlace.setTime(etxt_time.getText().toString());
		sendPlace.setPhone(etxt_phone.getText().toString());
		sendPlace.setWebsite(etxt_website.getText().toString());
		new AsyncTask_addPlace().execute();
	}

	class AsyncTask_addPlace extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			// tabAds.myAct must already exist, because both callbacks use it without a null check.
			tabAds.myAct.onStartLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the UI thread, and the text the server returns decides which toast is
			// shown.
			return utility_online.addPlace(sendPlace);
		}

		@Override
		protected void onPostExecute(String result) {
			tabAds.myAct.onAccomplish_Loads();
			// Success is recognised only by the substring "data inserted." in the reply. A null
			// reply or any other text shows the server-problem message.
			if (result != null && result.contains("data inserted.")) {
				Toast.makeText(getBaseContext(), getResources().getString(R.string.addplace_done),
						Toast.LENGTH_LONG).show();
			} else
				Toast.makeText(getBaseContext(), getResources().getString(R.string.server_problem),
						Toast.LENGTH_LONG).show();
		}
	}
}
