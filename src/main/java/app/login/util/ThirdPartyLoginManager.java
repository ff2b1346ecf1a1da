/*
 * Drives a third-party login from the platform choice to the server session. startLogin checks the
 * platform, then calls doLogin directly or after the platform's login screen. doLogin signs the
 * params, calls the login service behind a loading dialog, and hands the outcome to onLoginSuccess
 * or onLoginError. Error code 1190 detours through a mobile-binding screen that reruns doLogin on
 * success. The LoginCallback hears onStart first, then onSuccess, onCancel or onError.
 */
package app.login.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.response.LoginUserResponse;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.retrofit.model.KwaiException;
import com.xyz.library.inject.module.ModuleManager;

import analytics.event.FirebaseTracker;
import g.m.d.f1.loginlistener.LoginCallback;
import app.login.service.LoginServices;
import app.login.sso.platform.FacebookPlatform;
import app.login.sso.platform.GooglePlatform;
import app.login.sso.platform.SsoPlatform;
import app.login.sso.platform.TwitterPlatform;
import app.share.intent.IntentFactory;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.page.KeyPairProvider;
import app.page.ThemedPageActivity;
import app.activity.callback.ResultCallback;
import app.media.util.ErrorHandler;
import app.ui.loading.LoadingTransformer;
import app.util2.StringUtils2;

import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;

public final class ThirdPartyLoginManager {
	// -- login --//////////////////////////////////////////////////////////////
	public static Map<String, String> buildLoginParams(SsoPlatform platform, KeyPair keyPair) {
		Map<String, String> requestParams = new HashMap<>();
		requestParams.put("platform", platform.getName());
		requestParams.put("access_token", platform.getAccessToken());
		requestParams.put("access_token_secret", StringUtils2.toStringOrEmpty(platform.getAccessTokenSecret()));
		requestParams.put("open_id", StringUtils2.toStringOrEmpty(platform.getUserId()));
		requestParams.put("token_type", platform.getTokenType());

		// The signature adds "raw" and "secret" on top of the five platform fields.
		SignatureHelper.addSignature(requestParams, keyPair);
		return requestParams;
	}

	// -- factory --/////////////////////////////////////////////////////////////
	public static SsoPlatform createPlatform(ThemedPageActivity activity, @androidx.annotation.NonNull String platformName) {
		// Matching ignores case, so "twitter" and "TWITTER" both give a TwitterPlatform. Instagram
		// has no name here and, like any unknown name, gets null.
		if ("TWITTER".equalsIgnoreCase(platformName)) {
			return new TwitterPlatform(activity);
		} else if ("GOOGLE".equalsIgnoreCase(platformName)) {
			return new GooglePlatform();
		} else if ("FACEBOOK".equalsIgnoreCase(platformName)) {
			return new FacebookPlatform();
		} else {
			return null;
		}
	}

	// -- action --/////////////////////////////////////////////////////////////
	public static void startLogin(final ThemedPageActivity activity, final SsoPlatform platform, final LoginCallback loginCallback) {
		// A null or unavailable platform only gets a toast; the callback hears nothing, not even
		// onStart.
		if (platform == null || !platform.isAvailable()) {
			ToastUtil.error(R.string.share_not_install);
			return;
		}

		if (loginCallback == null) {
			return;
		}

		loginCallback.onStart();

		try {
			// A platform that already reports logged in skips its login screen and goes straight
			// to the server.
			if (platform.isLoggedIn()) {
				doLogin(activity, platform, loginCallback);
			} else {
				// Login state is read again after the screen returns instead of relying on
				// resultCode, so any result with a saved session proceeds. Otherwise the
				// "exception" extra becomes the cancel message.
				ResultCallback thirdPartyLoginResultCallback = (requestCode, resultCode, data) -> {
					if (platform.isLoggedIn()) {
						doLogin(activity, platform, loginCallback);
					} else {
						loginCallback.onCancel(SsoIntentUtil.getExceptionMessage(data));
					}
				};
				platform.login(activity, "", thirdPartyLoginResultCallback);
			}
		} catch (Throwable error) {
			loginCallback.onError(error);
		}
	}

