/*
 * Shows one answer page of the third question. onCreateView reads the image, answer text, earlier
 * answers and position from its arguments and displays them. It then builds the answer string for
 * the next screen by appending this page's answer to the earlier ones. Tapping the answer toggles
 * a selected look and shows the confirm button, and touching the page layout clears it again.
 * Confirm checks connectivity at that moment and either opens QuestionAndAnswerQ4 and finishes the
 * host activity, or shows an alert.
 */
package com.dorlatec.googly.cric.q3;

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
import com.dorlatec.googly.cric.q4.QuestionAndAnswerQ4;

public class QuestionAndAnswerFragmentQ3 extends Fragment implements View.OnClickListener {
    /**
     * These keys are shared with QuestionAndAnswerAdapterQ3, which fills the arguments Bundle
     * under them.
     */
    public static final String ImageIDKeyQ3 = "imagekey";
    public static final String AnswerKeyQ3 = "descriptionkey";
    public static final String TotalAnswersKeyQ3 = "totalanswerskey";
    public static final String PositionKeyQ3 = "positionkey";
    Button btnConfirmQ3;
    /**
     * True while the answer is shown selected and the confirm button is visible. Tapping the
     * answer flips it, and touching the page layout resets it to false.
     */
    boolean visibility_Flag = false;
    RelativeLayout layout1Q3;

    String answer3;

    String totalAnswersQ3;
    String totalAnswersQ4;

    ConnectionDetector cd;

    // flag for Internet connection status
    Boolean isInternetPresent = false;

    TextView tvAnswerQ3;
    ImageView imageViewQ3Left;
    ImageView imageViewQ3Right;

    /**
     * Page index; decides which arrow image is hidden.
     */
    int pos;

    /**
     * Used by the adapter. The same values also travel in the arguments, which onCreateView reads
     * and which overwrite these two fields.
     */
    public QuestionAndAnswerFragmentQ3(String totalAnswersQ3,int position) {
        this.totalAnswersQ3 = totalAnswersQ3;
        this.pos = position;
    }
    /** Used by the framework to re-create the fragment; onCreateView reads its state from the arguments. */
    public QuestionAndAnswerFragmentQ3() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_question_and_answer_q3, container, false);

        Bundle bundle = getArguments();


        Typeface tfRobotoBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");

        tvAnswerQ3 = (TextView) view.findViewById(R.id.tvAnswerQ3);
        btnConfirmQ3 = (Button) view.findViewById(R.id.btnConfirmQ3);
        tvAnswerQ3.setTypeface(tfRobotoBold);
        btnConfirmQ3.setTypeface(tfRobotoBold);

        imageViewQ3Left = (ImageView)view.findViewById(R.id.imageViewQ3Left);
        imageViewQ3Right = (ImageView)view.findViewById(R.id.imageViewQ3Right);

        // Without arguments the image and text keep their layout defaults, and the constructor's
        // field values are kept.
        if (bundle != null) {
            int imageIDQ3 = bundle.getInt(ImageIDKeyQ3);
            String answerKeyQ3 = bundle.getString(AnswerKeyQ3);
            // what the constructor was given, also kept for a re-created fragment
            totalAnswersQ3 = bundle.getString(TotalAnswersKeyQ3);
            pos = bundle.getInt(PositionKeyQ3);
            setValues(view, imageIDQ3, answerKeyQ3);
        }

        layout1Q3 = (RelativeLayout)view.findViewById(R.id.layout1Q3);
        // Touching anywhere on the page layout deselects the answer. Returning false lets the
        // touch carry on to other handling.
        layout1Q3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                btnConfirmQ3.setVisibility(View.INVISIBLE);
                tvAnswerQ3.setBackgroundResource(R.drawable.answerview);
                tvAnswerQ3.setTextColor(Color.BLACK);
                visibility_Flag = false;
                return false;
            }
        });

        // Read after setValues, so it holds the answer text from the arguments, the same string
        // the adapter uses as the page title.
        answer3 = tvAnswerQ3.getText().toString();

        // Example: earlier answers "X,Y" and answer "Z" give "X,Y,Z", which Confirm passes on to
        // the next screen.
        totalAnswersQ4 = totalAnswersQ3 + ","+ answer3;

        tvAnswerQ3.setOnClickListener(this);
        btnConfirmQ3.setOnClickListener(this);

        // Position 0 hides the left arrow, and position 11, the last position getImageID maps,
        // hides the right arrow.
        if (pos == 0){
            imageViewQ3Left.setVisibility(View.INVISIBLE);
        }else if(pos == 11){
            imageViewQ3Right.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    private void setValues(View view, int imageIDQ3, String answerKeyQ3) {
        ImageView imageViewBackgroundQ3 = (ImageView) view.findViewById( R.id.imageViewBackgroundQ3 );
        imageViewBackgroundQ3.setImageResource(imageIDQ3);

        // Also re-binds the field, so it points into the view passed in.
        tvAnswerQ3 = (TextView) view.findViewById(R.id.tvAnswerQ3);
        tvAnswerQ3.setText(answerKeyQ3);
    }

    @Override
    public void onClick(View v) {
        // Connectivity is checked on every click, including answer taps, but only the Confirm
        // branch uses the result.
        cd = new ConnectionDetector(getActivity().getApplicationContext());

        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();

        switch (v.getId()) {
            case R.id.tvAnswerQ3:
                // Second tap undoes the first. The look set here matches what the layout's touch
                // listener restores.
                if (visibility_Flag == true) {
                    btnConfirmQ3.setVisibility(View.INVISIBLE);
                    tvAnswerQ3.setBackgroundResource(R.drawable.answerview);
                    tvAnswerQ3.setTextColor(Color.BLACK);
                    visibility_Flag = false;
                } else {
                    btnConfirmQ3.setVisibility(View.VISIBLE);
                    tvAnswerQ3.setBackgroundResource(R.drawable.answermsg_click);
                    tvAnswerQ3.setTextColor(Color.WHITE);
                    visibility_Flag = true;
                }
                break;
            case R.id.btnConfirmQ3:
                // check for Internet status
                if (isInternetPresent) {
                    // Internet Connection is Present
                    Intent intent = new Intent(getActivity(), QuestionAndAnswerQ4.class);
                    // The joined answers go out under the key "totalAnswersQ5", and
                    // isPopupCountrySel is sent as true.
                    intent.putExtra("totalAnswersQ5", totalAnswersQ4);
                    intent.putExtra("isPopupCountrySel",true);
                    startActivity(intent);
                    // Finishing the host activity means Back from the next screen won't return to
                    // this question.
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
     * Builds and shows a one-button alert whose OK button dismisses it.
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
