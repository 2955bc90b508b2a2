package com.dorlatec.googly.cric;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPinCode extends Activity implements View.OnClickListener {

	EditText etPinCode;
	String email,pin;
	private Button btSubmit,btResend;
	private TextView tvPinCodeError;
	private static final String PIN_URL = "https://app-backend.example/mobile/app/verify_user.php";
	private static final String RESEND_PIN_URL = "https://app-backend.example/mobile/app/resend_pin.php";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_pin_code);
		
		initialize();
	}

	private void initialize() {
		//Assign references to the widgets respective to the reference name initialized above.
		etPinCode = (EditText) findViewById(R.id.etPinCode);
		btSubmit = (Button) findViewById(R.id.btnSubmitPin);
		btResend = (Button) findViewById(R.id.btnResendCode);
		tvPinCodeError = (TextView) findViewById(R.id.tvPinCodeError);
		
		//set on click listeners for buttons
		btSubmit.setOnClickListener(this);
		btResend.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnResendCode:
			//async task is called to resend the pin
			new ResendPin().execute();
			break;
			
		case R.id.btnSubmitPin:
			//async task is called when a registering user's pin is submitted
			new VerifyUser().execute();
			break;
		}
	}
	
	//Displays custom alerts with required title and message
		public void showAlertDialog(Context context, String title, String message,
				Boolean status) {
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();

			// Setting Dialog Title
			alertDialog.setTitle(title);

			// Setting Dialog Message
			alertDialog.setMessage(message);

			// Setting OK Button
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialog.show();
		}
	
	@Override
	public void onBackPressed() {
		// user is prevented from going to login screen with out registering
	}
	

	class ResendPin extends AsyncTask<Void, Void, Void> {

		private String result;
		private ProgressDialog pDialog;
		private String error;

		@Override
		protected void onPreExecute() {
			//creating a simple progress dialog to indicate to the user that the pin is being resend
			pDialog = new ProgressDialog(RegisterPinCode.this);
			pDialog.setMessage("Resending Pin Number...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		protected Void doInBackground(Void... args) {

			String line;

			try {
				// Loading email address from internal storage
				FileInputStream filein = openFileInput("googlyregister.txt");
				BufferedReader in = new BufferedReader(new InputStreamReader(filein));
				line = in.readLine();
				in.close();
				String[] fields = line.split(",");
				String emailReg = fields[1];

				// Building Parameters
				JSONParser jsonparser = new JSONParser();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("email", emailReg));
				//Get the result as JSON object
				JSONObject json = jsonparser.makeHttpRequest(RESEND_PIN_URL, "POST", params);

				result = json.getString("result");

				if (!result.equals("success")) {
					error = json.getString("error");
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (this.result == null) {
				//no result was received
				pDialog.dismiss();
				showAlertDialog(RegisterPinCode.this, "User Verification",
						"Email Error", false);
			} else {
				//if pin can be resend
				if (this.result.equals("success")) {
					//dismiss dialog
					pDialog.dismiss();
					//Display a simple message
					showAlertDialog(RegisterPinCode.this, "Pin Resending",
							"Pin Sent Again..", false);
				} else {
					pDialog.dismiss();
					// If error is because email is not found on database
					if ("EMAIL_NOT_FOUND".equals(error)) {
						//display error message
						showAlertDialog(RegisterPinCode.this, "User Verification",
								"Email Error", false);
					} else {
						showAlertDialog(RegisterPinCode.this, "Pin Resending",
								"Pin not sent, please try again", false);
					}
				}
			}
		}

	}
	
	
	//This async task is used to verify the entered pin is correct 
	class VerifyUser extends AsyncTask<Void, Void, Void> {

		//status of the verifying process
		private String result;
		private ProgressDialog pDialog;
		private String error;

		@Override
		protected void onPreExecute() {
			// creating a new instance of a progress dialog and showing it with a message about the process
			pDialog = new ProgressDialog(RegisterPinCode.this);
			pDialog.setMessage("Verifying User...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		protected Void doInBackground(Void... args) {
			//this is used to read the string that was saved as email address of user when registering in an earlier screen
			String line;
			
			try {
				//initializing the file and buffered reader to read email of the user.
				FileInputStream filein = openFileInput("googlyregister.txt");
				BufferedReader in = new BufferedReader(new InputStreamReader(filein));
				line = in.readLine();	
				in.close();
				//splitting it 
				String[] fields = line.split(",");
				//the stored email is sent along with the pin code typed by the user
				String emailReg = fields[1];
				
				//building the parameters to send to the server to validate the entered information
				JSONParser jsonparser = new JSONParser();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("email", emailReg));
				params.add(new BasicNameValuePair("pin", etPinCode.getText()
						.toString()));
				//Getting a JSON Object as the response from the server
				JSONObject json = jsonparser.makeHttpRequest(PIN_URL, "POST", params);
				//receiving a result telling whether the verification was successful or not
				result = json.getString("result");
				//If result isnt success
				if (!result.equals("success")) {
					//error message is used to display message about what went wrong
					error = json.getString("error");
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
				//If unexpected error happens
			if (this.result == null) {
				pDialog.dismiss();
				showAlertDialog(RegisterPinCode.this, "User Verification",
						"Email Error", false);
			} 
			else {
					//If success then we move the user on to the login screen
					if (this.result.equals("success")) {
						pDialog.dismiss();
						Intent intent = new Intent(RegisterPinCode.this, Login.class);
						Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(
								getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
						startActivity(intent, bndlAnimate);
						//this activity was finished
						finish();
					} 
					else {
						//if something was wrong with the pin code
						if ("PIN_NOT_MATCH".equals(error)) {
							//set error message to view 
							tvPinCodeError.setText("Your code is wrong please try again");
							//disable the progressdialog
							pDialog.dismiss();
						} 
						else {
							pDialog.dismiss();
							//the stored email was not found, or the server gave another error
							if ("EMAIL_NOT_FOUND".equals(error)) {
								showAlertDialog(RegisterPinCode.this, "User Verification",
										"Email Error", false);
							} else {
								showAlertDialog(RegisterPinCode.this, "User Verification",
										"Not verified, please try again", false);
							}
						}
					}
				}
		}

	}

}
