/*
 * Runs the final screen of a six-question match quiz. Each question gets a spinner of answer
 * labels from string-array resources, and when earlier answers arrive in the intent, each one is
 * moved to the front of its array. Each spinner listener turns the chosen label into a short
 * server code held in a field. Pressing submit checks connectivity, then runs SubmitAnswers, which
 * saves the codes to a private file, reads the user id from another file and sends a GET request.
 * onCreate fixes the order (views and arrays, adapters, answer or country source, listeners), and
 * the fields are shared between the listeners, the background task and onPostExecute.
 */
package com.dorlatec.googly.cric;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorlatec.googly.cric.q1.QuestionAndAnswerQ1;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also handles clicks for both the back text and the submit button.
 */
public class FinalSubmission extends Activity implements View.OnClickListener{
	
	ImageView imageViewFinalSubmit;
	Button btnSubmitFinal;
	TextView tvQ1,tvQ2,tvQ3,tvQ4,tvQ5,tvQ6,txtViewFinalQBack;
	Bundle extras;
	
	static final int READ_BLOCK_SIZE = 100;
	
	/**
	 * success1 and reason are written by SubmitAnswers in the background and read in
	 * onPostExecute; reason stays null when the server reports success.
	 */
	String finalAnswers,success1,reason;
	/**
	 * matchId and selectedCountry come either from the intent string or from the team-selection
	 * file; answerQ1 to answerQ6 hold earlier labels and only drive the reordering in swap.
	 */
	String matchId,selectedCountry,answerQ1,answerQ2,answerQ3,answerQ4,answerQ5,answerQ6;
	/**
	 * answerSelN holds the label currently shown by spinner N, and answerSelNRep holds its server
	 * code; a label matching no case leaves the code as it was, so it keeps an earlier value or
	 * stays null.
	 */
	String answerSel1,answerSel2,answerSel3,answerSel4,answerSel5,answerSel6;
	String answerSel1Rep,answerSel2Rep,answerSel3Rep,answerSel4Rep,answerSel5Rep,answerSel6Rep;
	/**
	 * Filled from resources in initialization; the same arrays are handed to the adapters and
	 * later reordered by swap.
	 */
	String[] Q1Answers;
	String[] Q2Answers;
	String[] Q3Answers;
	String[] Q4Answers;
	String[] Q5Answers;
	String[] Q6Answers;
	
	Spinner spinnerQ1, spinnerQ2,spinnerQ3,spinnerQ4,spinnerQ5,spinnerQ6;

	//Progress Dialog 
	private ProgressDialog pDialog;

	// JSON parser class
	JSONParser jsonparser = new JSONParser();

	private static String url_answer = "http://www.cricketquiz.example/quiz/app/answer.php";

	private static final String TAG_SUCCESS = "result";

	private static final String TAG_MESSAGE = "message";

	//Connection Detector
	ConnectionDetector cd;
	/**
	 * Set from ConnectionDetector on each submit press; only true starts SubmitAnswers.
	 */
	Boolean isInternetPresent = false;
	
	FileInputStream filein;
	
	/**
	 * First line of googlylogin.txt, read in the background before the request; stays null if that
	 * file cannot be read.
	 */
	String userId;

	/**
	 * True when the intent extra "SkipToFinal" is set; then no answer string is expected, and only
	 * the match and country are loaded from file.
	 */
	boolean skipToFinal =  false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initialization looks up views.
		setContentView(R.layout.activity_final_submission);

		skipToFinal = getIntent().getBooleanExtra("SkipToFinal", false);

		// initialization loads the answer arrays that setAdapters needs, so these two calls cannot
		// swap places.
		initialization();

		setAdapters();

		// With answers present, getSelectedAnswer reorders the arrays after the adapters exist;
		// otherwise each spinner keeps the resource order.
		if(!skipToFinal){
			getSelectedAnswer();
		} else {
			getSelectedCountry();
		}

