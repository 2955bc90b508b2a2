/*
 * Hosts question 4 as a pager of answer options, plus a popup for switching the team the questions
 * are about. onCreate takes the running answer list from the intent, reads two team names from a
 * private file and hands the list to the adapter, whose fragments carry it on to question 5. In
 * the popup, a team button marks the choice, and OK then restarts at question 1 with that team.
 * Other taps skip to the final submission or, through back, return to team selection.
 */
package com.dorlatec.googly.cric.q4;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatec.googly.cric.FinalSubmission;
import com.dorlatec.googly.cric.R;
import com.dorlatec.googly.cric.TeamSelection;
import com.dorlatec.googly.cric.q1.QuestionAndAnswerQ1;

import java.io.FileInputStream;
import java.io.InputStreamReader;

public class QuestionAndAnswerQ4 extends FragmentActivity {

	TextView tvQuestionQ4, txtViewQuestion4, textView1;
	Button btnTextViewMenuQ4, btnPopCountry1Q4, btnPopCountry2Q4, btnPopOkQ4, btnPopQuitGameQ4; 
	ViewPager mViewPager;
	QuestionAndAnswerAdapterQ4 adapterQ4;
	/**
	 * selected and notSelected are the first and second names from the team file; c1 and c2 hold
	 * the label of whichever popup button was pressed.
	 */
	String countryTitle, SelectedCountryWithMID, selected, notSelected, c1, c2;
	RelativeLayout layoutPopup4, layoutPopupQ4_2;
	boolean isPopupCountrySel;
	String line;
	/**
	 * Characters read per call in ReadSelectedCountry; a 250-character file is read as 100, 100
	 * and 50.
	 */
	static final int READ_BLOCK_SIZE = 100;
	int PopUpQuestion = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_and_answer_q4);
		Typeface tfRobotoBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
		Typeface tfRobotoMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		Typeface tfRobotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

		Bundle bundle = getIntent().getExtras();
		String totalAnswersQ5 = bundle.getString("totalAnswersQ5");
		// The list must have at least two comma-separated entries, and the second names the team
		// in the question, so "A,B,C" gives countryTitle "B".
		String[] separatedString = totalAnswersQ5.split(",");
		countryTitle = separatedString[1];

		textView1 = (TextView) findViewById(R.id.textView1);
		btnPopCountry1Q4 = (Button) findViewById(R.id.btnPopCountry1Q4);
		btnPopCountry2Q4 = (Button) findViewById(R.id.btnPopCountry2Q4);
		btnPopOkQ4 = (Button) findViewById(R.id.btnPopOkQ4);
		btnPopQuitGameQ4 = (Button) findViewById(R.id.btnPopQuitGameQ4);
		layoutPopupQ4_2 = (RelativeLayout) findViewById(R.id.layoutPopupQ4_2);
		layoutPopup4 = (RelativeLayout) findViewById(R.id.layoutPopup4);
		btnTextViewMenuQ4 = (Button) findViewById(R.id.btnTextViewMenuQ4);
		tvQuestionQ4 = (TextView) findViewById(R.id.tvQuestionQ4);
		txtViewQuestion4 = (TextView) findViewById(R.id.txtViewQuestion4);
		tvQuestionQ4.setTypeface(tfRobotoBold);
		btnTextViewMenuQ4.setTypeface(tfRobotoMedium);
		txtViewQuestion4.setTypeface(tfRobotoMedium);
		btnPopCountry1Q4.setTypeface(tfRobotoRegular);
		btnPopCountry2Q4.setTypeface(tfRobotoRegular);
		textView1.setTypeface(tfRobotoMedium);
		btnPopOkQ4.setTypeface(tfRobotoRegular);
		btnPopQuitGameQ4.setTypeface(tfRobotoRegular);
		
		// The result comes through the field line, not the return value. The file must hold at
		// least two comma-separated names. If it cannot be opened, line stays null.
		ReadSelectedCountry();
		if (line == null) {
			// the team file is missing: back to the team choice
			startActivity(new Intent(this, TeamSelection.class));
			finish();
			return;
		}
		// Only the first two fields are used; any further fields are ignored.
		String[] separated = line.split(",");
		selected = separated[0];
		notSelected = separated[1];
		layoutPopupQ4_2.setVisibility(View.INVISIBLE);
		layoutPopup4.setVisibility(View.INVISIBLE);
		isPopupCountrySel = getIntent().getBooleanExtra("isPopupCountrySel", true);
		btnTextViewMenuQ4.setText(countryTitle);
		
		tvQuestionQ4.setText("\t4. What will " + countryTitle + " score on the last ball?");
		
		// The application context is enough here because the adapter only reads a string array
		// from it.
		adapterQ4 = new QuestionAndAnswerAdapterQ4(getSupportFragmentManager(), getApplicationContext(), totalAnswersQ5);
		mViewPager = (ViewPager) findViewById(R.id.pager4);
		mViewPager.setAdapter(adapterQ4);
		
		btnPopQuitGameQ4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(QuestionAndAnswerQ4.this, TeamSelection.class);
				Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in_speed, R.anim.fade_out_speed).toBundle();
				startActivity(intent, bndlAnimate);
				finish();

			}
		});
	
		// Navigation happens only when the label reads OK, which both team buttons set; with any
		// other label a press just hides the popup.
		btnPopOkQ4.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View v) {
				layoutPopupQ4_2.setVisibility(View.INVISIBLE);
				layoutPopup4.setVisibility(View.INVISIBLE);
				if (btnPopOkQ4.getText().toString().equals("OK")) {
				
					// The menu button's label is the team last picked in the popup, or
					// countryTitle if none was picked.
					String s = btnTextViewMenuQ4.getText().toString();

					Intent intentMenu = new Intent(QuestionAndAnswerQ4.this, QuestionAndAnswerQ1.class);
					Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.left_to_right, R.anim.right_to_left).toBundle();
					// Question 1 receives the picked team as s and PopUpQuestion 1, and this
					// activity finishes so it is not left under the restarted questions.
					intentMenu.putExtra("PopUpQuestion", 1);
					intentMenu.putExtra("s", s);
					startActivity(intentMenu, bndlAnimate);
					finish();

				}
			}
		});
	
		btnTextViewMenuQ4.setOnTouchListener(new View.OnTouchListener() {
		
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					layoutPopupQ4_2.setVisibility(View.VISIBLE);
					layoutPopup4.setVisibility(View.VISIBLE);
					// Both buttons are reset to black each time the popup opens, so no earlier
					// pick stays highlighted.
					btnPopCountry1Q4.setBackgroundResource(R.drawable.btnblack);
					btnPopCountry2Q4.setBackgroundResource(R.drawable.btnblack);
					btnPopCountry1Q4.setText(selected);
					btnPopCountry2Q4.setText(notSelected);
					break;
				}
				// Reacts to ACTION_DOWN only and returns false, so the view still receives the
				// rest of the gesture.
				return false;
			}
		});
		
		txtViewQuestion4.setOnTouchListener(new View.OnTouchListener() {
		
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Intent intentMenu = new Intent(QuestionAndAnswerQ4.this, FinalSubmission.class);
					Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
					// Only the SkipToFinal flag is passed, not the answer list collected so far.
					intentMenu.putExtra("SkipToFinal", true);
					startActivity(intentMenu, bndlAnimate);
					finish();
					break;
				}
				return false;
			}
		});
		
		btnPopCountry1Q4.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Picking a team only updates labels and highlights; nothing leaves this screen
				// until OK is pressed.
				c1 = btnPopCountry1Q4.getText().toString();
				
				btnPopOkQ4.setText("OK");
				btnTextViewMenuQ4.setText(c1);
				btnPopCountry1Q4.setBackgroundResource(R.drawable.btngreenpopup);
				btnPopCountry2Q4.setBackgroundResource(R.drawable.btnblack);
			}
		});
		btnPopCountry2Q4.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				c2 = btnPopCountry2Q4.getText().toString();
				
				btnPopOkQ4.setText("OK");
				btnTextViewMenuQ4.setText(c2);
				btnPopCountry2Q4.setBackgroundResource(R.drawable.btngreenpopup);
				btnPopCountry1Q4.setBackgroundResource(R.drawable.btnblack);
			}
		});
	}
	
	/**
	 * Concatenates the whole app-private file into line, block by block. Any exception is printed
	 * and swallowed, and line then keeps whatever it held at that point.
	 */
	public String ReadSelectedCountry() {
		try {
			FileInputStream fileIn = openFileInput("googlyselectedcountry.txt");
			InputStreamReader InputRead = new InputStreamReader(fileIn);
			char[] inputBuffer = new char[READ_BLOCK_SIZE];

			// line is reset before reading, so a repeated call does not append to earlier content.
			line = "";
			int charRead;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((charRead = InputRead.read(inputBuffer)) > 0) {
				// char to string conversion
				String readstring = String.copyValueOf(inputBuffer, 0, charRead);
				line += readstring;
			}
			InputRead.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * super is not called, so back never leaves directly; the screen stays until Yes is chosen in
	 * the dialog.
	 */
	@Override
	public void onBackPressed() {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
		{
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		            dialog.dismiss();
		            Intent intentMenu = new Intent(QuestionAndAnswerQ4.this, TeamSelection.class);
					Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.left_to_right, R.anim.right_to_left).toBundle();
					startActivity(intentMenu,bndlAnimate);
					finish();
		            break;

		        // No does nothing further; the dialog closes on its own, as standard dialog
		        // buttons do.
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
