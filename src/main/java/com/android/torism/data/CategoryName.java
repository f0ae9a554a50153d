/*
 * Holds one place category as the app reads it: its numeric id, its name and its icon name, each
 * filled through a setter.
 */
package com.android.torism.data;

public class CategoryName {

	private int _id;
	private String _categoryName;
	private String _Icon;

	public int getId() {
		return _id;
	}

	public void setId(int _id) {
		this._id = _id;
	}

	public void setCategoryName(String _categoryName) {
		this._categoryName = _categoryName;
	}

	public String getIcon() {
		return _Icon;
	}

	public void setIcon(String _Icon) {
		this._Icon = _Icon;
	}

}
