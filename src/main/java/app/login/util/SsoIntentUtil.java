/*
 * Reads the "exception" string extra that SsoLoginActivity sets, returning null for a null intent.
 */
package app.login.util;

import android.content.Intent;

public final class SsoIntentUtil {
	// -- intent --////////////////////////////////////////////////////////////
	public static String getExceptionMessage(Intent intent) {
		return (intent == null) ? null : intent.getStringExtra("exception");
	}
}
