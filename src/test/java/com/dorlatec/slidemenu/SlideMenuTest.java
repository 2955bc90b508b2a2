/*
 * Robolectric tests of the slide menu screen. The first starts TeamSelection, touches its menu
 * button, and checks that the intent it yields names SlideMenu and that no second one follows. It
 * then starts SlideMenu with that intent and compares, entry by entry, the class name nextClass
 * reports after each touch. The second writes googlylogin.txt, touches sign-out, checks the dialog
 * text, presses the positive button, and expects the file gone and Login next.
 */
package com.dorlatec.slidemenu;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;

import com.dorlatec.googly.cric.Login;
import com.dorlatec.googly.cric.R;
import com.dorlatec.googly.cric.TeamSelection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideMenuTest {

	@Before
	public void setUp() {
		backend();
	}

	private static String opened(SlideMenu menu, int id) {
		touch(menu.findViewById(id));
		return nextClass(menu);
	}

	@Test
	public void menuButtonOpensTheMenuWhoseEntriesOpenTheirScreens() {
		TeamSelection team = start(TeamSelection.class);
		touch(team.findViewById(R.id.btnMenuTeam));
		Intent menuIntent = next(team);
		assertEquals(SlideMenu.class.getName(), menuIntent.getComponent().getClassName());
		assertNull(next(team));

		SlideMenu menu = start(SlideMenu.class, menuIntent);
		assertEquals(SideMenuHistory.class.getName(), opened(menu, R.id.textViewHistory));
		assertEquals(SideMenuProfile.class.getName(), opened(menu, R.id.textViewProfile));
		assertEquals(SideMenuCredits.class.getName(), opened(menu, R.id.textViewCredits));
		assertEquals(TeamSelection.class.getName(), opened(menu, R.id.relativeLayout2Menu));
	}

	@Test
	public void signOutAsksThenDeletesTheLoginAndOpensLogin() throws Exception {
		writeFile("googlylogin.txt", "1");
		SlideMenu menu = start(SlideMenu.class);
		touch(menu.findViewById(R.id.textViewSignout));
		assertEquals("Are you sure?", dialogMessage());
		// Checked before the positive press, so the touch on sign-out by itself must yield no
		// intent, only the dialog.
		assertNull(next(menu));
		pressDialog(AlertDialog.BUTTON_POSITIVE);

		assertNull(readFile("googlylogin.txt"));
		assertEquals(Login.class.getName(), nextClass(menu));
	}
}
