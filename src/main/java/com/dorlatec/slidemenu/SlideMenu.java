/*
 * Shows the side menu and routes touches on it: History, Profile and Credits each open their
 * screen with a fade, Sign out asks for confirmation and then clears the stored login and opens
 * Login, and a tap on the menu's background returns to TeamSelection. onCreate copies integer
 * extras from the launching intent into fields, each 0 when absent, and the background tap tests
 * them in a fixed order. A single onTouch handler serves every listened view and acts on
 * ACTION_DOWN only. Each path that opens another screen also finishes this activity, and the back
 * key always goes to TeamSelection.
 */
package com.dorlatec.slidemenu;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatec.googly.cric.Login;
import com.dorlatec.googly.cric.R;
import com.dorlatec.googly.cric.TeamSelection;

public class SlideMenu extends Activity implements View.OnTouchListener {
	
	/**
	 * Filled from intent extras in onCreate, 0 when an extra is absent; onTouch compares each to
	 * one expected value.
	 */
	int teamId,q1Id,q2Id,q3Id,q4Id,q5Id,q6Id,giftId,historyId,profileId,creditID,loginId
	,regId;
	
	TextView textViewHistory,textViewProfile,textViewCredits,textViewSignout;
	Button btnMenuInside;
	
	RelativeLayout relativeLayout2Menu;
	private ProgressDialog pDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slide_menu);
	
		
		textViewHistory = (TextView) findViewById(R.id.textViewHistory);
		textViewProfile = (TextView) findViewById(R.id.textViewProfile);
		textViewCredits = (TextView) findViewById(R.id.textViewCredits);
		textViewSignout = (TextView) findViewById(R.id.textViewSignout);
		
		Typeface tfRobotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		
		textViewHistory.setTypeface(tfRobotoRegular);
		textViewProfile.setTypeface(tfRobotoRegular);
		textViewCredits.setTypeface(tfRobotoRegular);
		textViewSignout.setTypeface(tfRobotoRegular);
		
		textViewHistory.setOnTouchListener(this);
		textViewProfile.setOnTouchListener(this);
		textViewCredits.setOnTouchListener(this);
		textViewSignout.setOnTouchListener(this);
		
		// The screen that opens the menu sets its own extra; SideMenuProfile, for example, puts
		// ProfileId 3, which lands in profileId.
		teamId = getIntent().getIntExtra("teamId", 0);
		
		q1Id = getIntent().getIntExtra("Q1MenuId", 0);
		q2Id = getIntent().getIntExtra("Q2MenuId", 0);
		q3Id = getIntent().getIntExtra("Q3MenuId", 0);
		q4Id = getIntent().getIntExtra("Q4MenuId", 0);
		q5Id = getIntent().getIntExtra("Q5MenuId", 0);
		q6Id = getIntent().getIntExtra("Q6MenuId", 0);
		
		giftId = getIntent().getIntExtra("GiftId", 0);
		historyId = getIntent().getIntExtra("HistoryID", 0);
		profileId = getIntent().getIntExtra("ProfileId", 0);
		creditID = getIntent().getIntExtra("CreditId", 0);
		
		btnMenuInside = (Button) findViewById(R.id.btnMenuInside);
		btnMenuInside.setOnTouchListener(this);
		
		relativeLayout2Menu = (RelativeLayout) findViewById(R.id.relativeLayout2Menu);
		// Taps on this background layout drive the return to TeamSelection in onTouch.
		relativeLayout2Menu.setOnTouchListener(this);
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Acting on ACTION_DOWN means navigation starts as the finger lands, before it is lifted.
		switch (arg1.getAction()) {
		case MotionEvent.ACTION_DOWN:
		switch (arg0.getId()) {
		  case R.id.textViewHistory:
			  Intent intentHistory = new Intent(SlideMenu.this, SideMenuHistory.class);
			  //Animation
	          Bundle bndlAnimate3= ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
	         
			  //Start activity
	          startActivity(intentHistory, bndlAnimate3);
			  // finish() keeps the menu from staying beneath the screen it opened; Profile and
			  // Credits below do the same.
			  finish();
			  break;
		  case R.id.textViewProfile:
			  Intent intentProfile = new Intent(SlideMenu.this, SideMenuProfile.class);
			  //Animation
	          Bundle bndlAnimate5= ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
	         
			  //Start activity
	          startActivity(intentProfile, bndlAnimate5);
			  finish();
			  break;
		  case R.id.textViewCredits:
			  Intent intentCredits = new Intent(SlideMenu.this, SideMenuCredits.class);
			  //Animation
	          Bundle bndlAnimate4= ActivityOptions.makeCustomAnimation    (getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
	         
			  //Start activity
	          startActivity(intentCredits, bndlAnimate4);
			  finish();
			  
			  break;
		  case R.id.textViewSignout:
			  // One listener serves both dialog buttons and tells them apart by which.
			  DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			            switch (which){
			            case DialogInterface.BUTTON_POSITIVE:
			                //Yes button clicked
			            	try {
			    				// googlylogin.txt is the file SideMenuProfile reads its login id
			    				// from, so an update there after sign-out reports the id as
			    				// missing; Login's static emailLogin is overwritten too, and any
			    				// exception is ignored so sign-out still goes on.
			    				deleteFile("googlylogin.txt");
			    				Login.emailLogin = "bgfgdfbd";
			    			}catch (Exception e) {
							}
			                dialog.dismiss();
			                pDialog = new ProgressDialog(SlideMenu.this);
						      pDialog.setMessage("Signing out...");
						      pDialog.setIndeterminate(false);
						      pDialog.setCancelable(true);
						      pDialog.show();
			    		  	  Intent intentLogin = new Intent(SlideMenu.this, Login.class);
			    	          startActivity(intentLogin);
			    	          pDialog.dismiss();
			    	          // Finishing keeps the menu from being left beneath Login.
			    	          finish();
			                break;

			            case DialogInterface.BUTTON_NEGATIVE:
			                //No button clicked
			                break;
			            }
			        }
			    };
			    // Nothing is cleared until Yes is chosen; No only closes the dialog.
			    AlertDialog.Builder builder = new AlertDialog.Builder(SlideMenu.this);
			    builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
			        .setNegativeButton("No", dialogClickListener).show();
			  
			  break;
		  case R.id.relativeLayout2Menu:
			  
			    // The flags are tested in this order and only the first match acts; e.g. teamId 0
			    // and q2Id 5 fail the first two tests and open TeamSelection from the third. Every
			    // branch does the same thing, and when no flag holds its expected value a
			    // background tap does nothing.
			    if(teamId == 3) {
			        //Simple Intent from current activity
		    		Intent intent = new Intent(SlideMenu.this, TeamSelection.class);
			         //Animation
			          Bundle bndlAnimate= ActivityOptions.makeCustomAnimation  (getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
			         //Start activity
			          startActivity(intent, bndlAnimate);
			          finish();
			    }
			    
			    else if(q1Id == 4) {
			    	
			    	//Simple Intent from current activity
		    		Intent intent = new Intent(SlideMenu.this, TeamSelection.class);
			         //Animation
			          Bundle bndlAnimate= ActivityOptions.makeCustomAnimation  (getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
			         //Start activity
			          startActivity(intent, bndlAnimate);
			          finish();
			    }
			    
			    else if(q2Id == 5) {
			    	
			    	//Simple Intent from current activity
		    		Intent intent = new Intent(SlideMenu.this, TeamSelection.class);
			         //Animation
			          Bundle bndlAnimate= ActivityOptions.makeCustomAnimation  (getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
			         //Start activity
			          startActivity(intent, bndlAnimate);
			          finish();
			    }
			    else if(q3Id == 6) {
			    	
			    	//Simple Intent from current activity
		    		Intent intent = new Intent(SlideMenu.this, TeamSelection.class);
			         //Animation
			          Bundle bndlAnimate= ActivityOptions.makeCustomAnimation  (getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
			         //Start activity
			          startActivity(intent, bndlAnimate);
			          finish();
			    }
			    else if(q4Id == 7) {
			    	
			    	//Simple Intent from current activity
		    		Intent intent = new Intent(SlideMenu.this, TeamSelection.class);
			         //Animation
			          Bundle bndlAnimate= ActivityOptions.makeCustomAnimation  (getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
			         //Start activity
			          startActivity(intent, bndlAnimate);
			          finish();
			    }
			    else if(q5Id == 8) {
			    	
			    	//Simple Intent from current activity
		    		Intent intent = new Intent(SlideMenu.this, TeamSelection.class);
			         //Animation
			          Bundle bndlAnimate= ActivityOptions.makeCustomAnimation  (getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
			         //Start activity
			          startActivity(intent, bndlAnimate);
			          finish();
			    }
			    else if(q6Id == 9) {
			    	
			    	//Simple Intent from current activity
		    		Intent intent = new Intent(SlideMenu.this, TeamSelection.class);
			         //Animation
			          Bundle bndlAnimate= ActivityOptions.makeCustomAnimation  (getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
			         //Start activity
			          startActivity(intent, bndlAnimate);
			          finish();
			    }
			    else if(giftId == 1) {
			    	
			    	//Simple Intent from current activity
		    		Intent intent = new Intent(SlideMenu.this, TeamSelection.class);
			         //Animation
			          Bundle bndlAnimate= ActivityOptions.makeCustomAnimation  (getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
			         //Start activity
			          startActivity(intent, bndlAnimate);
			          finish();
			    }
			    else if(historyId == 2) {
			    	
			    	//Simple Intent from current activity
		    		Intent intent = new Intent(SlideMenu.this, TeamSelection.class);
			         //Animation
			          Bundle bndlAnimate= ActivityOptions.makeCustomAnimation  (getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
			         //Start activity
			          startActivity(intent, bndlAnimate);
			          finish();
			    }
			    else if(profileId == 3) {
			    	
			    	//Simple Intent from current activity
		    		Intent intent = new Intent(SlideMenu.this, TeamSelection.class);
			         //Animation
			          Bundle bndlAnimate= ActivityOptions.makeCustomAnimation  (getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
			         //Start activity
			          startActivity(intent, bndlAnimate);
			          finish();
			    }
			    else if(creditID == 4) {
			    	
			    	//Simple Intent from current activity
		    		Intent intent = new Intent(SlideMenu.this, TeamSelection.class);
			         //Animation
			          Bundle bndlAnimate= ActivityOptions.makeCustomAnimation  (getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
			         //Start activity
			          startActivity(intent, bndlAnimate);
			          finish();
			    }
			
			break;

		default:
			break;
		}
			
			// Ends the ACTION_DOWN case; every other action goes straight to the return below.
			break;	
		}
		// Always false, so this listener never consumes an event and each view still gets its own
		// touch handling.
		return false;
	}
	
	
	@Override
	public void onBackPressed() {
		  // Back always opens TeamSelection, whatever extras were passed, while a background tap
		  // does so only when a flag matches.
		  Intent intentTeam = new Intent(SlideMenu.this, TeamSelection.class);
		  //Animation
          Bundle bndlAnimate2= ActivityOptions.makeCustomAnimation (getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
         
		  //Start activity
          startActivity(intentTeam, bndlAnimate2);
		  finish();
    }
		
	
}
