/*
 * Loads the messages of one conversation, identified by guiId, on a background thread into a
 * message adapter. It holds no activity; completion goes straight to the static chat.myAct. The
 * constructor raises the shared lockAct flag and resets utility_online.lastPosmessage when
 * startFrom is -1. onPostExecute appends the messages, marks an empty or exhausted list, calls
 * chat.myAct and then lowers lockAct.
 */
package com.android.torism.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.android.torism.data.messageList;
import com.android.tourismjornal.chat;
import com.android.tourismjornal.message_Adapter;

import java.util.ArrayList;
import java.util.List;

public class task_load_message extends AsyncTask<Void, Void, List<messageList>> {
    public static boolean lockAct = false;

    private final message_Adapter mAdapter;
    final int startFrom;
    private boolean mReachedLastPage;
    private String guiId;

    /**
     * Passing -1 as mystartFrom restarts the conversation from position 0.
     */
    public task_load_message(message_Adapter message_Adapter, String guiId, int mystartFrom) {
        super();
        lockAct = true;
        startFrom = mystartFrom;
        this.guiId = guiId;
        if (startFrom == -1) {
            utility_online.lastPosmessage = 0;
        }
        mAdapter = message_Adapter;
        mReachedLastPage = false;
    }

    @Override
    protected List<messageList> doInBackground(Void... params) {
        List<messageList> list = new ArrayList<messageList>();
        try {
            // An exception leaves the empty list, which the adapter then shows as no items or no
            // more items.
            list = utility_online.GetMessageContent(guiId);
        } catch (Exception e) {
            Log.i("onlineErr", "task_load_message :" + e.getMessage());
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<messageList> result) {
        try {
            super.onPostExecute(result);
            if (result.size() == 0) {
                mReachedLastPage = true;
            }
        } catch (Exception e) {
            Log.i("onlineErr", "onPostExecute:" + e.getMessage());
        }
        try {
            for (messageList p : result) {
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
            // If chat.myAct is null, this throws into the catch below before lockAct is cleared,
            // so the flag stays true.
            chat.myAct.onAccomplish_Loads();
            lockAct = false;
        } catch (Exception e) {
            Log.i("onlineErr", "notifyNoMoreItems:" + e.getMessage());
        }
    }

}
