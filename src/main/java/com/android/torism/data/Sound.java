/*
 * Plain bean linking a record id and a product id to a sound name string through unchecked
 * accessors.
 */
package com.android.torism.data;

public class Sound {
	
	private int _id;
	private int _productId;
	private String _soundName;
	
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
	public String getSoundName() {
		return _soundName;
	}
	public void setSoundName(String _soundName) {
		this._soundName = _soundName;
	}
	

}
