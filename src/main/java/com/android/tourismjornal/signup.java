/*
 * Runs the sign-up screen, which collects a nickname, an email, a password and a password
 * confirmation, then registers the user in the background. A watcher on the confirmation field
 * switches the tick image on only while every field passes the same checks that checkparams()
 * applies, apart from the username format. Tapping either the tick or the register button runs
 * checkparams(), and on success starts AsyncTask_signUp with the email, password, nickname and
 * utility.regid. The static myAct, set in onCreate(), is the activity that the task uses for its
 * toasts and to finish the screen. onResume() records this screen through utility.SetLastAct() and
 * warns when utility_online reports no connection.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.torism.utils.UsernameValidator;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class signup extends src_Activity implements View.OnClickListener {
	Button btn_signup;
	EditText edt_email, edt_password, edt_nikname, edt_confirmPass;
	static Activity myAct;
	static int actId = -1;
	private UsernameValidator usernameValidator;
	ImageView myLoad;
	ImageButton tick;
	AsyncTask<Void, Void, Void> AsyncTask_register;
	Animation LoadingAnim;
	Button btn_about;

	/**
	 * Only edits to the confirmation field re-evaluate the tick, so changing another field leaves
	 * the tick showing its last state until the confirmation is typed into again.
	 */
	private void handleTextChange() {
		edt_confirmPass.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					// The tick is reset to off before the checks, so any failed check or thrown
					// exception leaves it off.
					tick.setImageResource(R.drawable.tik_off);
					String nikname = edt_nikname.getText().toString();
					CharSequence passwordValid = utility
							.ValidatePassword(edt_password.getText().toString());
					CharSequence confirmValid = utility.ConfirmPassword(
							edt_password.getText().toString(), edt_confirmPass
									.getText().toString());
					// Both validators return an empty message when the input is valid, so a length
					// of zero means the password passed.
					if ((nikname.length() != 0)
							&& (utility.isValidEmail(edt_email.getText()
									.toString()))
							&& (passwordValid.length() <= 0)
							&& (confirmValid.length() <= 0)) {
						tick.setImageResource(R.drawable.tik_on);
					}
				} catch (Exception ee) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);
		usernameValidator = new UsernameValidator();
		edt_email = (EditText) findViewById(R.id.email);
		edt_password = (EditText) findViewById(R.id.edtPassword);
		edt_confirmPass = (EditText) findViewById(R.id.edtConfirmPassword);
		edt_nikname = (EditText) findViewById(R.id.edt_nikname);
		myLoad = (ImageView) findViewById(R.id.load);
		myLoad.setVisibility(View.INVISIBLE);

		btn_signup = (Button) findViewById(R.id.btn_register);
		btn_signup.setOnClickListener(this);

		btn_about = (Button) findViewById(R.id.btn_about);
		btn_about.setOnClickListener(this);

		tick = (ImageButton) findViewById(R.id.tick);
		tick.setOnClickListener(this);
		// The email field is prefilled with the value that GetUseremail() returns.
		edt_email.setText(GetUseremail());
		// Must be set before any task is started, because AsyncTask_signUp and onResume() reach
		// the screen through this static field.
		myAct = this;
		handleTextChange();
		// The rotation is loaded once here and started on myLoad only when a registration request
		// is sent.
		LoadingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		utility.setTypeFaceForViewGroup(
		(ViewGroup)findViewById(R.id.main));
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			// The tick falls through to the register case, so both views run the same validation
			// and request.
			case R.id.tick:
			case R.id.btn_register:
				boolean ok = checkparams();
				if (ok) {
					myLoad.setVisibility(View.VISIBLE);
					myLoad.startAnimation(LoadingAnim);
					// The argument order (email, password, nickname, registration id) must match
					// the indexes 0 to 3 that doInBackground() reads.
					new AsyncTask_signUp().execute(edt_email.getText()
							.toString(), edt_password.getText().toString(),
							edt_nikname.getText().toString(), utility.regid);
				}
				break;
			case R.id.btn_about:
				showInfo(myAct);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The checks run in a fixed order, and the first failure sets an error on its own field and
	 * returns false, so only one error is shown at a time.
	 */
	boolean checkparams() {
		String nikname = edt_nikname.getText().toString();
		CharSequence passwordValid = utility.ValidatePassword(edt_password
				.getText().toString());
		CharSequence confirmValid = utility.ConfirmPassword(edt_password
				.getText().toString(), edt_confirmPass.getText().toString());
		// Because an empty nickname is caught here, UsernameValidator only ever sees a non-empty
		// name, and only after both password checks pass.
		if (nikname.length() == 0) {
			edt_nikname.setError(Html
					.fromHtml("<font color='red'>نام کاربری معتبر وارد کنید!</font>"));
			return false;
		} else if (!utility.isValidEmail(edt_email.getText().toString())) {
			edt_email.setError(Html
					.fromHtml("<font color='red'>ایمیل معتبر وارد کنید</font>"));
			return false;

		} else if (passwordValid.length() > 0) {
			edt_password.setError(Html.fromHtml("<font color='red'>"
					+ passwordValid + "</font>"));
			return false;
		} else if (confirmValid.length() > 0) {
			edt_confirmPass.setError(Html.fromHtml("<font color='red'>"
					+ confirmValid + "</font>"));
			return false;
		} else if (!usernameValidator.UserNamevalidate(nikname)) {
			edt_nikname.setError(Html.fromHtml("<font color='red'>"
					+ getResources().getString(R.string.username_inputeror)
					+ "</font>"));
			return false;
		} else {
			return true;
		}

	}

	class AsyncTask_signUp extends AsyncTask<Object, Void, Object> {

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Any reply other than "ok", or none, is shown as the email-already-exists message, and
			// the screen stays open with the loader stopped.
			if ("ok".equals(result)) {
				Toast.makeText(
						myAct.getBaseContext(),
						myAct.getResources().getString(R.string.check_email),
						Toast.LENGTH_LONG).show();
				// The screen closes only on an "ok" reply, so the user stays on this screen to
				// retry after any other reply.
				myAct.finish();
			} else {
				myLoad.clearAnimation();
				myLoad.setVisibility(View.INVISIBLE);
				Toast.makeText(myAct.getBaseContext(),
						myAct.getResources().getString(R.string.exist_email),
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected String doInBackground(Object... params) {
			// Each parameter is cast to String, so every value passed to execute() must be a
			// String or null.
			String regid = (String) params[3];
			String nickName = (String) params[2];
			String pass = (String) params[1];
			String email = (String) params[0];
			return utility_online.registerUser(email, pass, nickName, regid);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Lines are joined without separators, so a stream holding "ab", a newline and then "cd"
	 * becomes "abcd". The stream is closed only after the end of input has been read.
	 */
	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;
	}

	/**
	 * Checks that the reference is not null, and if it is, takes appropriate
	 * action. Right now, we throw a {@link NullPointerException}.
	 */
	private void checkNotNull(Object reference, String name) {
		// The exception message comes from the R.string.error_config format, with the given name
		// filled in.
		if (reference == null) {
			throw new NullPointerException(getString(R.string.error_config,
					name));
		}
	}

	@Override
	public void onAccomplishLoadNotify_num(android.R.integer result) {
		super.onAccomplishLoadNotify_num(result);
	}

	@Override
	protected void onResume() {
		// actId stays at -1 unless it is assigned somewhere else, so that value is what gets
		// recorded here.
		utility.SetLastAct(actId, 0, "");
		utility_online.getConnectionStatus(myAct);
		// The warning depends only on the utility_online.online flag, as read after
		// getConnectionStatus() has been called.
		if (!utility_online.online) {
			this.Showwarning(R.string.notconneted_to_internet);
		}
		super.onResume();
	}

}
