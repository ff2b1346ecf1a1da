package app.login.util;

import com.dalrario.kwik.model.user.Me;

import app.account.session.SessionStore;
import app.base.core.events.MeUpdatedEvent;
import app.core.badge.BadgeManager;
import app.feed.model.UserLoggedInEvent;
import app.media.util.ErrorHandler;

import org.greenrobot.eventbus.EventBus;

public final class PostLoginHelper {
	// -- action --/////////////////////////////////////////////////////////////
	public static void onLoginComplete() {
		// Acts only when Me has no service token; otherwise this is a no-op.
		if (!Me.getInstance().hasNoServiceToken()) {
			return;
		}

		BadgeManager.getInstance().clear();

		// These steps run in this order: badges, the two events, session, then the relogin flag.
		EventBus.getDefault().post(new UserLoggedInEvent());
		EventBus.getDefault().post(new MeUpdatedEvent());

		SessionStore.INSTANCE.clearSession();

		ErrorHandler.showReloginDialog = true;
	}
}
