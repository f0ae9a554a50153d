/*
 * Loads the app owner's list of conversations on a background thread into a message-list adapter.
 * The constructor raises the shared lockAct flag and resets utility_online.lastPosmessageList when
 * startFrom is -1. doInBackground fetches by the owner's profile id. onPostExecute appends the
 * entries, marks an empty or exhausted list, tells tabMyUserActivity.myAct that loading finished
 * and lowers lockAct.
 */
package com.android.torism.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.android.torism.data.messageList;
import com.android.tourismjornal.messageList_Adapter;
import com.android.tourismjornal.tabMyUserActivity;

import java.util.ArrayList;
import java.util.List;

public class task_load_messagelist extends AsyncTask<Void, Void, List<messageList>> {
    public static boolean lockAct= false;
    private int productId;
    private final Activity mContext;
    private final messageList_Adapter mAdapter;
    final  int startFrom ;
    private boolean mReachedLastPage;

    public task_load_messagelist(Activity myAct, messageList_Adapter adapter, int mystartFrom) {
        super();
        lockAct= true;
        this.startFrom=mystartFrom;
        if(mystartFrom ==-1){
            utility_online.lastPosmessageList=0;
        }
        mContext = myAct;
        mAdapter = adapter;
        mReachedLastPage = false;
    }

    @Override
    protected List<messageList> doInBackground(Void... params) {
        List<messageList> list = new ArrayList<messageList>();
        try {
            // The list always belongs to the owner from utility.ownerApp, not to any id passed in;
            // an exception leaves the empty list.
            list = utility_online.getMessageList(utility.ownerApp.get_ProfileId(),true);
        } catch (Exception e) {
            Log.i("onlineErr","task_load_comment:" + e.getMessage());
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<messageList> result) {
        try {
            super.onPostExecute(result);
            if(result.size()==0){
                mReachedLastPage=true;
            }
        }catch (Exception e){Log.i("onlineErr","onPostExecute:" + e.getMessage());}
        try {
            for (messageList p : result) {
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
            try {
                // Has its own try, so a missing or failing tab screen does not skip clearing
                // lockAct below.
                tabMyUserActivity.myAct.onAccomplish_Loads();
            } catch (Exception e) {
            }
            // Still inside the outer try, so an exception from the adapter calls above leaves
            // lockAct true.
            lockAct = false;
        } catch (Exception e) {Log.i("onlineErr","notifyNoMoreItems:" + e.getMessage());}

    }

}
