/*
 * Plain mutable bean with a record id, product id, course id and course name, each read and
 * written through getter/setter pairs without validation; unset ints stay 0.
 */
package com.android.torism.data;

public class Course {

	private int _id;
	private int _productId;
	private int _courseId;
	private String _CourseName;

	public String getCourseName() {
		return _CourseName;
	}

	public void setCourseName(String _CourseName) {
		this._CourseName = _CourseName;
	}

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

	public int getCourseId() {
		return _courseId;
	}

	public void setCourseId(int _CourseId) {
		this._courseId = _CourseId;
	}

}
