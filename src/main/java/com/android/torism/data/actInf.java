/*
 * Holds two int ids and a string id behind get_/set_ accessors.
 */
package com.android.torism.data;

public class actInf {

	/**
	 * Both ints start at 0; _profile is reached through get_ProId and set_proID.
	 */
	private int _actId = 0, _profile = 0;
	private String _guiId;
	
	public int get_ActId() {
		return _actId;
	}
	public void set_ActId(int _actId) {
		this._actId = _actId;
	}
	public int get_ProId() {
		return _profile;
	}
	public void set_proID(int _proID) {
		this._profile = _proID;
	}
	public String get_guiId() {
		return _guiId;
	}
	public void set_guiId(String _guiId) {
		this._guiId = _guiId;
	}
	
}
