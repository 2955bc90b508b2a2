/*
 * Final intro screen: a touch anywhere on the layout leaves the intro for Login with a fade, and
 * back restarts IntroStep3 with a slide. Both paths finish this screen.
 */
package com.dorlatec.googly.cric;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class IntroStep4 extends Activity {
	
	RelativeLayout layoutImage4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro_step4);
		
		layoutImage4 = (RelativeLayout) findViewById(R.id.layoutImage4);
		layoutImage4.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				Intent intent = new Intent(IntroStep4.this, Login.class);
				Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.fade_in,R.anim.fade_out).toBundle();
			    startActivity(intent, bndlAnimate);
			    finish();
				
				return false;
			}
		});
	}
	
	@Override
	public void onBackPressed(){
		// IntroStep3 no longer exists once it has advanced, so back recreates it with a fresh
		// intent and the reverse slide.
		Intent intent = new Intent(this, IntroStep3.class);
		Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.left_to_right,R.anim.right_to_left).toBundle();
		startActivity(intent, bndlAnimate);
		finish();
		
	}
}
