/*
 * Shows the user's saved name, email and phone in locked edit fields, unlocks a field when its
 * label is tapped, and on save rewrites the local copy and posts the values to a server in a
 * background task. The details live on the device as one comma-joined line in googlyregister.txt,
 * which onCreate reads and writeToFile rewrites, while the login id sent with the update comes
 * from googlylogin.txt. UpdateUser passes its outcome through its success1 and reason fields
 * rather than its return value, and onPostExecute turns those into an alert. The menu button and
 * the back key both return to SlideMenu with the extra ProfileId set to 3.
 */
package com.dorlatec.slidemenu;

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
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dorlatec.googly.cric.JSONParser;
import com.dorlatec.googly.cric.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SideMenuProfile extends Activity implements View.OnClickListener{
	
	TextView tvEditTextProName,tvEditTextProEmail,tvEditTextProPhoneNumber,tvEditTextProPass;
	
	Button btnMenuProfile;
	private Button btnProfileSave;
	private EditText etName,etEmail,etPhone,etPass;
	
	private TextView tvMenuProName,tvMenuProEmail,tvMenuProPhone,tvMenuProPass,textViewMenuBackProfile;
	/**
	 * UpdateUser posts the form fields here and reads the reply as JSON with a result key and,
	 * when result is not success, a reason key.
	 */
	private String url = "https://api.example/app/update.php";
	// Placeholder shown in the password field; sending it back means "password unchanged"
	private String placeholderPassword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_side_menu_profile);
		
		Typeface tfRobotoBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
		Typeface tfRobotoBlack = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Black.ttf");
		Typeface tfRobotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		Typeface tfRobotoMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		Typeface tfRobotoLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		
		btnMenuProfile = (Button) findViewById(R.id.btnMenuProfile);
		btnMenuProfile.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the finger-up event navigates, so one tap starts SlideMenu once rather than
				// on every down or move event; returning false passes each event on to the
				// button's own handling.
				if (event.getAction() != MotionEvent.ACTION_UP)
					return false;
				//Simple Intent from current activity
				Intent intentMenu = new Intent(SideMenuProfile.this, SlideMenu.class);
				//Animation
		          Bundle bndlAnimate2= ActivityOptions.makeCustomAnimation    (getApplicationContext(), R.anim.left_to_right,R.anim.right_to_left).toBundle();
		          // SlideMenu stores this in profileId, and a tap on its background then opens
		          // TeamSelection when no earlier flag matched.
		          intentMenu.putExtra("ProfileId", 3);
		          //Start activity
		          startActivity(intentMenu, bndlAnimate2);
		          // Finishing keeps this screen from being left beneath the menu it just opened.
		          finish();
				return false;
			}
		});
		
		btnProfileSave = (Button) findViewById(R.id.btnProfileSaveChanges);
		btnProfileSave.setOnClickListener(this);
		
		etName = (EditText) findViewById(R.id.etProfileName);
		// All four fields start non-focusable, so nothing can be typed until onClick makes the
		// matching field focusable in touch mode.
		etName.setFocusable(false);
		etEmail = (EditText) findViewById(R.id.etProfileEmail);
		etEmail.setFocusable(false);
		etPhone = (EditText) findViewById(R.id.etProfilePhoneNumber);
		etPhone.setFocusable(false);
		etPass = (EditText) findViewById(R.id.etProfilePassword);
		etPass.setFocusable(false);
		
		textViewMenuBackProfile = (TextView) findViewById(R.id.textViewMenuBackProfile);
		
		tvMenuProName = (TextView) findViewById(R.id.tvMenuProName);
		tvMenuProEmail = (TextView) findViewById(R.id.tvMenuProEmail);
		tvMenuProPhone = (TextView) findViewById(R.id.tvMenuProPhoneNumber);
		tvMenuProPass = (TextView) findViewById(R.id.tvMenuProPassword);
		
		tvEditTextProName = (TextView) findViewById(R.id.tvEditTextProName);
		tvEditTextProName.setOnClickListener(this);
		tvEditTextProEmail = (TextView) findViewById(R.id.tvEditTextProEmail);
		tvEditTextProEmail.setOnClickListener(this);
		tvEditTextProPhoneNumber = (TextView) findViewById(R.id.tvEditTextProPhoneNumber);
		tvEditTextProPhoneNumber.setOnClickListener(this);
		tvEditTextProPass = (TextView) findViewById(R.id.tvEditTextProPass);
		tvEditTextProPass.setOnClickListener(this);
		
		tvMenuProName.setTypeface(tfRobotoLight);
		tvMenuProEmail.setTypeface(tfRobotoLight);
		tvMenuProPhone.setTypeface(tfRobotoLight);
		tvMenuProPass.setTypeface(tfRobotoLight);
		
		textViewMenuBackProfile.setTypeface(tfRobotoMedium);

		// doInBackground compares the password field to this exact value, so both must hold the
		// same text.
		placeholderPassword = "1234123";
		
		etPass.setText(placeholderPassword);
		
		
		
		try
	       {
	           //Read saved registration details (name,email,phone)
	    	   FileInputStream filein = openFileInput("googlyregister.txt");
	           BufferedReader in = new BufferedReader(
	                   new InputStreamReader(filein));
	           String readStr = in .readLine();
	           // The line holds name, email and phone in the order writeToFile joins them, e.g.
	           // "Ann,mail,555" gives name Ann, email mail and phone 555; on first launch the file
	           // is absent, FileNotFoundException is caught, and the fields stay empty.
	           String[] data = readStr.split(",");
	           
	            String nameReg = data[0];
	            String emailReg = data[1];
	            String phonenumberReg = data[2];
	            
	            
	            etName.setText(nameReg);
	            
	            etEmail.setText(emailReg);
	            
	            etPhone.setText(phonenumberReg);
	            
		       in.close();      
		    }
		    catch (StreamCorruptedException e1)
		    {
		    }
		    catch (FileNotFoundException e1)
		    {  
		    }
		    catch (IOException e1)
	    {
	    } 
	}
	
	/**
	 * MODE_PRIVATE replaces the file's contents rather than appending, so it always holds a single
	 * line in the format onCreate parses; any failure is only printed.
	 */
	public void writeToFile(String name,String email,String phone) {
		try {
			FileOutputStream fileout = openFileOutput(
					"googlyregister.txt",MODE_PRIVATE);
			
			OutputStreamWriter outputWriter = new OutputStreamWriter(
					fileout);
			String str = name + "," + email + "," + phone;
			outputWriter.write(str);
			outputWriter.close();
			fileout.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onClick(View arg0) {		
		// Each Save tap starts a new UpdateUser task; each label unlocks only its own field, and
		// an unlocked field stays editable for the rest of this activity's life.
		switch (arg0.getId()) {
		case R.id.btnProfileSaveChanges:
			new UpdateUser().execute((Void[]) null);
			break;
		case R.id.tvEditTextProName:
			etName.setFocusableInTouchMode(true);
			break;
		case R.id.tvEditTextProEmail:
			etEmail.setFocusableInTouchMode(true);
			break;
		case R.id.tvEditTextProPhoneNumber:
			etPhone.setFocusableInTouchMode(true);
			break;
		case R.id.tvEditTextProPass:
			etPass.setFocusableInTouchMode(true);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * onPreExecute shows a progress dialog, doInBackground gathers the fields and posts them, and
	 * onPostExecute closes the dialog and reports; doInBackground returns null on every path, so
	 * success1 and reason carry the outcome.
	 */
	class UpdateUser extends AsyncTask<Void, String, String> {
		
		private GoogleCloudMessaging gcm;
		private String reason;
		private String success1;
		private ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		      pDialog = new ProgressDialog(SideMenuProfile.this);
		      pDialog.setMessage("Updating User...");
		      pDialog.setIndeterminate(false);
		      // Cancelling the dialog with back does not stop the task, and onPostExecute still
		      // calls dismiss on it.
		      pDialog.setCancelable(true);
		      pDialog.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				String nameReg = etName.getText().toString();
				String emailReg = etEmail.getText().toString();
				String phonenumberReg = etPhone.getText().toString();
				String passwordReg = etPass.getText().toString();
				
				// The local copy is rewritten before the login id is checked, so edits are kept on
				// the device even when no request is sent.
				writeToFile(nameReg, emailReg, phonenumberReg);
				
				String id;
				
				try {
			           //Read the stored login id
			    	   FileInputStream filein = openFileInput("googlylogin.txt");
			           BufferedReader in = new BufferedReader(
			                   new InputStreamReader(filein));
			           id = in.readLine();
			           in.close();
				}catch (Exception e) {
						success1 = "faild";
						reason = "LoginId Not Found";
						return null;
					}
				
				params.add(new BasicNameValuePair("name",nameReg));
				
				params.add(new BasicNameValuePair("email",emailReg));

				params.add(new BasicNameValuePair("phone",phonenumberReg));
				
				// A field left untouched still holds the placeholder and sends an empty password;
				// any other text, including an emptied field, is sent as typed.
				if(passwordReg.equals(placeholderPassword))
					params.add(new BasicNameValuePair("password",""));
				else {
					params.add(new BasicNameValuePair("password",passwordReg));
				}
				
				params.add(new BasicNameValuePair("id",id));
				
				JSONParser jsonparser = new JSONParser();
				JSONObject json = jsonparser.makeHttpRequest(url, "POST",params);
				
				// If result or reason is missing, the JSONException is only printed; success1 then
				// keeps its starting null and onPostExecute takes the error branch.
				success1 = json.getString("result");				

				if(!success1.equals("success")) {
				reason = json.getString("reason");
				// Every "Username" in the server's reason becomes "Email", e.g. "Username exists"
				// is shown as "Email exists".
				reason = reason.replace("Username", "Email");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		public void showAlertDialog(Context context, String title,
				String message, Boolean status) {
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
 
			// Setting Dialog Title
			alertDialog.setTitle(title);
 
			// Setting Dialog Message
			alertDialog.setMessage(message);
 
			// Setting OK Button
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				// The empty handler means OK only closes the alert.
				public void onClick(DialogInterface dialog, int which) {
			
				}
			});
 
			// Showing Alert Message
			alertDialog.show();
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			// Putting the literal first lets a null success1 reach the else branch without an
			// exception; both branches close the progress dialog before the alert appears.
			if("success".equals(success1)) {
				pDialog.dismiss();
				showAlertDialog(SideMenuProfile.this, "Notification", "Successfully Updated..!", false);
			}
			else {	
				pDialog.dismiss();
				showAlertDialog(SideMenuProfile.this, "Profile Update Error...",reason, false);	        	   
			}
			
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back does the same as the menu button, opening SlideMenu with ProfileId 3 and finishing
		// this screen instead of returning to the screen beneath it.
		Intent intentMenu = new Intent(SideMenuProfile.this, SlideMenu.class);
		//Animation
         Bundle bndlAnimate2= ActivityOptions.makeCustomAnimation    (getApplicationContext(), R.anim.left_to_right,R.anim.right_to_left).toBundle();
         intentMenu.putExtra("ProfileId", 3);
         //Start activity
         startActivity(intentMenu, bndlAnimate2);
         finish();
      }	
}
