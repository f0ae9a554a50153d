/*
 * Bean pairing an id with a position name.
 */
package com.android.torism.data;

public class PositionName {

	private int _id;
	private String _positionName;

	public int getId() {
		return _id;
	}

	public void setId(int _id) {
		this._id = _id;
	}

	public String getPositionName() {
		return _positionName;
	}

	public void setPositionName(String _positionName) {
		this._positionName = _positionName;
	}

	/**
	 * Text rendering yields the position name, null when unset.
	 */
	@Override
	public String toString() {
		return getPositionName();
	}

}
