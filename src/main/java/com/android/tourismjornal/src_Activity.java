/*
 * Base Activity that the app's screens extend, holding shared navigation, dialogs and small stored
 * settings. onCreate first registers the new screen in a static two-slot history through
 * processNewAct, then starts analytics and builds a shared footer view. Static helpers build
 * AlertDialogs and launch other screens by Intent, and each navigation helper skips the launch
 * when utility.getLastAct() already equals the target's actId. SharedPreferences helpers save and
 * read the first-run flag, email, nickname and user id. Static fields such as easyTracker,
 * tempDialog, change_passDlg and dlg_permitdelete are shared by every instance, so easyTracker
 * must be set by some onCreate before a static helper sends an event.
 */
package com.android.tourismjornal;

import com.torletor.dadarestan.R;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.android.torism.data.Picture;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.torism.data.Category;
import com.android.torism.data.CategoryName;
import com.android.torism.data.Course;
import com.android.torism.data.CourseName;
import com.android.torism.data.Inf_likeItem;
import com.android.torism.data.Location;
import com.android.torism.data.LocationName;
import com.android.torism.data.Material;
import com.android.torism.data.PositionName;
import com.android.torism.data.RateComment;
import com.android.torism.data.Similar;
import com.android.torism.data.filterCount;
import com.android.torism.data.placeInfo;
import com.android.torism.data.productInfo;
import com.android.torism.data.profileUserInf;
import com.android.torism.utils.Iactivity;
import com.android.torism.utils.SimpleGestureFilter;
import com.android.torism.utils.getDataThread;
import com.android.torism.utils.setDataThread;
import com.android.torism.utils.task_load_notify;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Pattern;

