/*
 * Holds one suggestion as a mutable record: its id, date string, text, tag, an attached picture
 * name and the author's id, nickname and picture name. Each setter stores its argument unchanged.
 */
package com.android.torism.data;

public class suggestion {

private String _date ;
private int _id ;
private String  _txt ;
private String  _userNickname ;
private int _userId ;
/**
 * Name of the picture attached to the suggestion itself, kept apart from _userpicname, which
 * belongs to the author.
 */
private String _picname;
private String _tag;
private String _userpicname ;


public String get_picname() {
	return _picname;
}

public void set_picname(String _picname) {
	this._picname = _picname;
}

public String get_tag() {
	return _tag;
}

public void set_tag(String _tag) {
	this._tag = _tag;
}

public String get_date() {
	return _date;
}

public void set_date(String _date) {
	this._date = _date;
}

public String get_txt() {
	return _txt;
}

public void set_txt(String _txt) {
	this._txt = _txt;
}

public String get_userNickname() {
	return _userNickname;
}

public void set_userNickname(String _userNickname) {
	this._userNickname = _userNickname;
}

public int get_userId() {
	return _userId;
}

public void set_userId(int _userId) {
	this._userId = _userId;
}


public int get_id() {
	return _id;
}

public void set_id(int _id) {
	this._id = _id;
}

public String get_userpicname() {
	return _userpicname;
}

public void set_userpicname(String _userpicname) {
	this._userpicname = _userpicname;
}
}
