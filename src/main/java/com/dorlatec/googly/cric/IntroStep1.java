/*
 * First of four tap-through intro screens: any touch on the layout opens IntroStep2 with a fade
 * and finishes this screen, while back does nothing here.
 */
package com.dorlatec.googly.cric;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class IntroStep1 extends Activity {
	
	RelativeLayout layoutImage1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro_step1);
		
		layoutImage1 = (RelativeLayout) findViewById(R.id.layoutImage1);
		layoutImage1.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				Intent intent = new Intent(IntroStep1.this, IntroStep2.class);
				Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.fade_in,R.anim.fade_out).toBundle();
			    startActivity(intent, bndlAnimate);
			    // finish drops this step from the back stack, so each later step's back handler
			    // has to start the previous one afresh.
			    finish();
				
				// Returning false leaves the event unconsumed, so the layout's own touch handling
				// also sees it.
				return false;
			}
		});
	}
	
	@Override
	public void onBackPressed(){
		//Back is disabled on the first intro step.
	}
}
