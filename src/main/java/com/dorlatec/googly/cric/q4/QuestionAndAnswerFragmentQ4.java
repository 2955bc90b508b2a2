/*
 * Shows one answer option for question 4 on a pager page and, after a pick-then-confirm step,
 * starts the question 5 screen with this option appended to the running answer list. onCreateView
 * reads the image, text, answer list and position from the arguments, builds the extended list and
 * wires the listeners. Tapping the text toggles a selected state held in visibility_Flag that
 * shows the confirm button, and touching the surrounding layout clears it. Confirming goes ahead
 * only when ConnectionDetector reports a connection; otherwise a dialog is shown.
 */
package com.dorlatec.googly.cric.q4;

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
import com.dorlatec.googly.cric.q5.QuestionAndAnswerQ5;

public class QuestionAndAnswerFragmentQ4 extends Fragment implements View.OnClickListener{
	TextView tvAnswerQ4;
	Button btnConfirmQ4;
	ImageView imageViewQ4Right, imageViewQ4Left;
	/**
	 * Argument keys shared with the adapter, which writes them in getItem.
	 */
	public static final String ImageIDKeyQ4 = "imagekey";
	public static final String AnswerKeyQ4 = "descriptionkey";
	public static final String TotalAnswersKeyQ4 = "totalanswerskey";
	public static final String PositionKeyQ4 = "positionkey";
	String totalAnswersQ4, totalAnswersQ5, answer4;
	RelativeLayout layout1Q4;
	/**
	 * True while this option is highlighted and the confirm button is visible; every path that
	 * changes the highlight also sets this flag.
	 */
	boolean visibility_Flag = false;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	int pos;
	/**
	 * Keeps the values for the first creation; onCreateView overwrites them from the arguments
	 * when those are present.
	 */
	public QuestionAndAnswerFragmentQ4(String totalAnsQ4, int position) {
		totalAnswersQ4 = totalAnsQ4;
		pos = position;
	}
	/** Used by the framework to re-create the fragment; onCreateView reads its state from the arguments. */
	public QuestionAndAnswerFragmentQ4() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_question_and_answer_q4, container, false);
		Bundle bundle = getArguments();
		Typeface tfRobotoBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
		tvAnswerQ4 = (TextView) view.findViewById(R.id.tvAnswerQ4);
		btnConfirmQ4 = (Button) view.findViewById(R.id.btnConfirmQ4);
		tvAnswerQ4.setTypeface(tfRobotoBold);
		btnConfirmQ4.setTypeface(tfRobotoBold);
		
		imageViewQ4Left = (ImageView) view.findViewById(R.id.imageViewQ4Left);
		imageViewQ4Right = (ImageView) view.findViewById(R.id.imageViewQ4Right);
		
		if (bundle != null) {
			int imageIDQ4 = bundle.getInt(ImageIDKeyQ4);
			String answerKeyQ4 = bundle.getString(AnswerKeyQ4);
			// what the constructor was given, also kept for a re-created fragment
			totalAnswersQ4 = bundle.getString(TotalAnswersKeyQ4);
			pos = bundle.getInt(PositionKeyQ4);
			setValues(view, imageIDQ4, answerKeyQ4);
		}
		
		layout1Q4 = (RelativeLayout) view.findViewById(R.id.layout1Q4);
		layout1Q4.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				btnConfirmQ4.setVisibility(View.INVISIBLE);
				tvAnswerQ4.setBackgroundResource(R.drawable.answerview);
				tvAnswerQ4.setTextColor(Color.BLACK);
				visibility_Flag = false;
				// Returning false leaves the touch unconsumed, so the layout's other handling
				// still runs after the highlight is cleared.
				return false;
			}
		});
		
		// This is read once, after setValues has set the text from the arguments, so it is always
		// this page's own option. For example, "A,B" becomes "A,B,<this page's text>".
		answer4 = tvAnswerQ4.getText().toString();
		totalAnswersQ5 = totalAnswersQ4 +","+ answer4;
		tvAnswerQ4.setOnClickListener(this);
		btnConfirmQ4.setOnClickListener(this);
		
		// Position 0 hides the left arrow and position 8 the right one, the first and last of the
		// nine images the adapter maps.
		if(pos ==0){
			imageViewQ4Left.setVisibility(View.INVISIBLE);
		} else if(pos == 8){
			imageViewQ4Right.setVisibility(View.INVISIBLE);
		}
		return view;
	}
	
	private void setValues(View view, int imageIDQ4, String answerKeyQ4) {
		ImageView imageViewBackgroundQ4 = (ImageView) view.findViewById(R.id.imageViewBackgroundQ4);
		imageViewBackgroundQ4.setImageResource(imageIDQ4);
		// Reassigns the same view found in onCreateView, so the field keeps pointing at this
		// layout's text view.
		tvAnswerQ4 = (TextView) view.findViewById(R.id.tvAnswerQ4);
		tvAnswerQ4.setText(answerKeyQ4);
	}

	@Override
	public void onClick(View v) {
		// Connectivity is checked on every click, including taps on the text, but only the confirm
		// branch uses the result.
		cd = new ConnectionDetector(getActivity().getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		
		switch (v.getId())
		{
		case R.id.tvAnswerQ4:
			
			if(visibility_Flag){
				btnConfirmQ4.setVisibility(View.INVISIBLE);
				tvAnswerQ4.setBackgroundResource(R.drawable.answerview);
				tvAnswerQ4.setTextColor(Color.BLACK);
				visibility_Flag = false;
			} else{
				btnConfirmQ4.setVisibility(View.VISIBLE);
				tvAnswerQ4.setBackgroundResource(R.drawable.answermsg_click);
				tvAnswerQ4.setTextColor(Color.WHITE);
				visibility_Flag = true;
			}
			
			break;
		case R.id.btnConfirmQ4:
			if (isInternetPresent) {
				Intent intent = new Intent(getActivity(), QuestionAndAnswerQ5.class);
				// The extended answer list goes to the next screen under the key totalAnswersQ6,
				// and finishing this activity removes question 4 from the back stack.
				intent.putExtra("totalAnswersQ6", totalAnswersQ5);
				intent.putExtra("isPopupCountrySel", true);
				startActivity(intent);
				getActivity().finish();
			} else {
                // Dialogs need an activity context to be shown
                showAlertDialog(getActivity(), "No Internet Connection", "Please Connect to the Internet", false);
            }
			break;
		default:
			break;
		}
		
	}
	/**
	 * Builds and shows a dialog with a single OK button that dismisses it.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
}
