/*
 * Applies a server login response to the current user record. With no user, it logs out through
 * the login module and shows a failure toast. Otherwise it writes the tokens and profile fields
 * into Me between flushEdits and commitEdits, then posts a LoginEvent and a RefreshFeedEvent.
 */
package app.login.util;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.response.LoginUserResponse;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.inject.module.ModuleManager;

import app.feed.model.RefreshFeedEvent;
import common.core.app.event.LoginEvent;
import org.greenrobot.eventbus.EventBus;

import app.user.util.UserPropertiesKt;
import com.app.main.plugin.api.login.LoginModule;

public final class LoginResponseHandler {
	public static void handleResponse(LoginUserResponse responseData) {
		if (responseData.mUser == null) {
			ModuleManager.getModule(LoginModule.class).logout();
			ToastUtil.error(R.string.login_failed_prompt);
			return;
		}

		Me me = Me.getInstance();
		me.flushEdits();
		me.setServiceToken(responseData.mServiceToken);
		me.setRefreshToken(responseData.mRefreshToken);
		me.setTokenSecurity(responseData.mTokenSecurityHex);
		me.setTokenSecurityBase64(responseData.mTokenSecurityBase64);
		me.setSid(responseData.mSid);
		me.setId(UserPropertiesKt.getUserId(responseData.mUser));
		me.setName(UserPropertiesKt.getName(responseData.mUser));
		me.setSex(UserPropertiesKt.getSex(responseData.mUser));
		me.setAvatar(UserPropertiesKt.getAvatarUrl(responseData.mUser));
		me.setBackground(UserPropertiesKt.getBackgroundUrl(responseData.mUser));
		me.commitEdits();
		// The events are posted only after commitEdits, so subscribers run after every field has
		// been set.
		EventBus.getDefault().post(new LoginEvent());
		EventBus.getDefault().post(new RefreshFeedEvent());
	}
}
