package app.login.util;

import com.dalrario.kwik.model.user.Me;

import app.account.session.SessionStore;
import app.core.badge.BadgeManager;
import app.feed.model.PendingTaskC;
import app.media.util.ErrorHandler;

import r.b.a.c_2;

public final class PostLoginHelper {
	// -- action --/////////////////////////////////////////////////////////////
	public static void onLoginComplete() {
		// Acts only when Me has no service token; otherwise this is a no-op.
		if (!Me.getInstance().hasNoServiceToken()) {
			return;
		}

		BadgeManager.getInstance().clear();

		// These steps run in this order: badges, c_2, session, then the relogin flag.
		c_2.e().o(new PendingTaskC());

		SessionStore.INSTANCE.clearSession();

		ErrorHandler.showReloginDialog = true;
	}
}
