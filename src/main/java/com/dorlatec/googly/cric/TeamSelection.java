package com.dorlatec.googly.cric;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorlatec.googly.cric.q1.QuestionAndAnswerQ1;
import com.dorlatec.slidemenu.SlideMenu;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Screen for choosing a match from the spinner and one of its two teams, then storing the choice
 * for the quiz.
 */
public class TeamSelection extends Activity implements View.OnClickListener{

	Button btnConfirm, btnMenuTeam;
	TextView tvCountry1, tvCountry2, textViewMenuBackTeam;
	String country1 = "", country2 = "", selectedCountry1, selectedCountry2, notSelectedCountry;
	ImageView imgViewCountry1, imgViewCountry2;
	ConnectionDetector cd;
	boolean sel;
	/**
	 * Stays 1 until a spinner item is chosen.
	 */
	int matchID  = 1;
	Boolean isInternetPresent = false;
	private List <MatchListDownloader.Match> matchList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_selection);

//***********************Initialization of Buttons,Textview,ImageView*********************************//

		btnConfirm 			= (Button) findViewById(R.id.btnConfirm);
		tvCountry1 			= (TextView) findViewById(R.id.tvCountry1);
		tvCountry2 			= (TextView) findViewById(R.id.tvCountry2);
		imgViewCountry1 	= (ImageView) findViewById(R.id.imgViewCountry1);
		imgViewCountry2 	= (ImageView) findViewById(R.id.imgViewCountry2);
		btnMenuTeam 		= (Button) findViewById(R.id.btnMenuTeam);
		textViewMenuBackTeam= (TextView) findViewById(R.id.textViewMenuBackTeam);
//**********************************************************************************************//

		
//*********************Enabling Click Listener*****************//
		imgViewCountry1.setOnClickListener(this);
		imgViewCountry2.setOnClickListener(this);
		tvCountry1.setOnClickListener(this);
		tvCountry2.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
//*************************************************************//

//*****************Click Event on the screen for Menu Team**********************************************//

		btnMenuTeam.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				//opens the slide menu
				switch (arg1.getAction())  
				{

					// The menu opens on touch-down, before any release, and this screen is
					// finished; returning false leaves the event unconsumed.
					case MotionEvent.ACTION_DOWN: 
					{		
						Intent intentMenu	= new Intent(TeamSelection.this, SlideMenu.class);
						Bundle  bndlAnimate2 = ActivityOptions.makeCustomAnimation(getApplicationContext(),
								R.anim.left_to_right, R.anim.right_to_left).toBundle();	
						intentMenu.putExtra("teamId",3);
						startActivity(intentMenu, bndlAnimate2);
						finish();
						break;
					}
				}
					return false;
			}
		});

//**********************Initialization of Fonts**********************************************************//
		Typeface tfRobotoRegular = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		Typeface tfRobotoMedium = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Medium.ttf");
		Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light.ttf");
		Typeface.createFromAsset(getAssets(),"fonts/Roboto-Bold.ttf");
