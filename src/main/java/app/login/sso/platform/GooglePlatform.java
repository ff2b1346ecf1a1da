/*
 * Keeps Google login state as a single google_token preference. Availability depends on Play
 * services, login opens GoogleSSOActivity, and logout drops the token.
 */
package app.login.sso.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.R;
import com.dalrario.kwik.login.sso.GoogleSSOActivity;

import app.login.sso.google.GoogleSignInHelper;
import app.tab.AppContext;
import app.page.ThemedPageActivity;
import app.activity.callback.ResultCallback;

public class GooglePlatform extends SsoPlatform {
	@Override
	public String getName() {
		return "GOOGLE";
	}

	@Override
	public int getPlatformId() {
		return R.id.platform_id_google;
	}

	@Override
	public String getAccessToken() {
		return prefs.getString("google_token", null);
	}

	@Override
	public boolean isAvailable() {
		return GoogleSignInHelper.isPlayServicesAvailable();
	}

	@Override
	public boolean isLoggedIn() {
		// There is no expiry check, so any stored token counts as logged in, even an empty string.
		return getAccessToken() != null;
	}

	@Override
	public void login(Context context, String arg, ResultCallback resultCallback) {
		Intent intent = new Intent(context, GoogleSSOActivity.class);
		// Only a ThemedPageActivity receives resultCallback, together with fade page animations.
		// Any other context starts the screen in a new task and does not pass the callback on.
		if (context instanceof ThemedPageActivity) {
			intent.putExtra("start_enter_page_animation", R.anim.fade_in);
			intent.putExtra("start_exit_page_animation", 0);
			intent.putExtra("finish_enter_page_animation", 0);
			intent.putExtra("finish_exit_page_animation", R.anim.fade_out);
			((ThemedPageActivity) context).startResultActivity(intent, 294, resultCallback);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	public void logout() {
		// Without a token this returns early, so the Google client is not signed out in that case.
		if (!isLoggedIn()) {
			return;
		}

		prefs.edit().remove("google_token").apply();

		Activity activity = AppContext.getCurrentActivity();
		// The Google client is signed out only when a current activity exists and is not
		// finishing; the stored token is removed either way.
		if (activity != null && !activity.isFinishing()) {
			GoogleSignInHelper.createSignInClient(activity).signOut();
		}
	}

	public void saveToken(String token) {
		prefs.edit().putString("google_token", token).apply();
	}
}
