/* Stand-in for the Facebook SDK's DialogError (see Facebook.java): a dialog that failed to load. */
package com.facebook.android;

public class DialogError extends Throwable {
}
