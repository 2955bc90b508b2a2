/*
 * Hosts the second question: a pager of answer pages for the team named in the incoming answer
 * string, plus a popup for switching that team. onCreate reads the answers so far from the
 * totalAnswersQ2 extra and the chosen and other team from a private file, then wires the buttons.
 * Choosing a team in the popup and pressing OK returns to the first question with that team. Other
 * controls lead to team selection or straight to the final submission, and back asks before
 * returning to team selection.
 */
package com.dorlatec.googly.cric.q2;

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

public class QuestionAndAnswerQ2 extends FragmentActivity {

    TextView tvQuestionQ2, txtViewQuestion2, textView1;
    Button btnTextViewMenuQ2, btnPopCountry1Q2,btnPopCountry2Q2, btnPopOkQ2, btnPopQuitGameQ2;
    RelativeLayout layoutPopupQ2_2, layoutPopup2;
    ViewPager mViewPager;
    QuestionAndAnswerAdapterQ2 adapterQ2;
    String countryTitle;
    String selected, notSelected;
    String c1, c2;
    /**
     * Chunk size in chars for reading the team file; a 250-char file is read as 100, 100 and 50.
     */
    static final int READ_BLOCK_SIZE = 100;
    String SelectedCountryWithMID;
    /**
     * Set by ReadSelectedCountry: null if the file could not be opened, otherwise the text read
     * from it.
     */
    String line;
    int PopUpQuestion = 0;
    boolean isPopupCountrySel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_and_answer_q2);
        Typeface tfRobotoBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        Typeface tfRobotoMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface tfRobotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        // The extra must be present and hold at least two comma-separated fields, or this throws;
        // for "a,b,c" the title is "b".
        String totalAnswersQ2 = getIntent().getExtras().getString("totalAnswersQ2");
        String[] separatedString = totalAnswersQ2.split(",");
        countryTitle = separatedString[1];

        textView1 = (TextView) findViewById(R.id.textView1);

        btnPopCountry1Q2 = (Button) findViewById(R.id.btnPopCountry1Q2);
        btnPopCountry2Q2 = (Button) findViewById(R.id.btnPopCountry2Q2);
        btnPopOkQ2 = (Button) findViewById(R.id.btnPopOkQ2);
        btnPopQuitGameQ2 = (Button) findViewById(R.id.btnPopQuitGameQ2);
        layoutPopupQ2_2 = (RelativeLayout) findViewById(R.id.layoutPopupQ2_2);
        layoutPopup2 = (RelativeLayout) findViewById(R.id.layoutPopup2);

        btnTextViewMenuQ2 = (Button) findViewById(R.id.btnTextViewMenuQ2);
        tvQuestionQ2 = (TextView) findViewById(R.id.tvQuestionQ2);
        txtViewQuestion2 = (TextView) findViewById(R.id.txtViewQuestion2);

        tvQuestionQ2.setTypeface(tfRobotoBold);
        btnTextViewMenuQ2.setTypeface(tfRobotoMedium);
        txtViewQuestion2.setTypeface(tfRobotoMedium);

        btnPopCountry1Q2.setTypeface(tfRobotoRegular);
        btnPopCountry2Q2.setTypeface(tfRobotoRegular);
        textView1.setTypeface(tfRobotoMedium);
        btnPopOkQ2.setTypeface(tfRobotoRegular);
        btnPopQuitGameQ2.setTypeface(tfRobotoRegular);

        // Fills line rather than returning the text, so it must run before line is split below.
        ReadSelectedCountry();
        if (line == null) {
            // the team file is missing: back to the team choice
            startActivity(new Intent(this, TeamSelection.class));
            finish();
            return;
        }
        // The file text must contain a comma: the part before it is the chosen team and the part
        // after it the other; for "a,b,c" these are "a" and "b", and later fields are ignored.
        String[] separated = line.split(",");
        selected = separated[0];
        notSelected = separated[1];

        // Both popup layers start hidden; touching the menu button shows them.
        layoutPopupQ2_2.setVisibility(View.INVISIBLE);
        layoutPopup2.setVisibility(View.INVISIBLE);
        isPopupCountrySel =  getIntent().getBooleanExtra("isPopupCountrySel",true);

        btnTextViewMenuQ2.setText(countryTitle);
        tvQuestionQ2.setText("\t2. In this match " + countryTitle + " will..");
        // The adapter uses the application context only to load the question2 array, and the same
        // answer string is handed to every page.
        adapterQ2 = new QuestionAndAnswerAdapterQ2(getSupportFragmentManager(), getApplicationContext(), totalAnswersQ2);
        mViewPager = (ViewPager) findViewById(R.id.pager2);
        mViewPager.setAdapter(adapterQ2);

        btnPopQuitGameQ2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intentMenu = new Intent(QuestionAndAnswerQ2.this, TeamSelection.class);
                // The bundle applies the fade animations to the transition into team selection.
                Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in_speed,R.anim.fade_out_speed).toBundle();
                startActivity(intentMenu, bndlAnimate);
                finish();
            }
        });


        btnPopOkQ2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                layoutPopupQ2_2.setVisibility(View.INVISIBLE);
                layoutPopup2.setVisibility(View.INVISIBLE);
                // Either country button sets this label to OK; when it reads OK, the first
                // question opens with PopUpQuestion 1 and with the team now shown on the menu
                // button as s.
                if(btnPopOkQ2.getText().toString().equals("OK")){
                    String s = btnTextViewMenuQ2.getText().toString();
                    Intent intentMenu = new Intent(QuestionAndAnswerQ2.this, QuestionAndAnswerQ1.class);
                    Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.left_to_right,R.anim.right_to_left).toBundle();
                    intentMenu.putExtra("PopUpQuestion",1);
                    intentMenu.putExtra("s",s);
                    startActivity(intentMenu, bndlAnimate);
                    finish();
                }
            }
        });

        btnTextViewMenuQ2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // On a down event the popup opens with both teams unhighlighted and labelled from
                // the file; returning false lets the button's own touch handling continue.
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        layoutPopupQ2_2.setVisibility(View.VISIBLE);
                        layoutPopup2.setVisibility(View.VISIBLE);
                        btnPopCountry1Q2.setBackgroundResource(R.drawable.btnblack);
                        btnPopCountry2Q2.setBackgroundResource(R.drawable.btnblack);
                        btnPopCountry1Q2.setText(selected);
                        btnPopCountry2Q2.setText(notSelected);
                    }
                }
                return false;
            }
        });

        txtViewQuestion2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                switch (arg1.getAction()) {
                    // Touching the question text skips the remaining questions: FinalSubmission
                    // opens with SkipToFinal set and this activity finishes.
                    case MotionEvent.ACTION_DOWN: {
                        Intent intentMenu = new Intent(QuestionAndAnswerQ2.this, FinalSubmission.class);
                        Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in,R.anim.fade_out).toBundle();
                        intentMenu.putExtra("SkipToFinal",true);
                        startActivity(intentMenu, bndlAnimate);
                        finish();
                    }
                }
                return false;
            }
        });


        btnPopCountry1Q2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a team shows it on the menu button, highlights this button green and
                // turns the other black; nothing leaves the screen until OK.
                c1 = btnPopCountry1Q2.getText().toString();
                btnPopOkQ2.setText("OK");
                btnTextViewMenuQ2.setText(c1);
                btnPopCountry1Q2.setBackgroundResource(R.drawable.btngreenpopup);
                btnPopCountry2Q2.setBackgroundResource(R.drawable.btnblack);
            }
        });
        btnPopCountry2Q2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the first country button, for the other team.
                c2 = btnPopCountry2Q2.getText().toString();
                btnPopOkQ2.setText("OK");
                btnTextViewMenuQ2.setText(c2);
                btnPopCountry2Q2.setBackgroundResource(R.drawable.btngreenpopup);
                btnPopCountry1Q2.setBackgroundResource(R.drawable.btnblack);
            }
        });

    }
    public String ReadSelectedCountry()
    {
        try
        {
            // Opening the file comes first, so a missing file throws before line is reset and
            // leaves it null for onCreate to check.
            FileInputStream fileIn=openFileInput("googlyselectedcountry.txt");
            InputStreamReader InputRead= new InputStreamReader(fileIn);
            char[] inputBuffer= new char[READ_BLOCK_SIZE];
            line="";
            int charRead;
            // read returns -1 at end of input, which ends the loop; each pass appends only the
            // charRead chars actually filled.
            while ((charRead=InputRead.read(inputBuffer))>0)
            {
                // char to string conversion
                String readstring=String.copyValueOf(inputBuffer,0,charRead);
                line +=readstring;
            }
            InputRead.close();
        }
        catch (Exception e) {
            // Any read failure is only logged; text read before it stays in line.
            e.printStackTrace();
        }
        // Always returns null; callers use the line field.
        return null;

    }

    /**
     * Does not call the default back handling, so back alone never closes this screen; only Yes in
     * the dialog leaves it.
     */
    public void onBackPressed() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        Intent intentMenu = new Intent(QuestionAndAnswerQ2.this, TeamSelection.class);
                        Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.left_to_right,R.anim.right_to_left).toBundle();
                        startActivity(intentMenu, bndlAnimate);
                        finish();
                        break;
                    // No keeps the player on this question; the dialog closes itself on the button
                    // press.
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
