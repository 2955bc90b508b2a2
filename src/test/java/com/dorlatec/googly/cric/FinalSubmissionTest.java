package com.dorlatec.googly.cric;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;

import com.dorlatec.standin.StandInBackend;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinalSubmissionTest {

	private StandInBackend backend;
	private String userId;

	@Before
	public void setUp() throws Exception {
		backend = backend();
		backend.loadSchedule(match(7, "India", "Pakistan", 30).replace("\n",
				" | IND=win;draw;4;6+;201_225;all_out PAK=win;win;no_ball;0;below_150;0\n"));
		userId = user(backend, "fan@example.org", "secret");
		writeFile("googlylogin.txt", userId);
	}

	private static FinalSubmission submit(Intent intent) {
		return submit(start(FinalSubmission.class, intent));
	}

	private static FinalSubmission submit(FinalSubmission screen) {
		screen.findViewById(R.id.btnSubmitFinal).performClick();
		idle();
		return screen;
	}

	private JSONArray results() throws Exception {
		return post("http://app-server.example/app/get_user_results.php", "id=" + userId).getJSONArray("data");
	}

	@Test
	public void submitSendsTheCodedAnswersOfThePresetSpinnersAndOpensShare() throws Exception {
		Intent intent = new Intent(app(), FinalSubmission.class)
				.putExtra("finalAnswers", "7,IND,WIN,DRAW,4 RUNS,6 + RUNS,201-225,All Out");
		FinalSubmission screen = start(FinalSubmission.class, intent);
		int[] spinners = { R.id.spinnerQ1, R.id.spinnerQ2, R.id.spinnerQ3, R.id.spinnerQ4, R.id.spinnerQ5, R.id.spinnerQ6 };
		String[] shown = { "WIN", "DRAW", "4 RUNS", "6 + RUNS", "201-225", "All Out" };
		for (int i = 0; i < 6; i++)
			assertEquals(shown[i], ((Spinner) screen.findViewById(spinners[i])).getSelectedItem());

		submit(screen);
		assertEquals(SocialNetworkShare.class.getName(), nextClass(screen));
		assertEquals("7,IND,win,draw,4,6+,201_225,all_out", readFile("googlyanswers.txt"));
		JSONArray stored = results();
		assertEquals(1, stored.length());
		assertEquals(7, stored.getJSONObject(0).getInt("match_id"));
		assertEquals("Won", stored.getJSONObject(0).getString("result"));
	}

	@Test
	public void shortcutTakesMatchAndTeamFromTheSelectionFile() throws Exception {
		writeFile("googlyselectedcountry.txt", "PAK,IND,7");
		FinalSubmission screen = submit(new Intent(app(), FinalSubmission.class).putExtra("SkipToFinal", true));
		assertEquals(SocialNetworkShare.class.getName(), nextClass(screen));
		assertEquals("7,PAK,win,win,no_ball,0,below_150,0", readFile("googlyanswers.txt"));
		assertEquals("Won", results().getJSONObject(0).getString("result"));
	}

	@Test
	public void refusalShowsTheServersReasonAndReturnsToTeamSelection() throws Exception {
		FinalSubmission screen = submit(new Intent(app(), FinalSubmission.class)
				.putExtra("finalAnswers", "99,IND,WIN,DRAW,4 RUNS,OUT,201-225,All Out"));
		assertEquals("Match not found", dialogMessage());
		assertNull(next(screen));
		assertEquals(0, results().length());
		pressDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(TeamSelection.class.getName(), nextClass(screen));
		assertTrue(screen.isFinishing());
	}
}
