/*
 * Mutable bean with a record id, product id, material id and position-name id, plus a description
 * and a position name; all six fields go through plain accessors without validation.
 */
package com.android.torism.data;

public class Material {

	private int _id;
	private int _productId;
	private int _matId;
	private int _posNameId;
	private String _description;
	private String _positionName;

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

	public int getMatId() {
		return _matId;
	}

	public void setMatId(int _matId) {
		this._matId = _matId;
	}

	public int getPosNameId() {
		return _posNameId;
	}

	public void setPosNameId(int _posNameId) {
		this._posNameId = _posNameId;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String _description) {
		this._description = _description;
	}

	public String getPositionName() {
		return _positionName;
	}

	public void setPositionName(String _positionName) {
		this._positionName = _positionName;
	}

	/**
	 * Rendering this object as text yields the description rather than the position name; it is
	 * null if never set.
	 */
	@Override
	public String toString() {
		return getDescription();
	}

}