public class src_Activity extends Activity
		implements SimpleGestureFilter.SimpleGestureListener, Iactivity {
	static int endActUser,startActUser;
	/**
	 * Holds the dialog built by Showwarning so that its OK listener, created before the dialog
	 * exists, can dismiss it later through this field.
	 */
	Dialog dlg_warning = null;
	 /**
	  * Passed with the camera intent in openChoseSelectPic, while the gallery chooser uses request
	  * code 1, so the receiving onActivityResult can tell the two sources apart.
	  */
	 static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 12;
	static final String logTag = "ActivitySwipeDetector";
	/**
	 * Reloaded from R.anim.rotate in every onCreate; being static, it holds the instance loaded by
	 * the most recently created screen.
	 */
	public static Animation LoadingAnim;
	/**
	 * Shared by showResetPass and showsendFeedBack; their send buttons dismiss whatever dialog
	 * this field holds at click time, so it must still refer to their own dialog when the button
	 * is pressed.
	 */
	static Dialog tempDialog;
	/**
	 * Rebuilt with footerLayout in each onCreate, so the static value is the footer of the last
	 * created screen; show_notification hands it to notify_Adapter.
	 */
	static TextView footer;

	public static int profileId;
	public static String profileName;
	/**
	 * Set to the MediaStore row inserted just before the camera starts; it stays static so the
	 * code handling the camera result can read where the picture was written.
	 */
	static Uri imageUri = null;
	/**
	 * Random file name chosen anew on each openChoseSelectPic call and used as the MediaStore
	 * title with ".jpg" appended.
	 */
	static String pic_name;
	static FrameLayout footerLayout;
	public static Stack<android.R.integer> mystack= new Stack<android.R.integer>();
	/**
	 * Shared by the report, delete-suggestion and unfriend confirmations; each OK listener
	 * dismisses the dialog stored here, which is the last one created.
	 */
	static AlertDialog dlg_permitdelete ;
	boolean mFlag = false;

	/**
	 * The two tracked screens managed by processNewAct; firstActivity is the newest.
	 */
	static Activity secondActivity, firstActivity;
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the rest of setup so the new screen is registered, and older tracked screens
		// finished, as soon as it is created.
		processNewAct(this);

		// Assigns the static tracker; every static helper below sends through it, so until a first
		// onCreate has run their first send throws and their catch ends them without showing
		// anything.
		easyTracker = easyTracker.getInstance(this);
		EasyTracker.getInstance(this).activityStart(this); 
		LoadingAnim = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.rotate);
		// Inflated without a parent, so the footer is a detached view a subclass can attach, for
		// example as a list footer.
		footerLayout = (FrameLayout) getLayoutInflater().inflate(
				R.layout.footer, null);
		footer = (TextView) footerLayout.findViewById(R.id.footer);
		footer.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				utility.small_font_size());

	}
	
	/*
	 * onLoad default btn
	 */
	protected View.OnClickListener buttonHandler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			handleBtn(v);
		}

	};

	protected void handleBtn(View myView) {
		// Ids not listed fall through and do nothing; each target helper also returns early when
		// that screen is already the last one, so tapping the current tab only logs an event or is
		// ignored.
		switch (myView.getId()) {
		case R.id.menu_btn:
			openMenu(this);
			break;
		case R.id.btn_adds:
			goToAdds(this);
			break;

		case R.id.btn_listplaces:
			// Category 0 is passed as the default search category for the place list.
			gotolistPlace(this, 0);
			break;
		case R.id.btn_suggest:
			goToSuggestion(this);
			break;
		case R.id.btn_home:
			gotofeeds(this);
			break;

		case R.id.btn_useractivity:
			gotoMyprofile(this);
			break;

		}
	}

	/**
	 * clear() removes every key in the "userDetail" file before the flag is written, so any other
	 * value stored in that file is lost; commit() writes synchronously.
	 */
	protected void SaveFirstRun(int firstRun) {
		try {
			SharedPreferences NikNamePref = getBaseContext()
					.getSharedPreferences("userDetail", MODE_PRIVATE);
			SharedPreferences.Editor editor = NikNamePref.edit();
			editor.clear();
			editor.putInt("firstRun", firstRun);
			editor.commit();
		} catch (Exception e) {
		}
	}

	/*
	 * Get first run flag
	 */
	protected int GetFirstRun() {
		// Returns 0 both when the flag was never saved and when reading throws.
		int firstRun = 0;
		try {
			SharedPreferences NikNamePref = getBaseContext()
					.getSharedPreferences("userDetail", MODE_PRIVATE);
			firstRun = NikNamePref.getInt("firstRun", 0);
		} catch (Exception e) {
		}
		return firstRun;
	}

	/**
	 * Like SaveFirstRun, clears the whole "nikNamedetails" file so PreferDenay is its only key
	 * afterwards.
	 */
	protected void SaveInfo(String PreferDenay) {
		try {
			SharedPreferences NikNamePref = getBaseContext()
					.getSharedPreferences("nikNamedetails", MODE_PRIVATE);
			SharedPreferences.Editor editor = NikNamePref.edit();
			editor.clear();
			editor.putString("PreferDenay", PreferDenay);
			editor.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the empty string when nothing was saved or reading fails.
	 */
	protected String GetInfo() {
		String value = "";
		try {
			SharedPreferences NikNamePref = getBaseContext()
					.getSharedPreferences("nikNamedetails", MODE_PRIVATE);
			value = NikNamePref.getString("PreferDenay", "");
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Empty hook for subclasses.
	 */
	protected void showPrefer() {
	}

	/**
	 * Chooses between two dialog texts: update equal to "0" gives the update_title and infoUpdate
	 * pair, any other string gives the updatenow_title and infoUpdate_now pair. A null update
	 * makes equals throw, and the catch leaves the dialog unshown.
	 */
	protected static void showInfoUpdate(final Context myContext,String update) {
		try {
			
			if (myContext == null)
				return;

			easyTracker.send(MapBuilder.createEvent("showInfoUpdate",
					"button_pressed", "easyTracker", 15L).build());

			AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
		
			
			builder.setIcon(R.drawable.icon);
			if(update.equals("0")){
				builder.setTitle(R.string.update_title);
				builder.setMessage(R.string.infoUpdate);
			}else{
				builder.setTitle(R.string.updatenow_title);
				builder.setMessage(R.string.infoUpdate_now);
			}
			builder.setCancelable(true);
			builder.setInverseBackgroundForced(true);
			AlertDialog dialogInfoUpdate = builder.create();
			// The window animation is set after create and before show so the dialog opens with
			// R.style.dialog_animation.
			dialogInfoUpdate.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			dialogInfoUpdate.show();
		} catch (Exception e) {
		}

	}

	/**
	 * Same dialog pattern as showInfo but sends no analytics event, so it works even before
	 * easyTracker is set.
	 */
	protected static void showWelcome(final Activity activity) {
		try {
			
			if (activity == null)
				return;
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.welcomeTitle);
			builder.setIcon(R.drawable.icon);
			builder.setMessage(R.string.welcome_title);
			builder.setCancelable(true);
			builder.setInverseBackgroundForced(true);
			
			AlertDialog dialog = builder.create();
			dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			dialog.show();
		} catch (Exception e) {
		}

	}
	protected static void showInfo(final Context myContext) {
		try {
			
			if (myContext == null)
				return;
			easyTracker.send(MapBuilder.createEvent("showInfo",
					"button_pressed", "easyTracker", 15L).build());
			AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
			builder.setTitle(R.string.infoTitle);
			builder.setIcon(R.drawable.icon);
			builder.setMessage(R.string.infoMessage);
			builder.setCancelable(true);
			builder.setInverseBackgroundForced(true);
			
			AlertDialog dialog = builder.create();
			dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			dialog.show();
		} catch (Exception e) {
		}

	}

	/**
	 * on swipe event
	 */
	@Override
	public void onSwipe(int direction) {
		// Stays empty for a direction none of the cases match, in which case an empty toast is
		// shown.
		String str = "";

		switch (direction) {

		case SimpleGestureFilter.SWIPE_RIGHT:

			str = "Swipe Right";
			break;
		case SimpleGestureFilter.SWIPE_LEFT:
			str = "Swipe Left";
			break;
		case SimpleGestureFilter.SWIPE_DOWN:
			str = "Swipe Down";
			break;
		case SimpleGestureFilter.SWIPE_UP:
			str = "Swipe Up";
			break;

		}
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDoubleTap() {
	}

	/**
	 * Builds the reset-password dialog from R.layout.reset_password and stores it in tempDialog;
	 * the send button only acts when the trimmed input passes utility.isValidEmail.
	 */
	public void showResetPass() {
		try{
		easyTracker.send(MapBuilder.createEvent("ForgotPass",
				"button_pressed", "easyTracker", 15L).build());
		View resetPass_view = View.inflate(this,R.layout.reset_password, null);
		utility.setTypeFaceForViewGroup((ViewGroup) resetPass_view);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setCancelable(true);
		final EditText input = (EditText) resetPass_view.findViewById(R.id.email);
			input.setHint(getResources().getString(R.string.email));
		Button sendBtn = (Button) resetPass_view.findViewById(R.id.send);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String value = input.getText().toString().trim();
				if (utility.isValidEmail(value)) {
						// The request runs in the background while the dialog is dismissed and a
						// confirmation toast shown at once, without waiting for the server;
						// ResetPassTask shows a second toast when it finishes.
						new ResetPassTask().execute(value);
					tempDialog.dismiss();
					Toast.makeText(getBaseContext(), getString(R.string.sendpasstoemail_msg), Toast.LENGTH_LONG).show();
				} else {
					// Invalid input keeps the dialog open and shows a red error text on the email
					// field.
					input.setError(Html
							.fromHtml("<font color='red'>!لطفا ایمیل معتبر وارد کنید!</font>"));
				}
			}
		});
		alert.setView(resetPass_view);

		// The earlier dialog is only dropped from the field here, not dismissed; the next line
		// replaces it anyway.
		if (tempDialog != null)
			tempDialog = null;

		tempDialog = alert.create();
		tempDialog.show();
		// The typeface is applied again after show, once the view is attached to the dialog
		// window.
		utility.setTypeFaceForViewGroup((ViewGroup) resetPass_view);

			
		}catch (Exception e) {
		}
	}
	 
	/**
	 * Calls utility_online.resetPass on a worker thread with the email passed to execute; any
	 * exception is swallowed and null returned, so onPostExecute shows its toast whether or not
	 * the call succeeded.
	 */
	class ResetPassTask extends AsyncTask<Object, Void, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			try {
				String user=(String) params[0];
				 utility_online.resetPass(user);
			} catch (Exception e) {
			}
			return null;
		}

		protected void onPostExecute(Object result) {
			showResetPassword();
		}
	}
	
	
	void showResetPassword() {
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.reseatPass),Toast.LENGTH_SHORT ).show();
		}

	/**
	 * Shared by Change_password and show_notification; the change-password OK listener dismisses
	 * whatever dialog this holds when clicked.
	 */
	static Dialog change_passDlg = null;

	public void onAccomplish_changepass(String result) {
		Toast.makeText(getBaseContext(), result, Toast.LENGTH_LONG).show();
	}

	/**
	 * Clears the "EmailDetail" file and stores the address under a key of the same name; GetEmail
	 * returns the empty string when none was saved.
	 */
	protected void SaveEmail(String Email) {
		try {
			SharedPreferences NikNamePref = getBaseContext()
					.getSharedPreferences("EmailDetail", MODE_PRIVATE);
			SharedPreferences.Editor editor = NikNamePref.edit();
			editor.clear();
			editor.putString("EmailDetail", Email);
			editor.commit();
		} catch (Exception e) {
		}
	}

	protected String GetEmail() {
		String value = "";
		try {
			SharedPreferences NikNamePref = getBaseContext()
					.getSharedPreferences("EmailDetail", MODE_PRIVATE);
			value = NikNamePref.getString("EmailDetail", "");
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Null until the first onCreate assigns it; static so the static dialog and navigation helpers
	 * can use it.
	 */
	static EasyTracker easyTracker = null;

	/**
	 * Static so other classes can open the feedback dialog for any Activity; the dialog is stored
	 * in tempDialog for the OK listener.
	 */
	public static void showsendFeedBack(final Activity myAct) {
		try {
			easyTracker.send(MapBuilder.createEvent("sendFeedBack_menu",
					"button_pressed", "easyTracker", 15L).build());
			View sendFeedback = View.inflate(myAct, R.layout.send_feedback,
					null);
			utility.setTypeFaceForViewGroup((ViewGroup) sendFeedback);
			AlertDialog.Builder builder = new AlertDialog.Builder(myAct);
			builder.setCancelable(true);
			final TextView commentTxt = (TextView) sendFeedback.findViewById(R.id.editcomment);
			Button myBtn = (Button) sendFeedback.findViewById(R.id.ok);
			myBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {

						// An empty comment leaves the dialog open and sends nothing; otherwise the
						// owner's profile id and the text go to setDataThread in sendFeedBack mode
						// and the dialog closes.
						if (commentTxt.getText().length() != 0) {
							new setDataThread().execute(
									myAct,
									setDataThread.setDataMode.sendFeedBack, utility.ownerApp
											.get_ProfileId(), commentTxt
											.getText().toString());
							tempDialog.dismiss();
						}

					} catch (Exception e) {
					}
				}
			});
			builder.setView(sendFeedback);

			if (tempDialog != null)
				tempDialog = null;

			tempDialog = builder.create();
			tempDialog.show();

		} catch (Exception e) {
		}
	}

	public void onAccomplishSendMessage(String result) {
		Toast.makeText(getBaseContext(), result, Toast.LENGTH_LONG).show();
	}

	/**
	 * msg is a string resource id; an unknown id makes getString throw and the catch shows
	 * nothing, while an empty string keeps the layout's own text.
	 */
	protected void Showwarning(int msg) {
		try {
			View myWarningView = View.inflate(this, R.layout.warninig_msg, null);
			utility.setTypeFaceForViewGroup((ViewGroup) myWarningView);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			final TextView myMsg = (TextView) myWarningView.findViewById(R.id.txt);
			Resources res = getResources();
			String text = res.getString(msg);
			if (text.length() > 0)
				myMsg.setText(text);
			Button myBtn = (Button) myWarningView.findViewById(R.id.ok);
			myBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg_warning.dismiss();
				}

			});
			builder.setView(myWarningView);
			dlg_warning = builder.create();
			dlg_warning.show();
		} catch (Exception e) {

		}

	}

	/**
	 * Shows a two-item chooser: position 0 opens a gallery picker with request code 1, position 1
	 * opens the camera with CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE (12); results go to myAct's
	 * onActivityResult.
	 */
	public static void openChoseSelectPic(final Activity myAct) {
		try {
			// A new name per call, so each camera capture gets its own MediaStore title.
			pic_name = "user_"+utility.GetRandomString();
			easyTracker.send(MapBuilder.createEvent("openChoseSelectPic",
					"button_pressed", "easyTracker", 15L).build());
			CharSequence[] items = {

					myAct.getResources().getString(R.string.galerySelect),
					myAct.getResources().getString(R.string.cameraSelect) };

			AlertDialog.Builder myBuilder = new AlertDialog.Builder(myAct);
			myBuilder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int pos) {

					Intent intent1 = new Intent();
					switch (pos) {
					case 0:
						
						intent1.setType("image/*");
						intent1.setAction(Intent.ACTION_GET_CONTENT);
						myAct.startActivityForResult(
								Intent.createChooser(intent1, "انتخاب عکس"), 1);
						break;
					case 1:
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.TITLE, pic_name+".jpg");
						values.put(MediaStore.Images.Media.DESCRIPTION,
								"Image capture by camera");
						// Inserts an empty external image entry first so its Uri can be handed to
						// the camera through EXTRA_OUTPUT and the full-size picture is written
						// there.
						imageUri = myAct.getContentResolver().insert(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								values);

						// create new Intent
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

						myAct.startActivityForResult(intent,
								CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);

					}
					// Dismissed after either choice; the started picker or camera activity then
					// takes over.
					dialog.dismiss();
				}
			});

			AlertDialog dialog = myBuilder.create();
			dialog.show();
		} catch (Exception e) {
		}
	}

	/*
	 * show menu
	 */
	public static void openMenu(final Activity myAct) {
		try {
			easyTracker.send(MapBuilder.createEvent("menu_btn", "button_pressed", "easyTracker",
					15L).build());
			ArrayList<String> items = new ArrayList<String>();
			if (utility.ownerApp.get_ProfileId() == 0) {
				items.add(myAct.getResources().getString(
						R.string.menu_login));
				items.add(myAct.getResources().getString(
						R.string.menu_feedback));
				items.add(myAct.getResources().getString(
						R.string.menu_info));
			} else {
				items.add(myAct.getResources().getString(
						R.string.menu_logout));
				items.add(myAct.getResources().getString(
						R.string.menu_changePass));
				items.add(myAct.getResources().getString(
						R.string.menu_editprofile));
				items.add(myAct.getResources().getString(
						R.string.menu_feedback));
				items.add(myAct.getResources().getString(
						R.string.menu_info));
			}
			CharSequence[] cs = items.toArray(new CharSequence[items.size()]);

			AlertDialog.Builder builder = new AlertDialog.Builder(myAct);
			builder.setItems(cs, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int pos) {

					// Login state is read again at click time and positions are mapped by the same
					// order the items were added, so both lists must be changed together; for
					// example position 2 means info when logged out but edit profile when logged
					// in.
					if (utility.ownerApp.get_ProfileId() == 0) {

						switch (pos) {
						/* signin */
						case 0:
							goToSignIn(myAct);
							break;
						/* Feedback */
						case 1:
							showsendFeedBack(myAct);
							break;
						/* showInfo */
						case 2:
							showInfo(myAct);
							break;

						}
					} else {
	
						switch (pos) {
						/* logout */
						case 0:
							// Logout resets the in-memory id and stores an empty nickname with
							// user id 0, so load_userParm then returns an empty profile; the
							// current screen is finished before Signin is opened.
							utility.ownerApp.set_ProfileId(0);
							Save_userParm(myAct, "", 0);
							easyTracker.send(MapBuilder.createEvent("menu:exit",
									"button_pressed", "easyTracker", 15L)
									.build());

							myAct.finish();
							goToSignIn(myAct);
							break;
						/* change_password */
						case 1:
							easyTracker
									.send(MapBuilder.createEvent(
											"menu:Change_password",
											"button_pressed", "easyTracker", 15L)
											.build());
							Change_password(myAct);
							break;

						/* EditProfile */
						case 2:
							easyTracker
									.send(MapBuilder.createEvent(
											"menu:EditProfile",
											"button_pressed", "easyTracker", 15L)
											.build());
							goToEditProfile(myAct);
							break;
						/* Feedback */
						case 3:
							easyTracker.send(MapBuilder.createEvent(
									"menu:sendFeedBack", "button_pressed",
									"easyTracker", 15L).build());
							showsendFeedBack(myAct);
							break;
						/* showInfo */
						case 4:
							easyTracker.send(MapBuilder.createEvent(
									"menu:showInfo", "button_pressed",
									"easyTracker", 15L).build());
							showInfo(myAct);
							break;

						}
					}
					dialog.dismiss();
				}
			});

			AlertDialog menuDialog = builder.create();
			menuDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Validates the new password first and the repetition second, showing only the first failing
	 * message; utility.ValidatePassword and ConfirmPassword signal failure with a non-empty text.
	 * When both are empty the old and new passwords go to setDataThread in changePass mode and the
	 * dialog closes.
	 */
	public static void Change_password(final Activity myAct) {
		try {
			easyTracker.send(MapBuilder.createEvent("Change_password", "button_pressed", "easyTracker",
					15L).build());
			View changePass_view = View.inflate(myAct, R.layout.change_password, null);
			utility.setTypeFaceForViewGroup((ViewGroup) changePass_view);
			AlertDialog.Builder builder = new AlertDialog.Builder(myAct);
			builder.setCancelable(true);
			final TextView old_pass = (TextView) changePass_view.findViewById(R.id.old_pass);
			final TextView new_pass = (TextView) changePass_view.findViewById(R.id.new_pass);
			final TextView rep_pass = (TextView) changePass_view.findViewById(R.id.rep_pass);

			Button myBtn = (Button) changePass_view.findViewById(R.id.ok);
			myBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					try {
						CharSequence passwordValid = utility
								.ValidatePassword(new_pass.getText().toString());
						CharSequence confirmValid = utility.ConfirmPassword(
								rep_pass.getText().toString(), new_pass
										.getText().toString());

						if (passwordValid.length() > 0)
							new_pass.setError(Html.fromHtml("<font color='red'>"
									+ passwordValid + "</font>"));
						else if (confirmValid.length() > 0)
							rep_pass.setError(Html.fromHtml("<font color='red'>"
									+ confirmValid + "</font>"));
						else {
							new setDataThread().execute(myAct,setDataThread.setDataMode.changePass,utility.ownerApp.get_ProfileId(),
											old_pass.getText().toString(),new_pass.getText().toString());
							change_passDlg.dismiss();

						}
					} catch (Exception e) {
					}
				}
			});
			builder.setView(changePass_view);

			change_passDlg = builder.create();
			change_passDlg.show();

			utility.setTypeFaceForViewGroup((ViewGroup) changePass_view);

		} catch (Exception e) {
		}
	}

	/**
	 * Returns the empty string when no nickname is stored, but null when reading the preferences
	 * throws.
	 */
	public String load_OwnerNickname() {
		String OwnerNickname= null;
		SharedPreferences NikNamePref;
		try {
			NikNamePref = getBaseContext().getSharedPreferences(
					"OwnerNickname", MODE_PRIVATE);
			OwnerNickname = NikNamePref.getString("OwnerNickname","");
		} catch (Exception e) {
		}
		return OwnerNickname;
	}
	public static void Save_nickName(Activity act, String OwnerNickname) {
		SharedPreferences NikNamePref;
		try {
			NikNamePref = act.getBaseContext().getSharedPreferences(
					"OwnerNickname", MODE_PRIVATE);
			SharedPreferences.Editor editor1 = NikNamePref.edit();
			editor1.clear();
			NikNamePref = act.getBaseContext().getSharedPreferences(
					"OwnerNickname", MODE_PRIVATE);
			SharedPreferences.Editor editor2 = NikNamePref.edit();
			editor2.clear();
			editor1.putString("OwnerNickname", OwnerNickname);
			// Both editors work on the same file, so the second one's clear goes first and the
			// nickname is written last.
			editor2.commit();
			editor1.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * The nickname and the user id live in two separate preference files, "nikName" and "userId",
	 * each cleared before its single value is written.
	 */
	public static void Save_userParm(Activity act, String nikName, int userId) {
		SharedPreferences NikNamePref;
		try {
			NikNamePref = act.getBaseContext().getSharedPreferences("nikName",
					MODE_PRIVATE);
			SharedPreferences.Editor editor1 = NikNamePref.edit();
			editor1.clear();
			NikNamePref = act.getBaseContext().getSharedPreferences("userId",
					MODE_PRIVATE);
			SharedPreferences.Editor editor2 = NikNamePref.edit();
			editor2.clear();
			editor1.putString("nikName", nikName);
			editor2.putInt("userId", userId);
			editor1.commit();
			editor2.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Fills the profile only when the stored user id is above 0; for example after logout, which
	 * stores 0, the freshly constructed profile is returned unchanged.
	 */
	public profileUserInf load_userParm() {
		profileUserInf myProfile = new profileUserInf();
		SharedPreferences NikNamePref;
		try {
			NikNamePref = getBaseContext().getSharedPreferences("nikName",
					MODE_PRIVATE);
			String nikName = NikNamePref.getString("nikName","");
			NikNamePref = getBaseContext().getSharedPreferences("userId",
					MODE_PRIVATE);
			int userId = NikNamePref.getInt("userId", 0);
			if (userId > 0) {
				myProfile.set_NickName(nikName);
				myProfile.set_ProfileId(userId);
			}
		} catch (Exception e) {
		}

		return myProfile;

	}

	/**
	 * Shows the notification list dialog, kept in change_passDlg. When task_load_notify.lockAct is
	 * set the dialog appears with an empty list and no load starts; otherwise a notify_Adapter
	 * with the shared footer is attached and a task_load_notify started with -1.
	 */
	protected void show_notification(final Activity myAct) {
		try {

			View notification_view = View.inflate(this, R.layout.notification,
					null);
			utility.setTypeFaceForViewGroup((ViewGroup) notification_view);

			ListView myListView = (ListView) notification_view
					.findViewById(R.id.list_view);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);

			builder.setView(notification_view);
			if (change_passDlg != null)
				change_passDlg = null;

			change_passDlg = builder.create();
			change_passDlg.show();

			if (task_load_notify.lockAct)
				return;

			notify_Adapter myAdapter;
			myAdapter = new notify_Adapter(this, footer, myAct);
			myListView.setAdapter(myAdapter);
			task_load_notify Load_notify = new task_load_notify(myAdapter, -1);
			Load_notify.execute();

		} catch (Exception e) {
			System.out.println("Errrr +++ " + e.getMessage());
			Log.i("err", "4 Exception in showSearch:" + this + e.getMessage());
		}
	}

	/**
	 * From here the callbacks are empty defaults, so a subclass overrides only those for the data
	 * it requests.
	 */
	public void onStartLoading() {
	}

	@Override
	public void onAccomplish_Loads() {

	}

	public void onAccomplishLoadPositionName(List<PositionName> result) {
		
	}


	public void onAccomplishLoadMaterial(List<Material> result) {
		
	}

	public void onAccomplishLoadCourse(List<Course> result) {
		
	}

	public void onAccomplishLoadCategory(List<Category> result) {
		
	}

	public void onAccomplishLoadSimilar(List<Similar> result) {
		
	}

	public void onAccomplishLoadLocation(List<Location> returnLocation) {
		
	}

	public void onAccomplishLoadDescription(placeInfo result) {

	}

	public void onAccomplishLoadproductInfo(List<productInfo> result) {

	}

	public void onAccomplishLoadImage(int btnId, Bitmap result) {

	}

	public void onAccomplishLoadLikes(Inf_likeItem result) {

	}

	public void onAccomplishLoadCourseName(List<CourseName> result) {

	}

	public void onAccomplishLoadCategoryName(List<CategoryName> result) {

	}

	public void onAccomplishLoadLocationName(List<LocationName> result) {

	}

	public void onAccomplishLoadfilterCount(filterCount result) {

	}

	public void onAccomplishLoadProduct(placeInfo showProduct) {

	}

	public void onAccomplishSetLikePlace(String result) {

	}

	public void onAccomplishLoadRate(List<RateComment> result) {

	}

	public void onAccomplishSetNickname(profileUserInf result) {

	}
	public void onAccomplishLoadpictureList(List<Picture> result) {

	}
	public void onAccomplish_getupdateDate(String result) {

	}

	public void onAccomplish_getnotifyRate(String result) {

	}

	public void onAccomplish_getTotalPending(String result) {

	}

	public void onAccomplish_LoadStatus_addfriend(String result) {

	}

	public void onAccomplishLoadNotify_num(android.R.integer result) {

	}


/**
 * Starts a background getDataThread for myAct in getNotify_updateDay mode.
 */
public void loadnotify_updateDate(Activity myAct) {
new getDataThread().execute(myAct, getDataThread.getDataMode.getNotify_updateDay);
}

	/**
	 * Decodes the no_photo and userpic_default drawables, crops each to a 100 by 100 thumbnail and
	 * saves it to the cache under utility's names; a failure on the first image also skips the
	 * second.
	 */
	void init_nophoto(Activity myAct) {
		try {
			Bitmap noPhoto = ThumbnailUtils.extractThumbnail(BitmapFactory
					.decodeResource(myAct.getBaseContext().getResources(),
							R.drawable.no_photo), 100, 100);
			utility.saveToCacheFile(noPhoto, utility.no_photo);
			Bitmap userPic = ThumbnailUtils.extractThumbnail(BitmapFactory
					.decodeResource(myAct.getBaseContext().getResources(),
							R.drawable.userpic_default), 100, 100);
			utility.saveToCacheFile(userPic, utility.userpic_default);
		} catch (Exception e) {
		}
	}

	/*
	 * first account whose name looks like an e-mail address
	 */
	private String GetAnotherMail() {
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(getBaseContext()).getAccounts();
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches())
				return account.name;
		}
		// Null when no account name matches the pattern.
		return null;
	}

	/**
	 * Takes the first account of type com.google; if there is none, the first account of the
	 * second type listed; if that is also empty the result stays the empty string. Exceptions are
	 * sent to analytics as non-fatal and the empty string is returned.
	 */
	public String GetUseremail() {
		String possibleEmail = "";
		try {
			Account[] accounts = AccountManager.get(this).getAccountsByType(
					"com.google");
			if (accounts.length > 0)
				possibleEmail = accounts[0].name;
			else if (accounts.length == 0) {
				accounts = AccountManager.get(this).getAccountsByType(
						"com.yahoo.mobile.client.share.account");
				if (accounts.length > 0)
					possibleEmail = accounts[0].name;
			} else
				possibleEmail = GetAnotherMail();
		} catch (Exception e) {
			String exceptionTrace = "exception search_activity GetUseremail "
					+ e.getMessage();
			EasyTracker.getInstance(getBaseContext()).send(
					MapBuilder.createException(exceptionTrace, false).build());
		}
		return possibleEmail;
	}

	/**
	 * Shares place details as plain text: the title as subject, then title, summary and
	 * description joined into the body, and the cost as EXTRA_TITLE. A null showProduct returns at
	 * once.
	 */
	protected void sharing(placeInfo showProduct) {
		if (showProduct == null)
			return;
		try {
			// This resource Uri is only written to the log; the intent carries text alone.
			Uri imageUri = Uri.parse("android.resource://" + getPackageName()
					+ "/drawable/" + showProduct.getMainPic());
			Log.i("int", "sharing" + imageUri);
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, showProduct.getPerTitle());
			String myStr = "[" + showProduct.getPerTitle() + "]درباره:"
					+ showProduct.getSummery() + "  آدرس:"
					+ showProduct.getDescription();
			shareIntent.putExtra(Intent.EXTRA_TEXT, myStr);
			shareIntent.putExtra(Intent.EXTRA_TITLE, showProduct.getCost());
			shareIntent.setType("text/plain");
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareIntent, "send"));
		} catch (Exception e) {
			Log.i("err", this + "sharing" + e.getMessage());
		}
	}

	public void onAccomplish_sendProfile(String result) {
	}

