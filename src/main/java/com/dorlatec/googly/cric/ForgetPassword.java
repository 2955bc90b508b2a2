/*
 * Lets the user set a new password for the locally registered account. onCreate fills read-only
 * name, email and phone fields from the first line of a private file, and tapping
 * tvEditTextForgetPass unlocks only the password field. The save button runs UpdateUser, which
 * builds a POST from the four fields on a background thread and stores the server's result and
 * reason in its own fields. Back on the UI thread, UpdateUser shows a dialog whose OK opens Login.
 * writeToFile writes the same comma-joined line that onCreate parses, and back also returns to
 * Login.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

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

public class ForgetPassword extends Activity implements View.OnClickListener {
	
	private TextView textView1Forget;
	private TextView textView2Forget;
	private TextView textView3Forget;
	private TextView textView4Forget;
	private TextView textViewMenuBackForget;
	private EditText etForgetName;
	private EditText etForgetEmail;
	private EditText etForgetPhoneNumber;
	private EditText etForgetPassword;

	/**
	 * Endpoint that UpdateUser posts to; its JSON reply must carry a result key, plus a reason key
	 * when result is not success.
	 */
	private String url = "https://www.cricketapp.example/app/reset.php";
	
	TextView tvEditTextForgetPass;
	/**
	 * Sentinel set in onCreate and compared with the password field's text in UpdateUser.
	 */
	private String placeholderPassword;
	
	Button btnForgetSaveChanges;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		
		/********  Fonts Start ********/
		Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
		Typeface.createFromAsset(getAssets(), "fonts/Roboto-Black.ttf");
		Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		Typeface tfRobotoMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		Typeface tfRobotoLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		/********  Fonts End *********/
		
		btnForgetSaveChanges = (Button) findViewById(R.id.btnForgetSaveChanges);
		btnForgetSaveChanges.setOnClickListener(this);
		
		etForgetName = (EditText) findViewById(R.id.etForgetName);
		// All four fields start unfocusable so touch cannot edit them; only the password field is
		// made focusable again, by the tvEditTextForgetPass click.
		etForgetName.setFocusable(false);
		
		etForgetEmail = (EditText) findViewById(R.id.etForgetEmail);
		etForgetEmail.setFocusable(false);
		
		etForgetPhoneNumber = (EditText) findViewById(R.id.etForgetPhoneNumber);
		etForgetPhoneNumber.setFocusable(false);
		
		etForgetPassword = (EditText) findViewById(R.id.etForgetPassword);
		etForgetPassword.setFocusable(false);
		
		textViewMenuBackForget = (TextView) findViewById(R.id.textViewMenuBackForget);
		textView1Forget = (TextView) findViewById(R.id.textView1Forget);
		textView2Forget = (TextView) findViewById(R.id.textView2Forget);
		textView3Forget = (TextView) findViewById(R.id.textView3Forget);
		textView4Forget = (TextView) findViewById(R.id.textView4Forget);
		
		tvEditTextForgetPass = (TextView) findViewById(R.id.tvEditTextForgetPass);
		tvEditTextForgetPass.setOnClickListener(this);
		
		textView1Forget.setTypeface(tfRobotoLight);
		textView2Forget.setTypeface(tfRobotoLight);
		textView3Forget.setTypeface(tfRobotoLight);
		textView4Forget.setTypeface(tfRobotoLight);
		textViewMenuBackForget.setTypeface(tfRobotoMedium);
		
		placeholderPassword = "1234123";
		
		try {
			
		// Only the first line is read; a missing file is caught and leaves the fields empty.
		FileInputStream filein = openFileInput("googlyregister.txt");
	    BufferedReader in = new BufferedReader(new InputStreamReader(filein));
	    
	    // The line is split on every comma, so a value that itself contains a comma shifts the
	    // later fields: for example, a name with one comma puts its second half in the email
	    // field.
	    String[] data = in.readLine().split(",");
	    String nameReg = data[0];
	    String emailReg = data[1];
	    String phonenumberReg = data[2];
	    
	    etForgetName.setText(nameReg);
	    etForgetEmail.setText(emailReg);
	    etForgetPhoneNumber.setText(phonenumberReg);
	    
	    in.close();
		
		} catch (StreamCorruptedException e) {
			
		} catch (FileNotFoundException e) {
			
		} catch (IOException e) {
		}
	}
	public void writeToFile(String newname, String newemail,String newphone){
		try {
			// MODE_PRIVATE replaces any previous contents, so afterwards the file holds just this
			// one line.
			FileOutputStream fileout = openFileOutput("googlyregister.txt", MODE_PRIVATE);
			OutputStreamWriter outputWriter=new OutputStreamWriter(fileout);
			// Values are joined without quoting, matching the plain split in onCreate.
			String str = newname+","+newemail+","+newphone;
	        outputWriter.write(str);
	        outputWriter.close();
	        fileout.close();
	         
	      } catch (Exception e) {
	         e.printStackTrace();
	      }	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btnForgetSaveChanges:
			
			// An AsyncTask instance can execute only once, so each click builds a new UpdateUser.
			new UpdateUser().execute((Void[]) null);
			break;
			
		case R.id.tvEditTextForgetPass:
			
			// Enabling focus in touch mode also makes the view focusable, undoing the
			// setFocusable(false) from onCreate so the password can be typed.
			etForgetPassword.setFocusableInTouchMode(true);
			
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed(){
		// finish removes this screen from the back stack once Login is started.
		Intent intent = new Intent(this, Login.class);
		Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.left_to_right,R.anim.right_to_left).toBundle();
		startActivity(intent, bndlAnimate);
		finish();
		
	}
	
	/**
	 * Results travel through success1 and reason rather than through the return value, which is
	 * always null; doInBackground writes them and onPostExecute reads success1 after it completes.
	 */
	class UpdateUser extends AsyncTask<Void, String, String> {
		private ProgressDialog pDialog;
		private GoogleCloudMessaging gcm;
	    private String reason;
	    private String success1;
	    
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ForgetPassword.this);
            pDialog.setMessage("Updating User Password...");
            pDialog.setIndeterminate(false);
            // Cancelable means back can dismiss the progress dialog, but the task itself keeps
            // running and still reports in onPostExecute.
            pDialog.setCancelable(true);
            pDialog.show();
        }

		@Override
		protected String doInBackground(Void... args) {
		    try {
		    	List<NameValuePair> params = new ArrayList<NameValuePair>();
		    	String nameForget = etForgetName.getText().toString();
		    	String emailForget = etForgetEmail.getText().toString();
		    	String phonenumberForget = etForgetPhoneNumber.getText().toString();
		    	String passwordForget = etForgetPassword.getText().toString();
		    	
		    	 // An empty password skips the request entirely; success1 then differs from
		    	 // success, so the failure dialog appears.
		    	 if (passwordForget == null || passwordForget.isEmpty()) {
		    		success1 = "Faild";
		    		reason = "Passowrd cannot be empty";
		    	}else{
			    	params.add(new BasicNameValuePair("name", nameForget));
		    	    params.add(new BasicNameValuePair("email", emailForget));
		    	    params.add(new BasicNameValuePair("phone", phonenumberForget));
		    	    // The placeholder value means the password was left unchanged
		    	    if(passwordForget.equals(placeholderPassword)){
		    	    	params.add(new BasicNameValuePair("password", ""));
		    	    }else{
		    	    	params.add(new BasicNameValuePair("password", passwordForget));
		    	    }
		    	    
		    	    JSONParser jsonparser = new JSONParser();
					JSONObject json = jsonparser.makeHttpRequest(url, "POST",params);
					
					// A missing result key throws JSONException, leaving success1 null and leading
					// to the failure dialog.
					success1 = json.getString("result");
					
					if (success1.equals("success")) {
						
						
					} else {

						 reason = json.getString("reason");
						 // Every occurrence of Username in the server message is replaced with
						 // Email.
						 reason = reason.replace("Username", "Email");
						
					}
		    	} 
			} catch (JSONException e) {
				e.printStackTrace();

			} 
		    
		    	return null;
		}
		/**
		 * OK always opens Login and finishes this activity, for both the success and the failure
		 * message.
		 */
		public void showAlertDialog(Context context, String title, String message,
	            Boolean status) {
	        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	 
	        // Setting Dialog Title
	        alertDialog.setTitle(title);
	        // Setting Dialog Message
	        alertDialog.setMessage(message);
	        
	        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int which) {
	        		 Intent intentReg = new Intent(ForgetPassword.this, Login.class);
	        		 Bundle bndlAnimateReg = ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.fade_in,R.anim.fade_out).toBundle();
				      startActivity(intentReg, bndlAnimateReg);
				      finish();
	        	}
	        });
	        // Showing Alert Message
	        alertDialog.show();
	    }

		@Override
		protected void onPostExecute(String result) {
			
			// Putting the literal first keeps the check null-safe when doInBackground never
			// assigned success1.
			if ("success".equals(success1)) {
				
				pDialog.dismiss();
				 showAlertDialog(ForgetPassword.this, "Updated", "Password Updated Successfully..!", false);
			}
			else {
				pDialog.dismiss();
				showAlertDialog(ForgetPassword.this, "Try again", "Password not updated!", false);
			}
		}
	}
}
