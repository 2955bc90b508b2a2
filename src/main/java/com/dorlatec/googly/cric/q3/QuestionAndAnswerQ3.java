/*
 * Runs the third question screen. onCreate takes the comma-joined answers from the launching
 * intent and uses their second field as the team named in the question. It reads the two team
 * names from an internal file and fills a pager of answer pages through
 * QuestionAndAnswerAdapterQ3. A menu button opens a popup for picking either team, and after a
 * pick OK reopens QuestionAndAnswerQ1 with that team. Other controls lead to TeamSelection or
 * FinalSubmission, and Back asks before returning to TeamSelection.
 */
package com.dorlatec.googly.cric.q3;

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

public class QuestionAndAnswerQ3 extends FragmentActivity {

    TextView tvQuestionQ3;
    TextView txtViewQuestion3;
    TextView textView1;

    Button btnTextViewMenuQ3;
    Button btnPopCountry1Q3;
    Button btnPopCountry2Q3;
    Button btnPopOkQ3;
    Button btnPopQuitGameQ3;

    RelativeLayout layoutPopupQ3_2;
    RelativeLayout layoutPopup3;

    boolean isPopupCountrySel;

    ViewPager mViewPager;

    QuestionAndAnswerAdapterQ3 adapterQ3;

    /**
     * line holds the raw text of the team file, read as "selected,notSelected". c1 and c2 hold the
     * last team pressed in the popup.
     */
    String c1,c2,countryTitle,line,selected, notSelected ,SelectedCountryWithMID;

    int PopUpQuestion = 0;

