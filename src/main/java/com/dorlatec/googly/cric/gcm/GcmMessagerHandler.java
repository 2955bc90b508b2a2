package com.dorlatec.googly.cric.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dorlatec.googly.cric.R;

/*
 * IntentService runs on background thread
 * execute task and terminate itself
 * This class handles the incoming messages to the apps
 */
public class GcmMessagerHandler extends IntentService {

	/**
	 * The name passed to super names the service's worker thread.
	 */
	public GcmMessagerHandler() {
		  super("GcmMessageHandler");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extra = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// Only messages whose type equals Config.GCM and that carry extras produce a notification.
		String messageType = gcm.getMessageType(intent);

		//check for gcm notification type and pass the message to generate notification method
		if (messageType.equals(Config.GCM) &&(extra != null)) {
			String msg = extra.getString(Config.MESSAGE);//message data
			generateNotification(getApplicationContext(), msg);

		}
		// Runs on every path, including ignored message types, so the wakeful hold for this intent
		// is always released.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void generateNotification(Context context, String message) {

		int icon = R.drawable.ic_launcher;

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		String title = context.getString(R.string.app_name);
		NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(this)
		.setSmallIcon(icon)
	    .setContentTitle(title)
	    .setContentText(message);
		 
		Notification notification=mBuilder.build();
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Set the Default sound and vibration
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
		// Fixed id 0: each new message replaces the previous notification instead of stacking.
		mNotificationManager.notify( 0,notification);
	}
	
	
}
