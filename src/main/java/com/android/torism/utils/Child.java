/*
 * Holds one selectable list item: an integer id, display text and a checked flag that stays false
 * until setChecked is called.
 */
package com.android.torism.utils;

public class Child {
	private int childID;
	private String text1;
	private boolean checked;
	
	public int getChildId() {
		return childID;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public void setChildId(int id) {
		childID = id;
	}
	public String getText() {
		return text1;
	}
	public void setText(String text) {
		text1 = text;
	}
	
}
