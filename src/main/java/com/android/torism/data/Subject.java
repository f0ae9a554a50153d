/*
 * Bean pairing an id with a subject name.
 */
package com.android.torism.data;

public class Subject {
	
	private int _id;
	private String _subjectName;
	
	public int getId() {
		return _id;
	}
	public void setId(int _id) {
		this._id = _id;
	}
	public String getSubjectName() {
		return _subjectName;
	}
	public void setSubjectName(String _subjectName) {
		this._subjectName = _subjectName;
	}
	
	/**
	 * Text rendering yields the subject name, null if never set.
	 */
	@Override
	public String toString() {
		return getSubjectName();
	}

}
