/*
 * Bean for a location name with its id and icon string.
 */
package com.android.torism.data;

public class LocationName {

	private int _id;
	private String _locationName;
	private String _Icon;

	public int getId() {
		return _id;
	}

	public void setId(int _id) {
		this._id = _id;
	}

	public String getLocationName() {
		return _locationName;
	}

	public void setLocationName(String _locationName) {
		this._locationName = _locationName;
	}

	/**
	 * Returns the name, so anything rendering this object as text shows the name; null if the name
	 * was never set.
	 */
	@Override
	public String toString() {
		return getLocationName();
	}

	public String getIcon() {
		return _Icon;
	}

	public void setIcon(String _Icon) {
		this._Icon = _Icon;
	}

}
