/*
 * Mutable bean for one activity-feed record: four int ids and seven strings covering nickname,
 * pictures, comments, product name, date and content text. Each field has a get_/set_ accessor
 * pair that stores and returns values without checks, so callers fill it field by field.
 */
package com.android.torism.data;

public class activityInf {

	/**
	 * Activity, profile, product and related ids default to 0 until set.
	 */
	private int _activityId, _profileId, _productId,_relatedId;
	/**
	 * All seven strings are null until their setters run.
	 */
	private String _nickName, _profilePic, _postPic,_comments, _productName, _date, _contentTxt; 
	
	public String get_contentTxt() {
		return _contentTxt;
	}
	public void set_contentTxt(String _contentTxt) {
		this._contentTxt = _contentTxt;
	}
	public int get_profileId() {
		return _profileId;
	}
	public void set_profileId(int _profileId) {
		this._profileId = _profileId;
	}
	public int get_productId() {
		return _productId;
	}
	public void set_productId(int _productId) {
		this._productId = _productId;
	}

	public String get_nickName() {
		return _nickName;
	}
	public void set_nickName(String _nickName) {
		this._nickName = _nickName;
	}
	public String get_date() {
		return _date;
	}
	public void set_date(String _date) {
		this._date = _date;
	}
	public int get_relatedId() {
		return _relatedId;
	}
	public void set_relatedId(int _relatedId) {
		this._relatedId = _relatedId;
	}

	/**
	 * The capitalised accessor name still reads and writes the lowercase _profilePic field.
	 */
	public String get_ProfilePic() {
		return _profilePic;
	}
	public void set_ProfilePic(String _ProfilePic) {
		this._profilePic = _ProfilePic;
	}
	public String get_postPic() {
		return _postPic;
	}
	public void set_postPic(String _postPic) {
		this._postPic = _postPic;
	}
	public String get_comments() {
		return _comments;
	}
	public void set_comments(String _comments) {
		this._comments = _comments;
	}
	public String get_productName() {
		return _productName;
	}
	public void set_productName(String _productName) {
		this._productName = _productName;
	}
	public int get_activityId() {
		return _activityId;
	}
	public void set_activityId(int _activityId) {
		this._activityId = _activityId;
	}
	
	
}
