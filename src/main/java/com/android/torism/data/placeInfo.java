/*
 * Mutable bean for a place: coordinates, several ids and text fields such as title, description,
 * summary, time, picture, phone, cost and website. Every setter stores its value unchanged except
 * setSummery, which normalises its input first.
 */
package com.android.torism.data;

public class placeInfo {

	/**
	 * Boxed Doubles, so unset coordinates read as null rather than 0.
	 */
	private Double _posX, _posY;
	/**
	 * The four int ids default to 0.
	 */
	private int _id, _subjectId, _userId, _catId;
	private String _title, _perTitle, _description, _summery, _time, _mainPic,
			_phone, _cost, _website;

	public int getId() {
		return _id;
	}

	public void setId(int _id) {
		this._id = _id;
	}

	public int getSubjectId() {
		return _subjectId;
	}

	public void setSubjectId(int _subjectId) {
		this._subjectId = _subjectId;
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(String _title) {
		this._title = _title;
	}

	public String getPerTitle() {
		return _perTitle;
	}

	public void setPerTitle(String _perTitle) {
		this._perTitle = _perTitle;
	}

	public String getSummery() {
		return _summery;
	}

	public void setSummery(String _summery) {
		try {
			// Cleared first so that rejected input leaves an empty summary rather than the
			// previous value.
			this._summery = "";
			// Keeps the value only when it is non-empty and is not the text "null" in any case;
			// "NULL" or "" both leave "". A null argument throws on length(), which the empty
			// catch swallows, also leaving "".
			if (_summery.length() > 0 && !_summery.equalsIgnoreCase("null"))
				this._summery = _summery;
		} catch (Exception ex) {
		}
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String _description) {
		this._description = _description;
	}

	public String getTime() {
		return _time;
	}

	public void setTime(String _time) {
		this._time = _time;
	}

	public String getMainPic() {
		return _mainPic;
	}

	public void setMainPic(String _mainPic) {
		this._mainPic = _mainPic;
	}

	public String getPhone() {
		return _phone;
	}

	public void setPhone(String _phone) {
		this._phone = _phone;
	}

	public String getCost() {
		return _cost;
	}

	public void setCost(String _cost) {
		this._cost = _cost;
	}

	public Double getPosX() {
		return _posX;
	}

	public void setPosX(Double _posX) {
		this._posX = _posX;
	}

	public Double getPosY() {
		return _posY;
	}

	public void setPosY(Double _posY) {
		this._posY = _posY;
	}

	public String getWebsite() {
		return _website;
	}

	public void setWebsite(String _website) {
		this._website = _website;
	}

	public int get_userId() {
		return _userId;
	}

	public void set_userId(int _userId) {
		this._userId = _userId;
	}

	public int get_catId() {
		return _catId;
	}

	public void set_catId(int _catId) {
		this._catId = _catId;
	}
}
