/*
 * Loads one bitmap by name and id in the background via utility.addBitmap and shows it in the
 * given ImageView, falling back to utility.loadFromCacheFile when nothing is returned.
 */
package com.android.torism.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

public class initList_map extends AsyncTask<Object, Void, Object> 
{
	String myImageName;
	int myId;
	ImageView myImageView;
	Activity myAct;
	int picId;

	public initList_map(int Id,String imageName,ImageView imgView,Activity myAct) {
		this.myAct = myAct;
		myImageView = imgView;
		myImageName = imageName;
		myId=Id;
	}

	@Override
	protected void onPreExecute() {}

	@Override
	protected Bitmap doInBackground(Object... params){	
		// Arguments passed to execute() are ignored; the name and id come from the constructor.
		return utility.addBitmap(myImageName,myId);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Stops any animation running on the view before the final image is shown.
		myImageView.clearAnimation();
		if(result==null)
			myImageView.setImageBitmap(utility.loadFromCacheFile(""));
		else
			myImageView.setImageBitmap( (Bitmap) result);	
	}


}
