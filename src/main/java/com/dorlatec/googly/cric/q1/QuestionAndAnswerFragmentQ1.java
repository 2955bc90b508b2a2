package com.dorlatec.googly.cric.q1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatec.googly.cric.ConnectionDetector;
import com.dorlatec.googly.cric.R;
import com.dorlatec.googly.cric.q2.QuestionAndAnswerQ2;

/*------------------------------------------------------
 * This shows the questions and answers of Activity- QuestionAndAnswerQ1
 * 
 * Fragment in android represents a modular portion of an activity. 
 * It acts as a base activity that may be added to the active activity of any view
 *------------------------------------------------------
 */
public class QuestionAndAnswerFragmentQ1 extends Fragment implements View.OnClickListener{ 
	
	// String Keys to where image id and question are mapped
	public static final String ImageIDKeyQ1 = "imagekey";
	public static final String AnswerKeyQ1 = "descriptionkey";
	public static final String SelectedCountryKeyQ1 = "countrykey";
	public static final String PositionKeyQ1 = "positionkey";
	ImageView imageViewBackgroundQ1,imageViewQ1Left,imageViewQ1Right;
	TextView tvAnswerQ1;
	Button btnConfirmQ1;
	
	RelativeLayout layoutAdvertisement,layout1;
	TextView tvQuestionQ1;
	String SelectedCountry;
	ConnectionDetector cd;	//for testing of internet connection
	Boolean isInternetPresent = false;
	String answer1,countryWithAnswer;
	int pos;
	/**
	 * Keeps references to views owned by the hosting activity. pos selects which arrow image is
	 * hidden.
	 */
	public QuestionAndAnswerFragmentQ1(String SelectedCountry, int position,RelativeLayout layoutAdvertisement,TextView tvQuestionQ1) {
		this.SelectedCountry=SelectedCountry;
		pos=position;
		this.layoutAdvertisement=layoutAdvertisement;
		this.tvQuestionQ1=tvQuestionQ1;
	}
	/** Used by the framework to re-create the fragment; onCreateView reads its state from the arguments. */
	public QuestionAndAnswerFragmentQ1() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_question_and_answer_q1,
				container, false);
		
		// Arguments set by the adapter: the image id and the answer text.
		Bundle data = getArguments();
		// the host activity's views, found again for a re-created fragment
		layoutAdvertisement = (RelativeLayout) getActivity().findViewById(R.id.layoutAdvertisement);
		tvQuestionQ1 = (TextView) getActivity().findViewById(R.id.tvQuestionQ1);
		
		//Typeface object to declare which typeface you want to use
		Typeface tfRobotoBold = Typeface.createFromAsset(
				getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
		//TextView to hold the Answer
		tvAnswerQ1= (TextView) rootView
				.findViewById(R.id.tvAnswerQ1);
		//Button to hold Confirm which has info of selected country
		btnConfirmQ1 = (Button) rootView
				.findViewById(R.id.btnConfirmQ1);
		tvAnswerQ1.setTypeface(tfRobotoBold);
		btnConfirmQ1.setTypeface(tfRobotoBold);
		//Imageview to hold Green spoke and Red spoke
		imageViewQ1Left=(ImageView) rootView
				.findViewById(R.id.imageViewQ1Left);
		imageViewQ1Right=(ImageView) rootView
				.findViewById(R.id.imageViewQ1Right);
		
		imageViewBackgroundQ1 =(ImageView) rootView
				.findViewById(R.id.imageViewBackgroundQ1);
		//Verify if data does not equals null
		if (data != null) {
			
			int imageIDQ1 = data.getInt(ImageIDKeyQ1);
			String answerKeyQ1 = data.getString(AnswerKeyQ1);
			// what the constructor was given, also kept for a re-created fragment
			SelectedCountry = data.getString(SelectedCountryKeyQ1);
			pos = data.getInt(PositionKeyQ1);
			//Setting values to the view
			setValues(rootView, imageIDQ1, answerKeyQ1);
		
		}
		layout1=(RelativeLayout) rootView
				.findViewById(R.id.layout1);
		// Touching the page hides the advertisement, shows the question and answer, and resets the
		// answer to its unselected look. Returning false lets the touch go on to child views.
		layout1.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				layoutAdvertisement.setVisibility(View.INVISIBLE);
				tvQuestionQ1.setVisibility(View.VISIBLE);
				tvAnswerQ1.setVisibility(View.VISIBLE);
				imageViewBackgroundQ1.setVisibility(View.VISIBLE);
				btnConfirmQ1.setVisibility(View.INVISIBLE);
				tvAnswerQ1.setBackgroundResource(R.drawable.answerview);
				tvAnswerQ1.setTextColor(Color.BLACK);
				
				// Keeps onClick's toggle in step with the reset look, so the next tap on the
				// answer selects it again.
				visibility_Flag = false;
				return false;
			}
		});
		// Read once, after setValues, so later text changes are not carried into
		// countryWithAnswer.
		answer1=tvAnswerQ1.getText().toString();
		// Example: "7,TeamA" plus answer "Yes" gives "7,TeamA,Yes".
		countryWithAnswer=SelectedCountry+","+answer1;
		//OnClickListener to the view when clicked
		tvAnswerQ1.setOnClickListener(this);
		btnConfirmQ1.setOnClickListener(this);
		//the image on left and right at the end of the questions is made invisible 
		if(pos==0)
		{
			tvQuestionQ1.setVisibility(View.INVISIBLE);
			tvAnswerQ1.setVisibility(View.INVISIBLE);
			imageViewBackgroundQ1.setVisibility(View.INVISIBLE);
			imageViewQ1Left.setVisibility(View.INVISIBLE);
			
		}
		else if(pos==1)
		{
			imageViewQ1Right.setVisibility(View.INVISIBLE);
		}

		return rootView;
	}
	
	/*
	 * Setting image id and question from map to rootview 
	 */
	private void setValues(View rootView, int imageIDQ1, String answerKeyQ1) {
		
		// Looks the views up again from rootView. The field tvAnswerQ1 is reassigned to the same
		// view.
		ImageView imageViewBackgroundQ1 =(ImageView) rootView
				.findViewById(R.id.imageViewBackgroundQ1);
		imageViewBackgroundQ1.setImageResource(imageIDQ1);
		tvAnswerQ1= (TextView) rootView
				.findViewById(R.id.tvAnswerQ1);
		tvAnswerQ1.setText(answerKeyQ1);
	}
	boolean visibility_Flag=false;
	@Override
	public void onClick(View v) {
		// Connectivity is checked on every click, before the clicked view is known.
		cd = new ConnectionDetector(getActivity().getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		switch(v.getId())
		{
		case R.id.tvAnswerQ1:
			// Toggle: the first tap selects the answer and shows Confirm, and the second tap
			// deselects it and hides Confirm.
			if(visibility_Flag)
			{
				btnConfirmQ1.setVisibility(View.INVISIBLE);
				tvAnswerQ1.setBackgroundResource(R.drawable.answerview);
				tvAnswerQ1.setTextColor(Color.BLACK);	
				visibility_Flag = false;
			}
			else
			{
				btnConfirmQ1.setVisibility(View.VISIBLE);
				tvAnswerQ1.setBackgroundResource(R.drawable.answermsg_click);
				tvAnswerQ1.setTextColor(Color.WHITE);
				visibility_Flag = true;
			}
			break;
		//Check for internet connection 
		//If there is no internet connection shows alert "No Internet Connection".
		case R.id.btnConfirmQ1:
			// Passes match, team and answer to the next question, then finishes this activity so
			// back does not return here.
			if (isInternetPresent){
				
			Intent intent=new Intent(getActivity(),QuestionAndAnswerQ2.class);
			intent.putExtra("totalAnswersQ2", countryWithAnswer);
			intent.putExtra("isPopupCountrySel", true);
			startActivity(intent);
			getActivity().finish();
			}
			else
			{
				showAlertDialog(getActivity(),"No Internet Connection","Please Connect to the Internet",false);
			}
			break;
			
		}
	}
	//Alert dialog box to display
	public  void showAlertDialog(Context context, String title, String message,
	        Boolean status) {
	    final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	 
	   
	    alertDialog.setTitle(title);
	    alertDialog.setMessage(message);
	    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	 
	     public void onClick(DialogInterface dialog, int which) {
	 
	           alertDialog.dismiss();
	           } });
	    alertDialog.show();
	}
	
}
