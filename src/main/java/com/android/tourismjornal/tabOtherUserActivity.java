/*
 * Shows another user's profile. The profile id comes from the launching intent and is used to ask
 * for the friendship status. It is then handed to three tabs, and the profile itself loads in two
 * chained background steps. The first step fetches the profile. The second fills in the names and
 * starts the picture load. Clicks go through handleBtn, which sends a follow request, opens a
 * direct-message dialog or shows the picture. The loading spinner myLoad is shown by
 * onStartLoading and hidden by onAccomplish_Loads. Several views and the activity itself sit in
 * static fields, so they always hold the most recently created instance.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.torism.data.profileUserInf;
import com.android.torism.utils.getDataThread;
import com.android.torism.utils.setDataThread;
import com.android.torism.utils.task_load_notify;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.google.analytics.tracking.android.MapBuilder;
import com.torletor.dadarestan.R;

import external.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class tabOtherUserActivity extends tab_Activity  {
	private ImageDownloader myDownloader;
	public static final int actId=8;
	public static ImageView myLoad;
	public static ImageButton sendmessage;
	public ImageButton addfriend;
	private ProgressBar ProgressBar;
	final  boolean bDebug=true;
	static boolean home=false;
	/**
	 * Starts as an empty profile holding only the id from the intent. RetrieveProfileTask mode 0
	 * then replaces it with the fetched profile.
	 */
	public profileUserInf ownerPage=new profileUserInf();
	TextView name,nickname;
	public static tabOtherUserActivity myAct;
	ImageButton Ibtn_otherUserPic;
	static TextView footer;
	Dialog send_message=null;
	/**
	 * Holds the tab indicator views in creation order: activity, friend, suggest. This differs
	 * from the order the tabs are added in.
	 */
	List<View> myViews=new ArrayList<View>();
	boolean mFlag=false;
	/**
	 * Names the preferences file that setPreference and getPreference read and write.
	 */
	static final String 	PrefName = "notifyMsg";
	static FrameLayout footerLayout;

	/**
	 * One shared listener sends every profile and navigation button click to handleBtn.
	 */
	protected View.OnClickListener clickItems=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			handleBtn(v);
		}
	};

	void  getProfileId(){
		// If the intent has no extras, extras is null and getInt throws. The toast reports it, and
		// no friendship query is started.
		Bundle extras = getIntent().getExtras();
		try {
			ownerPage.set_ProfileId(extras.getInt("profileId"));
			// Passes this activity, the GetFriendshipStatus mode, the app owner's id and the
			// viewed profile's id. myAct must already be set when this runs.
			new getDataThread().execute(myAct, getDataThread.getDataMode.GetFriendshipStatus,utility.ownerApp.get_ProfileId(),ownerPage.get_ProfileId());
	
			
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "otherActivity_getProfileId:"+e.getMessage(),   Toast.LENGTH_LONG).show();
	
		}
		

	}
	void setUserInfo(){
		try {
			nickname.setText(ownerPage.get_NickName());
			// Joins the name and family name with one space, treating "" and the literal "null" as
			// missing. For example, Name "Ali" with Fam "null" gives "Ali " with a trailing space.
			// Name "" with Fam "Rad" gives "Rad". If either getter returns null, equals throws,
			// the toast shows, and the nickname set just before stays.
			String userFamStr="";
			if(!ownerPage.get_Name().equals("")&&!ownerPage.get_Name().equals("null")){
				userFamStr=ownerPage.get_Name()+" ";
			}
			if(!ownerPage.get_Fam().equals("")&&!ownerPage.get_Fam().equals("null")){
				userFamStr+=ownerPage.get_Fam();
			}
			name.setText(userFamStr);
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "otherActivity_setUserInfo:"+e.getMessage(),   Toast.LENGTH_LONG).show();
	
		}
		

	}
	@Override
	protected void onResume() {
		try {
			// Records this screen (actId 8) with the viewed profile id after the base resume
			// runs; a profile that failed to load leaves no id, and the resume must still end.
			super.onResume();
			utility.SetLastAct(actId,ownerPage.get_ProfileId() ,"");
			
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "otherActivity_onResume:"+e.getMessage(),   Toast.LENGTH_LONG).show();
		}
	}
