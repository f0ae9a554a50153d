package com.android.tourismjornal;

/**
 * The activity of the signed-in user's friends, the second tab of tabfeeds.
 */
public class feedFriends extends feedPublic {

	public static feedFriends myAct = null;

	@Override
	void initAct() {
		myAct = this;
	}

	@Override
	int feedUserId() {
		return ProfileId;
	}
}
