/*
 * Plain bean linking a record id and a product id to a video name string through unchecked
 * accessors.
 */
package com.android.torism.data;

public class Video {
	
	private int _id;
	private int _productId;
	private String _videoName;
	
	
	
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
	public String getVideoName() {
		return _videoName;
	}
	public void setVideoName(String _videoName) {
		this._videoName = _videoName;
	}
	

}
