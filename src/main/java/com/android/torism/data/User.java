/*
 * Mutable bean holding an int user id, an email string and a password string; the setters store
 * values unchanged and the getters return them as stored.
 */
package com.android.torism.data;

public class User {

	private int _userId;
	private String _useremail;
	private String _password;

	public int getUserId() {
		return _userId;
	}

	public void setUserId(int _userId) {
		this._userId = _userId;
	}

	public String getUseremail() {
		return _useremail;
	}

	public void setUseremail(String _useremail) {
		this._useremail = _useremail;
	}

	public String getPassword() {
		return _password;
	}

	public void setPassword(String _password) {
		this._password = _password;
	}

}
