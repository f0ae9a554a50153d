/*
 * Signs in, signs up, resets and changes passwords, edits the profile, sends feedback and opens
 * the about box through the real screens, checking each result both on screen and in the backend's
 * stored records. Screens are driven by clicks. Toasts and dialogs are read through Robolectric
 * shadows. Background requests are awaited by polling, because they reach the backend over the
 * network on other threads. The backend starts fresh for each test, so the seeded users and their
 * passwords are the same in every test.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.Records.User;

import com.sun.net.httpserver.HttpServer;

import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

	/**
	 * Reads strings from the app's resources, so assertions compare against the resource text
	 * rather than copies of it.
	 */
	private String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Reads the backend's stored record directly, synchronized on the server because the app's
	 * requests are served on other threads. The email must match exactly as given. Returns null
	 * when no user has it, which the refused sign-up test relies on.
	 */
	private User user(String email) {
		synchronized (server) {
			for (User u : server.users)
				if (u.email.equals(email))
					return u;
		}
		return null;
	}

	/**
	 * Polls until the most recent toast reads the resource string; waitUntil fails the test after
	 * about ten seconds otherwise. An earlier toast with the same text would also satisfy it.
	 */
	private void waitForToast(int id) {
		waitUntil(() -> text(id).equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Fills the form and taps its button without waiting. Callers then wait for the outcome
	 * themselves, either the form finishing or a toast.
	 */
	private Activity signIn(String email, String password) {
		Signin signin = launch();
		signin.edt_username.setText(email);
		signin.edt_password.setText(password);
		signin.btn_Signin.performClick();
		return signin;
	}

	/** Opens the menu of a signed-in screen and taps the item at the position. */
	private void menu(Activity screen, int item) {
		// The item positions the tests use are 0 sign out, 1 change password, 2 edit profile, 3
		// feedback and 4 about; idle lets the chosen action run.
		screen.findViewById(R.id.menu_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	@Test
	public void signInOpensTheSuggestionsAndKeepsTheUser() {
		// The typed address differs in case from the seeded one, yet the sign-in succeeds and the
		// stored nickname comes back lower case.
		Activity signin = signIn("Ali@Example.com", "password1");
		waitUntil(signin::isFinishing);
		assertTrue(next() instanceof tabsuggestion);
		assertEquals("ali", utility.ownerApp.get_NickName());
		// The next start goes straight past the form.
		launch();
		// The sign-in was saved, so the second launch skips the form and starts the suggestions
		// screen again.
		assertTrue(next() instanceof tabsuggestion);
	}

	@Test
	public void aWrongPasswordIsRefused() {
		Signin signin = (Signin) signIn("ali@example.com", "password2");
		waitForToast(R.string.notcorrected_usepass);
		// The form stays open, its password field is emptied and the owner's profile id stays 0,
		// the signed-out value.
		assertFalse(signin.isFinishing());
		assertEquals("", signin.edt_password.getText().toString());
		assertEquals(0, utility.ownerApp.get_ProfileId());
	}

	/** Opens sign-up from Signin and registers with the email and nickname. */
	private signup signUp(String email, String nickName) {
		// Both password fields get the same value, so only the email or the nickname can make the
		// form refuse.
		signup form = (signup) tapTo(launch().findViewById(R.id.btn_SignUp));
		form.edt_email.setText(email);
		form.edt_nikname.setText(nickName);
		form.edt_password.setText("password9");
		form.edt_confirmPass.setText("password9");
		form.btn_signup.performClick();
		return form;
	}

	@Test
	public void signUpStoresTheUserWhoCanThenSignIn() {
		signup form = signUp("neda@example.com", "neda");
		// A successful sign-up shows the check-email toast and closes the form; the backend keeps
		// the nickname as typed.
		waitForToast(R.string.check_email);
		assertTrue(form.isFinishing());
		assertEquals("neda", user("neda@example.com").nickName);

		// The password chosen at sign-up works at once, with no further step.
		Activity signin = signIn("neda@example.com", "password9");
		waitUntil(signin::isFinishing);
		assertTrue(next() instanceof tabsuggestion);
	}

	@Test
	public void signUpRefusesATakenEmailABadNicknameAndUnequalPasswords() {
		signup form = signUp("sara@example.com", "sara2");
		// This address is already taken, so the server refuses it and the form stays open.
		waitForToast(R.string.exist_email);
		assertFalse(form.isFinishing());

		// The count is taken before the next two attempts, so that any request they send would
		// show up as an extra user.
		int users = server.users.size();
		form.edt_email.setText("new@example.com");
		// A nickname containing a space gets an error on its field.
		form.edt_nikname.setText("a b");
		form.btn_signup.performClick();
		assertNotNull(form.edt_nikname.getError());
		form.edt_nikname.setText("newone");
		// The repeat no longer equals the password9 typed by signUp, so the repeat field gets the
		// error.
		form.edt_confirmPass.setText("password8");
		form.btn_signup.performClick();
		assertNotNull(form.edt_confirmPass.getError());
		// idle lets any posted work run before checking that no user was added and the new address
		// is unknown.
		idle();
		assertEquals(users, server.users.size());
		assertNull(user("new@example.com"));
	}

	@Test
	public void signUpOpensWithoutANetworkAndSaysSo() {
		Signin signin = launch();
		// With no active network, opening sign-up shows the no-connection message in a dialog's
		// txt view.
		shadowOf((ConnectivityManager) signin.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tapTo(signin.findViewById(R.id.btn_SignUp));
		assertEquals(text(R.string.notconneted_to_internet), text(latestDialog().getWindow().getDecorView(), R.id.txt));
	}

	@Test
	public void signUpThatTheServerFailsIsNotTakenForDone() throws Exception {
		// Port 0 lets the system pick a free port. Every request gets status 500 with no body
		// (length -1), and the app is pointed at this server instead of the backend.
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", x -> {
			x.sendResponseHeaders(500, -1);
			x.close();
		});
		failing.start();
		utility_online.defaultPort = failing.getAddress().getPort();
		signup form = signUp("neda@example.com", "neda");
		// settle waits until no AsyncTask has been active or queued for several polls in a row, so
		// the request has its answer before the checks run.
		settle();
		assertFalse(form.isFinishing());
		assertFalse(text(R.string.check_email).equals(ShadowToast.getTextOfLatestToast()));
		// Unreachable: the form stays too.
		failing.stop(0);
		// The stopped port refuses connections, so this attempt fails at connect and still must
		// not close the form.
		form.btn_signup.performClick();
		settle();
		assertFalse(form.isFinishing());
	}

	@Test
	public void resetPasswordReachesTheServer() {
		launch().findViewById(R.id.btn_forgottenpass).performClick();
		Dialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.email)).setText("sara@example.com");
		dialog.findViewById(R.id.send).performClick();
		// This toast shows at the click, before any request. The reseatPass toast appears only
		// after the server answers, and by then the stored password has changed.
		assertEquals(text(R.string.sendpasstoemail_msg), ShadowToast.getTextOfLatestToast());
		// The answer comes back to showResetPassword once the request is done.
		waitForToast(R.string.reseatPass);
		assertFalse("password2".equals(user("sara@example.com").password));
	}

	@Test
	public void signOutForgetsTheUser() {
		Activity home = launchSignedIn(1, "ali");
		// Item 0 signs out. The launcher is started, the profile id is back to 0, and a fresh
		// launch stays on the form instead of finishing.
		menu(home, 0);
		assertTrue(next() instanceof Signin);
		assertEquals(0, utility.ownerApp.get_ProfileId());
		Signin again = launch();
		assertFalse(again.isFinishing());
	}

	/** Sends the change-password dialog from the screen's menu. */
	private void changePassword(Activity screen, String oldPassword, String newPassword) {
		menu(screen, 1);
		Dialog dialog = latestDialog();
		((TextView) dialog.findViewById(R.id.old_pass)).setText(oldPassword);
		((TextView) dialog.findViewById(R.id.new_pass)).setText(newPassword);
		((TextView) dialog.findViewById(R.id.rep_pass)).setText(newPassword);
		dialog.findViewById(R.id.ok).performClick();
	}

	@Test
	public void changePasswordFromTheSuggestionsTellsWhetherItWorked() {
		Activity home = launchSignedIn(2, "sara");
		assertTrue(home instanceof tabsuggestion);
		// A wrong old password brings the server-problem toast and leaves the stored password as
		// it was.
		changePassword(home, "wrongpass", "newpass22");
		waitForToast(R.string.server_problem);
		assertEquals("password2", user("sara@example.com").password);

		changePassword(home, "password2", "newpass22");
		waitForToast(R.string.action_done);
		// loginRequest runs straight on the test thread. The new password gives back profile 2;
		// the old one gives a profile id of 0.
		assertEquals(2, utility_online.loginRequest("sara@example.com", "newpass22").get_ProfileId());
		assertEquals(0, utility_online.loginRequest("sara@example.com", "password2").get_ProfileId());
	}

	@Test
	public void aShortOrUnrepeatedNewPasswordIsNotSent() {
		Activity home = launchSignedIn(2, "sara");
		menu(home, 1);
		Dialog dialog = latestDialog();
		TextView newPass = (TextView) dialog.findViewById(R.id.new_pass);
		TextView repPass = (TextView) dialog.findViewById(R.id.rep_pass);
		// A short new password gets an error. A long one with a different repeat gets an error on
		// the repeat. Either way the dialog stays open and nothing reaches the server.
		newPass.setText("short");
		repPass.setText("short");
		dialog.findViewById(R.id.ok).performClick();
		assertNotNull(newPass.getError());
		newPass.setText("longenough");
		repPass.setText("different1");
		dialog.findViewById(R.id.ok).performClick();
		assertNotNull(repPass.getError());
		assertTrue(dialog.isShowing());
		assertEquals("password2", user("sara@example.com").password);
	}

	@Test
	public void editProfileStartsFromTheStoredProfileAndKeepsWhatIsLeftAlone() {
		Activity home = launchSignedIn(2, "sara");
		assertTrue(home instanceof tabsuggestion);
		menu(home, 2);
		editProfile edit = (editProfile) next();
		// The form fills from a server request, so the test waits for the first name before
		// checking the other fields.
		waitUntil(() -> edit.etxt_nam.getText().toString().equals("Sara"));
		assertEquals("Karimi", edit.etxt_fam.getText().toString());
		assertEquals("09120000002", edit.etxt_tel.getText().toString());
		assertEquals(R.id.radioFemale, ((RadioGroup) edit.findViewById(R.id.radio_Sex)).getCheckedRadioButtonId());
		assertEquals(R.id.radioPublic, ((RadioGroup) edit.findViewById(R.id.radio_mode)).getCheckedRadioButtonId());
		// The province button shows entry 7 of lst_ostan, while the stored subjectId checked below
		// is 8: the list position plus one.
		assertEquals(edit.getResources().getStringArray(R.array.lst_ostan)[7], edit.btn_ostanuser.getText().toString());

		// Only the phone changes. Every other stored field must come back untouched, with gender
		// false for the female button and isPublic true.
		edit.etxt_tel.setText("0912000");
		edit.findViewById(R.id.btn_submit).performClick();
		waitForToast(R.string.action_done);
		User sara = user("sara@example.com");
		assertEquals("0912000", sara.cellphone);
		assertEquals("Sara", sara.firstName);
		assertEquals("Karimi", sara.lastName);
		assertEquals("user_sara", sara.picUrl);
		assertFalse(sara.gender);
		assertTrue(sara.isPublic);
		assertEquals(8, sara.subjectId);
	}

	@Test
	public void feedbackIsStoredWithTheUser() {
		Activity home = launchSignedIn(1, "ali");
		menu(home, 3);
		Dialog dialog = latestDialog();
		((TextView) dialog.findViewById(R.id.editcomment)).setText("More cafes please");
		dialog.findViewById(R.id.ok).performClick();
		// Polls the backend's feedback list, under its lock, until an entry for user 1 with
		// exactly this text appears.
		waitUntil(() -> {
			synchronized (server) {
				return server.feedback.stream().anyMatch(f -> f.userId == 1 && f.description.equals("More cafes please"));
			}
		});
	}

	@Test
	public void aboutShowsTheInfoFromTheMenuAndFromSignUp() {
		signup form = (signup) tapTo(launch().findViewById(R.id.btn_SignUp));
		// The about box opens both from the sign-up form's button and from menu item 4. Only the
		// menu's box is checked for its message too.
		form.btn_about.performClick();
		assertEquals(text(R.string.infoTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		menu(launchSignedIn(1, "ali"), 4);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.infoTitle), shadowOf(about).getTitle().toString());
		assertEquals(text(R.string.infoMessage), shadowOf(about).getMessage().toString());
	}
}
