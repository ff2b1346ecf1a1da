/*
 * Keeps Twitter login state in three preferences and also checks the Twitter kit's active session.
 * The context given at construction is used only for the availability check, while login uses the
 * context passed to it. saveToken stores the token, secret and user id, and logout removes those
 * three keys.
 */
package app.login.sso.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.sso.TwitterSSOActivity;

import com.twitter.sdk.android.core.TwitterCore;

import app.login.sso.google.TwitterSignatureChecker;
import app.page.ThemedPageActivity;
import app.activity.callback.ResultCallback;

public class TwitterPlatform extends SsoPlatform {
	public Context context;

	public TwitterPlatform(Context context) {
		this.context = context;
	}

	@Override
	public String getName() {
		return "TWITTER";
	}

	@Override
	public int getPlatformId() {
		return R.id.platform_id_twitter;
	}

	@Override
	public String getAccessToken() {
		// Returns null when nothing was saved, which the isEmpty check in isLoggedIn treats as
		// missing.
		return prefs.getString("twitter_token", null);
	}

	@Override
	public String getUserId() {
		return prefs.getString("twitter_id", "");
	}

	@Override
	public boolean isLoggedIn() {
		try {
			// All three stored values must be non-empty, and the kit's active session must not be
			// expired; any throw (no session) counts as logged out.
			return !TextUtils.isEmpty(getAccessToken())
					&& !TextUtils.isEmpty(getAccessTokenSecret())
					&& !TextUtils.isEmpty(getUserId())
					&& !TwitterCore.getInstance().getSessionManager().getActiveSession().getAuthToken().isExpired();
		} catch (Throwable e) {
			return false;
		}
	}

	@Override
	public String getAccessTokenSecret() {
		// Returns null when unset, unlike the base default of an empty string; isLoggedIn treats
		// both as missing.
		return prefs.getString("twitter_s", null);
	}

	@Override
	public boolean isAvailable() {
		// Availability depends on the constructor's context, not on the context later passed to
		// login.
		return TwitterSignatureChecker.isGenuineTwitter(context);
	}

	@Override
	public void login(Context context, String arg, ResultCallback resultCallback) {
		Intent intent = new Intent(context, TwitterSSOActivity.class);
		// Only a ThemedPageActivity routes the result back to resultCallback. Other contexts just
		// start the screen, adding FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, and
		// do not pass the callback on.
		if (context instanceof ThemedPageActivity) {
			((ThemedPageActivity) context).startResultActivity(intent, 518, resultCallback);
		} else {
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	@Override
	public void logout() {
		// Only the stored keys are removed; the kit's session is not touched.
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("twitter_token");
		editor.remove("twitter_id");
		editor.remove("twitter_s");
		editor.apply();
	}

	public void saveToken(String token, String tokenSecret, String userName, String userId) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("twitter_token", token);
		editor.putString("twitter_s", tokenSecret);
		editor.putString("twitter_id", userId);
		editor.apply();
	}
}
