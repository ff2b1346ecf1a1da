/*
 * Common base for each login platform. Subclasses supply the name, id, token, login state, login
 * and logout. They may override the secret, user id, token type and availability, which default to
 * empty strings and true. Every instance opens the same named preferences, and toJsonObject turns
 * a platform into JSON.
 */
package app.login.sso.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.tab.AppContext;
import app.activity.callback.ResultCallback;
import app.util2.prefs.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SsoPlatform {
	public SharedPreferences prefs;
	{
		// The instance initializer runs before any subclass constructor body, so prefs is already
		// set when TwitterPlatform's constructor runs.
		prefs = PreferenceManager.getInstance(AppContext.getContext()).getPreferences("BeU");
	}

	// -- logic --/////////////////////////////////////////////////////////////
	public abstract String getName();

	public abstract int getPlatformId();

	public abstract String getAccessToken();

	public String getAccessTokenSecret() {
		return "";
	}

	public String getUserId() {
		return "";
	}

	public String getTokenType() {
		return "";
	}

	public abstract boolean isLoggedIn();

	public abstract void login(Context context, String arg, ResultCallback resultCallback);

	public abstract void logout();

	public boolean isAvailable() {
		return true;
	}

	public static JSONObject toJsonObject(@androidx.annotation.NonNull SsoPlatform platform) {
		JSONObject jsonObject = new JSONObject();
		try {
			String name = platform.getName();
			jsonObject.put("platform", platform.getName().contains("qq2.0") ? "qqweibo2.0" : name);
			jsonObject.put("access_token", platform.getAccessToken());
			jsonObject.put("open_id", platform.getUserId());
			// The secret is added only when it is non-empty, so the default empty secret leaves
			// the key out.
			if (!TextUtils.isEmpty(platform.getAccessTokenSecret())) {
				jsonObject.put("access_token_secret", platform.getAccessTokenSecret());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
