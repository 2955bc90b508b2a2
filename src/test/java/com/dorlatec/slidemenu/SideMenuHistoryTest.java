/*
 * Robolectric tests of the side menu's history page. The backend is given a schedule, and answers
 * are posted to its answer endpoint for a user whose id is in googlylogin.txt. The page lists each
 * answered match with its name, date and a Won, Lost or Pending status, with a gifts link only on
 * a win. list() fills the ListView's children through its shadow so rows can be read.
 */
package com.dorlatec.slidemenu;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.dorlatec.googly.cric.R;
import com.dorlatec.standin.StandInBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideMenuHistoryTest {

	/**
	 * Six semicolon-separated answers, sent in order as a1 to a6.
	 */
	private static final String ANSWERS = "win;win;4;out;201_225;all_out";

	private StandInBackend backend;

	@Before
	public void setUp() {
		backend = backend();
	}

	private void answer(String user, int match, String country, String answers) throws Exception {
		String url = "http://cricketquiz.example/quiz/app/answer.php?userid=" + user + "&matchid=" + match
				+ "&country=" + country;
		String[] a = answers.split(";");
		// Needs at least six answers; fewer throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 6; i++)
			url += "&a" + (i + 1) + "=" + a[i];
		assertEquals("success", post(url, "").getString("result"));
	}

	private ListView list(SideMenuHistory history) {
		ListView list = (ListView) history.findViewById(R.id.listView1);
		// populateItems runs only with an adapter, since an empty page has none.
		if (list.getAdapter() != null)
			shadowOf(list).populateItems();
		return list;
	}

	@Test
	public void historyListsWonLostAndPendingMatchesAndOpensGiftsFromAWin() throws Exception {
		// A " | IND=answers" suffix gives the match its result. IND's posted answers equal it, so
		// the match is won; ENG's last answer is 7 instead of all_out, so it is lost; the future
		// match has no result and stays pending.
		String won = match(1, "India", "Pakistan", -72).trim() + " | IND=" + ANSWERS;
		String lost = match(2, "England", "Australia", -48).trim() + " | ENG=" + ANSWERS;
		String pending = match(3, "Ireland", "Scotland", 24).trim();
		// Loaded in the order pending, lost, won, while the rows are expected as won, lost,
		// pending.
		backend.loadSchedule(pending + "\n" + lost + "\n" + won);
		String user = user(backend, "fan@example.com", "secret");
		answer(user, 1, "IND", ANSWERS);
		answer(user, 2, "ENG", ANSWERS.replace("all_out", "7"));
		answer(user, 3, "IRE", ANSWERS);
		writeFile("googlylogin.txt", user);

		SideMenuHistory history = start(SideMenuHistory.class);
		ListView list = list(history);
		assertEquals(3, list.getChildCount());
		String[][] expected = { { won, "Won" }, { lost, "Lost" }, { pending, "Pending" } };
		for (int i = 0; i < 3; i++) {
			View row = list.getChildAt(i);
			// Schedule fields split on " | ": index 1 is the shown name, and the first ten
			// characters of index 4 are the shown date.
			String[] f = expected[i][0].split(" \\| ");
			assertEquals(f[1], text(row, R.id.tvMatch3));
			assertEquals(f[4].substring(0, 10), text(row, R.id.tvMatch3Date));
			assertEquals(expected[i][1], text(row, R.id.tvMatch3Status));
			// Only the won row, the first one, shows See Gifts.
			assertEquals(i == 0, row.findViewById(R.id.textViewSeeGifts1).getVisibility() == View.VISIBLE);
		}
		list.getChildAt(0).findViewById(R.id.textViewSeeGifts1).performClick();
		assertEquals(SideMenuGifts.class.getName(), nextClass(history));
		assertTrue(history.isFinishing());
	}

	@Test
	public void historyStaysEmptyWithoutALoginOrForAnUnknownUser() throws Exception {
		assertNull(list(start(SideMenuHistory.class)).getAdapter());
		// An id the backend does not know also leaves the list without an adapter.
		writeFile("googlylogin.txt", "99");
		assertNull(list(start(SideMenuHistory.class)).getAdapter());
	}
}
