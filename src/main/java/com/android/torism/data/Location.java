/*
 * Mutable bean joining a product id and a location-name id with a location's display name and icon
 * string; all five fields go through plain accessors, ints defaulting to 0 and strings to null.
 */
package com.android.torism.data;

public class Location {

	private int _id;
	private int _productId;
	private int _locNameId;
	private String _locationName;
	private String _Icon;

	public int getId() {
		return _id;
	}

	public void setId(int _id) {
		this._id = _id;
	}

	public int getProductId() {
		return _productId;
	}

	public void setProductId(int _productId) {
		this._productId = _productId;
	}

	public int getLocNameId() {
		return _locNameId;
	}

	public void setLocNameId(int _locNameId) {
		this._locNameId = _locNameId;
	}

	public String getLocationName() {
		return _locationName;
	}

	public void setLocationName(String _locationName) {
		this._locationName = _locationName;
	}

	public String getIcon() {
		return _Icon;
	}

	public void setIcon(String _Icon) {
		this._Icon = _Icon;
	}

}
