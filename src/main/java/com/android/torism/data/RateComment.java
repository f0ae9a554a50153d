/*
 * Mutable bean for one rating-and-comment record: three int fields and five string fields, each
 * with a get_/set_ accessor pair that stores values unchanged.
 */
package com.android.torism.data;

public class RateComment {
	
	/**
	 * Rate, profile id and comment id all default to 0 until set.
	 */
	private int _rate, _profileId, _commentId;
	/**
	 * Comment text, nickname, profile picture, product name and date are strings, null until set.
	 */
	private String _comment,_nickName,_ProfilePic,_productName,_date;
	public String get_comment() {
		return _comment;
	}
	public void set_comment(String _comment) {
		this._comment = _comment;
	}
	public int get_rate() {
		return _rate;
	}
	public void set_rate(int _rate) {
		this._rate = _rate;
	}
	public int get_profileId() {
		return _profileId;
	}
	public void set_profileId(int _profileId) {
		this._profileId = _profileId;
	}
	public String get_nickName() {
		return _nickName;
	}
	public void set_nickName(String _nickName) {
		this._nickName = _nickName;
	}
	public int get_commentId() {
		return _commentId;
	}
	public void set_commentId(int _commentId) {
		this._commentId = _commentId;
	}
	public String get_ProfilePic() {
		return _ProfilePic;
	}
	public void set_ProfilePic(String _ProfilePic) {
		this._ProfilePic = _ProfilePic;
	}
	public String get_date() {
		return _date;
	}
	public void set_date(String _date) {
		this._date = _date;
	}
	public String get_productName() {
		return _productName;
	}
	public void set_productName(String _productName) {
		this._productName = _productName;
	}
	

}
