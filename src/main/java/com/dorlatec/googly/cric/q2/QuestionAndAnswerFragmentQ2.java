/*
 * Shows one answer choice of the second question and lets the player pick and confirm it.
 * onCreateView fills the page from the arguments the adapter stored, then builds totalAnswersQ3 by
 * appending the shown answer to the answers carried in. A tap on the answer text toggles a
 * highlight and the confirm button, tracked by visibility_Flag, while a touch on the page
 * background clears it. Confirming needs a network connection and then opens the third question
 * with the extended answer string, finishing the host activity.
 */
package com.dorlatec.googly.cric.q2;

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
import com.dorlatec.googly.cric.q3.QuestionAndAnswerQ3;

public class QuestionAndAnswerFragmentQ2 extends Fragment implements View.OnClickListener
{
    /**
     * Bundle keys shared with QuestionAndAnswerAdapterQ2, which writes the arguments that
     * onCreateView reads back.
     */
    public static final String ImageIDKeyQ2 = "imagekey";
    public static final String AnswerKeyQ2 = "descriptionkey";
    public static final String TotalAnswersKeyQ2 = "totalanswerskey";
    public static final String PositionKeyQ2 = "positionkey";
    ImageView imageViewQ2Right, imageViewQ2Left;
    TextView tvAnswerQ2;
    Button btnConfirmQ2;
    RelativeLayout layout1Q2;
    String answer2;
    String totalAnswersQ2;
    String totalAnswersQ3;
    /**
     * True while the answer is highlighted and the confirm button is shown.
     */
    boolean visibility_Flag=false;
    /**
     * Page index, 0 to 2; it decides which arrow is hidden.
     */
    int pos;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    public QuestionAndAnswerFragmentQ2(String totalAnswersQ2, int position) {
        this.totalAnswersQ2 = totalAnswersQ2;
        this.pos = position;
    }
    /** Used by the framework to re-create the fragment; onCreateView reads its state from the arguments. */
    public QuestionAndAnswerFragmentQ2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_and_answer_q2,container,false);
        Bundle bundle1Q2 = getArguments();
        Typeface tfRobotoBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
        tvAnswerQ2 = (TextView) view.findViewById(R.id.tvAnswerQ2);
        btnConfirmQ2 = (Button) view.findViewById(R.id.btnConfirmQ2);
        tvAnswerQ2.setTypeface(tfRobotoBold);
        btnConfirmQ2.setTypeface(tfRobotoBold);
        imageViewQ2Left = (ImageView) view.findViewById(R.id.imageViewQ2Left);
        imageViewQ2Right = (ImageView) view.findViewById(R.id.imageViewQ2Right);
        // Without arguments the text view keeps its layout text, and that text is what gets
        // appended to the answer string below.
        if (bundle1Q2 != null) {
            int imageIDQ2 = bundle1Q2.getInt(ImageIDKeyQ2);
            String answerKeyQ2 = bundle1Q2.getString(AnswerKeyQ2);
            // what the constructor was given, also kept for a re-created fragment
            totalAnswersQ2 = bundle1Q2.getString(TotalAnswersKeyQ2);
            pos = bundle1Q2.getInt(PositionKeyQ2);
            setValues(view, imageIDQ2,answerKeyQ2);

        }
        layout1Q2 = (RelativeLayout)view.findViewById(R.id.layout1Q2);
        // Returning false leaves the touch unconsumed, so the layout's normal touch handling still
        // runs.
        layout1Q2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                btnConfirmQ2.setVisibility(View.INVISIBLE);
                tvAnswerQ2.setBackgroundResource(R.drawable.answerview);
                tvAnswerQ2.setTextColor(Color.BLACK);
                visibility_Flag=false;
                return false;
            }
        });
        // Must run after setValues so the text read is this page's answer; for example an incoming
        // "A,B" and answer "C" give "A,B,C".
        answer2 = tvAnswerQ2.getText().toString();
        totalAnswersQ3 = totalAnswersQ2+","+answer2;

        tvAnswerQ2.setOnClickListener(this);
        btnConfirmQ2.setOnClickListener(this);

        //For ImageView arrows
        if(pos==0){
            // The first page has no page to its left and the third none to its right; the middle
            // page keeps both arrows.
            imageViewQ2Left.setVisibility(View.INVISIBLE);
        }
        else if(pos==2){
            imageViewQ2Right.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private void setValues(View v, int imageIDQ2, String answerKeyQ2) {
        ImageView imageViewBackgroundQ2 = (ImageView)v.findViewById(R.id.imageViewBackgroundQ2);
        imageViewBackgroundQ2.setImageResource(imageIDQ2);
        tvAnswerQ2=(TextView)v.findViewById(R.id.tvAnswerQ2);
        tvAnswerQ2.setText(answerKeyQ2);
    }

    //Touch Funtionality of TextView
    @Override
    public void onClick(View arg0) {
        // The connection is checked on every click, including answer taps where the result is not
        // used.
        cd = new ConnectionDetector(getActivity().getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        switch(arg0.getId()){
            case R.id.tvAnswerQ2:
                // A second tap on the answer undoes the first: black text on the plain background
                // and a hidden confirm button.
                if(visibility_Flag){
                    btnConfirmQ2.setVisibility(View.INVISIBLE);
                    tvAnswerQ2.setBackgroundResource(R.drawable.answerview);
                    tvAnswerQ2.setTextColor(Color.BLACK);
                    visibility_Flag=false;
                }
                else {
                    btnConfirmQ2.setVisibility(View.VISIBLE);
                    tvAnswerQ2.setBackgroundResource(R.drawable.answermsg_click);
                    tvAnswerQ2.setTextColor(Color.WHITE);
                    visibility_Flag=true;
                }
                break;
            case R.id.btnConfirmQ2:
                // The extra is named totalAnswersQ4 but carries totalAnswersQ3; the next activity
                // has to read it under that key.
                if(isInternetPresent) {
                    Intent intentMenu = new Intent(getActivity(), QuestionAndAnswerQ3.class);
                    intentMenu.putExtra("totalAnswersQ4", totalAnswersQ3);
                    intentMenu.putExtra("isPopupCountrySel", true);
                    startActivity(intentMenu);
                    // Finishing the host activity removes this question from the back stack, so
                    // back from the third question does not return here.
                    getActivity().finish();
                } else {
                    // A dialog needs an activity context to be shown
                    showAlertDialog(getActivity(), "No Internet Connection",
                            "Please Connect to the Internet", false);
                }
        }
    }
    /**
     * Builds and shows a one-button dialog on the given context; its OK button only dismisses it.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }
}