	@SuppressLint("CheckResult")
	public static void doLogin(final ThemedPageActivity activity, final SsoPlatform platform, final LoginCallback loginCallback) {
		LoadingTransformer.Builder loadingDialogBuilderTemplate = new LoadingTransformer.Builder(activity);
		loadingDialogBuilderTemplate.setMessageRes(R.string.processing_and_wait);

		// The key pair is fetched first because buildLoginParams signs with it. The response is
		// then mapped, observed on RxSchedulers.AppSchedulers and wrapped in the loading
		// transformer.
		KeyPairProvider.getKeyPair()
				.flatMap(keyPair -> {
					Map<String, String> requestParams = buildLoginParams(platform, keyPair);
					return LoginServices.getHttpsService().loginByThirdPlatform(requestParams);
				})
				.map(new ResponseMapper<LoginUserResponse>())
				.observeOn(RxSchedulers.AppSchedulers)
				.compose(new LoadingTransformer<>(loadingDialogBuilderTemplate))
				.subscribe(responseData -> onLoginSuccess(responseData, loginCallback),
						error -> onLoginError(activity, platform, loginCallback, error));
	}

	public static void onLoginError(ThemedPageActivity activity, SsoPlatform platform, LoginCallback loginCallback, Throwable error) {
		// Errors of any other type skip logout, so the stored platform token survives them.
		if (error instanceof KwaiException) {
			KwaiException kwaiException = (KwaiException) error;
			// Code 1190 carries a LoginUserResponse body whose mobile number goes to the bind
			// screen; the stored token is kept for the retry.
			if (kwaiException.mErrorCode == 1190) {
				handleMobileBind(activity, platform, loginCallback, kwaiException, (LoginUserResponse) kwaiException.mResponse.body());
				return;
			} else {
				// should clear token if other error happens
				platform.logout();
			}
		}

		ErrorHandler.showError(error);
		loginCallback.onError(error);
	}

	public static void handleMobileBind(final ThemedPageActivity activity, final SsoPlatform platform, final LoginCallback loginCallback, KwaiException exception, LoginUserResponse responseData) {
		String fullMobileNum = responseData.mMobileCountryCode + responseData.mMobile;
		Intent intent = ModuleManager.getModule(IntentFactory.class).createIntent(
				activity, true, fullMobileNum, exception.mErrorMessage);
		ResultCallback bindMobileResultCallback = (requestCode, resultCode, data) -> {
			// RESULT_OK reruns doLogin with the same platform token; any other result logs the
			// platform out and reports a cancel.
			if (resultCode == Activity.RESULT_OK) {
				doLogin(activity, platform, loginCallback);
			} else {
				platform.logout();
				loginCallback.onCancel(SsoIntentUtil.getExceptionMessage(data));
			}
		};
		activity.startResultActivity(intent, 2, bindMobileResultCallback);
	}

	public static void onLoginSuccess(LoginUserResponse responseData, LoginCallback loginCallback) {
		// Me is filled before onSuccess; if the response has no user, handleResponse logs out and
		// shows a toast, and the caller hears a failure.
		LoginResponseHandler.handleResponse(responseData);
		if (responseData.mUser == null) {
			loginCallback.onError(new IllegalStateException("login response has no user"));
			return;
		}
		loginCallback.onSuccess();

		KeyPairProvider.report(38, 7, 11);

		// This runs after the caller's onSuccess, and the signup event fires only for responses
		// flagged as a new third-party user.
		PostLoginHelper.onLoginComplete();

		if (responseData.mIsNewThirdPlatformUser) {
			FirebaseTracker.getInstance().logEvent("SIGNUP_SUCCESS", null);
		}
	}
}
