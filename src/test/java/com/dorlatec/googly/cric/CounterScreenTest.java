package com.dorlatec.googly.cric;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.dorlatec.standin.StandInBackend;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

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

	/** The screen's live 200-second threads (its anonymous Thread subclass). */
	private static Set<Thread> timers() {
		Set<Thread> timers = new HashSet<>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().startsWith(Counter_Screen.class.getName() + "$") && t.isAlive())
				timers.add(t);
		return timers;
	}

	@Test
	public void closingTheOfflineScreenStopsItsTwoHundredSecondTimer() throws Exception {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Set<Thread> before = timers();
		ActivityController<Counter_Screen> controller = Robolectric.buildActivity(Counter_Screen.class).setup();
		Set<Thread> started = timers();
		started.removeAll(before);
		assertEquals(1, started.size());
		pressDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();

		Thread timer = started.iterator().next();
		timer.join(5000);
		assertFalse(timer.isAlive());
	}

	@Test
	public void noMatchAheadStartsNoCountdown() throws Exception {
		backend.loadSchedule(match(3, "India", "Pakistan", -5));
		Counter_Screen screen = launch();
		assertEquals("Next match", text(screen, R.id.txtWorldCup));
		assertEquals("00", text(screen, R.id.txtViewDays_Img));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.loading_screen).getVisibility());
		assertTrue(readFile("matchList.txt").contains("India"));
	}

	@Test
	public void theWelcomeImageIsFetchedAgainOnlyWhenItsDateChanges() throws Exception {
		launch();
		String date = readFile("date1.txt");
		app().deleteFile("welcome.jpg");
		launch();
		assertFalse(app().getFileStreamPath("welcome.jpg").exists());

		backend.reset();
		launch();
		assertNotEquals(date, readFile("date1.txt"));
		assertTrue(app().getFileStreamPath("welcome.jpg").length() > 0);
	}

	@Test
	public void skipGoesToTheIntroWithoutALoginAndToTeamSelectionWithOne() throws Exception {
		Counter_Screen screen = launch();
		screen.findViewById(R.id.imgBtnSkipAndPlay).performClick();
		assertEquals(IntroStep1.class.getName(), nextClass(screen));
		assertTrue(screen.isFinishing());

		writeFile("googlylogin.txt", "");
		screen = launch();
		screen.findViewById(R.id.imgBtnSkipAndPlay).performClick();
		assertEquals(IntroStep1.class.getName(), nextClass(screen));

		writeFile("googlylogin.txt", "5");
		screen = launch();
		screen.findViewById(R.id.imgBtnSkipAndPlay).performClick();
		screen.findViewById(R.id.imgBtnSkipAndPlay).performClick();
		assertEquals(TeamSelection.class.getName(), nextClass(screen));
		assertNull(next(screen));
	}

	@Test
	public void howToPlayPlaysTheVideoAndReturnsToTheCounter() {
		Counter_Screen screen = launch();
		screen.findViewById(R.id.howtoplay).performClick();
		Intent intent = next(screen);
		assertEquals(IntroVideo.class.getName(), intent.getComponent().getClassName());

		IntroVideo video = start(IntroVideo.class, intent);
		ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoView1));
		assertEquals("android.resource://" + app().getPackageName() + "/" + R.raw.edgelogo,
				player.getVideoURIString());
		player.getOnPreparedListener().onPrepared(null);
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		player.getOnCompletionListener().onCompletion(null);
		assertEquals(Counter_Screen.class.getName(), nextClass(video));
		assertTrue(video.isFinishing());
	}
}
