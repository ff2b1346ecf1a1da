/*
 * Keeps Instagram login state as one instagram_token preference. Login is run by
 * InstagramSSOActivity, and logout only removes that key.
 */
package app.login.sso.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalrario.kwik.R;
import com.dalrario.kwik.login.sso.InstagramSSOActivity;

import app.tab.AppContext;
import app.page.ThemedPageActivity;
import app.activity.callback.ResultCallback;

public class InstagramPlatform extends SsoPlatform {
	@Override
	public String getName() {
		return "INSTAGRAM";
	}

	@Override
	public int getPlatformId() {
		return R.id.platform_id_instagram;
	}

	@Override
	public String getAccessToken() {
		return prefs.getString("instagram_token", null);
	}

	@Override
	public boolean isLoggedIn() {
		return getAccessToken() != null;
	}

	@Override
	public void login(Context context, String arg, ResultCallback resultCallback) {
		// The intent is built on the app context, so the caller's context only decides how the
		// screen is started.
		Intent intent = new Intent(AppContext.getContext(), InstagramSSOActivity.class);
		if (context instanceof ThemedPageActivity) {
			((ThemedPageActivity) context).startResultActivity(intent, 291, resultCallback);
		} else {
			// An Activity can start the screen in its own task; any other context needs
			// FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	@Override
	public void logout() {
		prefs.edit().remove("instagram_token").apply();
	}

	public void saveToken(String token) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("instagram_token", token);
		// commit writes synchronously, so the token is stored by the time saveToken returns,
		// unlike the apply calls elsewhere.
		editor.commit();
	}
}
