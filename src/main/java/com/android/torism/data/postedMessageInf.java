/*
 * Holds one posted message as a plain mutable record: text, date, author nickname and picture,
 * attached picture, like and comment counts, whether the viewing user liked it, a status string
 * and a pair of coordinates. Nothing is validated or derived. Each setter stores its argument as
 * given and each getter returns it, so fields read before being set give null, 0, 0.0 or false.
 */
package com.android.torism.data;

public class postedMessageInf {


	
	private String _date;
	private int _postId;
	private String _contentTxt;
	/**
	 * Kept separately from _RelatedTo below; each has its own getter and setter, and neither is
	 * ever written by the other's accessors.
	 */
	private int _relatedId;
	private String _nikName;
	private String _profilePic;
	private String _postPic;
	private int _likeNum;
	private int _commentsNum;
	private boolean _selfLike;
	private int _profileId;
	private int _RelatedTo;
	private String _status;
	/**
	 * Coordinates are stored as two independent doubles with no range check, so an unset post
	 * reads as 0.0, 0.0.
	 */
	private double _location_x;
	private double _location_y;
	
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
	public int get_RelatedTo() {
		return _RelatedTo;
	}
	public void set_RelatedTo(int _RelatedTo) {
		this._RelatedTo = _RelatedTo;
	}
	public String get_status() {
		return _status;
	}
	public void set_status(String _status) {
		this._status = _status;
	}
	public double get_location_x() {
		return _location_x;
	}
	public void set_location_x(double _location_x) {
		this._location_x = _location_x;
	}
	public double get_location_y() {
		return _location_y;
	}
	public void set_location_y(double _location_y) {
		this._location_y = _location_y;
	}
	public int get_postId() {
		return _postId;
	}
	public void set_postId(int _postId) {
		this._postId = _postId;
	}
	public String get_nikName() {
		return _nikName;
	}
	public void set_nikName(String _nikName) {
		this._nikName = _nikName;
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
	public String get_ProfilePic() {
		return _profilePic;
	}
	public void set_ProfilePic(String profilePic) {
		this._profilePic = profilePic;
	}
	public String get_postPic() {
		return _postPic;
	}
	public void set_postPic(String _postPic) {
		this._postPic = _postPic;
	}
	/**
	 * The like and comment count accessors drop the Num suffix of their fields, so callers use
	 * get_like and get_comments.
	 */
	public int get_like() {
		return _likeNum;
	}
	public void set_like(int _like) {
		this._likeNum = _like;
	}
	public int get_comments() {
		return _commentsNum;
	}
	public void set_comments(int _comments) {
		this._commentsNum = _comments;
	}
	public boolean get_selfLike() {
		return _selfLike;
	}
	public void set_selfLike(boolean _selfLike) {
		this._selfLike = _selfLike;
	}

}
