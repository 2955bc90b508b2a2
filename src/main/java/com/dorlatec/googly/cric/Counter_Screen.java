/*
 * Shows a countdown to the next upcoming match while a loading image covers the layout, then moves
 * on to TeamSelection or IntroStep1. onCreate wires the views and shows a cached welcome image if
 * one exists. When online, it starts windowImageTask to refresh three cached images, and a
 * MatchListDownloader whose progress callback picks the first future match and starts the
 * CountDownTimer. A background thread waits 200 seconds and then calls moveNext, as the skip
 * button also does. The isAlreadyMoved flag, checked under the activity's lock, lets only the
 * first caller navigate.
 */
package com.dorlatec.googly.cric;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Counter_Screen extends Activity implements View.OnClickListener {

	TextView txtViewDays;
	TextView txtViewHours;
	TextView txtViewMins;
	TextView txtViewSecs;

	TextView txtViewDays_Img;
	TextView txtViewHours_Img;
	TextView txtViewMins_Img;
	TextView txtViewSecs_Img;

	TextView txtYear;
	TextView txtWorldCup;
	TextView txtFinalCount;
	Button btnSkipAndPlay, btnhowtoPlay;
	/**
	 * Started at the end of onCreate and interrupted in onDestroy; its finally block cancels
	 * mCountDownTimer whether the wait ran out or was interrupted.
	 */
	private Thread counterThread;
	ImageView loading_screen;

	Animation animRotate;
	private boolean matchInitiailed = false;
	Boolean isInternetPresent = false;
	// Connection detector class
	ConnectionDetector cd;
	/**
	 * Holds the one live countdown; countdownCalculation cancels any previous timer before
	 * replacing it, and counterThread cancels it when it exits.
	 */
	CountDownTimer mCountDownTimer;
	/**
	 * Read and set only inside the synchronized block in moveNext, so the skip button and the
	 * 200-second thread cannot both start the next screen.
	 */
	boolean isAlreadyMoved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_counter__screen);

		// Calling initialize method here
		initialization();

		btnhowtoPlay = (Button) findViewById(R.id.howtoplay);

		btnhowtoPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent myIntent = new Intent(Counter_Screen.this,
						IntroVideo.class);

				startActivity(myIntent);

			}
		});

		try {
			// welcome.jpg is saved by windowImageTask's onPostExecute on an earlier run. On a first
			// launch it is missing, the exception is caught, and the layout's own image stays.
			FileInputStream fis = openFileInput("welcome.jpg");
			Drawable drawable = Drawable.createFromStream(fis, "src");
			loading_screen.setImageDrawable(drawable);
			if (fis != null) {
				fis.close();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		// onProgressUpdate runs on the main thread with the list the downloader publishes and
		// counts down to the first match, in list order, whose time is still ahead. With matches
		// yesterday, tomorrow and next week, the loop skips the first and counts down to
		// tomorrow's. If none lies ahead, no timer starts, but the loading image is still hidden.
		MatchListDownloader dwn = new MatchListDownloader() {

			protected void onProgressUpdate(List... values) {
				List<Match> matchList = values[0];

				if (matchList == null || matchInitiailed)
					return;

				Date now = new Date();
				for (int i = 0; i < matchList.size(); i++) {
					Match match = matchList.get(i);
					Date date = matchList.get(i).getDatetime();
					if (now.before(date)) {
						countdownCalculation(match.getDatetime(),
								match.getMatchName());
						break;
					}
				}

				try {
					// Holds the loading image for 900 ms more before hiding it; this sleep runs on
					// the UI thread.
					Thread.sleep(900);
				} catch (InterruptedException e) {
				}

				loading_screen.setVisibility(View.INVISIBLE);

			}
		};

		// Without a connection neither download starts, and the dialog's OK button closes the
		// screen; counterThread below still starts either way.
		boolean internetConnected = ConnectionDetector
				.isConnectingToInternet(getApplicationContext());

		try {

			if (internetConnected) {
				windowImageTask.execute((Void[]) null);

				// The downloader gets an open private stream for MatchListDownloader.FILENAME;
				// opening it is what can throw the FileNotFoundException caught below.
				FileOutputStream fos = openFileOutput(MatchListDownloader.FILENAME,
						MODE_PRIVATE);
				dwn.execute(fos);
				// The loading image is shown only when downloads start, and onProgressUpdate hides
				// it again.
				loading_screen.setVisibility(View.VISIBLE);
			} else {
				showAlertDialog(Counter_Screen.this, "Error!",
						"Please connect to internet and try again...", false);
			}

		} catch (FileNotFoundException e) {

		}

		counterThread = new Thread() {
			@Override
			public void run() {
				try {

					// 200000 ms is 200 seconds. An interrupt from onDestroy skips moveNext and
					// lands in the empty catch.
					sleep(200000);
					moveNext();

				} catch (InterruptedException e) {
				} finally {
					if (mCountDownTimer != null)
						mCountDownTimer.cancel();

				}
			}
		};

		counterThread.start();

	}

	/**
	 * Runs on the UI thread from onClick or on counterThread. The synchronized test-and-set lets
	 * only the first call go on, and later calls return at once.
	 */
	private void moveNext() {
		boolean result;
		synchronized (this) {
			if (isAlreadyMoved) {
				return;
			} else {
				isAlreadyMoved = true;
				result = true;
			}
		}
		// this plainly checks if the user is logged in with Googly.
		// This has nothing to do with the user being logged in with
		// google account here.
		try {
			FileInputStream filein = openFileInput("googlylogin.txt");
			BufferedReader in = new BufferedReader(
					new InputStreamReader(filein));
			// An empty googlylogin.txt makes read return -1 and routes to IntroStep1, as a missing
			// file does through the catch; any stored character routes to TeamSelection.
			int id = in.read();
			in.close();
			if (id < 0) {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}

		if (result) {
			Intent intent = new Intent(Counter_Screen.this,
					TeamSelection.class);
			Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.fade_in, R.anim.fade_out)
					.toBundle();
			startActivity(intent, bndlAnimate);
			Counter_Screen.this.finish();
		} else {
			Intent intent = new Intent(Counter_Screen.this, IntroStep1.class);
			Bundle bndlAnimate = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.fade_in, R.anim.fade_out)
					.toBundle();
			startActivity(intent, bndlAnimate);
			Counter_Screen.this.finish();
		}
	}

	/**
	 * Fetches a JSON document naming three images, each with a date, and refreshes a cached image
	 * only when its date differs from the stored one. The fields below are set on the worker
	 * thread in doInBackground and read on the main thread in onPostExecute.
	 */
	private AsyncTask<Void, Void, Void> windowImageTask = new AsyncTask<Void, Void, Void>() {

		private static final String url_path = "http://www.matchapp.example/quiz/app/path.php";
		private ByteArrayOutputStream dataStorage;

		private boolean isDefult = true;
		private String newDate;
		private String lastDate = null;

		private boolean isDateChanged = false;

		// Runs on the main thread before doInBackground. A missing date1.txt leaves lastDate null,
		// so any server date counts as new and the welcome image downloads.
		protected void onPreExecute() {
			// Reading the stored date from internal storage.
			try {
				FileInputStream fisDate = openFileInput("date1.txt");
				BufferedReader in = new BufferedReader(new InputStreamReader(
						fisDate));
				lastDate = in.readLine();
				in.close();
				fisDate.close();

			} catch (Exception e) {
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			JSONParser jsonparser = new JSONParser();

			try {
				JSONObject json = jsonparser.makeHttpRequest(url_path, "GET",
						param);
				JSONObject obj1 = json.getJSONObject("WelcomeWindow");
				String imageUrl = obj1.getString("image");
				newDate = obj1.getString("date");

				JSONObject obj2 = json.getJSONObject("TeamScoreWindow");
				final String imageUrl2 = obj2.getString("image");
				final String newDate2 = obj2.getString("date");

				JSONObject obj3 = json.getJSONObject("TossWindow");
				final String imageUrl3 = obj3.getString("image");
				final String newDate3 = obj3.getString("date");

				// newDate.equals(null) is false, so a first run with no stored date downloads the
				// image.
				if (!newDate.equals(lastDate)) {
					downloadImage(imageUrl);
					// a failed download keeps the stored date, so the next launch fetches again
					isDateChanged = dataStorage != null;
				}

				// Fetching the second image
				Thread t2 = new Thread(new Runnable() {
					@Override
					public void run() {
						// Reading the stored date from internal storage.
						String lastDate2 = null;
						try {
							FileInputStream fisDate2 = openFileInput("date2.txt");
							BufferedReader in = new BufferedReader(
									new InputStreamReader(fisDate2));
							lastDate2 = in.readLine();
							in.close();
							fisDate2.close();
						} catch (Exception e) {
						}

						// A missing date2.txt leaves lastDate2 null, which makes this test true
						// and fetches team.png.
						if (!newDate2.equals(lastDate2))
							writeImageFile(imageUrl2, "team.png");
					}
				});
				// t2 and t3 run alongside each other and are never joined, so onPostExecute may
				// run while team.png and toss.png are still downloading.
				t2.start();

				// thirdImage
				Thread t3 = new Thread(new Runnable() {

					@Override
					public void run() {
						// Reading the stored date from internal storage.
						String lastDate3 = null;
						// Unlike t2, this catch covers only the two I/O exceptions, so any other
						// exception from reading date3.txt ends the thread before the download.
						try {
							FileInputStream fisDate3 = openFileInput("date3.txt");
							BufferedReader in = new BufferedReader(
									new InputStreamReader(fisDate3));
							lastDate3 = in.readLine();
							in.close();
							fisDate3.close();
						} catch (FileNotFoundException e) {
						} catch (IOException e) {
						}

						if (!newDate3.equals(lastDate3))
							writeImageFile(imageUrl3, "toss.png");
					}
				});
				t3.start();

			} catch (Exception e) {
				// A missing JSON key or a failed request ends the work here, before any download
				// or thread starts, so isDateChanged stays false and onPostExecute writes nothing.
				System.out.println();
			}
			return null;
		}

		// The welcome image is kept in memory here. It is written to welcome.jpg and shown in
		// onPostExecute on the main thread. writeImageFile, by contrast, writes its file from the
		// worker thread.
		private void downloadImage(String url) {
			try {
				// dataStorage is replaced on each call and set to null on failure. doInBackground
				// checks it right after this call to decide isDateChanged.
				dataStorage = new ByteArrayOutputStream();
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				// addHeader adds rather than replaces, so the request carries both Cache-Control
				// values.
				httpGet.addHeader("Cache-Control", "no-cache");
				httpGet.addHeader("Cache-Control", "no-store");

				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();

				InputStream in = httpEntity.getContent();

				int BUFFER_SIZE = 1024;
				byte[] arr = new byte[BUFFER_SIZE];
				int i;
				// Reads in chunks of up to 1024 bytes until read returns -1. A 2500-byte body can
				// arrive as reads of 1024, 1024 and 452 bytes.
				while ((i = in.read(arr, 0, BUFFER_SIZE)) != -1)
					dataStorage.write(arr, 0, i);
				dataStorage.flush();
				in.close();

			} catch (ClientProtocolException e) {
				dataStorage = null;
			} catch (IllegalStateException | IOException e) {
				dataStorage = null;
			}

		}

		// Does the same download as downloadImage but with a local buffer, so t2 and t3 can run at
		// once without sharing dataStorage. It writes the bytes to the named private file from the
		// worker thread. Failures are swallowed, and a failure before openFileOutput leaves any
		// earlier file as it was.
		private void writeImageFile(String url, String name) {
			try {
				ByteArrayOutputStream dataStorage1 = new ByteArrayOutputStream();
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				httpGet.addHeader("Cache-Control", "no-cache");
				httpGet.addHeader("Cache-Control", "no-store");

				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();

				InputStream in = httpEntity.getContent();

				int BUFFER_SIZE = 1024;
				byte[] arr = new byte[BUFFER_SIZE];
				int i;
				while ((i = in.read(arr, 0, BUFFER_SIZE)) != -1) {
					dataStorage1.write(arr, 0, i);
				}

				dataStorage1.flush();

				// Storing as file
				FileOutputStream fosImage = openFileOutput(name, MODE_PRIVATE);
				fosImage.write(dataStorage1.toByteArray());

				if (fosImage != null)
					fosImage.close();
				dataStorage1.close();
				in.close();
			} catch (ClientProtocolException e) {
			} catch (IllegalStateException | IOException e) {
			}

		}

		// Runs on the main thread. Only when the welcome image was downloaded does it store the
		// new date, write welcome.jpg and show the image straight away.
		protected void onPostExecute(Void result) {

			try {
				if (isDateChanged) {
					// Storing date.
					FileOutputStream fosDate = openFileOutput("date1.txt",
							MODE_PRIVATE);
					try {
						BufferedWriter out = new BufferedWriter(
								new OutputStreamWriter(fosDate));
						out.write(newDate);
						out.close();
					} catch (IOException e) {
					}

					// Storing as file
					if (dataStorage != null) {
						FileOutputStream fosImage = openFileOutput(
								"welcome.jpg", MODE_PRIVATE);
						fosImage.write(dataStorage.toByteArray());
						if (fosImage != null)
							fosImage.close();
					}
					if (fosDate != null)
						fosDate.close();

					// dataStorage is non-null here, because isDateChanged was set true only
					// together with a non-null buffer.
					loading_screen.setImageDrawable(Drawable
							.createFromStream(
									new ByteArrayInputStream(dataStorage
											.toByteArray()), "src"));

					// Closing
					dataStorage.close();
				}
			} catch (Exception e) {
			}

		}

	};

	// Initialization method
	public void initialization() {
		// Must run after setContentView, since every lookup below searches that layout. It also
		// registers this activity as the skip button's listener, which routes clicks to onClick.
		txtYear = (TextView) findViewById(R.id.txtYear);
		txtWorldCup = (TextView) findViewById(R.id.txtWorldCup);
		txtFinalCount = (TextView) findViewById(R.id.txtFinalCount);

		txtViewDays = (TextView) findViewById(R.id.txtViewDays);
		txtViewHours = (TextView) findViewById(R.id.txtViewHours);
		txtViewMins = (TextView) findViewById(R.id.txtViewMins);
		txtViewSecs = (TextView) findViewById(R.id.txtViewSecs);

		txtViewDays_Img = (TextView) findViewById(R.id.txtViewDays_Img);
		txtViewHours_Img = (TextView) findViewById(R.id.txtViewHours_Img);
		txtViewMins_Img = (TextView) findViewById(R.id.txtViewMins_Img);
		txtViewSecs_Img = (TextView) findViewById(R.id.txtViewSecs_Img);

		btnSkipAndPlay = (Button) findViewById(R.id.imgBtnSkipAndPlay);
		btnSkipAndPlay.setOnClickListener(this);

		loading_screen = (ImageView) findViewById(R.id.loading_screen);

		btnSkipAndPlay.setBackgroundResource(R.drawable.click);

		// Bold is used for the headings, Medium for the unit labels, Black for the countdown
		// digits and Regular for the skip button.
		Typeface tfRobotoBold = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Bold.ttf");
		Typeface tfRobotoBlack = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Black.ttf");
		Typeface tfRobotoRegular = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		Typeface tfRobotoMedium = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Medium.ttf");

		// font udpation
		txtYear.setTypeface(tfRobotoBold);
		txtWorldCup.setTypeface(tfRobotoBold);
		txtFinalCount.setTypeface(tfRobotoBold);

		txtViewDays.setTypeface(tfRobotoMedium);
		txtViewHours.setTypeface(tfRobotoMedium);
		txtViewMins.setTypeface(tfRobotoMedium);
		txtViewSecs.setTypeface(tfRobotoMedium);

		txtViewDays_Img.setTypeface(tfRobotoBlack);
		txtViewHours_Img.setTypeface(tfRobotoBlack);
		txtViewMins_Img.setTypeface(tfRobotoBlack);
		txtViewSecs_Img.setTypeface(tfRobotoBlack);

		btnSkipAndPlay.setTypeface(tfRobotoRegular);
	}

	// Calculation for countdown from current date & time to the match
	public void countdownCalculation(Date time, String match) {
		// Splits the time left into whole days, hours, minutes and seconds, then rebuilds the
		// total from them, which drops leftover milliseconds: 1 day 2 h 3 min 4.7 s gives 93784000
		// ms. A target already in the past throws IllegalArgumentException.
		txtWorldCup.setText(match);
		Calendar wcStartingDay = Calendar.getInstance();
		wcStartingDay.setTime(time);

		Calendar today = Calendar.getInstance();
		long diff = wcStartingDay.getTimeInMillis() - today.getTimeInMillis();

		if (diff < 0)
			throw new IllegalArgumentException(
					"Duration must be greater than zero!");

		long days = TimeUnit.MILLISECONDS.toDays(diff);
		diff -= TimeUnit.DAYS.toMillis(days);
		long hours = TimeUnit.MILLISECONDS.toHours(diff);
		diff -= TimeUnit.HOURS.toMillis(hours);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
		diff -= TimeUnit.MINUTES.toMillis(minutes);
		long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
		Log.d("time", "Hours : " + hours + " m   " + minutes + " s   " + seconds);

		final long mInitialTime = days * 24 * 60 * 60 * 1000 + hours * 60 * 60
				* 1000 + minutes * 60 * 1000 + seconds * 1000;

		// Cancelling first keeps two timers from writing to the same views.
		if (mCountDownTimer != null)
			mCountDownTimer.cancel();

		// Created on the main thread, so onTick and onFinish run there, every 1000 ms until
		// mInitialTime has elapsed.
		mCountDownTimer = new CountDownTimer(mInitialTime, 1000) {

			StringBuilder time = new StringBuilder();

			public void onTick(long millisUntilFinished) {
				time.setLength(0);

				// Whole days come off first, leaving under 24 hours, which formatElapsedTime
				// renders as H:MM:SS or MM:SS. convertTime pads the short form so that split gives
				// three parts. For 90061000 ms: 1 day, then 3661 s formats as 1:01:01, giving hour
				// 1, minute 01 and second 01.
				Long days = millisUntilFinished / (24 * 60 * 60 * 1000);
				millisUntilFinished %= (24 * 60 * 60 * 1000);

				// just the time
				time.append(DateUtils.formatElapsedTime(Math
						.round((double) (millisUntilFinished) / 1000)));
				String remainTime = convertTime(time.toString());
				String[] timeParts = remainTime.split(":");
				Log.d("Remaining", remainTime);
				String hourPart = null, minPart = null, secPart = null;
				try {
					hourPart = timeParts[0];
					minPart = timeParts[1];
					secPart = timeParts[2];
				} catch (ArrayIndexOutOfBoundsException ex) {
				}
				int hour = Integer.parseInt(hourPart);
				int min = Integer.parseInt(minPart);
				// Days and hours below 10 get a leading zero, while minutes and seconds already
				// come two-digit from formatElapsedTime.
				if (days < 10)
					txtViewDays_Img.setText("0" + days.toString());
				else
					txtViewDays_Img.setText(days.toString());

				if (hour < 10)
					txtViewHours_Img.setText("0" + hourPart);
				else
					txtViewHours_Img.setText(hourPart);

				if (min < 10)
					txtViewMins_Img.setText("0" + minPart);
				else
					txtViewMins_Img.setText(minPart);

				txtViewMins_Img.setText(minPart);
				txtViewSecs_Img.setText(secPart);
			}
			

			public void onFinish() {
				// Each box shows formatElapsedTime(0), a zero time string, once the countdown
				// reaches its end.
				txtViewDays_Img.setText(DateUtils.formatElapsedTime(0));
				txtViewHours_Img.setText(DateUtils.formatElapsedTime(0));
				txtViewMins_Img.setText(DateUtils.formatElapsedTime(0));
				txtViewSecs_Img.setText(DateUtils.formatElapsedTime(0));

			}
		}.start();
	}

	
	// On click of button listener to go to next screen
	@Override
	public void onClick(View arg0) {
		// Only the skip button is routed here, because the how-to-play button has its own
		// anonymous listener.
		switch (arg0.getId()) {

		case R.id.imgBtnSkipAndPlay:
			moveNext();
			break;
		}
	}

	// The 200-second thread ends with the screen, so it never moves on from a closed one.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		counterThread.interrupt();
	}

	// This method is for back button press event
	@Override
	public void onBackPressed() {
		// Only the positive button acts. No falls through the switch, and the dialog closes by
		// itself.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					dialog.dismiss();
					Counter_Screen.this.finish();
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want exit?").setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}

	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		// OK finishes the activity, so an offline launch ends at this dialog unless counterThread
		// reaches moveNext first.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Counter_Screen.this.finish();

			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	public String convertTime(String x) {
		// formatElapsedTime gives MM:SS, five characters, below one hour, so a 0: hour is added:
		// 05:09 becomes 0:05:09. H:MM:SS is longer and passes through unchanged.
		if (x.length() <= 5) {
			return "0:" + x;
		} else {
			return x;
		}
	}

}