    // Read the country selected from internal file
    static final int READ_BLOCK_SIZE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_and_answer_q3);

        Typeface tfRobotoBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        Typeface tfRobotoMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface tfRobotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        // The launching intent must carry extras with this key; without extras getExtras() returns
        // null and this line throws.
        String totalAnswersQ4 = getIntent().getExtras().getString("totalAnswersQ4");

        // countryTitle is the second comma-separated field, so "A,B,C" gives "B". A string with no
        // comma makes index 1 throw.
        String [] separatedString = totalAnswersQ4.split(",");
        countryTitle = separatedString[1];

        textView1 = (TextView) findViewById(R.id.textView1);
        btnPopCountry1Q3 = (Button)findViewById(R.id.btnPopCountry1Q3);
        btnPopCountry2Q3 = (Button)findViewById(R.id.btnPopCountry2Q3);
        btnPopOkQ3 = (Button)findViewById(R.id.btnPopOkQ3);
        btnPopQuitGameQ3 = (Button)findViewById(R.id.btnPopQuitGameQ3);
        layoutPopupQ3_2 = (RelativeLayout)findViewById(R.id.layoutPopupQ3_2);
        layoutPopup3 = (RelativeLayout)findViewById(R.id.layoutPopup3);

        btnTextViewMenuQ3 = (Button)findViewById(R.id.btnTextViewMenuQ3);
        tvQuestionQ3 = (TextView) findViewById(R.id.tvQuestionQ3);
        txtViewQuestion3 = (TextView) findViewById(R.id.txtViewQuestion3);

        // Applying Font Style
        tvQuestionQ3.setTypeface(tfRobotoBold);
        btnTextViewMenuQ3.setTypeface(tfRobotoMedium);
        txtViewQuestion3.setTypeface(tfRobotoMedium);
        btnPopCountry1Q3.setTypeface(tfRobotoRegular);
        btnPopCountry2Q3.setTypeface(tfRobotoRegular);
        textView1.setTypeface(tfRobotoMedium);
        btnPopOkQ3.setTypeface(tfRobotoRegular);
        btnPopQuitGameQ3.setTypeface(tfRobotoRegular);

        // Read the selected Country and not selected from the internal file
        ReadSelectedCountry();
        // ReadSelectedCountry sets line to "" before reading, so line stays null only when the
        // file could not be opened. Returning after finish keeps the rest of setup from running
        // without team names.
        if (line == null) {
            // the team file is missing: back to the team choice
            startActivity(new Intent(this, TeamSelection.class));
            finish();
            return;
        }

        // Needs at least one comma. The first field labels the popup's first button and the second
        // field its second button.
        String[] separated = line.split(",");
        selected = separated[0];
        notSelected = separated[1];

        // Both popup layouts start hidden; only a touch on the menu button shows them.
        layoutPopupQ3_2.setVisibility(View.INVISIBLE);
        layoutPopup3.setVisibility(View.INVISIBLE);

        isPopupCountrySel = getIntent().getBooleanExtra("isPopupCountrySel",true);

            // The menu button starts out labelled with the team from the answers string, not from
            // the file.
            btnTextViewMenuQ3.setText(countryTitle);

            tvQuestionQ3.setText("\t3.What will "+countryTitle+" score on the first ball?");

        // The adapter gets the full answers string so that each page can append its own answer to
        // it.
        adapterQ3 = new QuestionAndAnswerAdapterQ3(getSupportFragmentManager(),getApplicationContext(), totalAnswersQ4);

        mViewPager = (ViewPager)findViewById(R.id.pager3);
        mViewPager.setAdapter(adapterQ3);


        // go Back to the Team Selection Activity
        btnPopQuitGameQ3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent2 = new Intent(QuestionAndAnswerQ3.this, TeamSelection.class);
                Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(QuestionAndAnswerQ3.this.getApplicationContext(), R.anim.fade_in_speed, R.anim.fade_out_speed).toBundle();
                startActivity(intent2, bndlAnimate2);
                QuestionAndAnswerQ3.this.finish();

            }
        });

        // When OK button is pressed
        btnPopOkQ3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                layoutPopupQ3_2.setVisibility(View.INVISIBLE);
                layoutPopup3.setVisibility(View.INVISIBLE);

                // Both popup layouts are hidden first, whatever the label. The label becomes "OK"
                // when either team button is pressed. When it reads OK, QuestionAndAnswerQ1 opens
                // with PopUpQuestion 1 and s set to the team now shown on the menu button.
                if (btnPopOkQ3.getText().toString().equals("OK")) {
                    String s = btnTextViewMenuQ3.getText().toString();

                    Intent intentMenu = new Intent(QuestionAndAnswerQ3.this, QuestionAndAnswerQ1.class);
                    Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(QuestionAndAnswerQ3.this.getApplicationContext(), R.anim.left_to_right, R.anim.right_to_left).toBundle();

                    intentMenu.putExtra("PopUpQuestion", 1);
                    intentMenu.putExtra("s", s);
                    startActivity(intentMenu, bndlAnimate2);
                    QuestionAndAnswerQ3.this.finish();
                }
            }
        });

        // When the country menu button is pressed, show the country popup
        btnTextViewMenuQ3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Only ACTION_DOWN acts. Returning false lets the button keep its normal touch
                // handling.
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        layoutPopupQ3_2.setVisibility(View.VISIBLE);
                        layoutPopup3.setVisibility(View.VISIBLE);

                        // colouring of the button
                        btnPopCountry1Q3.setBackgroundResource(R.drawable.btnblack);
                        btnPopCountry2Q3.setBackgroundResource(R.drawable.btnblack);

                        btnPopCountry1Q3.setText(selected);
                        btnPopCountry2Q3.setText(notSelected);

                        break;
                }
                return false;
            }
        });

        // When Submit button is been selected
        txtViewQuestion3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {

                // On press-down this jumps straight to FinalSubmission with SkipToFinal set, and
                // finishes this screen.
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Moving from one Screen/activity to other one screen
                        Intent intentMenu = new Intent(QuestionAndAnswerQ3.this, FinalSubmission.class);

                        Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(QuestionAndAnswerQ3.this.getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
                        intentMenu.putExtra("SkipToFinal", true);
                        startActivity(intentMenu, bndlAnimate2);
                        QuestionAndAnswerQ3.this.finish();

                        break;
                }
                return false;
            }
        });

        // When country 1 is been selected and change the country on the main question of each questions
        btnPopCountry1Q3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Makes button at the selected screen space green using drawable
                c1 = btnPopCountry1Q3.getText().toString();
                btnPopOkQ3.setText("OK");

                // A pick only relabels the menu button and the OK button. The question text and
                // pager keep the earlier team until OK relaunches QuestionAndAnswerQ1.
                btnTextViewMenuQ3.setText(c1);

                btnPopCountry1Q3.setBackgroundResource(R.drawable.btngreenpopup);
                btnPopCountry2Q3.setBackgroundResource(R.drawable.btnblack);
            }
        });

        // When country 2 is been selected and change the country on the main question of each questions
        btnPopCountry2Q3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Makes button at the selected screen space green using drawable
                c2 = btnPopCountry2Q3.getText().toString();
                btnPopOkQ3.setText("OK");

                btnTextViewMenuQ3.setText(c2);

                btnPopCountry2Q3.setBackgroundResource(R.drawable.btngreenpopup);
                btnPopCountry1Q3.setBackgroundResource(R.drawable.btnblack);
            }
        });

    }

    // Method to read the selectedcountry from internal storage
    public String ReadSelectedCountry() {
        // Reads the whole team file into the line field; the return value is null on every path. A
        // failure is only printed, and line keeps whatever it held by then.
        try {
            FileInputStream fileIn = openFileInput("googlyselectedcountry.txt");
            InputStreamReader InputRead = new InputStreamReader(fileIn);

            // The text is read in 100-char chunks, so a 250-char file arrives as 100, 100 and 50.
            char[] inputBuffer = new char[READ_BLOCK_SIZE];
            line = "";
            int charRead;

            // read returns -1 at the end of the stream, which ends the loop.
            while ((charRead = InputRead.read(inputBuffer)) > 0) {
                // char to string conversion
                String readstring = String.copyValueOf(inputBuffer, 0, charRead);
                line += readstring;
            }
            InputRead.close();

        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    // When the back button is been pressed it directs to the selection of the Country
    @Override
    public void onBackPressed() {

        // Yes closes the dialog and opens TeamSelection with a slide animation, finishing this
        // screen. No only closes the dialog.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        dialog.dismiss();

                        Intent intentMenu = new Intent(QuestionAndAnswerQ3.this, TeamSelection.class);
                        Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(QuestionAndAnswerQ3.this.getApplicationContext(), R.anim.left_to_right, R.anim.right_to_left).toBundle();
                        startActivity(intentMenu, bndlAnimate2);
                        finish();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //nothing happens.
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to select a team again?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();

    }

}