/**
 * Confirmation dialog; OK closes it and sends the owner's profile id and suggestid to
 * setDataThread in ReportSuggestion mode, while cancelling via back or outside touch sends
 * nothing.
 */
public static void reportSuggestion_approve(final Activity myAct,final int suggestid) {
	try{
		
		
	View myReportView = View.inflate(myAct.getBaseContext(), R.layout.permitreport_suggestion,null);
	utility.setTypeFaceForViewGroup((ViewGroup) myReportView);
	AlertDialog.Builder builder = new AlertDialog.Builder(myAct);
	builder.setCancelable(true);
	Button myBtn = (Button) myReportView.findViewById(R.id.ok);
	myBtn.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
                           dlg_permitdelete.dismiss();
                           new setDataThread().execute(myAct,setDataThread.setDataMode.ReportSuggestion,utility.ownerApp.get_ProfileId(),suggestid);
		}
	});
	builder.setView(myReportView);
	dlg_permitdelete = builder.create();
	dlg_permitdelete.show();
}catch (Exception e) {
}
}
/**
 * Same confirmation flow as reportSuggestion_approve, sending in delSuggestion mode.
 */
public static void delSuggestion_approve(final Activity myAct,final int suggestid) {
	try{
	
	View myDeleteView = View.inflate(myAct, R.layout.permitdelete_suggestion,null);
	utility.setTypeFaceForViewGroup((ViewGroup) myDeleteView);
	AlertDialog.Builder builder = new AlertDialog.Builder(myAct);
	builder.setCancelable(true);
	Button myBtn = (Button) myDeleteView.findViewById(R.id.ok);
	myBtn.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
                           dlg_permitdelete.dismiss();
                           new setDataThread().execute(myAct,setDataThread.setDataMode.delSuggestion,utility.ownerApp.get_ProfileId(),suggestid);
		}

	});
	builder.setView(myDeleteView);
	dlg_permitdelete = builder.create();
	dlg_permitdelete.show();
}catch (Exception e) {
}
}	
/**
 * Same confirmation flow, but the unFriend request carries only the friend id, without the owner's
 * profile id.
 */
