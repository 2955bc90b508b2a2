package com.dorlatec.googly.cric.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/*
 * Receives the GCM message intent and hands it to GcmMessagerHandler,
 * holding a wake lock until the handler calls completeWakefulIntent
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ComponentName comp = new ComponentName(context, GcmMessagerHandler.class);
		startWakefulService(context, intent.setComponent(comp));
	}
}
