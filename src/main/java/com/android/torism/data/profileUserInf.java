/*
 * Holds the full profile of one user as a mutable record: identity, contact details, name parts,
 * picture URL, notification count, status, a second user id, a visibility flag and a subject id.
 * Accessors only store and return values, so unset fields stay null, 0 or false.
 */
package com.android.torism.data;

public class profileUserInf {


	private int _profileId;
	private String _nickName;
	private String _email;
	/**
	 * Read and written through get_cellphone and set_cellphone, not under the field's own name.
	 */
	private String _tell;
	private String _name;
	private String _fam;
	/**
	 * Boolean accessors use the is_ prefix (is_sex, is_public) while the others use get_.
	 */
	private boolean _sex;
	private int _notifyNum;
	private String _PicUrl;
	private int _status;
	/**
	 * Exposed as get_RecId and set_RecId rather than under the field's own name.
	 */
	private int _friendId;
	private boolean _public;
	private int _subjectId;
	
	
	public int get_ProfileId() {
		return _profileId;
	}
	public void set_ProfileId(int profileId) {
		this._profileId = profileId;
	}
	public String get_NickName() {
		return _nickName;
	}
	public void set_NickName(String nickName) {
		this._nickName = nickName;
	}
	public String get_Email() {
		return _email;
	}

	public void set_Email(String _email) {
		this._email = _email;
	}
	public String get_cellphone() {
		return _tell;
	}

	public void set_cellphone(String _tell) {
		this._tell = _tell;
	}
	public String get_Name() {
		return _name;
	}
	public void set_Name(String _name) {
		this._name = _name;
	}
	public String get_Fam() {
		return _fam;
	}
	public void set_Fam(String _fam) {
		this._fam = _fam;
	}
	public String get_PicUrl() {
		return _PicUrl;
	}
	public void set_PicUrl(String _PicUrl) {
		this._PicUrl = _PicUrl;
	}
	
	
	public  boolean is_sex() {
		return _sex;
	}
	public  void set_sex(boolean _sex) {
		this._sex = _sex;
	}
	public int get_notifyNum() {
		return _notifyNum;
	}
	public  void set_notifyNum(int _notifyNum) {
		this._notifyNum = _notifyNum;
	}
	public int get_RecId() {
		return _friendId;
	}
	public void set_RecId(int _friendId) {
		this._friendId = _friendId;
	}
	public int get_status() {
		return _status;
	}
	public void set_status(int _status) {
		this._status = _status;
	}
	public boolean is_public() {
		return _public;
	}
	public void set_public(boolean _public) {
		this._public = _public;
	}
	public int get_subjectId() {
		return _subjectId;
	}
	public void set_subjectId(int _subjectId) {
		this._subjectId = _subjectId;
	}
}
