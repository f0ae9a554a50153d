/*
 * Runs the sign-in screen and decides whether to show it at all. On create, initApp stores screen
 * size and fonts in utility and loads the saved user into both utility.ownerApp and the static
 * loginUser; a non-zero profile id skips straight to suggestions. Otherwise the sign-in button and
 * the tick both call processSignin. It checks connectivity and non-empty fields, then starts
 * AsyncTask_signIn. That task replaces loginUser with the server result and saves it on success.
 * Its onPostExecute then reads the same static loginUser to navigate or to report bad credentials.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.torism.data.profileUserInf;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.google.analytics.tracking.android.MapBuilder;
import com.torletor.dadarestan.R;

public class Signin extends src_Activity implements View.OnClickListener
{

	/**
	 * Static handle to this screen, set in onCreate; onResume, click handling and the background
	 * task use it as their context.
	 */
	static Activity myAct;
	EditText edt_username, edt_password;
	Button btn_Signin, btn_SignUp, btn_forgotPass;
	ImageView myLoad;
	ImageButton tick;
	/**
	 * A profile id of 0 means nobody is signed in; replaced by initApp from saved parameters and
	 * by doInBackground with the login result.
	 */
	public static profileUserInf loginUser = new profileUserInf();

	static final int actId = 0;

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		utility.SetLastAct(actId, 0, "");
		// Connectivity is rechecked every time the screen returns; offline only shows a warning
		// and leaves the form usable.
		utility_online.getConnectionStatus(myAct);
		if (!utility_online.online)
			Showwarning(R.string.notconneted_to_internet);
		super.onResume();
	}

	void initApp()
	{
		// Kept in utility so other screens can size views, e.g. the activity adapter's row height
		// is a fifth of screenWidth.
		utility.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		utility.screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		LoadingAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate);
		utility.initFonts(this);
		init_nophoto(this);

		// Assigning the loaded user to loginUser lets onCreate's profile-id check reuse a saved
		// session.
		utility.ownerApp = load_userParm();
		loginUser = utility.ownerApp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signin);

		initApp();

		myAct = this;
		utility.SetLastAct(actId, 0, "");

		// A saved, non-zero profile id bypasses the form; finish removes this screen from the back
		// stack.
		if (loginUser.get_ProfileId() != 0)
		{
			goToSuggestion(myAct);
			finish();
		} else
		{

			edt_username = (EditText) findViewById(R.id.edt_username);
			edt_password = (EditText) findViewById(R.id.edt_password);

			btn_Signin = (Button) findViewById(R.id.btn_Signin);
			btn_SignUp = (Button) findViewById(R.id.btn_SignUp);
			btn_forgotPass = (Button) findViewById(R.id.btn_forgottenpass);
			// Prefilled with the address SaveEmail stored after the last successful sign-in.
			edt_username.setText(GetEmail());
			// The watcher reads tick, which is assigned below; it only runs on later password
			// edits, after tick exists.
			handleTextChange();

			myLoad = (ImageView) findViewById(R.id.load);
			myLoad.setVisibility(View.INVISIBLE);

			btn_Signin.setOnClickListener(this);
			btn_SignUp.setOnClickListener(this);
			btn_forgotPass.setOnClickListener(this);
			tick = (ImageButton) findViewById(R.id.tick);
			tick.setOnClickListener(this);

			utility.setTypeFaceForViewGroup((ViewGroup) findViewById(R.id.main));
		}
	}

	private void handleTextChange()
	{
		edt_password.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void afterTextChanged(Editable arg0)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				try
				{

					// The image only: e.g. a 7-character password shows tik_off, 8 shows tik_on;
					// tapping tick runs processSignin in either state.
					if (s.length() >= 8 && edt_username.getText().length() > 0)
					{
						tick.setImageResource(R.drawable.tik_on);
					} else
					{
						tick.setImageResource(R.drawable.tik_off);
					}

				} catch (Exception e)
				{
				}
			}

		});

	}

	protected void notValidInformation()
	{
		// Only the password is cleared, so the user can retry with the same username.
		edt_password.setText("");
		Toast.makeText(myAct.getBaseContext(), getResources().getString(R.string.notcorrected_usepass), Toast.LENGTH_LONG).show();
	}

	void processSignin()
	{
		String userStr = null, passStr = null;

		utility_online.getConnectionStatus(myAct);
		// Offline, the warning is shown and no field is read or task started.
		if (!utility_online.online)
			Showwarning(R.string.notconneted_to_internet);
		else
		{
			try
			{
				userStr = edt_username.getText().toString();
			} catch (Exception e)
			{
			}
			try
			{
				passStr = edt_password.getText().toString();
			} catch (Exception e)
			{
			}

			// Username is checked first, so at most one error shows per attempt; only emptiness is
			// tested here.
			if (userStr.length() == 0)
				edt_username.setError(Html.fromHtml("<font color='red'>\u0627\u06cc\u0645\u06cc\u0644 \u0645\u0639\u062a\u0628\u0631 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f!</font>"));
			else if (passStr.length() == 0)
				edt_password.setError(Html.fromHtml("<font color='red'>\u067e\u0633\u0648\u0631\u062f \u0645\u0639\u062a\u0628\u0631 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f!</font>"));
			else
			{
				myLoad.setVisibility(View.VISIBLE);
				myLoad.startAnimation(LoadingAnim);

				// The raw username is passed; doInBackground lowercases it for the request but
				// saves the typed form as the email.
				new AsyncTask_signIn().execute(userStr, passStr);

				InputMethodManager imm = (InputMethodManager) edt_password.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edt_password.getWindowToken(), 0);
			}
		}
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{

		case R.id.btn_forgottenpass:

			showResetPass();
			break;

		case R.id.btn_SignUp:
			goToSignUp(myAct);
			break;

		case R.id.btn_Signin:

			// Both triggers send an event with value 15 and distinct labels, then take the same
			// sign-in path.
			easyTracker.send(MapBuilder.createEvent("signin" + ":" + "btn_Signin", "button_pressed", "easyTracker",
					15L).build());

			processSignin();

			break;

		case R.id.tick:

			easyTracker.send(MapBuilder.createEvent("signin" + ":" + "thick", "button_pressed", "easyTracker",
					15L).build());

			processSignin();
			break;
		}
	}

	/**
	 * Signs in in the background, then opens the suggestions screen or reports invalid credentials.
	 */

	class AsyncTask_signIn extends AsyncTask<Object, Void, Object>
	{
		@Override
		protected void onPostExecute(Object myProfile)
		{
			myLoad.setVisibility(View.GONE);
			myLoad.clearAnimation();

			// Judged from the static loginUser, not the result parameter, which is always null; an
			// exception in the request is swallowed, leaving loginUser as it was.
			if (loginUser.get_ProfileId() == 0)
			{
				notValidInformation();
			} else
			{
				goToSuggestion(myAct);
				myAct.finish();
			}
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			try
			{
				String user = (String) params[0];
				String pass = (String) params[1];

				loginUser = utility_online.loginRequest(user.toLowerCase(), pass);
				utility.ownerApp = loginUser;

				if (loginUser.get_ProfileId() != 0)
				{
					// Persisting nickname and id lets the next launch skip this form through
					// initApp.
					Save_userParm(myAct, loginUser.get_NickName(), loginUser.get_ProfileId());
					SaveEmail(user);

					utility.ownerApp.set_ProfileId(loginUser.get_ProfileId());

				}

			} catch (Exception e)
			{
			}
			return null;
		}
	}
}
