/*
 * Holds four int counts, for categories, locations, positions and courses, each with a plain
 * getter and setter.
 */
package com.android.torism.data;

public class filterCount {

	/**
	 * All counts start at 0, so a count never set reads as zero.
	 */
	private int categorycount,locationCount;
	private int positioncount;
	private int courseCount;
	
	public int getLocationCount() {
		return locationCount;
	}
	public void setLocationCount(int locationCount) {
		this.locationCount = locationCount;
	}
	public int getCategorycount() {
		return categorycount;
	}
	public void setCategorycount(int categorycount) {
		this.categorycount = categorycount;
	}
	public int getPositioncount() {
		return positioncount;
	}
	public void setPositioncount(int positioncount) {
		this.positioncount = positioncount;
	}
	public int getCourseCount() {
		return courseCount;
	}
	public void setCourseCount(int courseCount) {
		this.courseCount = courseCount;
	}
}
