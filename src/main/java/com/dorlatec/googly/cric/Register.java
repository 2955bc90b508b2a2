/*
 * Runs a registration screen that checks the name, email and phone fields on every edit and keeps
 * the outcome in the *RegOK flags and the *Reg strings. The Register button checks connectivity
 * and those flags, then starts CreateUser. CreateUser gets a GCM registration id off the main
 * thread, posts the fields with the SIM country to the register endpoint, and leaves the outcome
 * in success1 and reason. On success, onPostExecute writes name, email and phone to a private file
 * and opens Login with the email; otherwise it shows the reason in a dialog. onDestroy sets
 * pDialog to null, so the failure path shows no dialog on a screen that is already gone.
 */
package com.dorlatec.googly.cric;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Register extends Activity implements View.OnClickListener {
    
    /**
     * Only the name, email and phone fields are looked up in onCreate, so the password fields stay
     * null here.
     */
    EditText etNameReg, etEmailReg, etPhoneNumberReg, etPasswordReg,
            etRePasswordReg;
    Button btnLogin, btnRegister;
    RelativeLayout layoutReg;
    /**
     * Static, so the last validated email is shared by every Register instance and outlives this
     * one.
     */
    static String emailReg = null;
    /**
     * Endpoint that CreateUser posts the registration parameters to.
     */
    private static final String url_register = "https://www.app-backend.example/mobile/app/register.php";
    /**
     * Filled by CreateUser.doInBackground and read by onPostExecute: success1 holds the server's
     * "result" value, and reason holds its failure text or a local retry message.
     */
    String success1, reason;

    /**
     * GCM registration id; doInBackground resets it to empty on each run before requesting a new
     * one.
     */
    String regid;
    // JSON Tags
    private static final String TAG_SUCCESS = "result";
    private static final String TAG_MESSAGE = "message";

    // Fields for strings
    String nameReg = null, passwordReg = null, phonenumberReg = null,
            repasswordReg = null, countryCodeReg = "94";
    // Validation state of the fields
    private boolean nameRegOK, emailRegOK, phonenumberRegOK, passwordRegOK,
            repasswordRegOK;
    /**
     * Shared by CreateUser and onDestroy; onDestroy nulls it so onPostExecute can tell that the
     * screen was closed.
     */
    private ProgressDialog pDialog = null;
    TextView textViewMenuBackReg, tvEmail, tvName, tvPhoneNumber,
            tvRePassword, tvPassword;
    ConnectionDetector cd;
    /**
     * Sent as the "location" parameter when the SIM country lookup throws.
     */
    String location = "Not Found";
    JSONParser jsonparser = new JSONParser();
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvName = (TextView) findViewById(R.id.tvName);
        etNameReg = (EditText) findViewById(R.id.etName);
        etEmailReg = (EditText) findViewById(R.id.etEmail);
        etPhoneNumberReg = (EditText) findViewById(R.id.etPhoneNumber);

        textViewMenuBackReg = (TextView) findViewById(R.id.textViewMenuBackReg);

        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        // assigning the values

        nameReg = etNameReg.getText().toString();
        // The fields are empty at this point and no watcher has run yet, so every OK flag stays
        // false until the user edits that field.
        emailReg = etEmailReg.getText().toString();
        phonenumberReg = etPhoneNumberReg.getText().toString();

        passwordReg = "abc";
        repasswordReg = "abc";

        btnLogin.setBackgroundResource(R.drawable.click);
        btnRegister.setBackgroundResource(R.drawable.click2);

        // calling the typefaces
        Typeface tfRobotoRegular = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Regular.ttf");
        Typeface tfRobotoMedium = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Medium.ttf");
        Typeface tfRobotoLight = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Light.ttf");

        // apply the typefaces to the buttons, labels and fields
        btnLogin.setTypeface(tfRobotoRegular);
        btnRegister.setTypeface(tfRobotoRegular);
        tvPhoneNumber.setTypeface(tfRobotoLight);
        tvEmail.setTypeface(tfRobotoLight);
        tvName.setTypeface(tfRobotoLight);
        etNameReg.setTypeface(tfRobotoLight);
        etEmailReg.setTypeface(tfRobotoLight);
        etPhoneNumberReg.setTypeface(tfRobotoLight);
        textViewMenuBackReg.setTypeface(tfRobotoMedium);

        // Name validation
        etNameReg.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so nameRegOK always reflects the current text rather than
                // a past value.
                Is_Valid_Person_Name(etNameReg);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
        });

        // Email Validation
        etEmailReg.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                Is_Valid_Email(etEmailReg);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
        });

        // Phone number validation
        etPhoneNumberReg.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Both bounds are 9, so only exactly nine characters pass; only the length is
                // checked, not the kind of characters.
                Is_Valid_Sign_Number_Validation(9, 9, etPhoneNumberReg);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
        });

        layoutReg = (RelativeLayout) findViewById(R.id.layoutReg);

        // hide the keyboard when the background is touched
        layoutReg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Called for touches on the background layout, so tapping outside a field closes
                // the soft keyboard.
                InputMethodManager imm = (InputMethodManager) Register.this
                        .getSystemService(INPUT_METHOD_SERVICE);
                View focused = Register.this.getWindow().getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
                // Returning false leaves the touch unconsumed, so normal touch handling still
                // runs.
                return false;

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btnLogin:
            Intent intentReg = new Intent(Register.this, Login.class);
            // Gives a fade transition instead of the default window animation.
            Bundle bndlAnimateReg = ActivityOptions.makeCustomAnimation(
                    getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
            startActivity(intentReg, bndlAnimateReg);
            // Finishing removes this screen from the back stack, so Back from Login does not
            // return here.
            finish();
            break;

        case R.id.btnRegister:
            // Connectivity is checked again on each press, not once at startup.
            cd = new ConnectionDetector(getApplicationContext());
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                // check if all fields are valid
                if (nameRegOK && emailRegOK && phonenumberRegOK) {
                    // check if passwords match
                    if (passwordReg.equals(repasswordReg)) {
                        // Sending the user input to server
                        new CreateUser().execute();
                     
                    } else {
                        showAlertDialog(Register.this, "Error!",
                                "Password not match", false);
                    }
                } else {
                    // Display user with an error message the fields are not
                    // alright
                    showAlertDialog(
                            Register.this,
                            "Registration Error...",
                            "Please complete all the fields..!",
                            false);

                }
            }
            // NO INTERNET
            else {
                showAlertDialog(Register.this, "No Internet Connection",
                        "Please Connect to the Internet...", false);
            }
            break;
        }
    }

    public void Is_Valid_Person_Name(EditText edt) throws NumberFormatException {
        if (edt.getText().toString().length() == 0) {
            edt.setError("Please enter your name");
            nameReg = null;
            nameRegOK = false;
        } else if (edt.getText().toString().length() < 0) {
            edt.setError("Accept Alphabets Only.");
            nameReg = null;
            nameRegOK = false;
        } else if (!edt.getText().toString().matches("[a-zA-Z ]+")) {
            edt.setError("Accept Alphabets Only.");
            nameRegOK = false;
            nameReg = null;
        } else {
            nameReg = edt.getText().toString();
            nameRegOK = true;

        }
    }

    public void Is_Valid_Email(EditText edt) {
        if (edt.getText().toString().length() == 0) {
            edt.setError("Please enter your email address");
            emailReg = null;
            emailRegOK = false;

        } else if (!isEmailValid(edt.getText().toString())) {
            edt.setError("Invalid Email Address");
            emailReg = null;
            emailRegOK = false;

        }

        else {
            emailReg = edt.getText().toString();
            emailRegOK = true;

        }
    }

    boolean isEmailValid(CharSequence email) {
        // Uses Android's built-in email pattern and requires the whole text to match, not just
        // part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void Is_Valid_Sign_Number_Validation(int MinLen, int MaxLen,
            EditText edt) throws NumberFormatException {
        if (edt.getText().toString().length() == 0) {
            edt.setError("Please enter your phone number");
            phonenumberReg = null;
            phonenumberRegOK = false;

        } else if (edt.getText().toString().length() < MinLen
                || edt.getText().toString().length() > MaxLen) {
            edt.setError("Phone number not valid");
            phonenumberReg = null;
            phonenumberRegOK = false;

        } else {
            phonenumberReg = edt.getText().toString();
            phonenumberRegOK = true;
            // prefix the number with the country code
            phonenumberReg = countryCodeReg + phonenumberReg;

        }
    }

    public void Is_valid_password(EditText edt) {
        passwordReg = "abc";
    }

    public void Is_valid_passConfirm(EditText edt) {
        // The length can never be negative, so this branch catches only empty text.
        if (edt.getText().toString().length() <= 0) {
            edt.setError("Invalid Password");
            passwordReg = null;
            passwordRegOK = false;

        } else {
            repasswordReg = edt.getText().toString();
            passwordRegOK = true;

        }
    }

    public void showAlertDialog(Context context, String title, String message,
            Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // The listener is empty; pressing OK only dismisses the dialog.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Performs the network side of registration: getting the GCM id, posting the form and
     * recording the outcome for onPostExecute on the UI thread.
     */
    class CreateUser extends AsyncTask<String, String, String> {

        private GoogleCloudMessaging gcm;

        protected void onPreExecute() {
            // Any earlier dialog is dismissed before a new one is created, so repeated presses
            // don't leave stacked progress dialogs.
            if (pDialog == null) {
                pDialog = new ProgressDialog(Register.this);
                pDialog.setMessage("Creating User...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
            } else {
                pDialog.dismiss();
                pDialog = new ProgressDialog(Register.this);
                pDialog.setMessage("Creating User...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
            }
        }

        protected String doInBackground(String... args) {
            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Getting Registration ID

                regid = "";

                GoogleCloudMessaging gcm = null;

                // Trying to get REG ID
                // from gcm server
                if (regid == "") {
                    try {
                        gcm = GoogleCloudMessaging
                                .getInstance(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // up to six attempts, half a second apart
                for (int i = 0; i < 6; i++) {
                    try {
                        regid = gcm
                                .register("YOUR_GCM_SENDER_ID");

                        break;
                    } catch (Exception e) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e1) {
                        }
                    }
                }

                // Can not get REG ID
                if (regid == "" || regid == null) {
                    success1 = "failed";
                    reason = "Try Again In Few Seconds";
                } else {
                    try {
                        // The SIM's country code is upper-cased, so "lk" becomes "LK". If the
                        // lookup throws, location keeps its earlier value.
                        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                        location = tm.getSimCountryIso();
                        location = location.toUpperCase();
                    } catch (Exception e) {
                    }
                    // registration parameters
                    params.add(new BasicNameValuePair("name", nameReg));
                    params.add(new BasicNameValuePair("email", emailReg));
                    params.add(new BasicNameValuePair("phone", phonenumberReg));
                    params.add(new BasicNameValuePair("password", passwordReg));
                    params.add(new BasicNameValuePair(
                            "regid", regid));
                    params.add(new BasicNameValuePair(
                            "device", "android"));
                    params.add(new BasicNameValuePair(
                            "location", location));
                    // getting JSON Object
                    JSONObject json = jsonparser.makeHttpRequest(
                            url_register, "POST", params);

                    // If the response has no "result" or "reason" key, getString throws a
                    // JSONException that is caught below, and success1 and reason keep their
                    // earlier values.
                    success1 = json.getString("result");
                    if (!success1.equals("success")) {
                        reason = json.getString("reason");
                        // Server wording is adapted to this form, so a reason such as "Username
                        // taken" is shown as "Email taken".
                        reason = reason.replace("Username", "Email");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The return value is not used; results reach onPostExecute through success1 and
            // reason.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog **
         * *
         */
        protected void onPostExecute(String result) {
            // The constant is the receiver, so a null success1 compares as false instead of
            // throwing.
            if ("success".equals(success1)) {
                // user Created; pDialog is null once the screen is destroyed
                if (pDialog != null)
                    pDialog.dismiss();
                // Saves "name,email,phone" as one line. RegisterPinCode splits that line on commas
                // and takes the second field as the email.
                writeToFile(nameReg, emailReg, phonenumberReg);

                Intent intent = new Intent(Register.this, Login.class);
                Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(
                        getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
                // Login receives the email under the "emailReg" key.
                intent.putExtra("emailReg", emailReg);
                startActivity(intent, bndlAnimate);
                // finish this activity
                finish();
            } else if (pDialog != null) { // account not created, screen still open
                pDialog.dismiss();
                showAlertDialog(Register.this, "Registration Error...", reason,
                        false);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes to Login with a slide animation and finishes this screen, instead of only
        // popping the stack.
        Intent intentMenu = new Intent(Register.this, Login.class);
        Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(
                getApplicationContext(), R.anim.left_to_right,
                R.anim.right_to_left).toBundle();
        startActivity(intentMenu, bndlAnimate2);
        finish();
    }

    public void writeToFile(String nameRegWrite, String emailRegWrite,
            String phonenumberRegWrite) {
        try {
            // MODE_PRIVATE replaces any earlier file, so it holds only the latest registration.
            FileOutputStream fileout2 = openFileOutput("googlyregister.txt",
                    MODE_PRIVATE);

            OutputStreamWriter outputWriter = new OutputStreamWriter(fileout2);
            outputWriter.write(nameRegWrite + ",");
            outputWriter.write(emailRegWrite + ",");
            outputWriter.write(phonenumberRegWrite);
            // Closing the writer flushes its buffer. Any exception is swallowed, so a failed write
            // leaves no file and shows no message.
            outputWriter.close();
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the window, and nulling it signals a
        // task that is still running.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

}
