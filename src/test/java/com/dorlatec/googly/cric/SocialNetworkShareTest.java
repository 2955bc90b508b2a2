/*
 * Robolectric tests of the social share screen. Posts are counted from log lines tagged Facebook
 * that start with "feed ", so the test sees how many feed posts were made. The login state is kept
 * in the activity's private preferences under access_token, which lets a later start of the screen
 * hide the login button.
 */
package com.dorlatec.googly.cric;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SocialNetworkShareTest {

	private static long feedPosts() {
		// The count covers every matching line logged so far in the test, so it adds up across
		// posts: 0, then 1, then 2.
		return ShadowLog.getLogsForTag("Facebook").stream().filter(l -> l.msg.startsWith("feed ")).count();
	}

	@Test
	public void facebookLoginIsKeptAndTheFeedPostCompletes() {
		SocialNetworkShare screen = start(SocialNetworkShare.class);
		View login = screen.findViewById(R.id.btnFbLogin);
		assertEquals(View.VISIBLE, login.getVisibility());
		screen.findViewById(R.id.btnFacebookPostShare).performClick();
		// Before login, the share button posts nothing.
		assertEquals(0, feedPosts());

		login.performClick();
		assertEquals(View.INVISIBLE, login.getVisibility());
		assertNotNull(screen.getPreferences(Activity.MODE_PRIVATE).getString("access_token", null));
		screen.findViewById(R.id.btnFacebookPostShare).performClick();
		assertEquals(1, feedPosts());

		// A new instance reads the saved token, hides login and can post at once.
		screen = start(SocialNetworkShare.class);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnFbLogin).getVisibility());
		screen.findViewById(R.id.btnFacebookPostShare).performClick();
		assertEquals(2, feedPosts());
	}

	@Test
	public void skipGoesToTeamSelection() {
		SocialNetworkShare screen = start(SocialNetworkShare.class);
		screen.findViewById(R.id.btnSkipSocial).performClick();
		assertEquals(TeamSelection.class.getName(), nextClass(screen));
		assertTrue(screen.isFinishing());
	}
}
