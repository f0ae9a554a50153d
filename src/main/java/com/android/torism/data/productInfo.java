/*
 * Holds one product entry (id, titles, time, difficulty, main picture name) with an optional
 * Bitmap and a handle to an AsyncTask. The inner LoadImagefromUrl task takes the URL as its first
 * parameter and, once finished, stores a non-null result into this object through setMyImage.
 */
package com.android.torism.data;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

public class productInfo {
private int _id;
private String _title;
private String _perTitle;
private int _time;
private String _mainPic;
private int _difficulty;
private AsyncTask loadImages;
private Bitmap myImage;
/**
 * Cancels the stored task with interruption allowed, and does nothing when no task has been
 * stored.
 */
public void cancel_Image(){

	if(loadImages!=null){
	loadImages.cancel(true);
	}
};

public int getId() {
	return _id;
}
public void setId(int id) {
	this._id = id;
}
public String getTitle() {
	return _title;
}
public void setTitle(String title) {
	this._title = title;
}
public String getPerTitle() {
	return _perTitle;
}
public void setPerTitle(String perTitle) {
	this._perTitle = perTitle;
}
public int getTime() {
	return _time;
}
public void setTime(int time) {
	this._time = time;
}
public String getMainPic() {
	return _mainPic;
}
public void setMainPic(String mainPic) {
	this._mainPic = mainPic;
}
public int getDifficulty() {
	return _difficulty;
}
public void setDifficulty(int difficulty) {
	this._difficulty = difficulty;
}
public Bitmap getMyImage() {
	return myImage;
}
public void setMyImage(Bitmap myImage) {
	this.myImage = myImage;
}

public class LoadImagefromUrl extends AsyncTask<Object,Void,Bitmap>{

	String myImageUrl;

	@Override
	protected void onPreExecute() {

	}
	@Override
	protected Bitmap doInBackground(Object... params) {


		Bitmap newImage=null;
		try {
			// A non-String or missing first argument throws here; the exception is logged and null
			// is returned.
			myImageUrl=(String) params[0];

			

		} catch (Exception e) {
			Log.i("product","doInBackground LoadImagefromUrl"+ "  exception" +this +e.getMessage());
		}
		return newImage;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		try {

			super.onPostExecute(result);


			// A null result leaves any image already set untouched.
			if (result!=null) {

				setMyImage(result);

			}
		} catch (Exception e) {
		}
	}


}
}