//******************************************************************************************************//

		btnConfirm.setTypeface(tfRobotoRegular);
		tvCountry1.setTypeface(tfRobotoMedium);
		tvCountry2.setTypeface(tfRobotoMedium);
		textViewMenuBackTeam.setTypeface(tfRobotoMedium);

		//***********Spinner Code Starts Here**********//
		final Spinner dropDown = (Spinner) findViewById(R.id.spinner1);
		MatchListDownloader dwn = new MatchListDownloader(){

			protected void onProgressUpdate(List... values) {

				String items[];
				matchList = values[0];
				
				// Dates show as two-digit day, month and year separated by dots.
				SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yy");
				
				// For an empty list only a warning shows and the spinner gets no adapter, though
				// the listener below is still set.
				if (matchList.isEmpty())
					showAlertDialog(TeamSelection.this, "Warning", "No Match Available", false);
				else {

					items = new String[matchList.size()];
					for (int i = 0; i < matchList.size(); i++) {
						Match m = matchList.get(i);
						Log.d("e", m.getCountryA());
						Log.d("e", m.getCountryB());
						
						// Each entry reads "CountryA VS CountryB - date".
						items[i] = String.format("%s VS %s - %s", m.getCountryA(),
								m.getCountryB(), dateFormatter.format(m.getDatetime()));
					}

					ArrayAdapter<String> adapter = new ArrayAdapter<String>(TeamSelection.this,
							R.layout.spinner_row, items);

					dropDown.setAdapter(adapter);
				}

				dropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						// The spinner position indexes matchList directly, since the items were
						// built from it in the same order.
						Match m = matchList.get(arg2);

//*************gives the Match ID of the corresponding Country1 and Country2 selected by the user****************//
						matchID = m.getMatchId();
						
//***********here we retrieve the corresponding values of country1 & 2 from the drop down and store them in variables*****************//

						country1 = m.getCountryA().trim().toLowerCase();
						country2 = m.getCountryB().trim().toLowerCase();
						country1 = country1.replace(" ", "");
						country2 = country2.replace(" ", "");
						// getIdentifier returns 0 when no drawable has that name.
						int country1Id = getResources().getIdentifier(country1, "drawable",
								TeamSelection.this.getPackageName());
						int country2Id = getResources().getIdentifier(country2, "drawable",
								TeamSelection.this.getPackageName());
						imgViewCountry1.setImageResource(country1Id);
						imgViewCountry2.setImageResource(country2Id);
						tvCountry1.setText(m.getCountryA().trim());
						tvCountry2.setText(m.getCountryB().trim());
						
						tvCountry1.setTextColor(Color.BLACK);
						tvCountry2.setTextColor(Color.BLACK);
						tvCountry1.setBackgroundResource(R.drawable.flagname);
						tvCountry2.setBackgroundResource(R.drawable.flagname);
						// Clearing the choice forces a fresh team tap after each match change;
						// Confirm rejects while both are null.
						selectedCountry1 = null;
						selectedCountry2 = null;
					};

					public void onNothingSelected(AdapterView<?> parent) {};
				});

			}
		};
		
		// An existing cache file is handed to the downloader as an input stream; if it is missing,
		// a new empty file is created and an output stream is handed over instead.
		try {
			FileInputStream fis = openFileInput(MatchListDownloader.FILENAME);
			dwn.execute(fis);
		} catch (FileNotFoundException e) {
			try {
				FileOutputStream fos = openFileOutput(MatchListDownloader.FILENAME, Context.MODE_PRIVATE);
				dwn.execute(fos);
			} catch (FileNotFoundException e1) {
				// Already did everything possible
			}

		}
	}
	//***********Spinner Code Ends Here**********//


	@Override
	public void onClick(View arg0) {
		
		// Connectivity is checked on every click, but only Confirm uses the result.
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		switch (arg0.getId()) {

//in this case, on clicking on the image for country1, the name of the corresponding country's text is changed to white color with a background on it.
		case R.id.imgViewCountry1:
			// Both codes are recomputed on every pick; sel true records that the first team is the
			// chosen one, which decides field order in writeToFile.
			selectedCountry1 = replaceCountry(country1);
			selectedCountry2 = replaceCountry(country2);
			tvCountry1.setTextColor(Color.WHITE);
			tvCountry2.setTextColor(Color.BLACK);
			tvCountry1.setBackgroundResource(R.drawable.teamselect_click);
			tvCountry2.setBackgroundResource(R.drawable.flagname);
			sel = true;
			break;
			
//in this case, on clicking on the image for country2, the name of the corresponding country's text is changed to white color with a background on it.
		case R.id.imgViewCountry2:
			// sel false means the second team was picked, so writeToFile receives the countries
			// swapped.
			selectedCountry2 = replaceCountry(country2);
			selectedCountry1 = replaceCountry(country1);
			tvCountry2.setTextColor(Color.WHITE);
			tvCountry1.setTextColor(Color.BLACK);
			tvCountry2.setBackgroundResource(R.drawable.teamselect_click);
			tvCountry1.setBackgroundResource(R.drawable.flagname);
			sel = false;
			break;
			
			
//in this case, on clicking on country1's name, a background is given to the corresponding country's name
		case R.id.tvCountry1:
			tvCountry1.setTextColor(Color.WHITE);
			tvCountry2.setTextColor(Color.BLACK);

			selectedCountry1 = replaceCountry(country1);
			selectedCountry2 = replaceCountry(country2);		
			tvCountry1.setBackgroundResource(R.drawable.teamselect_click);
			tvCountry2.setBackgroundResource(R.drawable.flagname);
			sel = true;
			break;
			
//in this case, on clicking on country2's name, a background is given to the corresponding country's name
		case R.id.tvCountry2:
			tvCountry2.setTextColor(Color.WHITE);
			tvCountry1.setTextColor(Color.BLACK);

			selectedCountry2 = replaceCountry(country2);
			selectedCountry1 = replaceCountry(country1);
			tvCountry2.setBackgroundResource(R.drawable.teamselect_click);
			tvCountry1.setBackgroundResource(R.drawable.flagname);
			sel = false;
			break;
			
//when confirm button is clicked, the country selected is added to the the file to be created and showed in the quiz screens
		case R.id.btnConfirm:
			
			btnConfirm.setBackgroundResource(R.drawable.btngreen);
			
			if (isInternetPresent){
			Intent intentQuestions = new Intent(TeamSelection.this, QuestionAndAnswerQ1.class);
			Bundle  bndlAnimateQues = ActivityOptions.makeCustomAnimation(
					getApplicationContext(),R.anim.fade_in, R.anim.fade_out).toBundle();
			// Only null is rejected; a name with no code gives "" and passes, so the file can hold
			// empty fields.
			if(selectedCountry1 == null && selectedCountry2 == null){
				showAlertDialog(TeamSelection.this, "Error!", "Please select a country...", false);
				break;
			}
			else if(sel)
			{
				writeToFile(selectedCountry1, selectedCountry2, matchID);	
			}
			else
			{
				writeToFile(selectedCountry2, selectedCountry1, matchID);		
			}
			startActivity(intentQuestions,bndlAnimateQues);
			finish();
			}
			else
				showAlertDialog(TeamSelection.this, "No Internet Connection",
						"Please Connect to the Internet", false);
			break;

		}
	}
	
	//*********This function replaces the country name of the country1 and country2 with short country codes to write to the file*********//

	private String replaceCountry(String countryReplace) {
		// Maps a normalized name to its short code, e.g. "southafrica" to "RSA"; since the whole
		// string must equal a case, replace returns just the code. Any other name yields "".
		String s = "";
		
		switch (countryReplace) {
		case "ireland":
			s = countryReplace.replace("ireland", "IRE");
			break;
			
		case "westindies":
			s = countryReplace.replace("westindies", "WI");
			break;
			
		case "afghanistan":
			s = countryReplace.replace("afghanistan", "AFG");
			break;
			
		case "bangladesh":
			s = countryReplace.replace("bangladesh", "BAN");
			break;
			
		case "pakistan":
			s = countryReplace.replace("pakistan", "PAK");
			break;
			
		case "australia":
			s = countryReplace.replace("australia", "AUS");
			break;
			
		case "india":
			s = countryReplace.replace("india", "IND");
			break;
			
		case "oman":
				s = countryReplace.replace("oman", "OMN");
				break;
		case "zimbabwe":
			s = countryReplace.replace("zimbabwe", "ZIM");
			break;
			
		case "srilanka":
			s = countryReplace.replace("srilanka", "SL");
			break;
			
		case "hongkong":
			s = countryReplace.replace("hongkong", "HKG");
			break;
			
		case "scotland":
			s = countryReplace.replace("scotland", "SCO");
			break;
			
		case "southafrica":
			s = countryReplace.replace("southafrica", "RSA");
			break;
			
		case "unitedarabemirates":
			s = countryReplace.replace("unitedarabemirates", "UAE");
			break;
			
		case "newzealand":
			s = countryReplace.replace("newzealand", "NZ");
			break;

		case "england":
			s = countryReplace.replace("england", "ENG");
			break;
		}
		return s;
	}
	
	//********************This will show an alert dialog box; its OK button resets the background 
	//of the Confirm button*****************//
	
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// OK turns Confirm back to red, undoing the green set when it was pressed.
				btnConfirm.setBackgroundResource(R.drawable.btnred);
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}
	
	
	//===================================Back Button Code====================================//
		@Override
		public void onBackPressed()
		{
		    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		            switch (which){
		            case DialogInterface.BUTTON_POSITIVE:
		            	dialog.dismiss();
		            	// Yes only closes this screen; no other screen is started.
		            	TeamSelection.this.finish();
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
	
//*****This function is used to write the selected country, the unselected country and the match ID********//
	//*********to the file googlyselectedcountry.txt*************************************************************************//
	
	public void writeToFile(String selectedCountry, String notSelectedCountry, int matchID) {
		try {
			FileOutputStream fileout = openFileOutput("googlyselectedcountry.txt",
					MODE_PRIVATE);
			OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);
			outputWriter.write(selectedCountry + ",");
			outputWriter.write(notSelectedCountry + ",");
			outputWriter.write(String.valueOf(matchID));
			outputWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
}
