/* Stand-in for the Facebook SDK's FacebookError (see Facebook.java): an error the service reports. */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
