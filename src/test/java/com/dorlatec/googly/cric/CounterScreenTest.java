package com.dorlatec.googly.cric;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.dorlatec.standin.StandInBackend;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CounterScreenTest {

	private StandInBackend backend;

	@Before
	public void setUp() {
		backend = backend();
	}

	private Counter_Screen launch() {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertEquals(Counter_Screen.class.getName(), intent.getComponent().getClassName());
		Counter_Screen screen = Robolectric.buildActivity(Counter_Screen.class, intent).setup().get();
		idle();
		return screen;
	}

	private String text(Counter_Screen screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void launchDownloadsTheMatchesAndCountsDownToTheNextOne() throws Exception {
		backend.loadSchedule(match(3, "India", "Pakistan", -5) + match(7, "England", "Australia", 50));
		Counter_Screen screen = launch();

		assertEquals("England v Australia", text(screen, R.id.txtWorldCup));
		assertEquals("02", text(screen, R.id.txtViewDays_Img));
		assertEquals("01", text(screen, R.id.txtViewHours_Img));
		assertEquals("59", text(screen, R.id.txtViewMins_Img));
		String secs = text(screen, R.id.txtViewSecs_Img);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNotEquals(secs, text(screen, R.id.txtViewSecs_Img));

		assertTrue(readFile("matchList.txt").contains("England"));
		assertNotNull(readFile("date1.txt"));
		assertTrue(app().getFileStreamPath("welcome.jpg").length() > 0);
		for (int i = 0; i < 50 && !app().getFileStreamPath("toss.png").exists(); i++)
			Thread.sleep(100);
		assertTrue(app().getFileStreamPath("toss.png").exists());
	}

	@Test
	public void offlineShowsTheDialogAndBackAsksBeforeExit() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Counter_Screen screen = launch();
		assertEquals("Please connect to internet and try again...", dialogMessage());
		assertNull(readFile("matchList.txt"));

		screen.onBackPressed();
		assertEquals("Do you want exit?", dialogMessage());
		pressDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}
}
