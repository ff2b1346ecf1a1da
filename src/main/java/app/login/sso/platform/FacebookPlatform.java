/*
 * Keeps Facebook login state in shared preferences under facebook_* keys. Login is handed to
 * FacebookSSOActivity, saveToken stores the token, expiry and id, and logout clears the SDK
 * session and all four keys.
 */
package app.login.sso.platform;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.dalrario.kwik.R;
import com.dalrario.kwik.login.sso.FacebookSSOActivity;

import app.activity.callback.ResultCallback;

public class FacebookPlatform extends SsoPlatform {
	@Override
	public String getName() {
		return "FACEBOOK";
	}

	@Override
	public int getPlatformId() {
		return R.id.platform_id_facebook;
	}

	@Override
	public String getAccessToken() {
		return prefs.getString("facebook_token", null);
	}

	@Override
	public String getUserId() {
		// Returns an empty string, not null, when no id is stored.
		return prefs.getString("facebook_id", "");
	}

	@Override
	public boolean isLoggedIn() {
		// The expiry is compared with System.currentTimeMillis, so it is in milliseconds. Example:
		// a token saved with an expiry 1000 ms in the past reads as logged out, and a missing
		// expiry reads as 0, which always fails.
		return getAccessToken() != null
				&& prefs.getLong("facebook_expires", 0L) > System.currentTimeMillis();
	}

	@Override
	public void login(Context context, String arg, ResultCallback resultCallback) {
		// The plain login never asks for the friends permission; a caller that wants it calls
		// startLogin with true.
		startLogin(context, arg, resultCallback, false);
	}

	@Override
	public void logout() {
		// An SDK failure is only printed, so the stored keys are still cleared below.
		try {
			LoginManager.getInstance().logOut();
		} catch (Exception e) {
			e.printStackTrace();
		}

		prefs.edit()
				.remove("facebook_token")
				.remove("facebook_id")
				.remove("facebook_expires")
				.remove("facebook_has_friends_permission")
				.apply();
	}

	public void startLogin(Context context, String arg, ResultCallback resultCallback, boolean requestFriendsPermission) {
		FacebookSSOActivity.launch(context, 514, resultCallback, requestFriendsPermission);
	}

	public void saveToken(String token, long expires, String facebookId) {
		prefs.edit()
				.putString("facebook_token", token)
				.putLong("facebook_expires", expires)
				.putString("facebook_id", facebookId)
				.apply();
	}

	public void saveFriendsPermission(boolean hasFriendsPermision) {
		prefs.edit().putBoolean("facebook_has_friends_permission", hasFriendsPermision).apply();
	}
}
