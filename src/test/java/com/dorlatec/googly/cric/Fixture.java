package com.dorlatec.googly.cric;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlatec.standin.StandInBackend;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Shared set-up of the app's tests: the stand-in backend, reset for each test, with the app's
 * AsyncTasks run in line; and small readers of what the app shows and stores.
 */
public final class Fixture {

	private Fixture() {
	}

	/** The stand-in backend, reset; AsyncTasks run in line from here on. */
	public static StandInBackend backend() {
		StandInBackend backend = StandInBackend.start();
		backend.reset();
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		return backend;
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs what waits on the main looper (onPostExecute among it). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(app(), type));
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** The next activity the given one started, or null. */
	public static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	public static String nextClass(Activity activity) {
		Intent intent = next(activity);
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** The latest alert dialog's message, or null. */
	public static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Presses a dialog button (AlertDialog.BUTTON_POSITIVE, ...) of the latest alert dialog. */
	public static void pressDialog(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	/** A touch down and up on the view, for the screens that listen to touches. */
	public static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	/** The text of the screen's TextView (or EditText) with that id. */
	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static void writeFile(String name, String text) throws Exception {
		OutputStreamWriter out = new OutputStreamWriter(app().openFileOutput(name, Context.MODE_PRIVATE));
		out.write(text);
		out.close();
	}

	/** The app's private file as text, or null when it is missing. */
	public static String readFile(String name) throws Exception {
		if (!app().getFileStreamPath(name).exists())
			return null;
		BufferedReader in = new BufferedReader(new InputStreamReader(app().openFileInput(name)));
		StringBuilder text = new StringBuilder();
		for (String line; (line = in.readLine()) != null;)
			text.append(text.length() > 0 ? "\n" : "").append(line);
		in.close();
		return text.toString();
	}

	/** A schedule line of the stand-in for a match that starts the given hours from now. */
	public static String match(int id, String countryA, String countryB, int hoursFromNow) {
		String when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() + hoursFromNow * 3600000L));
		return id + " | " + countryA + " v " + countryB + " | " + countryA + " | " + countryB
				+ " | " + when + " | Stadium " + id + "\n";
	}

	/** Registers and verifies a user at the backend directly; returns the id login gives. */
	public static String user(StandInBackend backend, String email, String password) throws Exception {
		String form = "name=Test+User&phone=94771234567&email=" + URLEncoder.encode(email, "UTF-8")
				+ "&password=" + URLEncoder.encode(password, "UTF-8");
		post("http://www.app-backend.example/mobile/app/register.php", form);
		post("http://app-backend.example/mobile/app/verify_user.php",
				"email=" + URLEncoder.encode(email, "UTF-8") + "&pin=" + backend.pinOf(email));
		return post("http://www.app-backend.example/mobile/app/login.php", form).getString("id");
	}

	public static JSONObject post(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
		StringBuilder reply = new StringBuilder();
		for (String line; (line = in.readLine()) != null;)
			reply.append(line);
		in.close();
		return new JSONObject(reply.toString());
	}
}
