/*
 * One page of the question-5 pager: it shows an answer over a background image, lets the user
 * select it by tapping, and on confirming starts the question-6 activity with this answer appended
 * to the running answers string. onCreateView rebuilds state from the argument bundle, wires the
 * touch and click listeners and adjusts the first and last pages; onClick then drives selection
 * and navigation through the visibility_Flag toggle. The advertisement layout and question text
 * view belong to the host activity, so every page changes the same two views.
 */
package com.dorlatec.googly.cric.q5;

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
import com.dorlatec.googly.cric.q6.QuestionAndAnswerQ6;

public class QuestionAndAnswerFragmentQ5 extends Fragment implements View.OnClickListener {
    String answer5;
    /**
     * Bundle keys shared with QuestionAndAnswerAdapterQ5, which writes the values that
     * onCreateView reads back.
     */
    public static final String ImageIDKeyQ5 = "imagekey";
    public static final String AnswerKeyQ5 = "descriptionkey";
    public static final String TotalAnswersKeyQ5 = "totalanswerskey";
    public static final String PositionKeyQ5 = "positionkey";
    TextView tvAnswerQ5;
    Button btnConfirmQ5;
    ImageView imageViewQ5Left, imageViewQ5Right, imageViewBackgroundQ5;
    /**
     * True while the answer is selected and the confirm button shown; tapping the answer toggles
     * it and any touch on layout1Q5 clears it.
     */
    boolean visibility_Flag = false;
    RelativeLayout layout1Q5;
    /**
     * totalAnswersQ6 is built once in onCreateView and is what the confirm button passes on.
     */
    String totalAnswersQ5, totalAnswersQ6;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    int pos;
    RelativeLayout layoutAdvertisement5;
    TextView tvQuestionQ5;

