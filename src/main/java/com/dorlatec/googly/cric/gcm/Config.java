package com.dorlatec.googly.cric.gcm;

/* This class defines the constants used in whole application */
public class Config {

	// Google project number
	public static final String SENDER_ID = "YOUR_SENDER_ID";	
	/**
	 * Value compared against the message type reported by GoogleCloudMessaging.
	 */
	public static final String GCM = "gcm";
	/**
	 * Extra key that holds the notification text.
	 */
	public static final String MESSAGE = "message";

}
