/*
 * Shows a sharing screen that restores a saved Facebook session, lets the user log in, post a feed
 * entry, or skip ahead to TeamSelection. The login button is hidden when a stored token or expiry
 * is found, or once the session becomes valid. A successful authorize stores the token and expiry
 * in this activity's private preferences, so the next onCreate restores them. onActivityResult
 * must forward results to the Facebook object for the login flow to finish, and both skip and a
 * confirmed back press open TeamSelection and finish this activity.
 */
package com.dorlatec.googly.cric;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.ByteArrayOutputStream;

public class SocialNetworkShare extends Activity implements View.OnClickListener  {

	Facebook fb;
	Button btnFacebookPostShare, btnLoginShare, btnSkipSocial;
	/**
	 * Preferences from getPreferences belong to this activity only; onCreate reads and the login
	 * callback writes the keys "access_token" and "access_expires".
	 */
	SharedPreferences sp;

	Bitmap bmp;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_network_share);
		
		//===============Initialization of Buttons===========//
		btnSkipSocial 			= (Button)	 findViewById(R.id.btnSkipSocial);
		btnLoginShare 			= (Button)	 findViewById(R.id.btnFbLogin);
		btnFacebookPostShare 	= (Button)	 findViewById(R.id.btnFacebookPostShare);

		btnFacebookPostShare.setFocusable(false);

		String APP_ID = "YOUR_FACEBOOK_APP_ID";
		fb = new Facebook(APP_ID);

		//==========================To Store Access Token for Facebook=========================//
		sp = getPreferences(Activity.MODE_PRIVATE);

		// The defaults null and 0 mean nothing was stored yet.
		String access_token = sp.getString("access_token", null);
		long expires = sp.getLong("access_expires", 0);


		// The two checks are independent, so either stored value alone hides the login button; for
		// example, an expiry of 0 with a saved token still hides it.
		if(access_token != null) {
			fb.setAccessToken(access_token);	
			btnLoginShare.setVisibility(View.INVISIBLE);
		}

		if(expires != 0) {
			fb.setAccessExpires(expires);
			btnLoginShare.setVisibility(View.INVISIBLE);
		}


		//=============Listener for Buttons===========//
		btnLoginShare.setOnClickListener(this);
		btnFacebookPostShare.setOnClickListener(this);
		btnSkipSocial.setOnClickListener(this);
  

		//=== This Enable Thread Policy ==//
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	//==========Click Events ================//
	@Override
	public void onClick(View v) {

		switch(v.getId())
		{
		case R.id.btnSkipSocial:
			btnSkipSocial.setBackgroundResource(R.drawable.btngreen);
			//================Fade Animation==============//
			Intent i= new Intent(SocialNetworkShare.this, TeamSelection.class);
			// The fade animations are passed as options to startActivity rather than set after it.
			Bundle  bndlAnimate = ActivityOptions.makeCustomAnimation(getApplicationContext(),
					R.anim.fade_in, R.anim.fade_out).toBundle();
			startActivity(i, bndlAnimate);
			// Finishing removes this screen, so leaving TeamSelection does not come back here.
			finish();
			break;


		case R.id.btnFacebookPostShare:

			//=======================Encoding share banner as PNG=====================//
			bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.fbsharebanner);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.toByteArray();            
			String text =  "Are you a raving cricket fan? Then it's time you get this super cool" +
					" app and challenge your buddies to some cricket fun. \t"+ "http://www.cricketfun.example/";
			Bundle params = new Bundle();
			params.putString("name", "Googly");
			params.putString("caption", "I played the Googly! Now its your turn");
			params.putString("description", text);
			params.putString("picture", "http://cricketfun.example/banner/fbsharebanner.png");
			// Opens the "feed" dialog with the name, caption, description and picture fields; none
			// of its four callbacks act on the outcome.
			fb.dialog(this, "feed", params, new Facebook.DialogListener() {
				
				@Override
				public void onFacebookError(FacebookError e) {
					
				}
				
				@Override
				public void onError(DialogError e) {
					
				}
				
				@Override
				public void onComplete(Bundle values) {
					
				}
				
				@Override
				public void onCancel() {
					
				}
			});
			break;



		case R.id.btnFbLogin:
			// With a valid session, no login is started and only the button state is refreshed.
			if (fb.isSessionValid()) 
			{
				updateButtonImage();
			}
			else //==Authenticate====//
			{
				// Only the "email" permission is requested.
				String [] permission = { "email"};
				fb.authorize(this, permission, new Facebook.DialogListener() {
					
					@Override
					public void onFacebookError(FacebookError e) {
						
					}
					
					@Override
					public void onError(DialogError e) {
						
					}
					
					@Override
					public void onComplete(Bundle values) {
						// Saving both values lets onCreate restore the session on the next launch
						// without logging in again.
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("access_token", fb.getAccessToken());
						editor.putLong("access_expires", fb.getAccessExpires());
						// commit writes synchronously, so the values are stored before the button
						// is updated.
						editor.commit();

						updateButtonImage();
					}
					
					@Override
					public void onCancel() {
						
					}
				});
			}
			break;
		}
	}

	//==========Button text Update for Facebook==============//
	private void updateButtonImage() {
		
		// A valid session hides the login button; otherwise it stays visible and its label is
		// reset.
		if(fb.isSessionValid())
		{
			// === To make Invisible ===//
			btnLoginShare.setVisibility(View.INVISIBLE);
		}
		else
		{
			btnLoginShare.setText("Login with facebook");
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Hands the result of the login activity to the Facebook object so an authorize started in
		// onClick can complete and reach its listener.
		fb.authorizeCallback(requestCode, resultCode, data);
	}
	
	
	//===================================Back Button Code====================================//
	@Override
	@SuppressLint("NewApi")
	public void onBackPressed()
	{
	    // Yes opens TeamSelection with a slide animation and finishes this screen; No only closes
	    // the dialog and leaves the user here.
	    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            switch (which){
	            case DialogInterface.BUTTON_POSITIVE:
	            	dialog.dismiss();
	            	Intent i= new Intent(SocialNetworkShare.this, TeamSelection.class);
					Bundle  bndlAnimate = ActivityOptions.makeCustomAnimation(getApplicationContext(),
							R.anim.left_to_right, R.anim.right_to_left).toBundle();
					startActivity(i, bndlAnimate);
					finish();
	                break;

	            case DialogInterface.BUTTON_NEGATIVE:
	                //No button clicked
	                break;
	            }
	        }
	    };

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("Do you want exit?").setPositiveButton("Yes", dialogClickListener)
	        .setNegativeButton("No", dialogClickListener).show();
	}
}
