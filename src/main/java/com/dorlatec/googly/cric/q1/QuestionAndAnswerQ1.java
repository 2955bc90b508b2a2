/*
 * Runs the first question screen, which asks whether a team will win the toss. onCreate reads the
 * saved team line from internal storage and splits it into the picked team, the other team and a
 * match id. It hands "matchID,team" to QuestionAndAnswerAdapterQ1, whose pages take the player's
 * answer. The header button opens a popup for switching teams, and choosing one then pressing OK
 * restarts this activity with PopUpQuestion set to 1 and the new team in extra "s", so the
 * question and pager are rebuilt for it. Other controls go to TeamSelection or FinalSubmission and
 * finish this activity.
 */
package com.dorlatec.googly.cric.q1;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatec.googly.cric.FinalSubmission;
import com.dorlatec.googly.cric.R;
import com.dorlatec.googly.cric.TeamSelection;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class QuestionAndAnswerQ1 extends FragmentActivity {
	TextView txtViewQuestion1,textView1,tvQuestionQ1;	
	Button btnPopCountry1Q1,btnPopCountry2Q1,btnPopOkQ1,btnPopQuitGameQ1,btnTextViewMenuQ1;
	RelativeLayout layoutPopupQ1_2,layoutPopup1,layoutAdvertisement;	
	ImageView imageViewQ1Adver;
	ViewPager mViewPager;
	Bundle bSelecteCountry;	
	String	SelectedCountryWithMID,c1,c2;	
	QuestionAndAnswerAdapterQ1 adapterQ1;	
	/**
	 * line holds the raw text that ReadSelectedCountry fills in, and selected and notSelected are
	 * its first two comma fields.
	 */
	String line,selected,notSelected,popUpCountry;
	/**
	 * matchID keeps 1 only until onCreate parses it from the file; PopUpQuestion is 1 only when
	 * this activity was restarted from the team popup.
	 */
	int matchID=1,PopUpQuestion = 0;
	/**
	 * Number of chars asked for on each read of the team file.
	 */
	static final int READ_BLOCK_SIZE = 100;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_and_answer_q1);
		//set typeface objects of different robot font
		Typeface tfRobotoBold = Typeface.createFromAsset(
				getAssets(), "fonts/Roboto-Bold.ttf");

		Typeface tfRobotoMedium = Typeface.createFromAsset(
				getAssets(), "fonts/Roboto-Medium.ttf");
		
		Typeface tfRobotoRegular = Typeface.createFromAsset(
				getAssets(), "fonts/Roboto-Regular.ttf");

		textView1 = (TextView)findViewById(R.id.textView1);
		btnPopCountry1Q1 = (Button)findViewById(R.id.btnPopCountry1Q1);
		btnPopCountry2Q1 = (Button)findViewById(R.id.btnPopCountry2Q1);
		btnPopOkQ1 = (Button)findViewById(R.id.btnPopOkQ1);
		btnPopQuitGameQ1 = (Button)findViewById(R.id.btnPopQuitGameQ1);
		layoutPopupQ1_2 = (RelativeLayout)findViewById(R.id.layoutPopupQ1_2);
		layoutPopup1 = (RelativeLayout)findViewById(R.id.layoutPopup1);
		layoutAdvertisement= (RelativeLayout)findViewById(R.id.layoutAdvertisement);
		btnTextViewMenuQ1= (Button)findViewById(R.id.btnTextViewMenuQ1);
		tvQuestionQ1= (TextView)findViewById(R.id.tvQuestionQ1);
		txtViewQuestion1= (TextView)findViewById(R.id.txtViewQuestion1);
		imageViewQ1Adver=(ImageView) findViewById(R.id.imageViewQ1Adver);
		tvQuestionQ1.setTypeface(tfRobotoBold);
		btnTextViewMenuQ1.setTypeface(tfRobotoMedium);
		txtViewQuestion1.setTypeface(tfRobotoMedium);
		btnPopCountry1Q1.setTypeface(tfRobotoRegular);
		btnPopCountry2Q1.setTypeface(tfRobotoRegular);
		textView1.setTypeface(tfRobotoMedium);
		btnPopOkQ1.setTypeface(tfRobotoRegular);
		btnPopQuitGameQ1.setTypeface(tfRobotoRegular);
			
		// The return value is not used; the call works by setting the line field. If the file is
		// missing, openFileInput throws before line is set to "", so line stays null.
		ReadSelectedCountry();
		if (line == null) {
			// the team file is missing: back to the team choice
			startActivity(new Intent(this, TeamSelection.class));
			finish();
			return;
		}
		// The text must have at least three comma fields with an integer third. For example
		// "A,B,7" gives selected A, notSelected B and matchID 7, while fewer fields or a
		// non-numeric third throws from onCreate.
		String[] separated = line.split(",");
		selected=separated[0];
		notSelected=separated[1];
		matchID=Integer.parseInt(separated[2]);	
		try {
			FileInputStream fis;
			// The image file is optional: if it is missing or unreadable, the exception is ignored
			// and the view keeps whatever the layout gave it.
			fis = openFileInput("toss.png");
			imageViewQ1Adver.setImageDrawable(Drawable.createFromStream(fis, "src"));
			if (fis != null) {
				fis.close();
			}

		} catch (FileNotFoundException e1) {
		} catch (IOException e) {
		}
		//SET VISIBILITY TO INVISIBLE FOR FOLLOWING POP UP LAYOUTS
		layoutPopupQ1_2.setVisibility(View.INVISIBLE);
		layoutPopup1.setVisibility(View.INVISIBLE);
		// Defaults to 0 on a normal launch, which shows the team from the file.
		PopUpQuestion=getIntent().getIntExtra("PopUpQuestion",0);
		//If Pop up question process with the get data and display values on the activity of QUESTION AND ANSWERS 
		if(PopUpQuestion==1){
			popUpCountry=getIntent().getStringExtra("s");
			btnTextViewMenuQ1.setText(popUpCountry);
			tvQuestionQ1.setText("\t1. Will "+popUpCountry+" win the toss?");
			// With matchID 7 and team B this gives "7,B"; the fragment appends the chosen answer
			// to it before passing it to the next question.
			SelectedCountryWithMID=matchID+","+popUpCountry;
		}
		else{//else display toss information of the selected country
			btnTextViewMenuQ1.setText(selected);
			tvQuestionQ1.setText("\t1. Will "+selected+" win the toss?");
			SelectedCountryWithMID=matchID+","+selected;
		}
		// The adapter receives the activity's ad layout and question TextView so that its
		// fragments can show and hide them.
		adapterQ1 = new QuestionAndAnswerAdapterQ1(getSupportFragmentManager(), getApplicationContext(),SelectedCountryWithMID,layoutAdvertisement,tvQuestionQ1);
		//Reference to ViewPager 
		mViewPager = (ViewPager)findViewById(R.id.pager);			
		mViewPager.setAdapter(adapterQ1);	
		btnPopQuitGameQ1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Intent intent2 = new Intent(QuestionAndAnswerQ1.this,TeamSelection.class);
				Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in_speed, R.anim.fade_out_speed).toBundle();
				startActivity(intent2,bndlAnimate2);	
				QuestionAndAnswerQ1.this.finish();
			}
		});	
		btnPopOkQ1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				layoutPopupQ1_2.setVisibility(View.INVISIBLE);
				layoutPopup1.setVisibility(View.INVISIBLE);
				// The text only reads "OK" after one of the country buttons sets it; otherwise
				// this press just closes the popup.
				if(btnPopOkQ1.getText().toString().equals("OK"))
				{				
					String s=btnTextViewMenuQ1.getText().toString();
					// Restarting this activity rebuilds the adapter and its fragments around the
					// newly chosen team.
					Intent intentMenu = new Intent(QuestionAndAnswerQ1.this,QuestionAndAnswerQ1.class);
					Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.left_to_right, R.anim.right_to_left).toBundle();
					intentMenu.putExtra("PopUpQuestion",1);
					intentMenu.putExtra("s", s);
					startActivity(intentMenu, bndlAnimate2);
					QuestionAndAnswerQ1.this.finish();
				}							
			}
		});
		btnTextViewMenuQ1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction())
				{
				// Each press refills the popup with both teams from the file and clears the
				// highlight, so an earlier pick is no longer shown; returning false leaves the
				// event unconsumed.
				case MotionEvent.ACTION_DOWN:
					layoutPopupQ1_2.setVisibility(View.VISIBLE);
					layoutPopup1.setVisibility(View.VISIBLE);
					btnPopCountry1Q1.setBackgroundResource(R.drawable.btnblack);
					btnPopCountry2Q1.setBackgroundResource(R.drawable.btnblack);
					btnPopCountry1Q1.setText(selected);
					btnPopCountry2Q1.setText(notSelected);		
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				return false;
			}
		});
		txtViewQuestion1.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
				// The jump happens on the press itself, passing SkipToFinal true and finishing
				// this screen.
				case MotionEvent.ACTION_DOWN:
					Intent intentMenu = new Intent(QuestionAndAnswerQ1.this,FinalSubmission.class);
					Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
					intentMenu.putExtra("SkipToFinal", true);
					startActivity(intentMenu, bndlAnimate2);
					QuestionAndAnswerQ1.this.finish();
					break;
				case MotionEvent.ACTION_UP:	
					break;
				}
				return false;
			}
		});
	    btnPopCountry1Q1.setOnClickListener(new View.OnClickListener() {	
			@Override   		
			public void onClick(View v) {
				// A pick only labels the header and arms OK; nothing restarts until OK is pressed.
				c1=btnPopCountry1Q1.getText().toString();
				btnPopOkQ1.setText("OK");
				btnTextViewMenuQ1.setText(c1);
				btnPopCountry1Q1.setBackgroundResource(R.drawable.btngreenpopup);
				btnPopCountry2Q1.setBackgroundResource(R.drawable.btnblack);
			}
		});
		btnPopCountry2Q1.setOnClickListener(new View.OnClickListener() {   		
			@Override
			public void onClick(View v) {
				c2=btnPopCountry2Q1.getText().toString();
				btnPopOkQ1.setText("OK");
				btnTextViewMenuQ1.setText(c2);
				btnPopCountry2Q1.setBackgroundResource(R.drawable.btngreenpopup);
				btnPopCountry1Q1.setBackgroundResource(R.drawable.btnblack);						
			}
		});		
	}
	/**
	 * Builds the whole file text into line and always returns null. A read error after the file
	 * opens leaves line holding what was read so far, and the exception is printed.
	 */
	public String ReadSelectedCountry() {
	
		try {  		 
			FileInputStream fileIn =openFileInput("googlyselectedcountry.txt");
			InputStreamReader InputRead= new InputStreamReader(fileIn);
			char[] inputBuffer= new char[READ_BLOCK_SIZE];
			String readstring;
			line = ""; 	
			int charRead;	 	  	 
			// read gives -1 at the end of the file, which stops the loop; every positive count is
			// appended as a chunk.
			while ((charRead=InputRead.read(inputBuffer))>0) {    
				// char to string conversion
				readstring=String.copyValueOf(inputBuffer,0,charRead);
				line += readstring;     		}  
			InputRead.close();  
		} catch (Exception e) {
			e.printStackTrace();  
		}
		return null;
	}
	@Override
	public void onBackPressed() {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
				case DialogInterface.BUTTON_POSITIVE:
					dialog.dismiss();
					Intent intentMenu = new Intent(QuestionAndAnswerQ1.this,TeamSelection.class);
					Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.left_to_right, R.anim.right_to_left).toBundle();
					startActivity(intentMenu, bndlAnimate2);
					QuestionAndAnswerQ1.this.finish();  
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to select a team again?").setPositiveButton("Yes", dialogClickListener)
		.setNegativeButton("No", dialogClickListener).show();    
	} 
}
