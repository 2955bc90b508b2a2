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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity implements View.OnClickListener {

    EditText etEmailLogin, etPasswordLogin;
    Button btnLoginLogin, btnRegisterLogin;
    TextView textViewMenuBackLogin, tvEmailLogin, tvPasswordLogin,
            tvForgetPassword;
    public static String emailLogin = null;
    private static final String url_login = "https://www.app-backend.example/mobile/app/login.php";
    private ProgressDialog pDialog = null;
    ConnectionDetector cd;
    JSONParser jsonparser = new JSONParser();
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etEmailLogin = (EditText) findViewById(R.id.etEmailLogin);
        etPasswordLogin = (EditText) findViewById(R.id.etPasswordLogin);
        btnLoginLogin = (Button) findViewById(R.id.btnLoginLogin);
        btnRegisterLogin = (Button) findViewById(R.id.btnRegisterLogin);
        textViewMenuBackLogin = (TextView) findViewById(R.id.textViewMenuBackLogin);
        tvEmailLogin = (TextView) findViewById(R.id.tvEmailLogin);
        tvPasswordLogin = (TextView) findViewById(R.id.tvPasswordLogin);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);

        btnLoginLogin.setOnClickListener(this);
        btnRegisterLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);

        btnLoginLogin.setBackgroundResource(R.drawable.click);
        btnRegisterLogin.setBackgroundResource(R.drawable.click2);

        // calling the typefaces
        Typeface tfRobotoRegular = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Regular.ttf");
        Typeface tfRobotoMedium = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Medium.ttf");
        Typeface tfRobotoLight = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Light.ttf");

        btnLoginLogin.setTypeface(tfRobotoRegular);
        btnRegisterLogin.setTypeface(tfRobotoRegular);
        tvEmailLogin.setTypeface(tfRobotoLight);
        tvPasswordLogin.setTypeface(tfRobotoLight);
        etEmailLogin.setTypeface(tfRobotoLight);
        tvForgetPassword.setTypeface(tfRobotoLight);
        textViewMenuBackLogin.setTypeface(tfRobotoMedium);

        // the email of a user who has just registered
        String emailReg = getIntent().getStringExtra("emailReg");
        if (emailReg != null) {
            etEmailLogin.setText(emailReg);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btnLoginLogin:
            cd = new ConnectionDetector(getApplicationContext());
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                if (etEmailLogin.getText().length() > 0
                        && etPasswordLogin.getText().length() > 0) {
                    new LoginUser().execute(etEmailLogin.getText().toString(),
                            etPasswordLogin.getText().toString());
                } else {
                    showAlertDialog(Login.this, "Login Error...",
                            "Please enter your email and password..!", false);
                }
            }
            // NO INTERNET
            else {
                showAlertDialog(Login.this, "No Internet Connection",
                        "Please Connect to the Internet...", false);
            }
            break;

        case R.id.btnRegisterLogin:
            moveTo(Register.class);
            break;

        case R.id.tvForgetPassword:
            moveTo(ForgetPassword.class);
            break;
        }
    }

    private void moveTo(Class<?> next) {
        Intent intent = new Intent(Login.this, next);
        Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(
                getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
        startActivity(intent, bndlAnimate);
        finish();
    }

    public void showAlertDialog(Context context, String title, String message,
            Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    class LoginUser extends AsyncTask<String, String, String> {

        String email, success1, error, reason, userId;

        protected void onPreExecute() {
            pDialog = new ProgressDialog(Login.this);
            pDialog.setMessage("Logging In...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            email = args[0];
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", args[1]));
            JSONObject json = jsonparser.makeHttpRequest(url_login, "POST",
                    params);
            try {
                success1 = json.getString("result");
                if (success1.equals("success")) {
                    userId = json.getString("id");
                } else {
                    error = json.optString("error");
                    reason = json.getString("reason");
                    reason = reason.replace("Username", "Email");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            // pDialog is null once the screen is destroyed
            if (pDialog != null)
                pDialog.dismiss();
            if ("success".equals(success1)) {
                emailLogin = email;
                writeToFile(userId);
                moveTo(TeamSelection.class);
            } else if ("NOT_VERIFIED".equals(error)) {
                // the account waits for the PIN sent when registering
                moveTo(RegisterPinCode.class);
            } else if (pDialog != null) { // screen still open
                showAlertDialog(Login.this, "Login Error...",
                        reason != null ? reason : "Login Failed", false);
            }
        }
    }

    public void writeToFile(String id) {
        try {
            FileOutputStream fileout = openFileOutput("googlylogin.txt",
                    MODE_PRIVATE);
            OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);
            outputWriter.write(id);
            outputWriter.close();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

}
