/*
 * Shows a gifts screen with labels for the first three prize places and offers two ways out. The
 * start button opens TeamSelection with a fade. The menu button and the back key both return to
 * SlideMenu with a slide animation and the extra "GiftId" set to 1, then finish this activity.
 * Fonts are loaded from the app's assets and applied to the place labels and the start button.
 */
package com.dorlatec.slidemenu;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlatec.googly.cric.R;
import com.dorlatec.googly.cric.TeamSelection;

public class SideMenuGifts extends Activity implements View.OnClickListener {

	
	/**
	 * textView4, textView9 and textView14 receive the 3rd, 2nd and 1st place labels, in that
	 * order.
	 */
	Button btnStartTheGameGifts,btnMenuGifts;
	TextView textViewMenuGifts,textView4,textView9,textView14;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_side_menu_gifts);
		
		Typeface boldRoboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        Typeface blackRoboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Black.ttf");
        Typeface regularRoboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface mediumRoboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface lightRoboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        
		btnMenuGifts=(Button)findViewById(R.id.btnMenuGifts);
		textView4=(TextView)findViewById(R.id.textView4);
		// Html.fromHtml renders the sup tag, so "3<sup>rd</sup> PLACE" shows "rd" raised above the
		// line; the label text is set here in code, replacing whatever the layout provides.
		textView4.setText(Html.fromHtml("3<sup>rd</sup> PLACE"));
		textView9=(TextView)findViewById(R.id.textView9);
		textView9.setText(Html.fromHtml("2<sup>nd</sup> PLACE"));
		textView14=(TextView)findViewById(R.id.textView14);
		textView14.setText(Html.fromHtml("1<sup>st</sup> PLACE"));
		btnStartTheGameGifts=(Button)findViewById(R.id.btnStartTheGameGifts);	
		// onClick handles just this button's id; any other id falls to the default branch and is
		// ignored.
		btnStartTheGameGifts.setOnClickListener(this);
		textViewMenuGifts=(TextView)findViewById(R.id.textViewMenuGifts);
		
		textView4.setTypeface(regularRoboto);
		textView9.setTypeface(regularRoboto);
		textView14.setTypeface(regularRoboto);
		btnStartTheGameGifts.setTypeface(regularRoboto);		
		
		// Acts only on ACTION_UP and returns false, so the button's own touch handling still sees
		// every event.
		btnMenuGifts.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_UP)
					return false;
				Intent intentMenu=new Intent(SideMenuGifts.this,SlideMenu.class);
	    		Bundle bndlAnimate2=ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.left_to_right,R.anim.right_to_left).toBundle();
	    		// The key and value match onBackPressed, so SlideMenu gets the same extra from
	    		// either exit.
	    		intentMenu.putExtra("GiftId", 1);
	    		SideMenuGifts.this.startActivity(intentMenu,bndlAnimate2);
				finish();
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.btnStartTheGameGifts:
			Intent intent=new Intent(SideMenuGifts.this,TeamSelection.class);
    		Bundle bndlAnimate=ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.fade_in,R.anim.fade_out).toBundle();
    		SideMenuGifts.this.startActivity(intent, bndlAnimate);
			// Finishing removes the gifts screen from the back stack before team selection
			// appears.
			finish();
			break;
		default:
			break;
		}	
	}
	
	@Override
	public void onBackPressed() 
	{
		// The back key mirrors the menu button: slide animation, "GiftId" set to 1, then finish.
		Intent intentMenu=new Intent(SideMenuGifts.this,SlideMenu.class);
		Bundle bndlAnimate2=ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.left_to_right,R.anim.right_to_left).toBundle();
		intentMenu.putExtra("GiftId", 1);
		SideMenuGifts.this.startActivity(intentMenu,bndlAnimate2);
		finish();
	}
}
