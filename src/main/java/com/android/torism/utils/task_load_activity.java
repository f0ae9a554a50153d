/*
 * Loads one user's activity entries on a background thread and appends them to an adapter. The
 * constructor raises the shared lockAct flag and tells whichever profile tab screen is registered
 * that loading began. onPostExecute appends the results, marks an empty or exhausted list, lowers
 * lockAct and tells the same screens that loading finished. A startFrom of -1 also resets
 * utility_online.lastPosActivity to 0.
 */
package com.android.torism.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.android.torism.data.activityInf;
import com.android.tourismjornal.activity_Adapter;
import com.android.tourismjornal.tabMyUserActivity;
import com.android.tourismjornal.tabOtherUserActivity;

import java.util.ArrayList;
import java.util.List;

public class task_load_activity extends AsyncTask<Void, Void, List<activityInf>> {
    /**
     * Shared by every instance. It is true from construction, even before execute is called, until
     * onPostExecute has updated the adapter.
     */
    public static boolean lockAct= false;
    private final Activity mContext;
    private final activity_Adapter mAdapter;
    final int startFrom ;
    private boolean mReachedLastPage;
    int userId=0;
    public task_load_activity(Activity myAct, activity_Adapter adapter, int NewUserId,  int mystartFrom) {
        super();
        this.startFrom=mystartFrom;
        this.userId=NewUserId;
        lockAct=true;
        // A value of -1 starts over by resetting the shared position in utility_online to 0; any
        // other value leaves that position as it is.
        if(mystartFrom ==-1){
            utility_online.lastPosActivity=0;
        }
        mContext = myAct;
        mAdapter = adapter;
        mReachedLastPage = false;
        try {
            if (tabMyUserActivity.myAct != null) {
                tabMyUserActivity.myAct.onStartLoading();
            }
            if (tabOtherUserActivity.myAct != null) {
                tabOtherUserActivity.myAct.onStartLoading();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected List<activityInf> doInBackground(Void... params) {
        List<activityInf> list = new ArrayList<activityInf>();
        try {
            // Sends the viewer's own profile id and the id of the user whose activity is shown; on
            // an exception, the empty list created above is returned.
            list = utility_online.getActivityByUserId( utility.ownerApp.get_ProfileId(), this.userId);
        } catch (Exception e) {
            Log.i("onlineErr","task_load_activity:" + e.getMessage());
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<activityInf> result) {
        super.onPostExecute(result);
        // An empty page means the end was reached. With 12 items already in the adapter that gives
        // notifyNoMoreItems; with none it gives notifyNoItems.
        if(result.size()==0){
            mReachedLastPage=true;
        }
        for(activityInf p : result) {
            mAdapter.add(p);
        }
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getCount() == 0) {
            mAdapter.notifyNoItems();
        } else if (mReachedLastPage) {
            mAdapter.notifyNoMoreItems();
        }
        lockAct = false;
        try {
            if (tabMyUserActivity.myAct != null) {
                tabMyUserActivity.myAct.onAccomplish_Loads();
            }
            if (tabOtherUserActivity.myAct != null) {
                tabOtherUserActivity.myAct.onAccomplish_Loads();
            }
        } catch (Exception e) {
        }
    }

}
