/*
 * A minimal user reference pairing a numeric profile id with a nickname, both stored unchanged by
 * their setters.
 */
package com.android.torism.data;

public class profileUser {
	private int _profileId;
	private String _nickName;
		
	
	public int getProfileId() {
		return _profileId;
	}
	public void setProfileId(int profileId) {
		this._profileId = profileId;
	}
	public String getNickName() {
		return _nickName;
	}
	public void setNickName(String nickName) {
		this._nickName = nickName;
	}
	

	
}
