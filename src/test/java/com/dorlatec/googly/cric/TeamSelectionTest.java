/*
 * Robolectric tests of team selection. The screen downloads the match schedule, caches it in
 * matchList.txt, and lists only matches yet to start in a spinner labelled "A VS B - dd.MM.yy". It
 * shows flags and names for the chosen match, and on Confirm writes chosen team code, other team
 * code and match id to googlyselectedcountry.txt before opening question 1. One test writes a
 * cached list with ObjectOutputStream to show that the cache on disk is used in place of the
 * backend's schedule.
 */
package com.dorlatec.googly.cric;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dorlatec.googly.cric.q1.QuestionAndAnswerQ1;
import com.dorlatec.standin.StandInBackend;

import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamSelectionTest {

	private StandInBackend backend;

	@Before
	public void setUp() {
		backend = backend();
	}

	private static String day(int hoursFromNow) {
		// Formats now plus the given hours the way spinner labels show dates; the long constant
		// keeps hours times 3600000 from overflowing int.
		return new SimpleDateFormat("dd.MM.yy").format(new Date(System.currentTimeMillis() + hoursFromNow * 3600000L));
	}

	private static Spinner spinner(TeamSelection screen) {
		return (Spinner) screen.findViewById(R.id.spinner1);
	}

	private static void pick(TeamSelection screen, int item) {
		spinner(screen).setSelection(item);
		idle();
	}

	private static int flag(TeamSelection screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void downloadedMatchesFillTheSpinnerAndTheChosenTeamIsStoredForQuestion1() throws Exception {
		// Three matches, one 5 hours past; only the other two should appear, in schedule order.
		backend.loadSchedule(match(3, "England", "Australia", -5) + match(7, "India", "Pakistan", 30)
				+ match(9, "South Africa", "Sri Lanka", 80));
		TeamSelection screen = start(TeamSelection.class);

		assertTrue(readFile("matchList.txt").contains("South Africa"));
		Spinner spinner = spinner(screen);
		assertNotNull("onProgressUpdate gave the spinner no adapter", spinner.getAdapter());
		assertEquals(2, spinner.getAdapter().getCount());
		assertEquals("India VS Pakistan - " + day(30), spinner.getAdapter().getItem(0));
		assertEquals("South Africa VS Sri Lanka - " + day(80), spinner.getAdapter().getItem(1));

		// Changing the selection updates both flags and names.
		pick(screen, 1);
		assertEquals(R.drawable.southafrica, flag(screen, R.id.imgViewCountry1));
		assertEquals(R.drawable.srilanka, flag(screen, R.id.imgViewCountry2));
		assertEquals("Sri Lanka", text(screen, R.id.tvCountry2));
		pick(screen, 0);
		assertEquals(R.drawable.india, flag(screen, R.id.imgViewCountry1));
		assertEquals(R.drawable.pakistan, flag(screen, R.id.imgViewCountry2));
		assertEquals("India", text(screen, R.id.tvCountry1));
		assertEquals("Pakistan", text(screen, R.id.tvCountry2));

		// Tapping the first flag picks India, so the file holds IND, then PAK, then match id 7.
		screen.findViewById(R.id.imgViewCountry1).performClick();
		screen.findViewById(R.id.btnConfirm).performClick();
		assertEquals("IND,PAK,7", readFile("googlyselectedcountry.txt"));
		assertEquals(QuestionAndAnswerQ1.class.getName(), nextClass(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cachedListIsReadFromDiskAndConfirmWantsATeam() throws Exception {
		// an entry that can't be read is skipped, the ones after it stay
		String list = "[{\"match_id\":11},{\"match_id\":12,\"match_name\":\"A\",\"country_a\":\"Ireland\",\"country_b\":\"West Indies\","
				+ "\"datetime\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 20 * 3600000L))
				+ "\",\"stadium\":\"S\"}]";
		// Writes the list as a serialized String, the form the screen reads back; match 11 lacks
		// its fields and is skipped.
		ObjectOutputStream out = new ObjectOutputStream(app().openFileOutput("matchList.txt", Context.MODE_PRIVATE));
		out.writeObject(list);
		out.close();
		// The backend serves match 7, yet only the cached entry appears, so a present cache is
		// read instead of the schedule.
		backend.loadSchedule(match(7, "India", "Pakistan", 30));
		TeamSelection screen = start(TeamSelection.class);

		assertEquals(1, spinner(screen).getAdapter().getCount());
		assertEquals("Ireland VS West Indies - " + day(20), spinner(screen).getAdapter().getItem(0));
		assertEquals(R.drawable.westindies, flag(screen, R.id.imgViewCountry2));

		// Confirm without a chosen team prompts and writes nothing.
		screen.findViewById(R.id.btnConfirm).performClick();
		assertEquals("Please select a country...", dialogMessage());
		assertNull(readFile("googlyselectedcountry.txt"));
		assertNull(next(screen));

		// Tapping the second team's name chooses West Indies: the file lists WI first, then IRE
		// and match id 12.
		screen.findViewById(R.id.tvCountry2).performClick();
		screen.findViewById(R.id.btnConfirm).performClick();
		assertEquals("WI,IRE,12", readFile("googlyselectedcountry.txt"));
		assertEquals(QuestionAndAnswerQ1.class.getName(), nextClass(screen));
	}

	@Test
	public void withoutUpcomingMatchesOnlyAWarningShows() throws Exception {
		// With only a past match, a dialog shows and the spinner never gets an adapter.
		backend.loadSchedule(match(3, "England", "Australia", -5));
		TeamSelection screen = start(TeamSelection.class);
		assertEquals("No Match Available", dialogMessage());
		assertNull(spinner(screen).getAdapter());
	}
}
