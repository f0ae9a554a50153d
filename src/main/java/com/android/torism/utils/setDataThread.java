/*
 * Runs one server write on a background thread and hands the result to the screen that asked for
 * it. The caller passes the activity as params[0], a setDataMode as params[1], and that mode's own
 * arguments from params[2] on. doInBackground keeps the activity and mode in fields and calls the
 * matching utility_online method. onPostExecute reads the same two fields to choose a callback,
 * casting the activity to the screen type that mode expects. Exceptions in either phase are logged
 * and swallowed, so a bad argument or a failed call ends with a null result instead of a crash.
 */
package com.android.torism.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.android.torism.data.profileUserInf;
import com.android.tourismjornal.listFriends;
import com.android.tourismjornal.listsuggest;
import com.android.tourismjornal.listsuggest_popular;
import com.android.tourismjornal.listsuggest_user;
import com.android.tourismjornal.place;
import com.android.tourismjornal.src_Activity;
import com.android.tourismjornal.tabMyUserActivity;
import com.android.tourismjornal.tab_Activity;

public class setDataThread extends AsyncTask<Object, Void, Object> {
    final private static String TAG = "loadThread";
    /**
     * Set from params[0] in doInBackground and read again in onPostExecute, because onPostExecute
     * receives only the result. It stays null until the task runs, and a null value makes both
     * phases return early.
     */
    Activity myAct;
    ImageView myImage;
    /**
     * Set together with myAct; onPostExecute switches on it to pick the callback for the result.
     */
    setDataMode myMode;
    int btnId = 0;
    public setDataThread() {

    }