public static void delfriend_approve(final Activity myAct,final int frId) {
	try{
		
		
	View myDeleteView = View.inflate(myAct, R.layout.permitdelete_friend,null);
	utility.setTypeFaceForViewGroup((ViewGroup) myDeleteView);
	AlertDialog.Builder builder = new AlertDialog.Builder(myAct);
	builder.setCancelable(true);
	Button myBtn = (Button) myDeleteView.findViewById(R.id.ok);
	myBtn.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
                           dlg_permitdelete.dismiss();
            			new setDataThread().execute(myAct,setDataThread.setDataMode.unFriend,frId);
		}
	});
	builder.setView(myDeleteView);
	dlg_permitdelete = builder.create();
	dlg_permitdelete.show();
}catch (Exception e) {
}
}	


	/**
	 * Navigation helpers share one pattern: return if utility.getLastAct() already equals the
	 * target's actId, log an event, start the target, then call overridePendingTransition with no
	 * enter animation and R.anim.fadein as the exit animation of the current screen.
	 */
	public static void goToSignIn(final Activity act) {
		try {
			if (utility.getLastAct() == Signin.actId)
				return;
			easyTracker.send(MapBuilder.createEvent("signin_menu", "button_pressed", "easyTracker",
					15L).build());
			
			Intent newIntent = new Intent(act.getBaseContext(), Signin.class);
			act.startActivity(newIntent);
			act.overridePendingTransition(0, R.anim.fadein);

		} catch (Exception e) {

		}
	}

	/**
	 * Unlike goToSignIn, a skipped launch is still reported as a ":fail" event.
	 */
	public static void goToSuggestion(final Activity act) {
		try {
			
			if (utility.getLastAct() == tabsuggestion.actId) {
				easyTracker.send(MapBuilder.createEvent("goToSuggestion:fail", "button_pressed", "easyTracker",
						15L).build());
				return;
			}
			easyTracker.send(MapBuilder.createEvent("goToSuggestion",
					"button_pressed", "easyTracker", 15L).build());
			Intent newIntent = new Intent(act.getBaseContext(),
					tabsuggestion.class);
			act.startActivity(newIntent);
			act.overridePendingTransition(0, R.anim.fadein);

		} catch (Exception e) {

		}
	}

	public static void goToSignUp(final Activity act) {
		try {
			
			if (utility.getLastAct() == signup.actId)
				return;
			easyTracker.send(MapBuilder.createEvent("goToSignUp",
					"button_pressed", "easyTracker", 15L).build());
			Intent newIntent = new Intent(act.getBaseContext(), signup.class);
			act.startActivity(newIntent);
			act.overridePendingTransition(0, R.anim.fadein);
		} catch (Exception e) {
		}
	}

	public static void goToMessage(Activity act, int id,String guiId) {
		try {
			
			if (utility.getLastAct() == chat.actId)
				return;
			easyTracker.send(MapBuilder.createEvent("goToMessage:", "button_pressed", "easyTracker", 15L)
					.build());
			Intent newIntent = new Intent(act.getBaseContext(), chat.class);
			// The chat screen receives the other profile's id and guiId as extras.
			newIntent.putExtra("otherProfileId", id);
			newIntent.putExtra("guiId", guiId);
			act.startActivity(newIntent);
			act.overridePendingTransition(0, R.anim.fadein);

		} catch (Exception e) {

		}

	}
	public static void goToAdds(Activity act) {
		try {
			if (utility.getLastAct() == tabAds.actId)
				return;
			easyTracker.send(MapBuilder.createEvent("goToAdds:",
					"button_pressed", "easyTracker", 15L).build());
			Intent newIntent = new Intent(act.getBaseContext(), tabAds.class);
			act.startActivity(newIntent);
			act.overridePendingTransition(0, R.anim.fadein);

		} catch (Exception e) {

		}

	}

	/**
	 * The guard skips only when the same screen is showing the same profile, so another user's
	 * profile can still open from one; an id of 0 never launches. utility.clearStack runs before
	 * the launch.
	 */
	public static void gotoOtherUserActivity(Activity act,int otherProfileId) {
		try {
			if (utility.getLastAct() == tabOtherUserActivity.actId && utility.getLastproId() == otherProfileId)
				return;
			if (otherProfileId == 0)
				return;
			easyTracker.send(MapBuilder.createEvent("gotoAnotherUserActivity",
					"button_pressed", "easyTracker", 15L).build());
			utility.clearStack();
			Intent newIntent = new Intent(act.getBaseContext(), tabOtherUserActivity.class);
			newIntent.putExtra("profileId", otherProfileId);
			act.startActivity(newIntent);
			act.overridePendingTransition(0, R.anim.fadein);

		} catch (Exception e) {

		}

	}
	public static void gotoMyprofile(Activity act) {
		try {
			if (utility.getLastAct() == tabMyUserActivity.actId) {
				easyTracker.send(MapBuilder.createEvent("gotoMyprofile:fail", "button_pressed", "easyTracker",
						15L).build());
				return;
			}
			easyTracker.send(MapBuilder.createEvent("gotoMyprofile:",
					"button_pressed", "easyTracker", 15L).build());
			Intent newIntent = new Intent(act.getBaseContext(),
					tabMyUserActivity.class);
			// Passes the owner's own profile id, so the screen shows the logged-in user.
			newIntent.putExtra("profileId", utility.ownerApp.get_ProfileId());
			act.startActivity(newIntent);
			act.overridePendingTransition(0, R.anim.fadein);

		} catch (Exception e) {

		}

	}

	/**
	 * catSearch is passed as the "categories_search" extra; handleBtn uses 0.
	 */
	public static void gotolistPlace(Activity act, int catSearch) {
		try {
			
			if (utility.getLastAct() == listplace.actId){
				easyTracker.send(MapBuilder.createEvent("gotolistPlace:fail", "button_pressed", "easyTracker",
						15L).build());
				return;
			}
			easyTracker.send(MapBuilder.createEvent("gotolistPlace",
					"button_pressed", "easyTracker", 15L).build());
			utility.clearStack();
			Intent newIntent = new Intent(act.getBaseContext(),
					listplace.class);
			newIntent.putExtra("categories_search", catSearch);
			act.startActivity(newIntent);
			act.overridePendingTransition(0, R.anim.fadein);

		} catch (Exception e) {

		}
	}
	public static void goTomapgetLoc(Activity act) {
		try {
			
			if (utility.getLastAct() == mapGetLoc.actId)
				return;
			easyTracker.send(MapBuilder.createEvent("goTomap",
					"button_pressed", "easyTracker", 15L).build());
			utility.clearStack();
			Intent newIntent = new Intent(act.getBaseContext(), mapGetLoc.class);
			
			act.startActivity(newIntent);
			act.overridePendingTransition(0, R.anim.fadein);
		} catch (Exception e) {

		}

	}
	
	/**
	 * The coordinates, id, title and address travel as Intent extras for the map screen.
	 */
	public static void goTomap(Activity act, int id,double x,double y,String title,String adress) {
		try {
			
			if (utility.getLastAct() == map.actId)
				return;
			easyTracker.send(MapBuilder.createEvent("goTomap",
					"button_pressed", "easyTracker", 15L).build());
			utility.clearStack();
			Intent newIntent = new Intent(act.getBaseContext(), map.class);
			newIntent.putExtra("ID", id);
			newIntent.putExtra("xPos", x);
			newIntent.putExtra("yPos", y);
			newIntent.putExtra("title", title);
			newIntent.putExtra("adress", adress);
			act.startActivity(newIntent);
			act.overridePendingTransition(0, R.anim.fadein);
		} catch (Exception e) {

		}
	}
	/**
	 * The guard compares only the screen id, not productId; unlike the list and map helpers it
	 * does not clear the stack.
	 */
	public static void goToPlace(Activity act, int productId) {
		try {
			
			if (utility.getLastAct() == place.actId)
				return;
			easyTracker.send(MapBuilder.createEvent("goToPlace",
					"button_pressed", "easyTracker", 15L).build());
			Intent newIntent = new Intent(act.getBaseContext(), place.class);
			newIntent.putExtra("productId", productId);
			act.startActivity(newIntent);
			act.overridePendingTransition(0, R.anim.fadein);
		} catch (Exception e) {

		}
	}

	public static void gotofeeds(Activity act) {
		try {

			if (utility.getLastAct() == tabfeeds.actId){
				easyTracker.send(MapBuilder.createEvent("gotoFeed:fail", "button_pressed", "easyTracker",
						15L).build());
				return;
			}
			easyTracker.send(MapBuilder.createEvent("gotoFeed",
					"button_pressed", "easyTracker", 15L).build());
			utility.clearStack();
			Intent newIntent = new Intent(act.getBaseContext(), tabfeeds.class);
			act.startActivity(newIntent);
			act.overridePendingTransition(0, R.anim.fadein);

		} catch (Exception e) {

		}
	}

	public static void goToEditProfile(Activity act) {
		try {
			
			if (utility.getLastAct() == editProfile.actId)
				return;
			easyTracker.send(MapBuilder.createEvent("goToEditProfile",
					"button_pressed", "easyTracker", 15L).build());
			Intent newIntent = new Intent(act.getBaseContext(), editProfile.class);
			act.startActivity(newIntent);
			act.overridePendingTransition(0, R.anim.fadein);
		} catch (Exception e) {
		}
	}

	/**
	 * Compresses the bitmap to JPEG at quality 30 and writes it into the app cache directory under
	 * name, replacing earlier content. Any exception, including IOException, is caught and null
	 * returned instead of being thrown, so callers must check for null.
	 */
	protected static File persistImage(Activity myAct, Bitmap bitmap, String name) throws IOException {
		File imageFile = null ;
		try{
			imageFile = new File(myAct.getBaseContext().getCacheDir(), name);	      
			imageFile.createNewFile();    
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 30 , bos);
			byte[] bitmapdata = bos.toByteArray();
			FileOutputStream fos = new FileOutputStream(imageFile);
			try {
				fos.write(bitmapdata);
			} finally {
				fos.close();
			}
		}catch (Exception e) {
			imageFile = null;
		}
	    	return imageFile;
	}

	/**
	 * Lists the strings of R.array.lst_ostan; a click passes the index and its text to
	 * selectedItemOstan, an empty hook for subclasses.
	 */
	public void openListOstan(Activity myAct) {
		try {

			easyTracker.send(MapBuilder.createEvent("menu_btn",
					"button_pressed", "easyTracker", 15L).build());

			final String[] some_array = myAct.getResources().getStringArray(
					R.array.lst_ostan);
			AlertDialog.Builder builder = new AlertDialog.Builder(myAct);
			builder.setItems(some_array,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int pos) {
							selectedItemOstan(pos, some_array[pos]);
						}
					});

			AlertDialog menuDialog = builder.create();
			menuDialog.show();

		} catch (Exception e) {
		}

	}

	void selectedItemOstan(int pos, String ItemName) {
	}

	/**
	 * Same pattern with R.array.place_cat, passing the choice to selectItemCat.
	 */
	public void openListCat(Activity myAct) {
		try {

			easyTracker.send(MapBuilder.createEvent("menu_btn",
					"button_pressed", "easyTracker", 15L).build());

			final String[] some_array = myAct.getResources().getStringArray(
					R.array.place_cat);
			AlertDialog.Builder builder = new AlertDialog.Builder(myAct);
			builder.setItems(some_array,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int pos) {
							selectItemCat(pos, some_array[pos]);
						}
					});

			AlertDialog menuDialog = builder.create();
			menuDialog.show();

		} catch (Exception e) {
		}

	}

	void selectItemCat(int pos, String ItemName) {
	}

	/**
	 * Keeps a two-slot history of tracked activities. firstActivity is the newest and
	 * secondActivity the one before it; other classes pass through untouched. A main screen (the
	 * five tab-style screens and Signin) finishes both slots and becomes the only tracked one. It
	 * also finishes tabMyUserActivity.myAct, unless the new screen is that same class. A detail
	 * screen (place, tabOtherUserActivity) shifts first into second. Example: feeds, then place,
	 * then another user leaves first = other user and second = place, with feeds still open but no
	 * longer tracked. Opening another place then finishes the tracked place, because it is not a
	 * main screen.
	 */
	static void processNewAct(Activity newActivity) {
		try {
		
			if (checkImportAct(newActivity)) {
				if (checkMainAct(newActivity)) {
					if (firstActivity != null)
						firstActivity.finish();
					if (secondActivity != null)
						secondActivity.finish();

					if (tabMyUserActivity.myAct!= null&&!newActivity.getClass().equals(tabMyUserActivity.class))
						tabMyUserActivity.myAct.finish();

					firstActivity = newActivity;
				} else {
					if (secondActivity != null && !checkMainAct(secondActivity))
						secondActivity.finish();

					secondActivity = firstActivity;
					firstActivity = newActivity;
				}
			}

		} catch (Exception e) {

		}
	}

	/**
	 * The negated conjunction flipped by "? false : true" makes this true exactly when the class
	 * is one of the eight listed; for example for tabfeeds the third clause is false, the
	 * conjunction is false, and the result is true.
	 */
	static Boolean checkImportAct(Activity act) {
		return !act.getClass().equals(tabMyUserActivity.class)
				&& !act.getClass().equals(tabsuggestion.class)
				&& !act.getClass().equals(tabfeeds.class)
				&& !act.getClass().equals(tabAds.class)
				&& !act.getClass().equals(listplace.class)
				&& !act.getClass().equals(Signin.class)
				&& !act.getClass().equals(place.class)
				&& !act.getClass().equals(tabOtherUserActivity.class) ? false : true;
	}

	/**
	 * True for the six main screens; place and tabOtherUserActivity pass checkImportAct but not
	 * this check, which is what sends them to the shifting branch of processNewAct.
	 */
	static Boolean checkMainAct(Activity act) {
		return !act.getClass().equals(tabMyUserActivity.class)
				&& !act.getClass().equals(tabsuggestion.class)
				&& !act.getClass().equals(tabfeeds.class)
				&& !act.getClass().equals(tabAds.class)
				&& !act.getClass().equals(listplace.class)
				&& !act.getClass().equals(Signin.class) ? false : true;
	}
	@Override
	public void onBackPressed() {
			super.onBackPressed();
	}
	/**
	 * Shows the bitmap in a square sized at half the screen width using integer division, so a
	 * 1080 pixel wide screen gives 540 by 540.
	 */
	static void showImage(Activity act, Bitmap lastShowImage) {
		try {
			View showImage_view = View.inflate(act, R.layout.showimage, null);
			ImageView image=(ImageView) showImage_view.findViewById(R.id.img);
			
			image.getLayoutParams().height = (utility.screenWidth)/2;
			image.getLayoutParams().width = (utility.screenWidth)/2;
			image.setImageBitmap(lastShowImage);
					
			AlertDialog.Builder builder = new AlertDialog.Builder(act);
			builder.setCancelable(true);
			builder.setView(showImage_view);
			AlertDialog dlg=builder.create();
			dlg.show();
		} catch (Exception e) {
		}
	}

	
}