@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.tabotheruseractivity);  
    
        try {
        	// Set before getProfileId, which passes myAct on to getDataThread.
        	myAct=this;
			  getProfileId();
			    LoadingAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate);
 		    myAct=this;
			 footerLayout = (FrameLayout)getLayoutInflater().inflate(R.layout.footer,null);	
			 footer=(TextView)footerLayout.findViewById(R.id.footer);
			    nickname=(TextView)findViewById(R.id.txt_userName);
			    name=(TextView)findViewById(R.id.txt_name);	 
			    Ibtn_otherUserPic=(ImageButton)findViewById(R.id.Ibtn_otherUserPic);
			    Ibtn_otherUserPic.setOnClickListener(clickItems);	    
				// The spinner must exist before RetrieveProfileTask's constructor calls
				// onStartLoading at the end of onCreate.
				myLoad=(ImageView)findViewById(R.id.load); myLoad.setVisibility(View.INVISIBLE);
				sendmessage=(ImageButton)findViewById(R.id.sendmessage);sendmessage.setOnClickListener(clickItems);sendmessage.setVisibility(View.INVISIBLE);
				addfriend=(ImageButton)findViewById(R.id.addfriend1);
	
				
				ImageButton navBtn=(ImageButton)findViewById(R.id.btn_adds);navBtn.setOnClickListener(clickItems);
				  navBtn=(ImageButton)findViewById(R.id.btn_home);navBtn.setOnClickListener(clickItems);
				  navBtn=(ImageButton)findViewById(R.id.btn_listplaces); navBtn.setOnClickListener(clickItems);
				   navBtn=(ImageButton)findViewById(R.id.btn_suggest); navBtn.setOnClickListener(clickItems);
				   navBtn=(ImageButton)findViewById(R.id.menu_btn);navBtn.setOnClickListener(clickItems);
				   navBtn=(ImageButton)findViewById(R.id.btn_home);navBtn.setOnClickListener(clickItems);
				   navBtn=(ImageButton)findViewById(R.id.btn_useractivity);navBtn.setOnClickListener(clickItems);
			
 	
				ProgressBar=new ProgressBar(myAct);
	 			  myDownloader=new ImageDownloader(myAct);

		    // The button is visible from here on, but clicks only reach handleBtn once
		    // onAccomplish_LoadStatus_addfriend attaches the listener.
		    addfriend.setVisibility(android.view.View.VISIBLE);

		    final TabHost tabHost = getTabHost();  // The activity TabHost
		    Intent myin = new Intent().setClass(this, listActivity.class);
 			 // Each tab gets the id taken from the intent, since the full profile has not been
 			 // fetched yet.
 			 myin.putExtra("ProfileId", ownerPage.get_ProfileId()); 
			 TabHost.TabSpec activitySpec = tabHost.newTabSpec("activity").setContent(myin);
		
			 View myView=getTabIndicator(tabHost.getContext(), "" , R.drawable.pro_activity);
			 myViews.add(myView);
			 activitySpec.setIndicator(myView);
		    myin = new Intent().setClass(this, listFriends.class);
 		    myin.putExtra("ProfileId", ownerPage.get_ProfileId()); 
 			    TabHost.TabSpec friendSpec = tabHost.newTabSpec("friend").setContent(myin);
			   myView=getTabIndicator(tabHost.getContext(), "" , R.drawable.pro_friend);
			   myViews.add(myView);
			   friendSpec.setIndicator(myView); 	 
		    
		    myin = new Intent().setClass(this, listsuggest_user.class);
		    myin.putExtra("ProfileId", ownerPage.get_ProfileId()); 
	 	    TabHost.TabSpec suggestSpec = tabHost.newTabSpec("suggest").setContent(myin);
		   myView=getTabIndicator(tabHost.getContext(), "suggest" , R.drawable.pro_suggest);
	    	myViews.add(myView);
				  suggestSpec.setIndicator(myView); 
			    // Tabs are added as activity, suggest, friend, so their indexes are 0, 1 and 2.
			    // The click listeners below are bound to those same indexes.
			    tabHost.addTab(activitySpec); 
		    tabHost.addTab(suggestSpec); 
		    tabHost.addTab(friendSpec); 
		    tabHost.setCurrentTab(0);
		    // Mode 0 fetches the profile. Its onPostExecute then starts mode 1.
		    RetrieveProfileTask  my=new RetrieveProfileTask(0);
 		    
		    my.execute();
		    // Each tab listener replaces the widget's default tab switch. It logs an analytics
		    // event, hides the keyboard, selects its tab and calls refreshSearch on that list
		    // screen's static instance.
		    View.OnClickListener action_accom=new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					easyTracker.send(MapBuilder.createEvent("otherProfile:tabActivity", "button_pressed", "easyTracker",(long)15).build());
 					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				 	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				
					tabHost.setCurrentTab(0);
		 			   listActivity.myAct.refreshSearch();
					
				}
			};
			getTabWidget().getChildAt(0).setOnClickListener(action_accom);
			
			View.OnClickListener action_suggestion=new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					easyTracker.send(MapBuilder.createEvent("otherProfile:tabsuggestion", "button_pressed", "easyTracker",(long)15).build());
  					// Only the suggestion tab starts the spinner before refreshing. No shown code
  					// hides it again except onAccomplish_Loads.
  					onStartLoading();
					
 					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				 	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				
 
						tabHost.setCurrentTab(1);
			 			 listsuggest_user.myAct.refreshSearch("");
					
				}
			};
			getTabWidget().getChildAt(1).setOnClickListener(action_suggestion);
			
			
			View.OnClickListener action_friends=new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					easyTracker.send(MapBuilder.createEvent("otherProfile:tabfriends", "button_pressed", "easyTracker",(long)15).build());
 					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				 	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				
					tabHost.setCurrentTab(2);
		 			   listFriends.myAct.refreshSearch();
					
				}
			};
			getTabWidget().getChildAt(2).setOnClickListener(action_friends);
 			
			   ViewGroup View1=(ViewGroup)findViewById(R.id.main);
				// Applies the app's typeface to every view under the main layout once all views
				// are in place.
				utility.setTypeFaceForViewGroup(View1);
	    
        } catch (Exception e) {
        	Toast.makeText(getBaseContext(), "otherActivity_onCreate:"+e.getMessage(),   Toast.LENGTH_LONG).show();

		}
 
 
    }



    @Override
    protected  void handleBtn(View myView){
  	      try {
   	    	  // The base handler runs first for every click. The switch below only adds behaviour
   	    	  // for the three profile buttons, and other ids fall through to default.
   	    	  super.handleBtn(myView);
 
    		  switch (myView.getId()) {
 				
 			case R.id.addfriend1:
 			   setDataThread my=new setDataThread();
 			
 			  // Sends a follow request from the app owner to the viewed profile.
 			  my.execute(this,  setDataThread.setDataMode.addFriend,utility.ownerApp.get_ProfileId(),ownerPage.get_ProfileId());
 				
 	     		 break;
 			case R.id.sendmessage:
 				
 		showSendDirectMsg();
 	     		 break;
 				 
 			case R.id.Ibtn_otherUserPic:
				easyTracker.send(MapBuilder.createEvent("otherProfile:otherPic", "button_pressed", "easyTracker",(long)15).build());
  				// Lastimage is the base class's field.
  				src_Activity.showImage(this,Lastimage);
					break; 
			default:
				break;
 			}
 			
    	  
    		 
    	} catch (Exception e) {
    		 
    	}
    }


    @Override
	public void onAccomplish_getTotalPending(String result) {
 		
	}
	 
	 @Override 
		public  void  onAccomplish_LoadStatus_addfriend(String result){
		 try {
 			  // Parses the status string. For example, "3" selects case 3, while "x" throws and
 			  // goes to the catch.
 			  int res=Integer.valueOf(result).intValue();
  	
			  // Status 0 enables the button with the follow image. Statuses 1 and 2 both disable
			  // it and show the requested image. Status 3 disables it and shows the following
			  // image. Any other number leaves the button unchanged.
			  switch (res) {
			case 0:
				addfriend.setEnabled(true);addfriend.setImageResource(R.drawable.follow_avatar);

				break;
			case 1:
				addfriend.setEnabled(false);addfriend.setImageResource(R.drawable.requested_avatar);

				break;
			case 2:
				addfriend.setEnabled(false);addfriend.setImageResource(R.drawable.requested_avatar);

				break;
			case 3:
				addfriend.setEnabled(false);addfriend.setImageResource(R.drawable.following_avatar);

				break;
 			
			default:
				break;
			}
			  // The click listener is attached only once a status arrives, so taps on the visible
			  // addfriend button do nothing until then. A non-numeric result is treated like an
			  // unknown status.
			  addfriend.setOnClickListener(  clickItems);
  			 onAccomplish_Loads();
		 			} catch (Exception e) {
			  // Repeats the success path so the button still gets its listener and the spinner
			  // still stops after a failure.
			  addfriend.setOnClickListener(  clickItems);
  			 onAccomplish_Loads();
 		}
		 
		 
	 }
	  
	 
	 /**
	  * Runs one of two steps chosen by myMode. Mode 0 fetches the profile. Mode 1 starts the
	  * picture download once the profile is known. The chain is 0 then 1, never the reverse.
	  */
	 class RetrieveProfileTask extends AsyncTask<Object, Void, String> {
 		 int myMode=0;
 		public RetrieveProfileTask(int mode) {
 			myMode=mode; 	
 			  // The constructor runs on the creating thread, the main thread in both uses here, so
 			  // the spinner starts before execute.
 			  onStartLoading();
		
 		
		}

 
		@Override
		protected void onPostExecute(String myProfile) {
			super.onPostExecute(myProfile);
			// Hides the spinner after either mode. In mode 0 the next line's chained task shows it
			// again.
			onAccomplish_Loads(); 
			
			switch (myMode) {
			case 0:
				setUserInfo();
    		    // Mode 1 must follow mode 0 because it reads the picture URL from the newly
    		    // fetched profile.
    		    RetrieveProfileTask my=new RetrieveProfileTask(1);
    			 
    		     my.execute();
				break;

			default:
				break;
			}
		 }
 		@Override
		protected String doInBackground(Object... params) {
	 
   			switch (myMode) {
			case 0:
				
				   // ownerPage is replaced here by the fetched profile. The id it is looked up with
				   // was set in getProfileId.
				   ownerPage=utility_online.GetProfile_byID(ownerPage.get_ProfileId());
						
	 			 
  				break;
  			case 1:
  				
	  			 			try {
								// Skips the download when the URL is empty, "null" or
								// "userPic_default", compared without case. For example, "NULL" is
								// skipped. get_PicUrl returning null would throw and reach the
								// catch below.
								if(ownerPage.get_PicUrl().length()>0&&!ownerPage.get_PicUrl().equalsIgnoreCase("null") &&!ownerPage.get_PicUrl().equalsIgnoreCase("userPic_default") ){
									  new getDataThread().execute(myAct, getDataThread.getDataMode.loaduserPic,ownerPage.get_PicUrl(),Ibtn_otherUserPic);
							
								}
				   	    			
	 			  			} catch (final Exception e) {
				   	    				// This runs on the task's worker thread, which has no looper for a toast.
				   	    				runOnUiThread(new Runnable() {
				   	    					public void run() {
				   	    						Toast.makeText(getBaseContext(), "otherActivity_doInBackground:"+e.getMessage(),   Toast.LENGTH_LONG).show();
				   	    					}
				   	    				});

				          	}
				
  				break;
				
			default:
				break;
			}
 	 
			// The result is always null. onPostExecute decides only by myMode.
			return null;
		}
	 
 

	}


	@Override
	public void onAccomplish_Loads() {
 		   try {
		    		 // Exceptions are swallowed, so a call before myLoad exists does nothing.
		    		 myLoad.setVisibility(View.INVISIBLE);
		    		 myLoad.clearAnimation();
 		    		 	
 			} catch (Exception e) {
 				
 		}
 	}
 	
	@Override
 	public void onStartLoading() {  		
   			  	try {
   					// The animation starts before the view is made visible. Any failure is
   					// ignored.
   					myLoad.startAnimation(LoadingAnim);
	    			  myLoad.setVisibility(View.VISIBLE);
 					}
   	    		 catch (Exception e) {
   	    			
				}
	    	
		    	}


 	
	@Override
	public void onAccomplish_AddFriend() {
 		try {
			// Shows the same state as friendship status 1 or 2.
			addfriend.setEnabled(false);addfriend.setImageResource(R.drawable.requested_avatar);

		 	
		} catch (Exception e) {
			
		}
		
	}


	@Override
	public void onAccomplish_AcceptFriend() {
		
	}

	@Override
	public void onAccomplish_RejectFriend() {
		
		
	}
	@Override
	public void onAccomplish_unFriend() {
	
		
		
	}
	

	@Override
	protected  void show_notification(final Activity myAct){
		try {
			   
	   		 // Builds a cancelable dialog around a list and keeps it in change_passDlg.
	   		 View notification_view = View.inflate(this, R.layout.notification, null);
			    utility.setTypeFaceForViewGroup((ViewGroup) notification_view);
			    ListView myListView = ( ListView) notification_view.findViewById(R.id.list_view);
			    AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);
				builder.setView(notification_view);
				change_passDlg = builder.create();
			 	change_passDlg.show();
			
			 	// The adapter and the loader task are only created while task_load_notify.lockAct
			 	// is false. Otherwise the dialog opens with an empty list. The footer view is
			 	// handed to the adapter, and -1 is passed to the task unchanged.
			 	if(!task_load_notify.lockAct){
					notify_Adapter my = new notify_Adapter(this, footer,myAct);
					myListView.setAdapter(my);
			  		task_load_notify Load_notify=new task_load_notify(my, -1);
			 	    Load_notify.execute();
					
				}
				
	    	
			   
	    } catch (Exception e) {
	    	// Errors go to standard output and, since bDebug is always true, to the log. No toast
	    	// is shown.
	    	System.out.println("Errrr +++ "+e.getMessage());
	    	 
			if(bDebug)
				Log.i("err","4 Exception in showSearch:"+this+e.getMessage());
		}
	   

		
	}
 
 
	
	Dialog change_passDlg=null;
 
		 

	@Override
	public void	update_userProfile(int userId,String nikName){
		try {
			// Stores the values before updating the in-memory owner. A failure while saving skips
			// the nickname update, because the exception jumps to the catch.
			Save_userParm( nikName, userId);
			utility.ownerApp.set_NickName(nikName);
 		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "otherActivity_update_userProfile:"+e.getMessage(),   Toast.LENGTH_LONG).show();

		}
 
		
	}
	@Override
	public void	Save_userParm(String  nikName,int userId){
		try {
			// Uses two separate preference files, "nikName" and "userId". Each is cleared and then
			// given its single key. An Android editor applies clear before its puts at commit, so
			// the new value survives.
			SharedPreferences nikNamePref = getBaseContext().getSharedPreferences("nikName",MODE_PRIVATE);
			   SharedPreferences.Editor   edit = nikNamePref.edit();
			   edit.clear();
			   SharedPreferences nikNameDetails = getBaseContext().getSharedPreferences("userId",MODE_PRIVATE);
			    SharedPreferences.Editor  edit1 = nikNameDetails.edit();
			    edit1.clear();
			
			    edit.putString("nikName", nikName);
  			    edit1.putInt("userId", userId);
  		
 		     	
 		    // The two commits are separate writes. If the first succeeds and the second throws,
 		    // only the nickname is stored.
 		    edit.commit();
 			edit1.commit();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "otherActivity_update_Save_userParm:"+e.getMessage(),   Toast.LENGTH_LONG).show();

		}
 
		
	}
	@Override
	public void onAccomplishSeenNotify() {
 		
	}
	 public  void showSendDirectMsg(){
		 try {
 				View myMessageView = View.inflate(this, R.layout.send_messge, null);
				 utility.setTypeFaceForViewGroup((ViewGroup) myMessageView);
				 // Holds the text field so the OK listener can read it when clicked.
				 final EditText myComment=(EditText)myMessageView.findViewById(R.id.message);
  			      AlertDialog.Builder builder = new AlertDialog.Builder(this);
				   builder.setCancelable(true);  
				  Button myBtn=(Button)myMessageView.findViewById(R.id.ok);
				   myBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							 String comment=myComment.getText().toString();
							 if(comment.length()==0)
								 comment="";
 							     // Allows up to 200 characters. For example, 200 characters are
 							     // sent, while 201 show a warning toast and leave the dialog open
 							     // for editing.
 							     if(comment.length()>200){
								   Toast.makeText(getBaseContext(),"لطفا کمتر از 200 کاراکتر وارد نمیید!" ,   Toast.LENGTH_LONG).show();

							 }else{
								 onStartLoading();
							 setDataThread my=new setDataThread();
							 // The text sent is read from the field again, not taken from the
							 // checked copy. The dialog is dismissed right after the task starts,
							 // before any reply arrives.
							 my.execute(myAct,  setDataThread.setDataMode.sendMessage,utility.ownerApp.get_ProfileId(),ownerPage.get_ProfileId(),myComment.getText().toString());
							 send_message.dismiss();
							 }
						}
					});
				builder.setView(myMessageView);
 				send_message = builder.create();
				send_message.show();
 
         } catch (Exception e) {
 			Toast.makeText(getBaseContext(), "otherActivity_showSendDirectMsg:"+e.getMessage(),   Toast.LENGTH_LONG).show();

	  	   }
   }
	@Override
	public void onAccomplishSendMessage(String result) {
 			boolean bFound=false;
  			// Success is judged by a substring match. Any reply containing "data sent." counts,
  			// and anything else shows the server-problem message.
  			if(result.contains("data sent."))
  				 bFound=true;
			 
			if(!bFound)
				   Toast.makeText(getBaseContext(), getResources().getString(R.string.server_problem),   Toast.LENGTH_LONG).show();

   		else
 				   Toast.makeText(getBaseContext(), getResources().getString(R.string.action_done),   Toast.LENGTH_LONG).show();

			
  	}
	@Override
	public  boolean setPreference(Context myContext,String myPreferenceVal,String myPreferenceName){
 		 Boolean bReturn=false;
		 try {
			  // Stores the value under the given name in the notifyMsg file. It returns commit's
			  // result, or false if an exception occurred.
			  myContext.getSharedPreferences(PrefName, MODE_PRIVATE);

			  SharedPreferences.Editor editor = myContext.getSharedPreferences(PrefName, MODE_PRIVATE).edit();
			   editor.putString(myPreferenceName,myPreferenceVal);  
 			  bReturn=editor.commit();
 		    } catch (Exception e) {
				Toast.makeText(getBaseContext(), "otherActivity_setPreference:"+e.getMessage(),   Toast.LENGTH_LONG).show();

		   }
		
		return bReturn;
	}
	@Override
	   	public String getPreference(Context myContext,String myPreferenceName) {
   			String myPreferenceVal="";   
   			try {
   				myContext.getSharedPreferences(PrefName, MODE_PRIVATE);

   				 // Returns "" both when the key is absent and when reading fails.
   				 myPreferenceVal = myContext.getSharedPreferences(PrefName, MODE_PRIVATE).getString(myPreferenceName, "");
   			} catch (Exception e) {
				Toast.makeText(getBaseContext(), "otherActivity_getPreference:"+e.getMessage(),   Toast.LENGTH_LONG).show();

   			}
   			return myPreferenceVal;
		}
	

	@Override
	public void onAccomplish_changepass(String result) {
 		 
	// Treats any reply containing "password changed." as success, and every other reply as a
	// server problem.
	if(result.contains("password changed."))
  		   Toast.makeText(getBaseContext(), getResources().getString(R.string.action_done),   Toast.LENGTH_LONG).show();

 
		else
		   Toast.makeText(getBaseContext(), getResources().getString(R.string.server_problem),   Toast.LENGTH_LONG).show();

		
 		
		
	}

 

	 
}
