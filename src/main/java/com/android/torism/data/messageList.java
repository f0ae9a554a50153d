/*
 * Mutable bean for one message record: date, nickname, profile picture, text and a string thread
 * id, plus message, receiver and sender ids and a status flag, all through get_/set_ accessors
 * without checks.
 */
package com.android.torism.data;

public class messageList {

	private String _date, _nikName, _ProfilePic, _messageTxt, _ThreadId;
	/**
	 * Message, receiver and sender ids default to 0.
	 */
	private int _messageId, _receiverId, _senderId;
	/**
	 * Boxed Boolean, so the status reads null rather than false until it is set.
	 */
	private Boolean _status;

	public String get_messageTxt() {
		return _messageTxt;
	}

	public void set_messageTxt(String _messageTxt) {
		this._messageTxt = _messageTxt;
	}

	public String get_nikName() {
		return _nikName;
	}

	public void set_nikName(String _nikName) {
		this._nikName = _nikName;
	}

	public String get_date() {
		return _date;
	}

	public void set_date(String _date) {
		this._date = _date;
	}

	public String get_ProfilePic() {
		return _ProfilePic;
	}

	public void set_ProfilePic(String _ProfilePic) {
		this._ProfilePic = _ProfilePic;
	}

	public int get_messageId() {
		return _messageId;
	}

	public void set_messageId(int _messageId) {
		this._messageId = _messageId;
	}

	public Boolean get_status() {
		return _status;
	}

	public void set_status(Boolean _status) {
		this._status = _status;
	}

	public String get_ThreadId() {
		return _ThreadId;
	}

	public void set_ThreadId(String _ThreadId) {
		this._ThreadId = _ThreadId;
	}

	public int get_receiverId() {
		return _receiverId;
	}

	public void set_receiverId(int _receiverId) {
		this._receiverId = _receiverId;
	}

	public int get_senderId() {
		return _senderId;
	}

	public void set_senderId(int _senderId) {
		this._senderId = _senderId;
	}

}