		// Listeners attach last. A spinner reports its initial selection to onItemSelected after
		// layout, so each code field gets filled even if the user changes nothing.
		getSpinnerSelectedValue();

	}

	private void initialization() {
		tvQ1 = (TextView)findViewById(R.id.tvQ1);
		tvQ2 = (TextView)findViewById(R.id.tvQ2);
		tvQ3 = (TextView)findViewById(R.id.tvQ3);
		tvQ4 = (TextView)findViewById(R.id.tvQ4);
		tvQ5 = (TextView)findViewById(R.id.tvQ5);
		tvQ6 = (TextView)findViewById(R.id.tvQ6);

		txtViewFinalQBack = (TextView)findViewById(R.id.txtViewFinalQBack);
		txtViewFinalQBack.setOnClickListener(this);

		imageViewFinalSubmit = (ImageView)findViewById(R.id.imageViewFinalSubmit);

		btnSubmitFinal = (Button)findViewById(R.id.btnSubmitFinal);
		btnSubmitFinal.setOnClickListener(this);

		spinnerQ1 = (Spinner)findViewById(R.id.spinnerQ1);
		spinnerQ2 = (Spinner)findViewById(R.id.spinnerQ2);
		spinnerQ3 = (Spinner)findViewById(R.id.spinnerQ3);
		spinnerQ4 = (Spinner)findViewById(R.id.spinnerQ4);
		spinnerQ5 = (Spinner)findViewById(R.id.spinnerQ5);
		spinnerQ6 = (Spinner)findViewById(R.id.spinnerQ6);

		//Font style
		Typeface tfRobotoLight = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		Typeface tfRobotoRegular = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");

		btnSubmitFinal.setTypeface(tfRobotoLight);
		tvQ1.setTypeface(tfRobotoLight);
		tvQ2.setTypeface(tfRobotoLight);
		tvQ3.setTypeface(tfRobotoLight);
		tvQ4.setTypeface(tfRobotoLight);
		tvQ5.setTypeface(tfRobotoLight);
		tvQ6.setTypeface(tfRobotoLight);

		// Resource order decides which answer each spinner shows first when no earlier answers
		// arrive.
		Q1Answers = getResources().getStringArray(R.array.question1);
		Q2Answers = getResources().getStringArray(R.array.question2);
		Q3Answers = getResources().getStringArray(R.array.question3);
		Q4Answers = getResources().getStringArray(R.array.question4);
		Q5Answers = getResources().getStringArray(R.array.question5);
		Q6Answers = getResources().getStringArray(R.array.question6);

	}

	private void setAdapters() {
		//Spinner1 Adapter
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,R.layout.spinner_row2,Q1Answers);
		adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinnerQ1.setAdapter(adapter1);

		//Spinner2 Adapter
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,R.layout.spinner_row2,Q2Answers);
		adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinnerQ2.setAdapter(adapter2);

		//Spinner3 Adapter
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,R.layout.spinner_row2,Q3Answers);
		adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinnerQ3.setAdapter(adapter3);

		//Spinner4 Adapter
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,R.layout.spinner_row2,Q4Answers);
		adapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinnerQ4.setAdapter(adapter4);

		//Spinner5 Adapter
		ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this,R.layout.spinner_row2,Q5Answers);
		adapter5.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinnerQ5.setAdapter(adapter5);

		//Spinner6 Adapter
		ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(this,R.layout.spinner_row2,Q6Answers);
		adapter6.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinnerQ6.setAdapter(adapter6);

	}

	private void getSelectedAnswer() {

		// Needs the "finalAnswers" extra; without it the string is null and the split below fails.
		extras=getIntent().getExtras();
		finalAnswers = extras.getString("finalAnswers");
		Log.d("FINAL ANSWERS", finalAnswers);
		// Expects at least eight comma-separated parts: matchId, country, then six answer labels.
		// For "57,IND,WIN,DRAW,4 RUNS,OUT,176-200,3 WICKETS", matchId is "57", selectedCountry is
		// "IND" and answerQ3 is "4 RUNS".
		String[] separated = finalAnswers.split(",");
		matchId=separated[0];
		selectedCountry = separated[1];
		answerQ1 = separated[2];
		answerQ2 = separated[3];
		answerQ3 = separated[4];
		answerQ4 = separated[5];
		answerQ5 = separated[6];
		answerQ6 = separated[7];
		// Each earlier label moves to index 0 of its question's array.
		swap(answerQ1,Q1Answers);
		swap(answerQ2,Q2Answers);
		swap(answerQ3,Q3Answers);
		swap(answerQ4,Q4Answers);
		swap(answerQ5,Q5Answers);
		swap(answerQ6,Q6Answers);

	}

	private void getSelectedCountry() {
		//The shortcut from a question carries no answers: the match id and the selected
		//country come from the file written by TeamSelection ("CODE,CODE,matchId")
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					openFileInput("googlyselectedcountry.txt")));
			// For a line "IND,AUS,57", selectedCountry becomes "IND" and matchId becomes "57"; the
			// second field is not used here.
			String[] separated = in.readLine().split(",");
			in.close();
			matchId = separated[2];
			selectedCountry = separated[0];
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swaps the first element equal to answer with index 0 and stops, so apart from the displaced
	 * first entry, the others keep their places. For {"WIN","LOSS"} and answer "LOSS", the array
	 * becomes {"LOSS","WIN"}; a label not found, or a null answer, leaves the array unchanged.
	 */
	private void swap(String answer, String[] answerArray) {
		//Swapping of selected answer to the first position
		for(int i=0; i < answerArray.length; i++)
		{
			if (answerArray[i].equals(answer)) {

				String temp = answerArray[0];
				answerArray[0] = answerArray[i];
				answerArray[i] = temp;
				break;
			}
		}
	}


	private void getSpinnerSelectedValue() {
		//Question 1
		spinnerQ1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int arg2, long id) {
				answerSel1=spinnerQ1.getSelectedItem().toString();

				// Each label maps to its lowercase code, for example "LOSS" becomes "loss"; any
				// other label leaves answerSel1Rep as it was.
				switch(answerSel1){
				case "WIN":
					answerSel1Rep = answerSel1.replace("WIN", "win");
					break;
				case "LOSS":
					answerSel1Rep = answerSel1.replace("LOSS", "loss");
					break;
				default:
					break;
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {       
			}
		});

		//Question 2
		spinnerQ2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int arg2, long id) {

				answerSel2=spinnerQ2.getSelectedItem().toString();

				// Works like question 1 with a third outcome, "DRAW" to "draw"; unmatched labels
				// keep the previous code.
				switch(answerSel2){
				case "WIN":
					answerSel2Rep = answerSel2.replace("WIN", "win");
					break;
				case "LOSS":
					answerSel2Rep = answerSel2.replace("LOSS", "loss");
					break;
				case "DRAW":
					answerSel2Rep = answerSel2.replace("DRAW", "draw");
					break;
				default:
					break;
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {   

			}
		});

		//Question 3
		spinnerQ3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int arg2, long id) {
				answerSel3=spinnerQ3.getSelectedItem().toString();
				// Run labels become digits ("NO RUN" to "0", "6 + RUNS" to "6+") and ball types
				// become snake case ("WIDE BALL" to "wide_ball"). The three run-and-wicket labels
				// map to values that hold a comma, for example "2 RUNS AND A WICKET" to "2,out",
				// so writeToFile then produces a line with one more comma-separated field.
				switch(answerSel3){
				case "NO RUN":
					answerSel3Rep = answerSel3.replace("NO RUN", "0");
					break;
				case "1 RUN":
					answerSel3Rep = answerSel3.replace("1 RUN", "1");
					break;
				case "2 RUNS":
					answerSel3Rep = answerSel3.replace("2 RUNS", "2");
					break;
				case "3 RUNS":
					answerSel3Rep = answerSel3.replace("3 RUNS", "3");
					break;
				case "4 RUNS":
					answerSel3Rep = answerSel3.replace("4 RUNS", "4");
					break;
				case "5 RUNS":
					answerSel3Rep = answerSel3.replace("5 RUNS", "5");
					break;
				case "6 RUNS":
					answerSel3Rep = answerSel3.replace("6 RUNS", "6");
					break;
				case "6 + RUNS":
					answerSel3Rep = answerSel3.replace("6 + RUNS", "6+");
					break;
				case "WIDE BALL":
					answerSel3Rep = answerSel3.replace("WIDE BALL", "wide_ball");
					break;
				case "NO BALL":
					answerSel3Rep = answerSel3.replace("NO BALL", "no_ball");
					break;
				case "DEAD BALL":
					answerSel3Rep = answerSel3.replace("DEAD BALL", "dead_ball");
					break;
				case "OUT":
					answerSel3Rep = answerSel3.replace("OUT", "out");
					break;
				case "1 RUN AND A WICKET":
					answerSel3Rep = answerSel3.replace("1 RUN AND A WICKET", "1,out");
					break;
				case "2 RUNS AND A WICKET":
					answerSel3Rep = answerSel3.replace("2 RUNS AND A WICKET", "2,out");
					break;
				case "3 RUNS AND A WICKET":
					answerSel3Rep = answerSel3.replace("3 RUNS AND A WICKET", "3,out");
					break;
				default:
					break;
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {        
			}
		});

		//Question 4
		spinnerQ4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int arg2, long id) {
				answerSel4=spinnerQ4.getSelectedItem().toString();

				// Uses the same label-to-code table as question 3.
				switch(answerSel4){
				case "NO RUN":
					answerSel4Rep = answerSel4.replace("NO RUN", "0");
					break;
				case "1 RUN":
					answerSel4Rep = answerSel4.replace("1 RUN", "1");
					break;
				case "2 RUNS":
					answerSel4Rep = answerSel4.replace("2 RUNS", "2");
					break;
				case "3 RUNS":
					answerSel4Rep = answerSel4.replace("3 RUNS", "3");
					break;
				case "4 RUNS":
					answerSel4Rep = answerSel4.replace("4 RUNS", "4");
					break;
				case "5 RUNS":
					answerSel4Rep = answerSel4.replace("5 RUNS", "5");
					break;
				case "6 RUNS":
					answerSel4Rep = answerSel4.replace("6 RUNS", "6");
					break;
				case "6 + RUNS":
					answerSel4Rep = answerSel4.replace("6 + RUNS", "6+");
					break;
				case "WIDE BALL":
					answerSel4Rep = answerSel4.replace("WIDE BALL", "wide_ball");
					break;
				case "NO BALL":
					answerSel4Rep = answerSel4.replace("NO BALL", "no_ball");
					break;
				case "DEAD BALL":
					answerSel4Rep = answerSel4.replace("DEAD BALL", "dead_ball");
					break;
				case "OUT":
					answerSel4Rep = answerSel4.replace("OUT", "out");
					break;
				case "1 RUN AND A WICKET":
					answerSel4Rep = answerSel4.replace("1 RUN AND A WICKET", "1,out");
					break;
				case "2 RUNS AND A WICKET":
					answerSel4Rep = answerSel4.replace("2 RUNS AND A WICKET", "2,out");
					break;
				case "3 RUNS AND A WICKET":
					answerSel4Rep = answerSel4.replace("3 RUNS AND A WICKET", "3,out");
					break;
				default:
					break;
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {    
			}
		});

		//Question 5

		spinnerQ5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int arg2, long id) {
				answerSel5=spinnerQ5.getSelectedItem().toString();

				// Ranges swap the hyphen for an underscore, so "201-225" becomes "201_225"; "Below
				// 150" maps to "below_150" and the top label "350 Above" maps to "351_above".
				switch(answerSel5){
				case "Below 150":
					answerSel5Rep = answerSel5.replace("Below 150", "below_150");
					break;
				case "151-175":
					answerSel5Rep = answerSel5.replace("151-175", "151_175");
					break;
				case "176-200":
					answerSel5Rep = answerSel5.replace("176-200", "176_200");
					break;
				case "201-225":
					answerSel5Rep = answerSel5.replace("201-225", "201_225");
					break;
				case "226-250":
					answerSel5Rep = answerSel5.replace("226-250", "226_250");
					break;
				case "251-275":
					answerSel5Rep = answerSel5.replace("251-275", "251_275");
					break;
				case "276-300":
					answerSel5Rep = answerSel5.replace("276-300", "276_300");
					break;
				case "301-325":
					answerSel5Rep = answerSel5.replace("301-325", "301_325");
					break;
				case "326-350":
					answerSel5Rep = answerSel5.replace("326-350", "326_350");
					break;
				case "350 Above":
					answerSel5Rep = answerSel5.replace("350 Above", "351_above");
					break;
				default:
					break;
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {           
			}
		});

		//Question 6

		spinnerQ6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int arg2, long id) {
				answerSel6=spinnerQ6.getSelectedItem().toString();
				// Wicket counts become digits, so "NO WICKET" becomes "0" and "9 WICKETS" becomes
				// "9"; "All Out" becomes "all_out".
				switch(answerSel6){
				case "NO WICKET":
					answerSel6Rep = answerSel6.replace("NO WICKET", "0");
					break;
				case "1 WICKET":
					answerSel6Rep = answerSel6.replace("1 WICKET", "1");
					break;
				case "2 WICKETS":
					answerSel6Rep = answerSel6.replace("2 WICKETS", "2");
					break;
				case "3 WICKETS":
					answerSel6Rep = answerSel6.replace("3 WICKETS", "3");
					break;
				case "4 WICKETS":
					answerSel6Rep = answerSel6.replace("4 WICKETS", "4");
					break;
				case "5 WICKETS":
					answerSel6Rep = answerSel6.replace("5 WICKETS", "5");
					break;
				case "6 WICKETS":
					answerSel6Rep = answerSel6.replace("6 WICKETS", "6");
					break;
				case "7 WICKETS":
					answerSel6Rep = answerSel6.replace("7 WICKETS", "7");
					break;
				case "8 WICKETS":
					answerSel6Rep = answerSel6.replace("8 WICKETS", "8");
					break;
				case "9 WICKETS":
					answerSel6Rep = answerSel6.replace("9 WICKETS", "9");
					break;
				case "All Out":
					answerSel6Rep = answerSel6.replace("All Out", "all_out");
					break;
				default:
					break;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {       
			}
		});
	}

	@Override
	public void onClick(View clickedView) {

		// One handler serves both the back text and the submit button, told apart by view id.
		switch(clickedView.getId()){
		case R.id.txtViewFinalQBack:
			// Back leads to the first question screen and finishes this one; this is the only way
			// out, since onBackPressed does nothing.
			Intent intent = new Intent(FinalSubmission.this, QuestionAndAnswerQ1.class);

			Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.left_to_right,
					R.anim.right_to_left).toBundle();
			startActivity(intent,bndlAnimate);
			finish();

			break;

		case R.id.btnSubmitFinal:
			// Check for Internet Connection

			cd = new ConnectionDetector(getApplicationContext());
			isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				// Internet Connection is Present
				new SubmitAnswers().execute();
			} else {
				// Internet connection is not present
				showAlertDialog(
						FinalSubmission.this,
						"No Internet Connection",
						"Please Connect to the Internet...", false);
			}
			break;

		}

	}

	//Alert Dialog 
	public void showAlertDialog(Context context, String title, String message,Boolean status) {
		// OK always opens TeamSelection and finishes this activity, so both the offline warning
		// and a failed submission return to team selection.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(FinalSubmission.this, TeamSelection.class);

				Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(
						getApplicationContext(), R.anim.fade_in,
						R.anim.fade_out).toBundle();
				startActivity(intent,bndlAnimate);
				finish();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}
	//Async Task
	class SubmitAnswers extends AsyncTask<String, String, String> {
		//Progress Dialog started 
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is cancelable, and it stays up through a successful submission, where
			// onDestroy dismisses it.
			pDialog = new ProgressDialog(FinalSubmission.this);
			pDialog.setMessage("Submitting Answers...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
			imageViewFinalSubmit.setVisibility(View.VISIBLE);

		}
		//Do in Background method
		protected String doInBackground(String... args) {

			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				// The local copy is written before reading the user id or contacting the server,
				// so it is saved even if the request fails.
				writeToFile();

				try {

					filein = openFileInput("googlylogin.txt");

					BufferedReader in= new BufferedReader(new InputStreamReader(filein));

					// Only the first line of the login file is taken as the user id.
					userId = in.readLine();
					in.close();

				}catch(NumberFormatException e){

					e.printStackTrace();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Any field still null, such as the code for a label with no case, is added with a
				// null value.
				params.add(new BasicNameValuePair("userid",userId));
				params.add(new BasicNameValuePair("matchid", matchId));
				params.add(new BasicNameValuePair("country", selectedCountry));
				params.add(new BasicNameValuePair("a1",answerSel1Rep));
				params.add(new BasicNameValuePair("a2", answerSel2Rep));
				params.add(new BasicNameValuePair("a3",answerSel3Rep));
				params.add(new BasicNameValuePair("a4",answerSel4Rep));
				params.add(new BasicNameValuePair("a5",answerSel5Rep));
				params.add(new BasicNameValuePair("a6", answerSel6Rep));

				// the parameters go in the query, URL-encoded ("6+" stays a plus)
				url_answer = "http://cricketquiz.example/quiz/app/answer.php";
				Log.d("url", url_answer);
				// getting JSON Object
				JSONObject json = jsonparser.makeHttpRequest(url_answer, "GET", params);

				// check json success tag
				success1 = json.getString(TAG_SUCCESS);

				if (!success1.equals("success") ){
					// On failure, the message comes from the "error" key, not from TAG_MESSAGE.
					reason = json.getString("error");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The outcome reaches onPostExecute through the fields success1 and reason, not
			// through this return value.
			return null;
		}
		//On Post Execute 
		protected void onPostExecute(String message) {

			
			// Comparing from the literal side keeps a null success1 on the failure branch instead
			// of throwing.
			if ("success".equals(success1)){
				// On success, the share screen opens and this activity finishes; the progress
				// dialog is left to onDestroy.
				Intent intent = new Intent(FinalSubmission.this, SocialNetworkShare.class);

				Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(
						getApplicationContext(), R.anim.fade_in,
						R.anim.fade_out).toBundle();
				FinalSubmission.this.startActivity(intent,bndlAnimate);
				finish();
			}
			else{
				pDialog.dismiss();
				// A missing or empty error text falls back to a generic message.
				if(reason == null || reason.isEmpty())
					reason = "Submission Failed";
				showAlertDialog(FinalSubmission.this, "Unsuccessful..",reason, false);
			}
		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		//release dialog resource to avoid leakage
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;

		}
	}
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}
	/**
	 * Overwrites googlyanswers.txt in private storage with matchId, country and the six codes
	 * joined by commas, with no trailing comma. With codes win, draw, 4, out, 176_200 and 3, the
	 * line is "57,IND,win,draw,4,out,176_200,3"; a null field is written as the text "null" by
	 * string concatenation, and errors are only printed.
	 */
	public void writeToFile(){
		try {     
			FileOutputStream fileout=openFileOutput("googlyanswers.txt", MODE_PRIVATE);
			OutputStreamWriter outputWriter=new OutputStreamWriter(fileout);
			outputWriter.write(matchId+",");
			outputWriter.write(selectedCountry+",");
			outputWriter.write(answerSel1Rep+",");
			outputWriter.write(answerSel2Rep+",");
			outputWriter.write(answerSel3Rep+",");
			outputWriter.write(answerSel4Rep+",");
			outputWriter.write(answerSel5Rep+",");
			outputWriter.write(answerSel6Rep);
			outputWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
