/*
 * Plain bean linking a record id and a product id to a picture name string; accessors store values
 * unchanged.
 */
package com.android.torism.data;

public class Picture {
	
	private int _id;
	private int _productId;
	private String _pictureName;
	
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
	public String getPictureName() {
		return _pictureName;
	}
	public void setPictureName(String _pictureName) {
		this._pictureName = _pictureName;
	}

}