    /**
     * Each constant picks both the server call in doInBackground and the callback in
     * onPostExecute. sendFeedBack, setlikeSuggest and ReportSuggestion have no callback, so their
     * result is dropped.
     */
    public enum setDataMode {sendProfile, setlikeSuggest, ReportSuggestion, delSuggestion, setlikePlace, sendFeedBack
            , setNickName, sendMessage, setcomment, delComment, AddSharing, changePass, setNotifySeen, addFriend
            , acceptFriend, rejectFriend, unFriend}


    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Stays null if a cast or the server call throws, and that null is what onPostExecute
        // receives.
        Object returnObj = null;
        try {
            // Both casts happen before any check, so a wrong type in either slot throws
            // ClassCastException, which the catch below turns into a null result.
            this.myAct = (Activity) params[0];
            this.myMode = (setDataMode) params[1];

            // A null activity leaves no screen to report to, so the server call is skipped.
            if (this.myAct == null) {
                return null;
            }

            // Cancellation is checked only here; once a server call has started it runs to
            // completion.
            if (this.isCancelled()) {
                return null;
            }


            // Arguments after params[1] follow the order of the utility_online method each case
            // calls; for example, execute(activity, setDataMode.setlikeSuggest, 7, 42) calls
            // SaveSuggestionLike(7, 42). Too few arguments, or a null where an Integer is unboxed
            // to int, throws, and the catch yields null.
            switch (this.myMode) {

                case sendProfile: {
                    int user=(Integer) params[2];
                    String nickName=(String) params[3];
                    String name=(String) params[4];
                    String fam=(String) params[5];
                    String tel=(String) params[6];
                    String sex=(String) params[7];
                    String modePublic=(String) params[8];
                    String pic_name=(String) params[9];
                    String ostanid=(String) params[10];
                    // Nine values from params[2] to params[10] (the user id as an Integer, then
                    // eight Strings) are passed in the same order.
                    returnObj = utility_online.sendInfo_profile(user,nickName,name,fam,tel,sex,modePublic,pic_name,ostanid);
                    break;
                }
                case setlikeSuggest: {
                    int user=(Integer) params[2];
                    int suggest=(Integer) params[3];
                    returnObj = utility_online.SaveSuggestionLike(user,suggest);
                    break;
                }
                case ReportSuggestion: {
                    int user=(Integer) params[2];
                    int suggestion=(Integer) params[3];
                    returnObj = utility_online.reportSuggestion(user,suggestion);
                    break;
                }

                case delSuggestion: {
                    int user=(Integer) params[2];
                    int suggestion=(Integer) params[3];
                    returnObj = utility_online.delSuggestion(user,suggestion);
                    break;
                }

                case setlikePlace: {
                    int user=(Integer) params[2];
                    int place=(Integer) params[3];
                    returnObj = utility_online.SaveProductLike(user,place);
                    break;
                }
                case sendFeedBack: {
                    int userId=(Integer) params[2];
                    String messageStr=(String) params[3];
                    returnObj = utility_online.sendfeedback(userId,messageStr);
                    break;
                }
                case setNickName: {
                    int user=(Integer) params[2];
                    String nickname=(String) params[3];
                    returnObj = utility_online.setNickName(user,nickname);
                    break;
                }
                case sendMessage: {
                    int userId=(Integer) params[2];
                    int friendId=(Integer) params[3];
                    String messageStr=(String) params[4];
                    returnObj = utility_online.sendDirectMessage(userId, friendId, messageStr);
                    break;
                }
                case setcomment: {
                    int myId=(Integer) params[2];
                    int prId=(Integer) params[3];
                    String comment=(String) params[4];
                    returnObj = utility_online.sendRateComment(myId, prId, comment);
                    break;
                }
                case delComment: {
                    int profId=(Integer) params[2];
                    int commentId=(Integer) params[3];
                    returnObj = utility_online.delete_comment(profId, commentId);
                    break;
                }
                case AddSharing: {
                    int myId=(Integer) params[2];
                    int prId=(Integer) params[3];
                    returnObj = utility_online.sharingProduct(myId, prId);
                    break;
                }
                case changePass: {
                    int myId=(Integer) params[2];
                    String oldPass=(String) params[3];
                    String newPass=(String) params[4];
                    returnObj = utility_online.changePass(myId, oldPass, newPass);
                    break;
                }
                case setNotifySeen: {
                    int notifyId=(Integer) params[2];
                    returnObj = utility_online.setNotifySeen(notifyId);
                    break;
                }
                case addFriend: {
                    int userId=(Integer) params[2];
                    int friendId=(Integer) params[3];
                    returnObj = utility_online.addfriend(userId, friendId);
                    break;
                }
                case acceptFriend: {
                    int friendId=(Integer) params[2];
                    // Only the friend id comes from the caller; the second argument is always the
                    // literal 2.
                    returnObj = utility_online.acceptfriend(friendId, 2);
                    break;
                }
                case rejectFriend: {
                    int friendId=(Integer) params[2];
                    returnObj = utility_online.reject_friend(friendId);
                    break;
                }
                case unFriend: {
                    int friendId=(Integer) params[2];
                    returnObj = utility_online.unfriend(friendId);
                    break;
                }
            }

        } catch (Exception e) {
            returnObj = null;
            Log.i(TAG, "doInBackground LoadImagefromUrl " + " exception" + this + e.getMessage());
        }
        return returnObj;
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    protected void onPostExecute(Object result) {
        try {
            // A null activity here means the result has no screen to go to, so it is dropped.
            if (this.myAct == null) {
                return;
            }
            super.onPostExecute(result);
            switch (this.myMode) {
                case setlikeSuggest: {
                    break;
                }
                case setlikePlace: {
                    // The inner try swallows the ClassCastException when the starting activity is
                    // not a src_Activity, so the callback is just skipped; a null result is passed
                    // on as null.
                    try {
                        ((src_Activity) this.myAct).onAccomplishSetLikePlace((String) result);
                    } catch (Exception e) {}
                    break;
                }
                case setNickName: {
                    // Unlike the other callbacks, this mode's result is cast to profileUserInf
                    // rather than String.
                    try {
                        ((src_Activity) this.myAct).onAccomplishSetNickname((profileUserInf) result);
                    } catch (Exception e) {}
                    break;
                }
                case sendMessage: {
                    try {
                        ((src_Activity) this.myAct).onAccomplishSendMessage((String) result);
                    } catch (Exception e) {}
                    try {
                        ((tab_Activity) this.myAct).onAccomplishSendMessage((String) result);
                    } catch (Exception e) {}
                    break;
                }
                // Only a place screen may start this mode; any other activity fails the cast and
                // lands in the outer catch. The same holds for delComment and AddSharing below.
                case setcomment: {
                    ((place) this.myAct).onAccomplishSendComment((String) result);
                    break;
                }
                case delComment: {
                    ((place) this.myAct).onAccomplishdelComment((String) result);
                    break;
                }
                case AddSharing: {
                    ((place) this.myAct).onAccomplishshare_product((String) result);
                    break;
                }
                // Both casts are tried, so the callback reaches whichever of the two activity
                // types (a screen or a tab screen) started the task.
                case changePass: {
                    try {
                        ((src_Activity) this.myAct).onAccomplish_changepass((String) result);
                    } catch (Exception e) {}
                    try {
                        ((tab_Activity) this.myAct).onAccomplish_changepass((String) result);
                    } catch (Exception e) {}
                    break;
                }
                case sendProfile: {
                    try {
                        ((src_Activity) this.myAct).onAccomplish_sendProfile((String) result);
                    } catch (Exception e) {}
                    break;
                }
                case ReportSuggestion: {
                    break;
                }
                case setNotifySeen: {
                    // instanceof picks place; any other activity is treated as a
                    // tabMyUserActivity, and one that is not goes to the outer catch.
                    if (this.myAct instanceof place) {
                        ((place) this.myAct).onAccomplishSeenNotify();
                    } else {
                        ((tabMyUserActivity) this.myAct).onAccomplishSeenNotify();
                    }
                    break;
                }
                case delSuggestion: {
                    // The result is not read: whichever of the three suggestion lists started the
                    // task reloads with an empty search string, whether or not the delete
                    // succeeded. Each non-matching cast is swallowed on its own.
                    try {
                        ((listsuggest_user) this.myAct).refreshSearch("");
                    } catch (Exception e) {
                    }
                    try {
                        ((listsuggest) this.myAct).refreshSearch("");
                    } catch (Exception e) {
                    }
                    try {
                        ((listsuggest_popular) this.myAct).refreshSearch("");
                    } catch (Exception e) {
                    }
                    break;
                }
                case addFriend: {
                    // "1" (requested) only when the server took the request; "0" leaves the follow button.
                    ((tab_Activity) this.myAct).onAccomplish_LoadStatus_addfriend(result == null || "".equals(result) ? "0" : "1");
                    break;
                }
                case acceptFriend: {
                    ((listFriends) this.myAct).onAccomplish_AcceptFriend();
                    break;
                }
                case rejectFriend: {
                    ((listFriends) this.myAct).onAccomplish_RejectFriend();
                    break;
                }
                case unFriend: {
                    ((listFriends) this.myAct).onAccomplish_unFriend();
                    break;
                }
            }
        } catch (Exception e) {
            // Reached by cast failures in cases without their own try, or by a null mode in the
            // switch; the callback is then simply not made.
            Log.i(TAG, "onPostExecute LoadImagefromUrl " + " exception" + this + e.getMessage());
        }
    }
}
