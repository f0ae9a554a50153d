/*
 * Mutable bean with a record id, product id, similar id and product title; each field has a plain
 * getter and setter.
 */
package com.android.torism.data;

//similar table
public class Similar {
	
	private int _id;
	private int _productId;
	private int _simId;
	private String _productTitle;
	
	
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
	public int getSimId() {
		return _simId;
	}
	public void setSimId(int _simId) {
		this._simId = _simId;
	}
	public String getProductTitle() {
		return _productTitle;
	}
	public void setProductTitle(String _productTitle) {
		this._productTitle = _productTitle;
	}
	

}
