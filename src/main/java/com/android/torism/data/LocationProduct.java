/*
 * Mutable bean with record id, product id, location-name id and location name, like Location but
 * without an icon field; accessors store and return values unchanged.
 */
package com.android.torism.data;

public class LocationProduct {

	private int _id;
	private int _productId;
	private int _locNameId;
	private String _locationName;
	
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
	
	
}
