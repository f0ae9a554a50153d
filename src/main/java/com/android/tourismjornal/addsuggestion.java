/*
 * Composes a suggestion of at most maxLength characters, with an optional picture. A text watcher
 * keeps a live count of the characters left. The picture chooser of src_Activity returns through
 * onActivityResult. sendInfo trims and checks the text, then AsyncTask_addSuggestion posts it
 * along with the tags that utility.searchStringForTag finds. On success the form is cleared for
 * the next suggestion.
 */
package com.android.tourismjornal;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

/**
 * Writes a new suggestion: text with #tags and an optional picture. tabAds submits it through
 * sendInfo.
 */
public class addsuggestion extends src_Activity implements View.OnClickListener {

	public static addsuggestion myAct = null;
	private static final String TAG = "addsuggestion";
	/**
	 * The limit that both the counter and sendInfo measure against.
	 */
	static final int maxLength = 200;

	EditText etxt_all;
	TextView txt_conter;
	ImageView iv_pic;
	/** The picture's name, "" when none is chosen. */
	String picture = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.addsuggestion);
			myAct = this;
			etxt_all = (EditText) findViewById(R.id.etxt_all);
			txt_conter = (TextView) findViewById(R.id.txt_conter);
			iv_pic = (ImageView) findViewById(R.id.iv_pic);
			findViewById(R.id.btn_selectpic).setOnClickListener(this);
			txt_conter.setText(String.valueOf(maxLength));
			etxt_all.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Counts the untrimmed text and can go negative, so 205 characters show -5.
					// Only sendInfo enforces the limit.
					txt_conter.setText(String.valueOf(maxLength - s.length()));
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			utility.setTypeFaceForViewGroup((ViewGroup) findViewById(R.id.main));
		} catch (Exception ex) {
			Log.i(TAG, "error onCreate: " + ex.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		openChoseSelectPic(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser or camera keeps the previous picture and its name.
		if (resultCode != RESULT_OK)
			return;
		// The name is copied from the inherited pic_name, and only for a result of OK.
		picture = pic_name;
		// A camera capture is shown from the inherited imageUri. Any other request code is taken
		// as a gallery pick, whose URI comes in data.
		iv_pic.setImageURI(requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE ? imageUri : data.getData());
	}

	public void sendInfo() {
		// The length checks use the trimmed text. 203 characters with 5 trailing spaces give 198
		// and pass, while a text of only spaces gives 0 and the empty-text error.
		String text = etxt_all.getText().toString().trim();
		if (text.length() == 0)
			Toast.makeText(getBaseContext(), getResources().getString(R.string.suggestionLength0Eror),
					Toast.LENGTH_LONG).show();
		else if (text.length() > maxLength)
			Toast.makeText(getBaseContext(), getResources().getString(R.string.suggestionLengthEror),
					Toast.LENGTH_LONG).show();
		else
			new AsyncTask_addSuggestion().execute(text);
	}

	class AsyncTask_addSuggestion extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			tabAds.myAct.onStartLoading();
		}

		@Override
		protected String doInBackground(String... params) {
			// The tags are parsed from the same trimmed text that is sent. picture is read when
			// the background task runs, not when it was queued.
			return utility_online.addSuggestion(String.valueOf(utility.ownerApp.get_ProfileId()),
					params[0], picture, utility.searchStringForTag(params[0]));
		}

		@Override
		protected void onPostExecute(String result) {
			tabAds.myAct.onAccomplish_Loads();
			if (result != null && result.contains("data inserted.")) {
				// Clearing the text also resets the counter to 200, through the watcher.
				etxt_all.setText("");
				picture = "";
				iv_pic.setImageDrawable(null);
				Toast.makeText(getBaseContext(), getResources().getString(R.string.action_done),
						Toast.LENGTH_LONG).show();
			} else
				Toast.makeText(getBaseContext(), getResources().getString(R.string.server_problem),
						Toast.LENGTH_LONG).show();
		}
	}
}
