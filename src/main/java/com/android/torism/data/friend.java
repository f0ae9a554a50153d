package com.android.torism.data;

/**
 * Friendship state between the owner and another user: 0 none, 1 or 2 requested, 3 following.
 */
public class friend {

	private int _id;
	private int _status;

	public void set_id(int _id) {
		this._id = _id;
	}

	public int get_status() {
		return _status;
	}

	public void set_status(int _status) {
		this._status = _status;
	}

}
