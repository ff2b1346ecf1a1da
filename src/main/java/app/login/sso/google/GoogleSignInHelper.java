/*
 * Wraps Google Play services for sign-in. createSignInClient returns a client for the given
 * activity that also requests an ID token and the email. isPlayServicesAvailable reports whether
 * the services can be used.
 */
package app.login.sso.google;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.dalrario.kwik.login.R;

import app.common.ui.ResourceUtils;
import app.tab.AppContext;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.GoogleApiAvailability;

public final class GoogleSignInHelper {
	// -- sign in --/////////////////////////////////////////////////////////////
	public static GoogleSignInClient createSignInClient(Activity activity) {
		// The builder starts from GoogleSignInOptions.DEFAULT_SIGN_IN and adds the default_web_client_id string
		// resource.
		GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
		optionsBuilder.requestIdToken(ResourceUtils.getString(R.string.default_web_client_id));
		optionsBuilder.requestEmail();
		return GoogleSignIn.getClient(activity, optionsBuilder.build());
	}

	public static boolean isPlayServicesAvailable() {
		try {
			GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
			int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(AppContext.getContext());
			// 0 means the services are available
			if (resultCode == 0) {
				return true;
			}

			// Only errors the user can resolve get the library's dialog; any other code falls
			// through to false.
			if (googleApiAvailability.isUserResolvableError(resultCode)) {
				Activity activity = AppContext.getCurrentActivity();
				// The dialog needs a live activity; when there is none, or it is finishing, the
				// method still returns false without prompting.
				if (activity != null && !activity.isFinishing()) {
					googleApiAvailability.getErrorDialog(
							activity,
							resultCode,
							293).show();
				}
			}
		} catch (Exception ignored) {
		}

		return false;
	}
}
