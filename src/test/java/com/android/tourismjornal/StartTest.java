/*
 * Checks where the app starts. Without a saved sign-in, Signin shows its form and is not
 * finishing. With one for profile 1, the app goes straight to tabsuggestion and sets the owner's
 * profile id, and the test waits until the first tab's list has more than one entry.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.view.View;

import com.torletor.dadarestan.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

	@Test
	public void startsAtTheSignInForm() {
		Signin signin = launch();
		for (int id : new int[] { R.id.edt_username, R.id.edt_password, R.id.btn_Signin })
			assertEquals(View.VISIBLE, signin.findViewById(id).getVisibility());
		assertTrue(!signin.isFinishing());
	}

	@Test
	public void savedSignInOpensTheSuggestionsAtOnce() {
		Activity next = launchSignedIn(1, "ali");
		assertTrue(next instanceof tabsuggestion);
		assertEquals(1, com.android.torism.utils.utility.ownerApp.get_ProfileId());
		// Its first tab, the newest suggestions, shows.
		waitUntil(() -> listsuggest.myAct != null && listsuggest.myAct.myListView.getAdapter().getCount() > 1);
	}
}
