/*
 * Robolectric tests walk the six question screens, each with a ViewPager of answer pages. They
 * check that each confirmed answer is appended to a comma-separated string, which is passed in an
 * extra to the next screen and finally to FinalSubmission. setUp writes the team file
 * googlyselectedcountry.txt, which the screens read; one test deletes it to show that each screen
 * then sends the user back to TeamSelection. Helpers find views by resource name, so the loops can
 * build ids such as tvAnswerQ3 from the question number.
 */
package com.dorlatec.googly.cric;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatec.googly.cric.q1.QuestionAndAnswerQ1;
import com.dorlatec.googly.cric.q3.QuestionAndAnswerQ3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

	/** The extras that carry the answers to question 2..6 and to FinalSubmission. */
	private static final String[] KEYS = { "totalAnswersQ2", "totalAnswersQ4", "totalAnswersQ5", "totalAnswersQ6",
			"totalAnswersQ7", "finalAnswers" };

	@Before
	public void setUp() throws Exception {
		backend();
		writeFile("googlyselectedcountry.txt", "IND,PAK,7");
	}

	/**
	 * Resolves an id from its resource name; getIdentifier returns 0 when no such id exists.
	 */
	private static int id(String name) {
		return app().getResources().getIdentifier(name, "id", app().getPackageName());
	}

	private static String text(Activity screen, String name) {
		return Fixture.text(screen, id(name));
	}

	/** The view of answer page pos on question n, shown in the pager. */
	private static View page(Activity screen, int n, int pos) {
		// Question 1's pager is named pager, while the others are pager2 to pager6.
		int pager = id(n == 1 ? "pager" : "pager" + n);
		((ViewPager) screen.findViewById(pager)).setCurrentItem(pos, false);
		// idle() lets the pager create the fragment for pos before it is looked up by tag.
		idle();
		// The tag android:switcher:<pagerId>:<pos> is the one the support FragmentPagerAdapter
		// gives its page fragments; with another adapter the lookup returns null and getView
		// throws.
		return ((FragmentActivity) screen).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager + ":" + pos).getView();
	}

	private static Activity launch(Intent intent) throws Exception {
		// Starts whatever activity class the intent names, so a test can follow the chain without
		// knowing each next class.
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	@Test
	public void answeringAllSixQuestionsCarriesTheAnswersOnToFinalSubmission() throws Exception {
		// picks[n-1] is the answer page chosen on question n, and pictures[n-1] is the drawable
		// expected behind that page.
		int[] picks = { 0, 2, 7, 8, 3, 10 };
		int[] pictures = { R.drawable.tosswin, R.drawable.equal, R.drawable.four_runs, R.drawable.out,
				R.drawable.score_201_225, R.drawable.wicket_10 };
		// The chain starts from the match id and first team of the team file written in setUp,
		// IND,PAK,7, which gives 7,IND.
		String carried = "7,IND";
		Activity screen = start(QuestionAndAnswerQ1.class);
		for (int n = 1; n <= 6; n++) {
			String[] answers = app().getResources().getStringArray(
					app().getResources().getIdentifier("question" + n, "array", app().getPackageName()));
			// Each pager must have one page for each entry in its questionN string array.
			assertEquals(answers.length, ((ViewPager) screen.findViewById(id(n == 1 ? "pager" : "pager" + n)))
					.getAdapter().getCount());
			assertEquals("IND", text(screen, "btnTextViewMenuQ" + n));
			View page = page(screen, n, picks[n - 1]);
			TextView answer = (TextView) page.findViewById(id("tvAnswerQ" + n));
			assertEquals(answers[picks[n - 1]], answer.getText().toString());
			ImageView picture = (ImageView) page.findViewById(id("imageViewBackgroundQ" + n));
			assertEquals(pictures[n - 1], shadowOf(picture.getDrawable()).getCreatedFromResId());
			View confirm = page.findViewById(id("btnConfirmQ" + n));
			// Confirm stays hidden until the answer on that page is tapped.
			assertEquals(View.INVISIBLE, confirm.getVisibility());
			answer.performClick();
			assertEquals(View.VISIBLE, confirm.getVisibility());
			confirm.performClick();
			carried += "," + answers[picks[n - 1]];
			Intent next = next(screen);
			// Question 1's answers arrive in totalAnswersQ2 and so on; after the sixth they go to
			// FinalSubmission as finalAnswers.
			assertEquals(carried, next.getStringExtra(KEYS[n - 1]));
			assertTrue(screen.isFinishing());
			if (n < 6)
				screen = launch(next);
			else
				assertEquals(FinalSubmission.class.getName(), next.getComponent().getClassName());
		}
		// The full chain for picks 0, 2, 7, 8, 3 and 10, as read from the resource arrays.
		assertEquals("7,IND,WIN,DRAW,4 RUNS,OUT,201-225,All Out", carried);
	}

	@Test
	public void eachQuestionRecreatedByARotationStillCarriesTheAnswersOn() throws Exception {
		Intent intent = new Intent(app(), QuestionAndAnswerQ1.class);
		String carried = "7,IND";
		for (int n = 1; n <= 6; n++) {
			Activity screen = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().recreate().get();
			idle();
			View page = page(screen, n, 0);
			TextView answer = (TextView) page.findViewById(id("tvAnswerQ" + n));
			answer.performClick();
			page.findViewById(id("btnConfirmQ" + n)).performClick();
			carried += "," + answer.getText();
			intent = next(screen);
			assertEquals(carried, intent.getStringExtra(KEYS[n - 1]));
		}
	}

	@Test
	public void withoutTheTeamFileEachQuestionGoesBackToTeamSelection() throws Exception {
		app().deleteFile("googlyselectedcountry.txt");
		for (int n = 1; n <= 6; n++) {
			// Screens are found by class name in the subpackages q1 to q6.
			Intent intent = new Intent().setClassName(app(), "com.dorlatec.googly.cric.q" + n + ".QuestionAndAnswerQ" + n);
			// Screens after the first get a carried string in the extra the previous screen would
			// send, so only the team file is missing.
			Activity screen = launch(n == 1 ? intent : intent.putExtra(KEYS[n - 2], "7,IND"));
			assertEquals(TeamSelection.class.getName(), nextClass(screen));
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void countryPopupSwitchesTheTeamAndStartsAgainAtQuestion1() throws Exception {
		Intent intent = new Intent(app(), QuestionAndAnswerQ3.class).putExtra("totalAnswersQ4", "7,IND,WIN,DRAW");
		Activity q3 = start(QuestionAndAnswerQ3.class, intent);
		// The question text includes the team name, and IND comes from the carried extra and team
		// file.
		assertEquals("\t3.What will IND score on the first ball?", text(q3, "tvQuestionQ3"));
		touch(q3.findViewById(id("btnTextViewMenuQ3")));
		assertEquals(View.VISIBLE, q3.findViewById(id("layoutPopup3")).getVisibility());
		assertEquals("IND", text(q3, "btnPopCountry1Q3"));
		// OK without a change hides the popup and, as the next line checks, starts nothing.
		q3.findViewById(id("btnPopOkQ3")).performClick();
		assertEquals(View.INVISIBLE, q3.findViewById(id("layoutPopup3")).getVisibility());
		assertNull(next(q3));

		touch(q3.findViewById(id("btnTextViewMenuQ3")));
		// Choosing the second team and pressing OK restarts at question 1, with PopUpQuestion set
		// to 1 and the new team in extra s.
		q3.findViewById(id("btnPopCountry2Q3")).performClick();
		assertEquals("PAK", text(q3, "btnTextViewMenuQ3"));
		q3.findViewById(id("btnPopOkQ3")).performClick();
		Intent again = next(q3);
		assertEquals(QuestionAndAnswerQ1.class.getName(), again.getComponent().getClassName());
		assertEquals(1, again.getIntExtra("PopUpQuestion", 0));
		assertEquals("PAK", again.getStringExtra("s"));

		Activity q1 = launch(again);
		assertEquals("PAK", text(q1, "btnTextViewMenuQ1"));
		assertEquals("\t1. Will PAK win the toss?", text(q1, "tvQuestionQ1"));
		View page = page(q1, 1, 1);
		page.findViewById(R.id.tvAnswerQ1).performClick();
		page.findViewById(R.id.btnConfirmQ1).performClick();
		// The restarted chain carries PAK in place of IND, and answer page 1 of question 1 gives
		// LOSS.
		assertEquals("7,PAK,LOSS", next(q1).getStringExtra("totalAnswersQ2"));
	}

	@Test
	public void quitSubmitAndBackLeaveTheQuestionAndConfirmNeedsInternet() throws Exception {
		Activity q1 = start(QuestionAndAnswerQ1.class);
		View page = page(q1, 1, 1);
		View answer = page.findViewById(R.id.tvAnswerQ1), confirm = page.findViewById(R.id.btnConfirmQ1);
		// Tapping the answer toggles Confirm: two taps hide it again, and the third tap shows it.
		answer.performClick();
		answer.performClick();
		assertEquals(View.INVISIBLE, confirm.getVisibility());
		answer.performClick();
		// With no active network, Confirm shows the internet dialog instead of moving on.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		confirm.performClick();
		assertEquals("Please Connect to the Internet", dialogMessage());
		assertNull(next(q1));

		q1.findViewById(R.id.btnPopQuitGameQ1).performClick();
		assertEquals(TeamSelection.class.getName(), nextClass(q1));
		// Touching the question text starts FinalSubmission with SkipToFinal set to true.
		touch(q1.findViewById(R.id.txtViewQuestion1));
		Intent skip = next(q1);
		assertEquals(FinalSubmission.class.getName(), skip.getComponent().getClassName());
		assertTrue(skip.getBooleanExtra("SkipToFinal", false));

		// Back asks whether to pick a team again, and the positive button returns to
		// TeamSelection.
		q1.onBackPressed();
		assertEquals("Do you want to select a team again?", dialogMessage());
		pressDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(TeamSelection.class.getName(), nextClass(q1));
	}
}