    public QuestionAndAnswerFragmentQ5(String totalAnswersQ5, int position, RelativeLayout layoutAdvertisement5, TextView tvQuestionQ5) {
        this.totalAnswersQ5 = totalAnswersQ5;
        pos = position;
        this.layoutAdvertisement5 = layoutAdvertisement5;
        this.tvQuestionQ5 = tvQuestionQ5;
    }
    /** Used by the framework to re-create the fragment; onCreateView reads its state from the arguments. */
    public QuestionAndAnswerFragmentQ5() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_and_answer_q5, container, false);
        Bundle bundle = getArguments();
        // the host activity's views, found again for a re-created fragment
        layoutAdvertisement5 = (RelativeLayout) getActivity().findViewById(R.id.layoutAdvertisement5);
        tvQuestionQ5 = (TextView) getActivity().findViewById(R.id.tvQuestionQ5);
        Typeface tfRobotoBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");

        tvAnswerQ5 = (TextView)view.findViewById(R.id.tvAnswerQ5);
        btnConfirmQ5 = (Button)view.findViewById(R.id.btnConfirmQ5);

        tvAnswerQ5.setTypeface(tfRobotoBold);
        btnConfirmQ5.setTypeface(tfRobotoBold);

        imageViewQ5Left = (ImageView) view.findViewById(R.id.imageViewQ5Left);
        imageViewQ5Right = (ImageView) view.findViewById(R.id.imageViewQ5Right);
        imageViewBackgroundQ5 = (ImageView)view.findViewById(R.id.imageViewBackgroundQ5);
        // Without arguments the answer text and image stay as the layout defines them, and pos and
        // totalAnswersQ5 keep the constructor values.
        if (bundle != null) {
            int imageIDQ5 = bundle.getInt(ImageIDKeyQ5);
            String answerKeyQ5 = bundle.getString(AnswerKeyQ5);
            // what the constructor was given, also kept for a re-created fragment
            totalAnswersQ5 = bundle.getString(TotalAnswersKeyQ5);
            pos = bundle.getInt(PositionKeyQ5);
            setValues(view, imageIDQ5, answerKeyQ5);
        }
        layout1Q5 = (RelativeLayout)view.findViewById(R.id.layout1Q5);
        // Any touch on the page body restores the unselected state: question shown, advertisement
        // hidden, answer visible in black on its normal background, confirm button hidden.
        layout1Q5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                tvQuestionQ5.setVisibility(View.VISIBLE);
                layoutAdvertisement5.setVisibility(View.INVISIBLE);
                tvAnswerQ5.setVisibility(View.VISIBLE);
                btnConfirmQ5.setVisibility(View.INVISIBLE);
                imageViewBackgroundQ5.setVisibility(View.VISIBLE);
                tvAnswerQ5.setBackgroundResource(R.drawable.answerview);
                tvAnswerQ5.setTextColor(Color.BLACK);
                visibility_Flag = false;
                // Returning false leaves the touch unconsumed by this listener, so the layout
                // still handles it.
                return false;
            }
        });

        // Read after setValues so it holds this page's answer; previous answers "x,y" and answer
        // "z" give totalAnswersQ6 "x,y,z".
        answer5 = tvAnswerQ5.getText().toString();
        totalAnswersQ6 = totalAnswersQ5 + "," + answer5;

        tvAnswerQ5.setOnClickListener(this);
        btnConfirmQ5.setOnClickListener(this);
        // The first page opens with the advertisement in place of the question, answer and
        // background, and with no left arrow; the first touch on layout1Q5 brings them back.
        if (pos == 0) {
            tvQuestionQ5.setVisibility(View.INVISIBLE);
            layoutAdvertisement5.setVisibility(View.VISIBLE);
            tvAnswerQ5.setVisibility(View.INVISIBLE);
            imageViewBackgroundQ5.setVisibility(View.INVISIBLE);
            imageViewQ5Left.setVisibility(View.INVISIBLE);
        }
        // The page at position 9 hides the right arrow.
        if (pos==9) {
            imageViewQ5Right.setVisibility(View.INVISIBLE);
        }

        return view;
    }
    /**
     * Looks both views up in the inflated page and fills them with the image and answer taken from
     * the bundle.
     */
    private void setValues(View view, int imageIDQ5, String answerKeyQ5) {
        ImageView imageViewBackgroundQ5 = (ImageView)view.findViewById(R.id.imageViewBackgroundQ5);
        imageViewBackgroundQ5.setImageResource(imageIDQ5);
        tvAnswerQ5 = (TextView)view.findViewById(R.id.tvAnswerQ5);
        tvAnswerQ5.setText(answerKeyQ5);
    }

    @Override
    public void onClick(View v) {

        // The connection check runs on every click, although only the confirm branch uses its
        // result.
        cd = new ConnectionDetector(getActivity().getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        switch (v.getId()) {
            case R.id.tvAnswerQ5:
                // A tap on the answer selects it, showing the confirm button and white text on the
                // clicked background; a second tap reverts to black text and hides the button.
                if (visibility_Flag) {
                    btnConfirmQ5.setVisibility(View.INVISIBLE);
                    tvAnswerQ5.setBackgroundResource(R.drawable.answerview);
                    tvAnswerQ5.setTextColor(Color.BLACK);
                    visibility_Flag = false;
                }
                else {
                    btnConfirmQ5.setVisibility(View.VISIBLE);
                    tvAnswerQ5.setBackgroundResource(R.drawable.answermsg_click);
                    tvAnswerQ5.setTextColor(Color.WHITE);
                    visibility_Flag = true;
                }
                break;
            case R.id.btnConfirmQ5:
                // With a connection, starts the question-6 activity carrying the answers so far
                // under the key totalAnswersQ7 and finishes the host so Back does not return here;
                // without one, only a dialog appears and the page stays as it is.
                if (isInternetPresent) {
                    Intent intent = new Intent(getActivity(), QuestionAndAnswerQ6.class);
                    intent.putExtra("totalAnswersQ7", totalAnswersQ6);
                    intent.putExtra("isPopupCountrySel", true);
                    startActivity(intent);
                    getActivity().finish();
                }
                else {
                    showAlertDialog(getActivity(), "No Internet Connection", "Please Connect to the Internet", false);
                }
                break;
        }
    }

    /**
     * Builds and shows a one-button alert whose OK button just dismisses it.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

}
