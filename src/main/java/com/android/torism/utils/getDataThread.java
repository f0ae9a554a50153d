/*
 * Runs one remote fetch or image load off the UI thread and hands the result back to the calling
 * activity on the UI thread. The caller passes the activity, a getDataMode and mode-specific
 * arguments to execute(). doInBackground picks the utility_online call from the mode, and
 * onPostExecute casts the activity to the type that mode expects and invokes its callback. Many
 * modes run only while utility.getLastAct() holds a given value, checked on both threads so a
 * result is dropped if that value changed while the task ran. The fields carry the mode, activity,
 * button id and target view from the background step to the UI step.
 */
package com.android.torism.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.android.torism.data.Category;
import com.android.torism.data.Course;
import com.android.torism.data.Inf_likeItem;
import com.android.torism.data.Similar;
import com.android.torism.data.filterCount;
import com.android.torism.data.placeInfo;
import com.android.torism.data.productInfo;
import com.android.tourismjornal.listmessage;
import com.android.tourismjornal.src_Activity;
import com.android.tourismjornal.tab_Activity;

import java.util.List;

public class getDataThread extends AsyncTask<Object, Void, Object> {

	/**
	 * Each constant selects which call doInBackground makes and which activity callback or view
	 * update onPostExecute performs.
	 */
	public static enum getDataMode{
		getnotify_lastMsg,getLikePlace,get5RandomProduct
		,GetFriendshipStatus,getnotify_friend_Pending,getFilterCount,getSpecProduct
		,getMaterialByID,loadThubnail,getCategoryByID,getCourseByID,getLocationByID
		,getPositionNameList ,getCategoryNameList,GetCourseNameList,getLocationNameList
		,loadListBitmap,getSimilarByID,getPictureUrlById,getProductDescription,getSearchedProduct
		,getMaterialNameList,loadBitmap,loaduserPic,getNotify_updateDay
	}
	private static final String TAG = "loadThread";
	/**
	 * These fields are written in doInBackground and read in onPostExecute; AsyncTask makes the
	 * background writes visible on the UI thread.
	 */
	getDataMode myMode;
	Activity myAct;
	int btnId=0;
	ImageView myImage;
	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Object doInBackground(Object... params) {
		// Stays null for any mode without a matching branch or whose getLastAct gate fails, and
		// onPostExecute then passes null to the callback.
		Object returnObj=null;
		try{
			// params[0] must be the Activity and params[1] the getDataMode; params[2] onward
			// depend on the mode.
			myAct=(Activity) params[0];
			myMode = (getDataMode) params[1];

			if (myAct==null){
				returnObj = null;
			}else if (isCancelled()){	
				returnObj=null;
			}else {
				int myId;
				switch (myMode) {
				case getnotify_lastMsg:
						returnObj=utility_online.getLastMessageDate(utility.ownerApp.get_ProfileId());
						break;	
				case getLikePlace:
					// The cast unboxes an Integer; any other argument type throws
					// ClassCastException, which the outer catch turns into a null result.
					myId=(int) params[2];		
					returnObj=utility_online.getPlaceLikeById(utility.ownerApp.get_ProfileId(),myId);
					break;
				case get5RandomProduct:
					// Fetched only when utility.getLastAct() is 0; onPostExecute repeats the check
					// before delivering.
					if(utility.getLastAct()==0)
						returnObj =  utility_online.get5RandomProduct();
					break;
				case GetFriendshipStatus:
				{
					int myUser = (Integer) params[2];
					int otherUser = (Integer)params[3];
					returnObj = utility_online.GetFriendshipStatus(myUser, otherUser);
				}
				break;
				case getnotify_friend_Pending:
				{
					int myUser = (Integer) params[2];
					returnObj = utility_online.GetTotalPending(myUser);
				}	
				break;
				case getFilterCount:
					if(utility.getLastAct()==0) 
						returnObj = utility_online.getFilterCount();
					break;

					/* ---- each product ---- */
				case getSpecProduct:
					// Per-product modes require utility.getLastAct() to be 2 instead.
					if(utility.getLastAct()==2){
						myId=(int) params[2];
						returnObj = utility_online.getSpecProduct(myId);	
					}
					break;	
				case getMaterialByID:
					if(utility.getLastAct()==2){
						myId=(int) params[2];
						returnObj=utility_online.GetMaterialListById(myId);	
					}
					break;
				case loadThubnail:
					String imageName=(String) params[2];
					// Kept in a field so onPostExecute can tell onAccomplishLoadImage which button
					// the thumbnail belongs to.
					btnId = (int) params[3];
					// The name "no_photo", in any letter case, yields a null bitmap without
					// calling loadThumbnail.
					if(imageName.equalsIgnoreCase("no_photo")){
						returnObj=null;
					}else{	
						returnObj=utility_online.loadThumbnail(imageName);
					}
					break;
				case getCategoryByID:
					if(utility.getLastAct()==2){
						myId=(int) params[2];
						returnObj=utility_online.GetCategoryListById(myId);	
					}
					break;
				case getCourseByID:	
					if(utility.getLastAct()==2){
						myId=(int) params[2];
						returnObj=utility_online.GetCourseListById(myId);
					}
					break;
				case getLocationByID:
					if(utility.getLastAct()==2){
						myId=(int) params[2];
						returnObj=utility_online.GetLocationListById(myId);
					}	
					break;
					/* ---- For Spinner ---- */
				case getPositionNameList:
					if(utility.getLastAct()==0) returnObj = utility_online.getMaterialNameList();
					break;
				case getCategoryNameList:	
					if(utility.getLastAct()==0) returnObj = utility_online.getCategoryNameList();
					break;
				case GetCourseNameList:
					if(utility.getLastAct()==0) returnObj = utility_online.GetCourseNameList();
					break;
				case getLocationNameList:
					if(utility.getLastAct()==0) returnObj = utility_online.getLocationNameList();
					break;
				case loadListBitmap:
					String imageNameString=(String) params[2];
					// Kept so onPostExecute can set the bitmap straight on this view without going
					// through the activity.
					myImage=(ImageView) params[3];
					returnObj = utility_online.loadListBitmap(imageNameString);
					break;
				case getSimilarByID:
					if(utility.getLastAct()==2){
						myId=(int) params[2];
						returnObj=utility_online.GetSimilarListById(myId);
					}
					break;
				case getPictureUrlById:
					if(utility.getLastAct()==2){
						myId=(int) params[2];
						returnObj=utility_online.GetpictureListById(myId);
					}
					break;
				case getProductDescription:
					if(utility.getLastAct()==2){
						myId=(int) params[2];
						// Makes the same call as getSpecProduct; the two modes differ only in
						// which callback receives the placeInfo.
						returnObj=utility_online.getSpecProduct(myId);
					}
					break;	
				case loaduserPic:
					String imageUrl=(String) params[2];	
					myImage=(ImageView)params[3];
					returnObj = utility_online.loaduser_Pic(imageUrl);	
					break;
				case getNotify_updateDay:
					returnObj = utility_online.GetNotify_updateDay();
					break;
				default:
					break;
				}
			}
		}catch (Exception e) {
			// Any failure, including a wrong argument type or count, is logged and the callback
			// still runs with a null result.
			Log.i(TAG, "doInBackground LoadImagefromUrl  exception" +this+e.getMessage());
			returnObj = null;
		}		
		return returnObj;
	}

