/*
 * Loads the signed-in user's profile into a form and sends the edited values back.
 * RetrieveProfileTask refreshes utility.ownerApp from the server and fills the fields from it. The
 * province button opens the list picker of src_Activity, whose callback stores a 1-based id.
 * Submit sends the fields through setDataThread, and onAccomplish_sendProfile closes the screen on
 * success. The id, nickname and picture are sent back from ownerApp unchanged.
 */
package com.android.tourismjornal;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.torism.data.profileUserInf;
import com.android.torism.utils.setDataThread;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

/**
 * Edits the signed-in user's profile: name, phone, gender, province and whether the profile is
 * public.
 */
public class editProfile extends src_Activity implements View.OnClickListener {

	/**
	 * The id this screen records through utility.SetLastAct, always with profile id 0.
	 */
	static int actId = 10;
	private static final String TAG = "editProfile";

	EditText etxt_nam, etxt_fam, etxt_tel;
	RadioGroup radio_Sex, radio_mode;
	Button btn_ostanuser;
	/** The province as its 1-based place in lst_ostan; 0 is none. */
	int ostanId;

	@Override
	protected void onResume() {
		utility.SetLastAct(actId, 0, "");
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.editprofile);
			etxt_nam = (EditText) findViewById(R.id.etxt_nam);
			etxt_fam = (EditText) findViewById(R.id.etxt_fam);
			etxt_tel = (EditText) findViewById(R.id.etxt_tel);
			radio_Sex = (RadioGroup) findViewById(R.id.radio_Sex);
			radio_mode = (RadioGroup) findViewById(R.id.radio_mode);
			btn_ostanuser = (Button) findViewById(R.id.btn_ostanuser);
			btn_ostanuser.setOnClickListener(this);
			findViewById(R.id.btn_submit).setOnClickListener(this);
			// Started only after the views are found, because onPostExecute writes into them.
			new RetrieveProfileTask().execute();

			utility.setTypeFaceForViewGroup((ViewGroup) findViewById(R.id.main));
		} catch (Exception ex) {
			Log.i(TAG, "error onCreate: " + ex.getMessage());
		}
	}

	/** Loads the signed-in user's whole profile, then fills the form from it. */
	class RetrieveProfileTask extends AsyncTask<Object, Void, String> {

		@Override
		protected String doInBackground(Object... params) {
			// Runs off the UI thread and can replace the shared ownerApp, so later readers of
			// ownerApp see the refreshed profile.
			profileUserInf ownerPage = utility_online
					.GetProfile_byID(utility.ownerApp.get_ProfileId());
			// A failed lookup leaves the previous ownerApp in place.
			if (ownerPage != null)
				utility.ownerApp = ownerPage;
			// The return value is unused, because onPostExecute reads ownerApp directly.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			profileUserInf owner = utility.ownerApp;
			etxt_nam.setText(owner.get_Name());
			etxt_fam.setText(owner.get_Fam());
			etxt_tel.setText(owner.get_cellphone());
			// Each boolean picks a radio button: a true sex checks male, and a true public flag
			// checks the public option.
			radio_Sex.check(owner.is_sex() ? R.id.radioMale : R.id.radioFemale);
			radio_mode.check(owner.is_public() ? R.id.radioPublic : R.id.radioPrivate);
			String[] ostans = getResources().getStringArray(R.array.lst_ostan);
			// Only ids from 1 to the list length are shown. With 31 provinces, id 5 selects entry
			// 4, while id 0 or 40 leaves the button unchanged and ostanId at 0.
			if (owner.get_subjectId() > 0 && owner.get_subjectId() <= ostans.length)
				selectedItemOstan(owner.get_subjectId() - 1, ostans[owner.get_subjectId() - 1]);
		}
	}

	@Override
	void selectedItemOstan(int pos, String ItemName) {
		// Position 0 becomes id 1, the same numbering that the load step reverses by subtracting
		// one.
		ostanId = pos + 1;
		btn_ostanuser.setText(ItemName);
	}

	@Override
	public void onClick(View v) {
		// Every other click is treated as submit; only this button and btn_submit have this
		// listener.
		if (v.getId() == R.id.btn_ostanuser) {
			openListOstan(this);
			return;
		}
		// Sex and visibility are sent as the strings true or false. If no button is checked, the
		// value is false. If no province was ever chosen, ostanId is sent as 0.
		new setDataThread().execute(this, setDataThread.setDataMode.sendProfile,
				utility.ownerApp.get_ProfileId(), utility.ownerApp.get_NickName(),
				etxt_nam.getText().toString(), etxt_fam.getText().toString(),
				etxt_tel.getText().toString(),
				String.valueOf(radio_Sex.getCheckedRadioButtonId() == R.id.radioMale),
				String.valueOf(radio_mode.getCheckedRadioButtonId() == R.id.radioPublic),
				utility.ownerApp.get_PicUrl(), String.valueOf(ostanId));
	}

	@Override
	public void onAccomplish_sendProfile(String result) {
		// Success is recognised by the substring "data updated.", and finish then returns to the
		// previous screen.
		if (result != null && result.contains("data updated.")) {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.action_done),
					Toast.LENGTH_LONG).show();
			finish();
		} else
			Toast.makeText(getBaseContext(), getResources().getString(R.string.server_problem),
					Toast.LENGTH_LONG).show();
	}
}
