/*
 * Plain mutable bean holding a record id, a product id, a category-name id and the category name
 * text; each field has a getter and setter that store values unchecked.
 */
package com.android.torism.data;

public class Category {
	
	private int _id;
	private int _productId;
	private int _catNameId;
	private String _categoryName;
	
	
	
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
	public int getCatNameId() {
		return _catNameId;
	}
	public void setCatNameId(int _catNameId) {
		this._catNameId = _catNameId;
	}
	public String getCategoryName() {
		return _categoryName;
	}
	public void setCategoryName(String _categoryName) {
		this._categoryName = _categoryName;
	}
	

}
