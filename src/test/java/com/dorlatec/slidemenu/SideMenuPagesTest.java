/*
 * Robolectric tests of the fixed side menu pages. Gifts shows the three prize places and Credits
 * starts call intents to two numbers. Each of these pages has a start button that opens
 * TeamSelection and finishes the page. Each page's menu button, pressed with touch() rather than
 * performClick(), opens SlideMenu.
 */
package com.dorlatec.slidemenu;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.dorlatec.googly.cric.R;
import com.dorlatec.googly.cric.TeamSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideMenuPagesTest {

	@Test
	public void giftsShowThePrizePlacesAndStartTheGame() {
		SideMenuGifts gifts = start(SideMenuGifts.class);
		assertEquals("1st PLACE", text(gifts, R.id.textView14));
		assertEquals("2nd PLACE", text(gifts, R.id.textView9));
		assertEquals("3rd PLACE", text(gifts, R.id.textView4));
		gifts.findViewById(R.id.btnStartTheGameGifts).performClick();
		assertEquals(TeamSelection.class.getName(), nextClass(gifts));
		assertTrue(gifts.isFinishing());
	}

	@Test
	public void eachPagesMenuButtonOpensTheMenuOncePerTap() {
		Class<?>[] pages = { SideMenuGifts.class, SideMenuCredits.class, SideMenuHistory.class, SideMenuProfile.class };
		int[] buttons = { R.id.btnMenuGifts, R.id.btnMenuCredits, R.id.btnMenuHistory, R.id.btnMenuProfile };
		for (int i = 0; i < pages.length; i++) {
			Activity page = start(pages[i].asSubclass(Activity.class));
			touch(page.findViewById(buttons[i]));
			// The null from next() after SlideMenu shows the single tap started exactly one
			// intent.
			assertEquals(SlideMenu.class.getName(), nextClass(page));
			assertNull(next(page));
		}
	}

	@Test
	public void creditsCallTheNumbersAndStartTheGame() {
		SideMenuCredits credits = start(SideMenuCredits.class);
		credits.findViewById(R.id.textViewPhone1).performClick();
		Intent call = next(credits);
		// A phone tap starts ACTION_CALL with a tel: URI and leaves Credits open.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0112345678", call.getDataString());
		credits.findViewById(R.id.textViewPhone2).performClick();
		assertEquals("tel:0771234567", next(credits).getDataString());
		assertFalse(credits.isFinishing());

		// Start, unlike the phone links, finishes Credits as it opens TeamSelection.
		credits.findViewById(R.id.btnStartTheGameCredits).performClick();
		assertEquals(TeamSelection.class.getName(), nextClass(credits));
		assertTrue(credits.isFinishing());
	}
}
