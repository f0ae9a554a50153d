/*
 * Loads a user's feed on a background thread into a feed adapter. The constructor raises the
 * shared lockAct flag, resets utility_online.lastPosfeed when startFrom is -1, and tells
 * tabfeeds.myAct that loading began. onPostExecute appends the entries, marks an empty or
 * exhausted list, lowers lockAct and tells tabfeeds.myAct that loading finished.
 */
package com.android.torism.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.android.torism.data.activityInf;
import com.android.tourismjornal.feed_Adapter;
import com.android.tourismjornal.tabfeeds;

import java.util.ArrayList;
import java.util.List;

public class task_load_feed extends AsyncTask<Void, Void, List<activityInf>> {
    /**
     * Shared by every instance; true from construction until the adapter update in onPostExecute
     * succeeds.
     */
    public static boolean lockAct = false;
    private final Activity mContext;
    private final feed_Adapter mAdapter;
    final int startFrom;
    int userId=0;
    private boolean mReachedLastPage;

    public task_load_feed(Activity myAct, feed_Adapter adapter,int NewUserId, int mystartFrom) {
        super();
        this.startFrom = mystartFrom;
        this.userId=NewUserId;
        lockAct = true;
        if (mystartFrom == -1) {
            utility_online.lastPosfeed = 0;
        }

        mContext = myAct;
        mAdapter = adapter;
        mReachedLastPage = false;
        if (tabfeeds.myAct != null) {
            tabfeeds.myAct.onStartLoading();
        }

    }

    @Override
    protected List<activityInf> doInBackground(Void... params) {
        List<activityInf> list = new ArrayList<activityInf>();
        try {
            // Only userId is sent; an exception leaves the empty list created above.
            list = utility_online.getFeed(userId, true);
        } catch (Exception e) {
            Log.i("onlineErr", "task_load_activity:" + e.getMessage());
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<activityInf> result) {
        try {
            super.onPostExecute(result);
            // An empty page marks the end, which gives notifyNoMoreItems unless the adapter holds
            // nothing, in which case notifyNoItems is used instead.
            if (result.size() == 0) {
                mReachedLastPage = true;
            }
        } catch (Exception e) {
            Log.i("onlineErr", "onPostExecute:" + e.getMessage());
        }
        try {
            for (activityInf p : result) {
                mAdapter.add(p);
            }
        } catch (Exception e) {
            Log.i("onlineErr", "add :" + e.getMessage());
        }
        try {
            mAdapter.notifyDataSetChanged();
            if (mAdapter.getCount() == 0) {
                mAdapter.notifyNoItems();
            } else if (mReachedLastPage) {
                mAdapter.notifyNoMoreItems();
            }
            // Cleared inside the same try as the adapter calls, so an exception from them leaves
            // lockAct true.
            lockAct = false;
        } catch (Exception e) {
            Log.i("onlineErr", "notifyNoMoreItems:" + e.getMessage());
        }
        if (tabfeeds.myAct != null) {
            tabfeeds.myAct.onAccomplish_Loads();
        }

    }

}
