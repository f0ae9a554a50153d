/*
 * Mutable bean for one notification record: date, nickname, profile picture and product name
 * strings, product id, notify type, record id and profile id ints, and a viewed flag, all through
 * plain accessors.
 */
package com.android.torism.data;

public class notification {

	private String _date, _nickName, _ProfilePic, _productName;

	/**
	 * Product id, notify type and record id default to 0.
	 */
	private int _ProductId, _NotifyType, _ID;
	/**
	 * Primitive flag, false until set.
	 */
	private boolean _IsViewd;
	private int _profileId;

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

	/**
	 * Boolean getter uses the is_ prefix, unlike the other accessors.
	 */
	public boolean is_IsViewd() {
		return _IsViewd;
	}

	public void set_IsViewd(boolean _IsViewd) {
		this._IsViewd = _IsViewd;
	}

	public int get_ProductId() {
		return _ProductId;
	}

	public void set_ProductId(int _ProductId) {
		this._ProductId = _ProductId;
	}

	public int get_NotifyType() {
		return _NotifyType;
	}

	public void set_NotifyType(int _NotifyType) {
		this._NotifyType = _NotifyType;
	}

	public int get_ID() {
		return _ID;
	}

	public void set_ID(int _ID) {
		this._ID = _ID;
	}

}
