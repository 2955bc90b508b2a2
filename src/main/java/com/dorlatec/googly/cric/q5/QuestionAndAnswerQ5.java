/*
 * Host activity for question 5, which asks for one team's score: it reads the running answers from
 * the launching intent and the two team names from a private file, then fills a ViewPager with
 * QuestionAndAnswerAdapterQ5 pages. A header button opens a popup where the user picks either
 * team, and confirming goes to the question-1 activity with that choice. Other controls skip to
 * the final submission screen or return to team selection, and Back asks before leaving. The
 * advertisement layout and question text view are handed to the adapter so every page can toggle
 * them.
 */
package com.dorlatec.googly.cric.q5;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatec.googly.cric.FinalSubmission;
import com.dorlatec.googly.cric.R;
import com.dorlatec.googly.cric.TeamSelection;
import com.dorlatec.googly.cric.q1.QuestionAndAnswerQ1;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class QuestionAndAnswerQ5 extends FragmentActivity {

    ViewPager mViewPager;
    QuestionAndAnswerAdapterQ5 adapterQ5;
    String selected, notSelected;
    int PopUpQuestion = 0;
    Button btnPopCountry1Q5, btnPopCountry2Q5, btnPopOkQ5, btnPopQuitGameQ5, btnTextViewMenuQ5;
    RelativeLayout layoutPopupQ5_2, layoutPopup5;
    TextView textView1, tvQuestionQ5, txtViewQuestion5;
    String c1, c2;
    boolean isPopupCountrySel;
    RelativeLayout layoutAdvertisement5;
    ImageView imageViewQ5Adver;
    String countryTitle;
    /**
     * Filled by ReadSelectedCountry with the whole team file, expected as comma-separated names;
     * stays null when the file cannot be opened.
     */
    String line;
    String SelectedCountryWithMID;
    /**
     * Chunk size, in chars, for reading the team file.
     */
    static final int READ_BLOCK_SIZE = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_and_answer_q5);

        Typeface tfRobotoBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        Typeface tfRobotoMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface tfRobotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        // The answers string needs at least two comma-separated parts, since part 1 names the team
        // in the question: "a,b,c" gives "b".
        final String totalAnswersQ6 = getIntent().getExtras().getString("totalAnswersQ6");

        String[] separatedString = totalAnswersQ6.split(",");
        countryTitle = separatedString[1];
        textView1 = (TextView)findViewById(R.id.textView1);
        btnPopCountry1Q5 = (Button) findViewById(R.id.btnPopCountry1Q5);
        btnPopCountry2Q5 = (Button) findViewById(R.id.btnPopCountry2Q5);
        btnPopOkQ5 = (Button) findViewById(R.id.btnPopOkQ5);
        btnPopQuitGameQ5 = (Button) findViewById(R.id.btnPopQuitGameQ5);
        layoutPopupQ5_2 = (RelativeLayout) findViewById(R.id.layoutPopupQ5_2);
        layoutPopup5 = (RelativeLayout)findViewById(R.id.layoutPopup5);
        layoutAdvertisement5 = (RelativeLayout)findViewById(R.id.layoutAdvertisement5);
        imageViewQ5Adver = (ImageView)findViewById(R.id.imageViewQ5Adver);
        btnTextViewMenuQ5 = (Button) findViewById(R.id.btnTextViewMenuQ5);
        tvQuestionQ5 = (TextView)findViewById(R.id.tvQuestionQ5);
        txtViewQuestion5 = (TextView)findViewById(R.id.txtViewQuestion5);

        tvQuestionQ5.setTypeface(tfRobotoBold);
        btnTextViewMenuQ5.setTypeface(tfRobotoMedium);
        txtViewQuestion5.setTypeface(tfRobotoMedium);
        btnPopCountry1Q5.setTypeface(tfRobotoRegular);
        btnPopCountry2Q5.setTypeface(tfRobotoRegular);
        textView1.setTypeface(tfRobotoMedium);
        btnPopOkQ5.setTypeface(tfRobotoRegular);
        btnPopQuitGameQ5.setTypeface(tfRobotoRegular);

        // Called for its effect on line, not for its return value.
        ReadSelectedCountry();
        if (line == null) {
            // the team file is missing: back to the team choice
            startActivity(new Intent(this, TeamSelection.class));
            finish();
            return;
        }
        // Part 0 is the selected team and part 1 the other; a file without a comma makes
        // separated[1] throw.
        String [] separated = line.split(",");
        selected = separated[0];
        notSelected = separated[1];
        try {
            // Loads the team image from private storage; a missing or unreadable file is swallowed
            // by the empty catch blocks and the view is left as it was.
            FileInputStream fis = openFileInput("team.png");
            imageViewQ5Adver.setImageDrawable(Drawable.createFromStream(fis, "src"));
            if (fis != null) {
                fis.close();
            }
        }
        catch (FileNotFoundException e) {

        } catch (IOException e) {
        }
        // Both popup layers start hidden and are shown together when the header button is pressed.
        layoutPopupQ5_2.setVisibility(View.INVISIBLE);
        layoutPopup5.setVisibility(View.INVISIBLE);
        isPopupCountrySel = getIntent().getBooleanExtra("isPopupCountrySel", true);
        btnTextViewMenuQ5.setText(countryTitle);
        tvQuestionQ5.setText("\t5. What will be " + countryTitle + "'s score? ");
        // totalAnswersQ6 from the intent becomes each page's totalAnswersQ5, to which that page
        // appends its own answer.
        adapterQ5 = new QuestionAndAnswerAdapterQ5(getSupportFragmentManager(), getApplicationContext(), totalAnswersQ6, layoutAdvertisement5, tvQuestionQ5);
        mViewPager = (ViewPager) findViewById(R.id.pager5);
        mViewPager.setAdapter(adapterQ5);

        btnPopQuitGameQ5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(QuestionAndAnswerQ5.this, TeamSelection.class);
                Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(QuestionAndAnswerQ5.this.getApplicationContext(), R.anim.fade_in_speed, R.anim.fade_out_speed).toBundle();
                startActivity(intent2, bndlAnimate2);
                finish();
            }
        });
        // Always closes the popup, but navigates only once a country button has set the text to
        // "OK", passing the header's chosen team as "s" with PopUpQuestion 1 to the question-1
        // activity.
        btnPopOkQ5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutPopupQ5_2.setVisibility(View.INVISIBLE);
                layoutPopup5.setVisibility(View.INVISIBLE);
                if (btnPopOkQ5.getText().toString().equals("OK")) {
                    String s = btnTextViewMenuQ5.getText().toString();
                    Intent intentMenu = new Intent(QuestionAndAnswerQ5.this, QuestionAndAnswerQ1.class);
                    Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(QuestionAndAnswerQ5.this.getApplicationContext(), R.anim.left_to_right, R.anim.right_to_left).toBundle();
                    intentMenu.putExtra("PopUpQuestion", 1);
                    intentMenu.putExtra("s", s);
                    startActivity(intentMenu, bndlAnimate2);
                    finish();
                }
            }
        });
        // On press, opens the popup with both team names and clears any earlier highlight;
        // returning false leaves the touch unconsumed.
        btnTextViewMenuQ5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        layoutPopupQ5_2.setVisibility(View.VISIBLE);
                        layoutPopup5.setVisibility(View.VISIBLE);
                        btnPopCountry1Q5.setBackgroundResource(R.drawable.btnblack);
                        btnPopCountry2Q5.setBackgroundResource(R.drawable.btnblack);
                        btnPopCountry1Q5.setText(selected);
                        btnPopCountry2Q5.setText(notSelected);
                        break;
                }
                return false;
            }
        });
        // A press skips the remaining questions, opening the final submission with SkipToFinal set
        // and finishing this activity.
        txtViewQuestion5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Intent intentMenu = new Intent(QuestionAndAnswerQ5.this, FinalSubmission.class);
                        Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(QuestionAndAnswerQ5.this.getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
                        intentMenu.putExtra("SkipToFinal", true);
                        startActivity(intentMenu, bndlAnimate2);
                        finish();
                        break;
                }
                return false;
            }
        });
        // Each country button records its name, shows it in the header, arms the OK button and
        // turns itself green while setting the other back to black.
        btnPopCountry1Q5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c1 = btnPopCountry1Q5.getText().toString();
                btnPopOkQ5.setText("OK");
                btnTextViewMenuQ5.setText(c1);
                btnPopCountry1Q5.setBackgroundResource(R.drawable.btngreenpopup);
                btnPopCountry2Q5.setBackgroundResource(R.drawable.btnblack);
            }
        });
        // Same steps as the first country button, for the other team.
        btnPopCountry2Q5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c2 = btnPopCountry2Q5.getText().toString();
                btnPopOkQ5.setText("OK");
                btnTextViewMenuQ5.setText(c2);
                btnPopCountry1Q5.setBackgroundResource(R.drawable.btnblack);
                btnPopCountry2Q5.setBackgroundResource(R.drawable.btngreenpopup);
            }
        });
    }
    /**
     * Reads the private team file in READ_BLOCK_SIZE chunks, appending each to line; 250 chars
     * arrive as 100, 100 and 50. An exception is printed and leaves line as built so far, or null
     * if the file never opened.
     */
    public String ReadSelectedCountry() {
        try {
            FileInputStream fileIn = openFileInput("googlyselectedcountry.txt");
            InputStreamReader InputRead = new InputStreamReader(fileIn);

            char[] inputBuffer = new char[READ_BLOCK_SIZE];

            line = "";
            int charRead;

            // read returns -1 at end of stream, which ends the loop.
            while ((charRead = InputRead.read(inputBuffer)) > 0) {
                String readstring = String.copyValueOf(inputBuffer, 0, charRead);
                line = line + readstring;
            }
            InputRead.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SelectedCountryWithMID;
    }
    @Override
    public void onBackPressed() {

        // Yes goes to team selection and finishes this activity; No only closes the dialog.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        Intent intentMenu = new Intent(QuestionAndAnswerQ5.this, TeamSelection.class);
                        Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(QuestionAndAnswerQ5.this.getApplicationContext(), R.anim.left_to_right, R.anim.right_to_left).toBundle();
                        startActivity(intentMenu, bndlAnimate2);
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to select a team again?")
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }
}
