/*
 * Shows one answer page of question 6, with a wicket picture and the answer text, and arrow images
 * that are hidden at the ends. Tapping the answer toggles a selected state (white text,
 * highlighted background, confirm button shown), and touching elsewhere on the page clears it.
 * Confirm checks connectivity through ConnectionDetector. If it reports a connection, it sends the
 * earlier answers with this page's answer appended to FinalSubmission and finishes the activity;
 * otherwise it shows an alert. The outgoing answer string is built in onCreateView, so that method
 * must run before any click.
 */
package com.dorlatec.googly.cric.q6;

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
import com.dorlatec.googly.cric.FinalSubmission;
import com.dorlatec.googly.cric.R;

public class QuestionAndAnswerFragmentQ6 extends Fragment implements View.OnClickListener {

    TextView tvAnswerQ6;
    RelativeLayout layout1Q6;
    Button btnConfirmQ6;
    ImageView imageViewQ6Left, imageViewQ6Right;
    String answer6;


    /**
     * Bundle keys shared with QuestionAndAnswerAdapterQ6, which fills them in getItem.
     */
    public static final String ImageIDKeyQ6 = "imagekey";
    public static final String AnswerKeyQ6 = "descriptionkey";
    public static final String TotalAnswersKeyQ6 = "totalanswerskey";
    public static final String PositionKeyQ6 = "positionkey";
    /**
     * True while the answer is highlighted and the confirm button is visible; the answer tap flips
     * it and the page touch listener clears it.
     */
    boolean visibility_Flag = false;

    String totalAnswersQ6;
    int pos;
    /**
     * Answer string handed to FinalSubmission: the incoming answers followed by a comma and this
     * page's answer text.
     */
    String totalAnswersQ7;
    /**
     * The answers collected so far and this page's index arrive through the constructor and the
     * arguments bundle.
     */
    public QuestionAndAnswerFragmentQ6(String totalAnswersQ6, int position) {
        this.totalAnswersQ6 = totalAnswersQ6;
        this.pos = position;
    }
    /** Used by the framework to re-create the fragment; onCreateView reads its state from the arguments. */
    public QuestionAndAnswerFragmentQ6() {
    }


    //check connection
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_question_and_answer_q6, container, false);
        Bundle bundle = getArguments();

        Typeface tfRobotoBold = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/Roboto-Bold.ttf");

        tvAnswerQ6 = (TextView) view.findViewById(R.id.tvAnswerQ6);
        btnConfirmQ6 = (Button) view.findViewById(R.id.btnConfirmQ6);
        tvAnswerQ6.setTypeface(tfRobotoBold);
        btnConfirmQ6.setTypeface(tfRobotoBold);


        imageViewQ6Left = (ImageView) view.findViewById(R.id.imageViewQ6Left);
        imageViewQ6Right = (ImageView) view.findViewById(R.id.imageViewQ6Right);

        // Without arguments, the picture and text stay as the layout defines them, and
        // totalAnswersQ6 and pos keep whatever the constructor set (null and 0 with the
        // no-argument constructor).
        if (bundle != null) {
            int imageIDQ6 = bundle.getInt(ImageIDKeyQ6);
            String answerKeyQ6 = bundle.getString(AnswerKeyQ6);
            // what the constructor was given, also kept for a re-created fragment
            totalAnswersQ6 = bundle.getString(TotalAnswersKeyQ6);
            pos = bundle.getInt(PositionKeyQ6);
            setValues(view, imageIDQ6, answerKeyQ6);
        }


        layout1Q6 = (RelativeLayout) view.findViewById(R.id.layout1Q6);
        // Any touch on the page background undoes the selection; returning false leaves the event
        // unconsumed, so other handlers still receive it.
        layout1Q6.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                btnConfirmQ6.setVisibility(View.INVISIBLE);
                tvAnswerQ6.setBackgroundResource(R.drawable.answerview);
                tvAnswerQ6.setTextColor(Color.BLACK);
                visibility_Flag = false;

                return false;
            }
        });

        // Read after setValues so the appended answer is the text this page displays; for example,
        // incoming "x,y" and page text "3" give "x,y,3".
        answer6 = tvAnswerQ6.getText().toString();
        totalAnswersQ7 = totalAnswersQ6 + "," + answer6;


        tvAnswerQ6.setOnClickListener(this);
        btnConfirmQ6.setOnClickListener(this);

        // Page 0 hides the left arrow and page 10, the last index getImageID maps to a picture,
        // hides the right one.
        if (pos == 0) {
            imageViewQ6Left.setVisibility(View.INVISIBLE);
        } else if (pos == 10) {
            imageViewQ6Right.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Sets the background picture and the answer text, and looks up tvAnswerQ6 again so the field
     * refers to the same view that receives the text.
     */
    private void setValues(View view, int imageIDQ6, String answerKeyQ6) {

        ImageView imageViewBackgroundQ6 = (ImageView) view.findViewById(R.id.imageViewBackgroundQ6);
        imageViewBackgroundQ6.setImageResource(imageIDQ6);

        tvAnswerQ6 = (TextView) view.findViewById(R.id.tvAnswerQ6);
        tvAnswerQ6.setText(answerKeyQ6);
    }

    @Override
    public void onClick(View view) {

        // Connectivity is checked on every click, including taps that only toggle the highlight.
        cd = new ConnectionDetector(getActivity().getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        switch (view.getId()) {


            case R.id.tvAnswerQ6:

                // A second tap on an already selected answer returns it to the plain
                // black-on-answerview look and hides confirm again.
                if (visibility_Flag) {
                    btnConfirmQ6.setVisibility(View.INVISIBLE);
                    tvAnswerQ6.setBackgroundResource(R.drawable.answerview);
                    tvAnswerQ6.setTextColor(Color.BLACK);
                    visibility_Flag = false;
                } else {

                    btnConfirmQ6.setVisibility(View.VISIBLE);
                    tvAnswerQ6.setBackgroundResource(R.drawable.answermsg_click);
                    tvAnswerQ6.setTextColor(Color.WHITE);
                    visibility_Flag = true;
                }

                break;
            case R.id.btnConfirmQ6:


                // totalAnswersQ7 was fixed in onCreateView, so confirm submits the text the page
                // showed at that time.
                if (isInternetPresent) {
                    // Internet Connection is Present


                    Intent i = new Intent(getActivity(), FinalSubmission.class);
                    i.putExtra("finalAnswers", totalAnswersQ7);
                    // FinalSubmission receives the answers under "finalAnswers" and
                    // isPopupCountrySel set to true.
                    i.putExtra("isPopupCountrySel", true);
                    startActivity(i);
                    getActivity().finish();

                } else {
                    // Internet connection is not present
                    // Ask user to connect to Internet
                    showAlertDialog(getActivity(), "No Internet Connection",
                            "Please Connect to the Internet", false);
                }


                break;
        }

    }


    /**
     * Builds a dialog with a single OK button whose handler dismisses it.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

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
