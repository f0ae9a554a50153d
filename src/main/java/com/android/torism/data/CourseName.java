/*
 * Holds one course's numeric id and name, set through setters.
 */
package com.android.torism.data;

public class CourseName {

	private int _id;
	private String _courseName;

	public void setId(int _id) {
		this._id = _id;
	}

	public void setCourseName(String _courseName) {
		this._courseName = _courseName;
	}

}
