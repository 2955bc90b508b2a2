/*
 * Hosts question 6, which asks how many wickets a country will lose, over a ViewPager of answer
 * pages. It expects the intent extra totalAnswersQ7, a comma-separated string whose second field
 * names the country in the question. It also reads the stored team pair from
 * googlyselectedcountry.txt and returns to TeamSelection if that file cannot be opened. A popup
 * opened from the country button lets the player pick either team. OK then restarts the quiz at
 * QuestionAndAnswerQ1 with that name. Other controls skip to FinalSubmission or quit to
 * TeamSelection, and the back key asks before going to TeamSelection.
 */
package com.dorlatec.googly.cric.q6;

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

public class QuestionAndAnswerQ6 extends FragmentActivity {

    TextView tvQuestionQ6, txtViewQuestion6, textView1;
    ViewPager mViewPager;
    Button btnPopCountry1Q6, btnPopCountry2Q6, btnPopOkQ6, btnPopQuitGameQ6;
    RelativeLayout layoutPopupQ6_2, layoutPopup6;
    Button btnTextViewMenuQ6;
    String countryTitle;
    boolean isPopupCountrySel;
    String SelectedCountryWithMID;
    /**
     * Initialised to 0 here; this activity only ever sends the value 1 under that key, to
     * QuestionAndAnswerQ1.
     */
    int PopUpQuestion = 0;
     QuestionAndAnswerAdapterQ6 adapterQ6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_and_answer_q6);

        Typeface tfRobotoBold = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Bold.ttf");
        Typeface tfRobotoMedium = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Medium.ttf");
        Typeface tfRobotoRegular = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Regular.ttf");

        // Requires extras containing this string with at least two comma-separated fields, or the
        // lines below throw; for example, "5,Team,2" makes countryTitle "Team".
        String totalAnswersQ7 = getIntent().getExtras().getString("totalAnswersQ7");
        String[] separatedString = totalAnswersQ7.split(",");
        // take actual string
        countryTitle = separatedString[1];

        //popup menu
        textView1 = (TextView) findViewById(R.id.textView1);
        btnPopCountry1Q6 = (Button) findViewById(R.id.btnPopCountry1Q6);
        btnPopCountry2Q6 = (Button) findViewById(R.id.btnPopCountry2Q6);
        btnPopOkQ6 = (Button) findViewById(R.id.btnPopOkQ6);
        btnPopQuitGameQ6 = (Button) findViewById(R.id.btnPopQuitGameQ6);
        layoutPopupQ6_2 = (RelativeLayout) findViewById(R.id.layoutPopupQ6_2);
        layoutPopup6 = (RelativeLayout) findViewById(R.id.layoutPopup6);
        btnTextViewMenuQ6 = (Button) findViewById(R.id.btnTextViewMenuQ6);
        tvQuestionQ6 = (TextView) findViewById(R.id.tvQuestionQ6);
        txtViewQuestion6 = (TextView) findViewById(R.id.txtViewQuestion6);

        tvQuestionQ6.setTypeface(tfRobotoBold);
        btnTextViewMenuQ6.setTypeface(tfRobotoMedium);
        txtViewQuestion6.setTypeface(tfRobotoMedium);
        btnPopCountry1Q6.setTypeface(tfRobotoRegular);
        btnPopCountry2Q6.setTypeface(tfRobotoRegular);
        textView1.setTypeface(tfRobotoMedium);
        btnPopOkQ6.setTypeface(tfRobotoRegular);
        btnPopQuitGameQ6.setTypeface(tfRobotoRegular);


        //Read selected country
        ReadSelectedCountry();
        // line stays null only when opening or wrapping the file throws, because
        // ReadSelectedCountry sets it to "" immediately afterwards.
        if (line == null) {
            // the team file is missing: back to the team choice
            startActivity(new Intent(this, TeamSelection.class));
            finish();
            return;
        }
        // The file content must hold at least two comma-separated fields: the chosen team first
        // and the other team second. With fewer fields, separated[1] throws.
        String[] separated = line.split(",");
        selected = separated[0];
        notSelected = separated[1];

        //popup
        layoutPopupQ6_2.setVisibility(View.INVISIBLE);
        layoutPopup6.setVisibility(View.INVISIBLE);
        // Defaults to true when the extra is absent.
        isPopupCountrySel = getIntent().getBooleanExtra("isPopupCountrySel", true);


        btnTextViewMenuQ6.setText(countryTitle);
        tvQuestionQ6.setText("\t6. How many wickets will " + countryTitle + " lose?");


        // The adapter receives the full incoming answer string, so each page can append its own
        // answer to it.
        adapterQ6 = new QuestionAndAnswerAdapterQ6(getSupportFragmentManager(), getApplicationContext(), totalAnswersQ7);
        mViewPager = (ViewPager) findViewById(R.id.pager6);
        mViewPager.setAdapter(adapterQ6);


        btnPopQuitGameQ6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(QuestionAndAnswerQ6.this, TeamSelection.class);
                Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(QuestionAndAnswerQ6.this.getApplicationContext(),
                        R.anim.fade_in_speed, R.anim.fade_out_speed).toBundle();
                QuestionAndAnswerQ6.this.startActivity(intent2, bndlAnimate2);
                QuestionAndAnswerQ6.this.finish();
            }
        });

        btnPopOkQ6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutPopupQ6_2.setVisibility(View.INVISIBLE);
                layoutPopup6.setVisibility(View.INVISIBLE);
                // The two country buttons set this text to "OK"; only with that text does the
                // button leave for question 1 instead of merely closing the popup.
                if (btnPopOkQ6.getText().toString().equals("OK")) {

                    // The menu button's text at this point is the country last picked in the
                    // popup.
                    String s = btnTextViewMenuQ6.getText().toString();
                    Intent intentMenu = new Intent(QuestionAndAnswerQ6.this, QuestionAndAnswerQ1.class);
                    Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(QuestionAndAnswerQ6.this.getApplicationContext(),
                            R.anim.left_to_right, R.anim.right_to_left).toBundle();
                    // QuestionAndAnswerQ1 receives PopUpQuestion = 1 and the picked country name
                    // under "s".
                    intentMenu.putExtra("PopUpQuestion", 1);
                    intentMenu.putExtra("s", s);
                    QuestionAndAnswerQ6.this.startActivity(intentMenu, bndlAnimate2);
                    QuestionAndAnswerQ6.this.finish();

                }
            }
        });

        // On ACTION_DOWN this shows both popup layers, fills the two buttons with the stored team
        // names and resets both to the unhighlighted background. Returning false leaves the touch
        // unconsumed.
        btnTextViewMenuQ6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layoutPopupQ6_2.setVisibility(View.VISIBLE);
                        layoutPopup6.setVisibility(View.VISIBLE);
                        btnPopCountry1Q6.setBackgroundResource(R.drawable.btnblack);
                        btnPopCountry2Q6.setBackgroundResource(R.drawable.btnblack);
                        btnPopCountry1Q6.setText(selected);
                        btnPopCountry2Q6.setText(notSelected);
                        break;
                }
                return false;
            }
        });

        // Touching the question label jumps straight to FinalSubmission with SkipToFinal and no
        // answers attached, and closes this screen.
        txtViewQuestion6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Intent intentMenu = new Intent(QuestionAndAnswerQ6.this, FinalSubmission.class);
                        Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(QuestionAndAnswerQ6.this.getApplicationContext(),
                                R.anim.fade_in, R.anim.fade_out).toBundle();
                        intentMenu.putExtra("SkipToFinal", true);
                        QuestionAndAnswerQ6.this.startActivity(intentMenu, bndlAnimate2);
                        QuestionAndAnswerQ6.this.finish();
                        break;
                }
                return false;
            }
        });

        // Records the pick in c1, shows it on the menu button and highlights only this button; the
        // second button's listener mirrors this with c2.
        btnPopCountry1Q6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c1 = btnPopCountry1Q6.getText().toString();
                btnPopOkQ6.setText("OK");
                btnTextViewMenuQ6.setText(c1);
                btnPopCountry1Q6.setBackgroundResource(R.drawable.btngreenpopup);
                btnPopCountry2Q6.setBackgroundResource(R.drawable.btnblack);
            }
        });

        btnPopCountry2Q6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c2 = btnPopCountry2Q6.getText().toString();
                btnPopOkQ6.setText("OK");
                btnTextViewMenuQ6.setText(c2);
                btnPopCountry1Q6.setBackgroundResource(R.drawable.btnblack);
                btnPopCountry2Q6.setBackgroundResource(R.drawable.btngreenpopup);

            }
        });


    }


    /**
     * line holds the raw file content and selected and notSelected its first two fields; c1 and c2
     * hold the last names picked in the popup.
     */
    String selected, notSelected, line;
    String c1, c2;
    static final int READ_BLOCK_SIZE = 100;

    /**
     * Reads the whole file in chunks of READ_BLOCK_SIZE characters and appends each chunk to line.
     * Any exception is printed and swallowed, leaving line with whatever was read before it.
     */
    public String ReadSelectedCountry() {

        try {

            FileInputStream fileIn = openFileInput("googlyselectedcountry.txt");
            InputStreamReader InputRead = new InputStreamReader(fileIn);

            char[] inputBuffer = new char[READ_BLOCK_SIZE];


            line = "";
            int charRead;

            // read returns -1 at end of stream, which ends the loop; each positive count appends
            // exactly that many characters from the buffer.
            while ((charRead = InputRead.read(inputBuffer)) > 0) {
                // char to string conversion
                String readstring = String.copyValueOf(inputBuffer, 0,
                        charRead);
                line += readstring;
            }
            InputRead.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * super.onBackPressed is not called, so back never leaves directly; it first asks whether to
     * choose a team again.
     */
    @Override
    public void onBackPressed() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "Yes" moves to TeamSelection with a slide animation and finishes; "No" does
                // nothing further, so the dialog closes and the question stays open.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        Intent intentMenu = new Intent(QuestionAndAnswerQ6.this, TeamSelection.class);
                        Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(QuestionAndAnswerQ6.this.getApplicationContext(),
                                R.anim.left_to_right, R.anim.right_to_left).toBundle();
                        QuestionAndAnswerQ6.this.startActivity(intentMenu, bndlAnimate2);
                        QuestionAndAnswerQ6.this.finish();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(QuestionAndAnswerQ6.this);
        builder.setMessage("Do you want to select a team again?")
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();


    }
}
