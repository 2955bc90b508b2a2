/*
 * Robolectric tests of push handling. push() broadcasts the GCM receive action with the app's
 * package as category and expects the GcmMessagerHandler service to be started. It then runs that
 * service's intent itself and returns every notification posted. It also asserts that the latest
 * wake lock is no longer held once the service has run.
 */
package com.dorlatec.googly.cric.gcm;

import static com.dorlatec.googly.cric.Fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GcmTest {

	private List<Notification> push(Intent message) {
		// The category must be the app's package name, since GCM receive broadcasts are addressed
		// to the app by category.
		message.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory(app().getPackageName());
		app().sendBroadcast(message);
		idle();
		Intent started = shadowOf((Application) app()).getNextStartedService();
		assertEquals(GcmMessagerHandler.class.getName(), started.getComponent().getClassName());
		// The started service is built and its handleIntent called here, so the intent is handled
		// synchronously within the test.
		Robolectric.buildIntentService(GcmMessagerHandler.class, started).create().handleIntent();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
		return notifications.getAllNotifications();
	}

	@Test
	public void aGcmMessageBecomesANotificationWithTheAppNameAndText() {
		List<Notification> shown = push(new Intent().putExtra("message", "Match starts soon"));
		assertEquals(1, shown.size());
		// The title is the app name and the text is the message extra.
		assertEquals("Googly", shadowOf(shown.get(0)).getContentTitle());
		assertEquals("Match starts soon", shadowOf(shown.get(0)).getContentText());
	}

	@Test
	public void anotherMessageTypeShowsNoNotification() {
		// A deleted_messages type must post nothing.
		assertTrue(push(new Intent().putExtra("message_type", "deleted_messages")).isEmpty());
	}
}
