/*
 * Shows a credits screen whose labels are styled with Roboto fonts loaded from the app's assets.
 * Tapping one of the two phone labels places a call to the number shown in that label. The start
 * button opens TeamSelection with a fade. The menu button and the back key both return to
 * SlideMenu with a slide animation and the extra "CreditId" set to 4, then close this activity.
 */
package com.dorlatec.slidemenu;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlatec.googly.cric.R;
import com.dorlatec.googly.cric.TeamSelection;

public class SideMenuCredits extends Activity implements View.OnClickListener {

	
	/**
	 * The phone labels' displayed text is read back when they are tapped and is the source of the
	 * number that gets dialled.
	 */
	TextView textViewPhone1;
	TextView textViewPhone2;
	TextView textViewEmail;	
	
	Button btnMenuCredits, btnStartTheGameCredits;
	
	TextView textViewCallUs, textViewMenuCredits, textViewCreditDes, textViewEmailUs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_side_menu_credits);
		
		// Each typeface is built from a font file under the assets folder, so these paths must
		// match the font files bundled with the app.
		Typeface boldRoboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        Typeface blackRoboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Black.ttf");
        Typeface regularRoboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface mediumRoboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface lightRoboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

		textViewPhone1=(TextView)findViewById(R.id.textViewPhone1);
		textViewPhone2=(TextView)findViewById(R.id.textViewPhone2);
		textViewEmail=(TextView)findViewById(R.id.textViewEmail);
		btnMenuCredits=(Button)findViewById(R.id.btnMenuCredits);
		textViewCallUs=(TextView)findViewById(R.id.textViewCallUs);		
		textViewMenuCredits=(TextView)findViewById(R.id.textViewMenuCredits);
		textViewCreditDes=(TextView)findViewById(R.id.textViewCreditDes);
		textViewEmailUs=(TextView)findViewById(R.id.textViewEmailUs);	
		
		btnStartTheGameCredits=(Button)findViewById(R.id.btnStartTheGameCredits);		
		// Registering the activity itself as listener sends these taps to onClick, which chooses
		// the action by the tapped view's id.
		btnStartTheGameCredits.setOnClickListener(this);
		textViewEmail.setOnClickListener(this);
		textViewPhone1.setOnClickListener(this);
		textViewPhone2.setOnClickListener(this);
		textViewMenuCredits.setTypeface(mediumRoboto);
		btnStartTheGameCredits.setTypeface(regularRoboto);	
		textViewCreditDes.setTypeface(lightRoboto);	
		textViewCallUs.setTypeface(boldRoboto);	
		textViewEmailUs.setTypeface(boldRoboto);	
		
		// The listener acts only on ACTION_UP, so press-down and move events pass through
		// untouched; returning false leaves the event unconsumed for the button's normal handling.
		btnMenuCredits.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_UP)
					return false;
				// Same navigation as onBackPressed: the extra key and value match, so SlideMenu
				// receives identical input from both exits.
				Intent intentMenu=new Intent(SideMenuCredits.this,SlideMenu.class);
	    		Bundle bndlAnimate2=ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.left_to_right,R.anim.right_to_left).toBundle();
	    		intentMenu.putExtra("CreditId", 4);
	    		SideMenuCredits.this.startActivity(intentMenu,bndlAnimate2);
				
				// Finishing after starting SlideMenu drops this screen from the back stack, so
				// going back from the menu does not land here again.
				finish();
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) 
	{
		// Ids without a case fall to default and are ignored.
		switch (v.getId()) {
		case R.id.btnStartTheGameCredits:
			Intent intent=new Intent(SideMenuCredits.this,TeamSelection.class);
    		Bundle bndlAnimate=ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.fade_in,R.anim.fade_out).toBundle();
    		SideMenuCredits.this.startActivity(intent, bndlAnimate);
			// Finishing here keeps the credits screen from sitting under the team selection
			// screen.
			finish();
			break;
		
		case R.id.textViewPhone1:
			// Dashes are stripped before the text is wrapped in a tel: URI; for example,
			// "12-34-56" becomes "tel:123456".
			String phone_no=textViewPhone1.getText().toString().replaceAll("-", "");
			// ACTION_CALL places the call directly instead of opening the dialer, and the platform
			// requires the CALL_PHONE permission for it.
			Intent i=new Intent(Intent.ACTION_CALL);
			i.setData(Uri.parse("tel:" + phone_no));
			startActivity(i);
			break;
			
		case R.id.textViewPhone2:	
			// Same steps as the first phone label, applied to the second label's text.
			String phone_no2=textViewPhone2.getText().toString().replaceAll("-", "");
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + phone_no2));
			startActivity(callIntent);
			break;
		
		default:
			break;
		}	
	}
	
	@Override
	public void onBackPressed() 
	{
		// The back key repeats the menu button's navigation, including the "CreditId" extra, so
		// both ways out behave the same.
		Intent intentMenu=new Intent(SideMenuCredits.this,SlideMenu.class);
		Bundle bndlAnimate2=ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.left_to_right,R.anim.right_to_left).toBundle();
		intentMenu.putExtra("CreditId", 4);
		SideMenuCredits.this.startActivity(intentMenu,bndlAnimate2);
		finish();
	}
}
