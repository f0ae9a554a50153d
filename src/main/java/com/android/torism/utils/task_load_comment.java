/*
 * Loads the comments of one product on a background thread into a comment adapter. The constructor
 * raises the shared lockAct flag, resets utility_online.lastPosComment when startFrom is -1, and
 * tells tabsuggestion.myAct that loading began. onPostExecute appends the comments, marks an empty
 * or exhausted list, lowers lockAct and reports completion to place.myAct. Each step of
 * onPostExecute has its own try, so one failing step does not stop the later ones.
 */
package com.android.torism.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.android.torism.data.RateComment;
import com.android.torism.data.TouristDBManager;
import com.android.tourismjornal.comment_Adapter;
import com.android.tourismjornal.place;
import com.android.tourismjornal.tabsuggestion;

import java.util.ArrayList;
import java.util.List;

public class task_load_comment extends AsyncTask<Void, Void, List<RateComment>> {
    /**
     * Shared by every instance and true from construction until onPostExecute. There it is cleared
     * outside any try, so an Exception in an earlier step does not leave it set.
     */
    public static boolean lockAct= false;

    private final Activity mContext;
    private final comment_Adapter mAdapter;
    private int productId;
    final  int startFrom ;
    private boolean mReachedLastPage;
    public task_load_comment(Activity myAct, comment_Adapter adapter, int newproductId, int mystartFrom) {
        super();
        lockAct= true;
        this.startFrom=mystartFrom;
        if(mystartFrom ==-1){
            utility_online.lastPosComment=0;
        }
        this.productId = newproductId;
        mContext = myAct;
        mAdapter = adapter;
        mReachedLastPage = false;
        try {
            if (tabsuggestion.myAct != null) {
                tabsuggestion.myAct.onStartLoading();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected List<RateComment> doInBackground(Void... params) {
        List<RateComment> list = new ArrayList<RateComment>();
        try {
            // When offline, no comments are fetched: a TouristDBManager is created and the list
            // stays empty, so the adapter ends in its no-items or no-more-items state.
            if (!utility_online.online) {
                new TouristDBManager(mContext.getBaseContext(), false);
            } else {
                // When online, comments for productId come from utility_online; an exception
                // leaves the empty list.
                list = utility_online.getCommentById(productId,true);
            }
        } catch (Exception e) {
            Log.i("onlineErr","task_load_comment:" + e.getMessage());
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<RateComment> result) {
        try {
            super.onPostExecute(result);
            // A null result throws here and again in the loop below; both are caught, so the
            // adapter is still notified.
            if(result.size()==0){
                mReachedLastPage=true;
            }
        }catch (Exception e){Log.i("onlineErr","onPostExecute:" + e.getMessage());}
        try {
            for (RateComment p : result) {
                mAdapter.add(p);
            }
        }catch (Exception e){Log.i("onlineErr","add :" + e.getMessage());}
        try {
            mAdapter.notifyDataSetChanged();
            if (mAdapter.getCount() == 0) {
                mAdapter.notifyNoItems();
            } else if (mReachedLastPage) {
                mAdapter.notifyNoMoreItems();
            }
        } catch (Exception e) {Log.i("onlineErr","notifyNoMoreItems:" + e.getMessage());}
        lockAct = false;
        try {
            if (place.myAct != null) {
                place.myAct.onAccomplish_Loads();
            }
        } catch (Exception e) {
        }
    }

}
