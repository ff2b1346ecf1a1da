package app.login.sso.google;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.dalrario.kwik.login.R;

import app.common.ui.ResourceUtils;
import app.tab.AppContext;

import g.i.a.c.c.a.h.c_2;

public final class GoogleSignInHelper {
	// -- sign in --/////////////////////////////////////////////////////////////
	public static c_2 createSignInClient(Activity activity) {
		// The builder starts from GoogleSignInOptions.r and adds the default_web_client_id string
		// resource.
		GoogleSignInOptions.a optionsBuilder = new GoogleSignInOptions.a(GoogleSignInOptions.r);
		optionsBuilder.d(ResourceUtils.getString(R.string.default_web_client_id));
		optionsBuilder.b();
		return g.i.a.c.c.a.h.a.a(activity, optionsBuilder.a());
	}

	public static boolean isPlayServicesAvailable() {
		try {
			g.i.a.c.e.c_2 googleApiAvailability = g.i.a.c.e.c_2.r();
			int resultCode = googleApiAvailability.i(AppContext.getContext());
			// 0 means the services are available
			if (resultCode == 0) {
				return true;
			}

			if (googleApiAvailability.m(resultCode)) {
				Activity activity = AppContext.getCurrentActivity();
				// The dialog is shown only over a live current activity, with request code 293.
				if (activity != null && !activity.isFinishing()) {
					googleApiAvailability.o(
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
