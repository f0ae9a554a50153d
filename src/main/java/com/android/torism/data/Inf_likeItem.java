/*
 * Pairs an int total with a boolean flag, defaulting to 0 and false, read and written through
 * plain accessors.
 */
package com.android.torism.data;

public class Inf_likeItem {
	
	private int _totals;
	private boolean _myLike;
	
	public int get_totals() {
		return _totals;
	}
	public void set_totals(int _totals) {
		this._totals = _totals;
	}
	public boolean get_myLike() {
		return _myLike;
	}
	public void set_myLike(boolean _myLike) {
		this._myLike = _myLike;
	}
	
	
}