	@Override
	protected void onCancelled() {

	}

	@Override
	protected void onPostExecute(Object result) {
		try{	
			// If params[1] was not a getDataMode, myMode is null here and the switch throws, which
			// the outer catch only logs.
			if (myAct!=null) {

				super.onPostExecute(result);
				switch (myMode) {
				case getnotify_lastMsg:
					// Both activity types are tried in turn; the cast that does not match throws
					// ClassCastException, which is swallowed, so whichever of the two the activity
					// is receives the list.
					try{
						((tab_Activity)myAct).onAccomplishNotify_lastMsg((List)result);
					}catch (Exception e) {	}
					
					try{
						((listmessage)myAct).onAccomplishNotify_lastMsg((List)result);
					}catch (Exception e) {	}	
					
					break;
					case getLikePlace:
						((src_Activity)myAct).onAccomplishLoadLikes((Inf_likeItem)result); 
						break;
					case get5RandomProduct:
						// Rechecked because the value may have changed while the background fetch
						// ran; if so the result is discarded.
						if(utility.getLastAct()==0) {
							((src_Activity)myAct).onAccomplishLoadproductInfo((List<productInfo>) result);
						}
						break;
					case GetFriendshipStatus:
						((tab_Activity)myAct).onAccomplish_LoadStatus_addfriend((String)result);	
						break;
					case getnotify_friend_Pending:
						((tab_Activity)myAct).onAccomplish_getTotalPending((String)result);
						break;
					case getFilterCount:
						if(utility.getLastAct()==0) {
							((src_Activity)myAct).onAccomplishLoadfilterCount((filterCount) result);
						}
						break;

						/* ---- Each Product ---- */
					case getSpecProduct:
						if(utility.getLastAct()==2){
							((src_Activity)myAct).onAccomplishLoadProduct((placeInfo) result);
						}
						break;
					case getMaterialByID:
						if(utility.getLastAct()==2)
							((src_Activity)myAct).onAccomplishLoadMaterial((List) result);
						break;			
					case loadThubnail:
						((src_Activity)myAct).onAccomplishLoadImage(btnId,(Bitmap) result);
						break;
					case getCategoryByID:			
						if(utility.getLastAct()==2){
							((src_Activity)myAct).onAccomplishLoadCategory((List<Category>) result);
						}
						break;
					case getCourseByID:
						if(utility.getLastAct()==2){
							((src_Activity)myAct).onAccomplishLoadCourse((List<Course>) result);
						}
						break;
					case getLocationByID:
						if(utility.getLastAct()==2){
						}
						break;

						/* ---- Spinner ---- */
					case getPositionNameList:	
						if(utility.getLastAct()==0) 
							((src_Activity)myAct).onAccomplishLoadPositionName((List) result);
						break;
					case getCategoryNameList:	
						if(utility.getLastAct()==0) 
							((src_Activity)myAct).onAccomplishLoadCategoryName((List) result);
						break;
					case GetCourseNameList:
						if(utility.getLastAct()==0) 
							((src_Activity)myAct).onAccomplishLoadCourseName((List) result);
						break;
					case getLocationNameList:
						if(utility.getLastAct()==0) 
							((src_Activity)myAct).onAccomplishLoadLocationName((List) result);
						break;	
					case loadListBitmap:
						// A null result here sets no bitmap, clearing whatever the view showed.
						myImage.setImageBitmap((Bitmap) result);
						break;
					case getSimilarByID:
						if(utility.getLastAct()==2){
							((src_Activity)myAct).onAccomplishLoadSimilar((List<Similar>) result);
						}
						break;
					case getPictureUrlById:
						if(utility.getLastAct()==2) 
							((src_Activity)myAct).onAccomplishLoadpictureList((List) result);
						break;
					case getProductDescription:
						if(utility.getLastAct()==2){
							((src_Activity)myAct).onAccomplishLoadDescription((placeInfo) result);
						}
						break;
					case getMaterialNameList:
						break;
					case getSearchedProduct:
						break;	
					case loadBitmap:
						if(utility.getLastAct()==2 || utility.getLastAct()==0)
							((src_Activity)myAct).onAccomplishLoadImage(btnId,(Bitmap) result);
						break;	
					case loaduserPic:					
						// Only a non-null bitmap is applied; it is stored as the view's tag,
						// shown, and kept in tab_Activity.Lastimage.
						if(result!=null)
							try{
								myImage.setTag((Bitmap) result);
								myImage.setImageBitmap((Bitmap) result);
								((tab_Activity)myAct).Lastimage=(Bitmap) result;
							}catch (Exception e) {
							}
						break;
					case getNotify_updateDay:
						// The activity is treated as src_Activity first; if that cast fails, the
						// same date string goes to tab_Activity instead.
						try{
							((src_Activity)myAct).onAccomplish_getupdateDate((String)result);	
						}catch (Exception e) {
							((tab_Activity)myAct).onAccomplish_getupdateDate((String)result);	
						}
						break;
					default:
						break;
				}
			}
		}catch (Exception e) {
			Log.i(TAG, "onPostExecute LoadImagefromUrl  exception" +this+e.getMessage());
		}
	}

}
