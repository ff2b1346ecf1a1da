/*
 * Maps platform resource ids to SsoPlatform instances and gathers logged-in sessions into JSON.
 * createPlatform builds a new instance on every call. getPlatformIds lists the Facebook, Google
 * and Instagram ids in that order. getLoggedInPlatforms serialises each logged-in Facebook or
 * Google platform through SsoPlatform.toJsonObject.
 */
package app.login.sso.factory;

import android.content.Context;

import com.dalrario.kwik.R;

import app.login.sso.platform.FacebookPlatform;
import app.login.sso.platform.GooglePlatform;
import app.login.sso.platform.InstagramPlatform;
import app.login.sso.platform.SsoPlatform;
import app.login.sso.platform.TwitterPlatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class SsoPlatformFactory {
	// -- factory --/////////////////////////////////////////////////////////////
	public static SsoPlatform createPlatform(int platformId, Context context) {
		if (platformId == R.id.platform_id_facebook) {
			return new FacebookPlatform();
		} else if (platformId == R.id.platform_id_google) {
			return new GooglePlatform();
		} else if (platformId == R.id.platform_id_instagram) {
			return new InstagramPlatform();
		} else if (platformId == R.id.platform_id_twitter) {
			return new TwitterPlatform(context);
		} else {
			// Any other id yields null, so callers must null-check the result.
			return null;
		}
	}

	// -- helper --////////////////////////////////////////////////////////////
	public static List<Integer> getPlatformIds() {
		List<Integer> platforms = new ArrayList<>();

		platforms.add(R.id.platform_id_facebook);
		platforms.add(R.id.platform_id_google);
		platforms.add(R.id.platform_id_instagram);

		return platforms;
	}

	public static JSONArray getLoggedInPlatforms(Context context) {
		JSONArray jsonArray = new JSONArray();

		// New instances work here because each platform reads its login state from the shared
		// preferences set up in SsoPlatform, not from fields filled earlier.
		FacebookPlatform facebookPlatform = new FacebookPlatform();
		if (facebookPlatform.isLoggedIn()) {
			jsonArray.put(SsoPlatform.toJsonObject(facebookPlatform));
		}

		GooglePlatform googlePlatform = new GooglePlatform();
		if (googlePlatform.isLoggedIn()) {
			jsonArray.put(SsoPlatform.toJsonObject(googlePlatform));
		}

		// The array is empty when neither platform is logged in.
		return jsonArray;
	}
}
