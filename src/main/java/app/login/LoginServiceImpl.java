/*
 * Implements the login module: its init hook restores the saved session when the application
 * attaches its base context, then sets up the Twitter SDK once the application is created.
 * logout() contacts the server only when Me reports a logged-in user. It then always clears Me and
 * SessionStore, signs out of each SSO platform the factory lists, marks AppSession as logged out
 * and broadcasts reset events. Login screens are opened through createLoginIntent, either for a
 * result through a ThemedPageActivity or as a plain start. getJwtToken reuses the token cached on
 * Me and otherwise requests one and caches it.
 */
package app.login;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalrario.kwik.login.LoginEntryActivity;
import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.base.password.RetrievePasswordActivity;
import com.dalrario.kwik.login.delete.DeleteAccountActivity;
import com.dalrario.kwik.login.qr.scan.QRCodeScanActivity;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.params.AccountInfo;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.xyz.library.inject.module.InjectModule;

import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterConfig;
import app.common.ui.ResourceUtils;
import app.init.InitModule;
import app.net.retrofit.NetworkServices;
import app.feed.model.AttitudeResetEvent;
import app.feed.model.UserLoggedOutEvent;
import app.feed.model.ResetFeedEvent;
import app.base.core.events.MeUpdatedEvent;
import app.page.ThemedPageActivity;
import app.network.util.ParamKeys;
import app.util2.ObjectUtils;
import app.account.session.SessionStore;
import app.core.AppSession;
import app.tab.AppContext;
import app.activity.callback.ResultCallback;
import app.login.service.LoginServices;
import login.qrcode.QrCodeUpdater;
import app.login.sso.factory.SsoPlatformFactory;
import app.login.sso.platform.SsoPlatform;
import app.login.sso.google.TwitterSignatureChecker;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import com.app.main.plugin.api.login.LoginModule;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

import java.util.HashMap;
import java.util.List;

import common.core.app.event.LogoutEvent;
import org.greenrobot.eventbus.EventBus;

@InjectModule(moduleApi = LoginModule.class)
public class LoginServiceImpl implements LoginModule {



    @Override
    public InitModule getInitModule() {
        // Each call returns a new anonymous InitModule, and both of its callbacks run the super
        // implementation before their own step.
        return new InitModule() {
            @Override
            public void onApplicationAttachBaseContext(Context base) {
                // Android calls attachBaseContext before onCreate, so SessionStore already holds
                // the restored user when onApplicationCreate runs.
                super.onApplicationAttachBaseContext(base);
                //恢复登录态
                SessionStore.INSTANCE.restoreUser();
            }

            @Override
            public void onApplicationCreate(Application app) {
                super.onApplicationCreate(app);
                // The consumer key and secret come from string resources through ResourceUtils,
                // and the built config is passed to Twitter.initialize on each application
                // creation.
                TwitterConfig.Builder twitterConfigBuilder = new TwitterConfig.Builder(app);
                TwitterAuthConfig authConfig = new TwitterAuthConfig(ResourceUtils.getString3(R.string.consumer_key),
                        ResourceUtils.getString3(R.string.consumer_secret));
                twitterConfigBuilder.twitterAuthConfig(authConfig);
                Twitter.initialize(twitterConfigBuilder.build());
            }
        };
    }

    @SuppressLint("CheckResult")
    @Override
    public void logout() {
        // The server request is skipped when Me is not logged in, but the local clearing below
        // runs in every case, so calling this while logged out still resets local state and
        // reposts the events.
        if (Me.getInstance().isLoggedIn()) {
            HashMap<String, String> logoutParameters = new HashMap<>();
            logoutParameters.put(ParamKeys.getTokenKey(), Me.getInstance().getServiceToken());
            // The second parameter depends on SessionStore: its own service token when it has a
            // session, otherwise the token security value from Me.
            if (SessionStore.INSTANCE.isLoggedIn()) {
                logoutParameters.put("zikzak.api_st", SessionStore.INSTANCE.getServiceToken());
            } else {
                logoutParameters.put("49er.api_client_salt", Me.getInstance().getTokenSecurity());
            }
            // Fire-and-forget: success is ignored and errors are only printed, so a failed request
            // never blocks the local logout; the disposable is dropped, hence the CheckResult
            // suppression.
            NetworkServices.getApiService().logout(logoutParameters).subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
        }
        // Local state is cleared only after the request parameters above have been read from Me
        // and SessionStore.
        Me.getInstance().logout();
        SessionStore.INSTANCE.clearSession();
        // Signs out of each SSO platform; any failure there is caught inside, so the steps below
        // still run.
        initLoginPlugins();
        AppSession.setLoggedOut(true);
        AppSession.setUserInfo("");
        // The five events are posted after all state is cleared, so subscribers observe the
        // logged-out state.
        EventBus.getDefault().post(new UserLoggedOutEvent());
        EventBus.getDefault().post(new MeUpdatedEvent());
        EventBus.getDefault().post(new LogoutEvent());
        EventBus.getDefault().post(new ResetFeedEvent());
        EventBus.getDefault().post(new AttitudeResetEvent());
    }


    @Override
    public void login(Context context, String source, String title,
                               ResultCallback callback) {
        Intent loginIntent = createLoginIntent(source, title);
        // A ThemedPageActivity gets the result delivered to callback under request code 513. Any
        // other non-null context only starts the activity and callback is never invoked, and a
        // null context does nothing.
        if (context instanceof ThemedPageActivity) {
            ((ThemedPageActivity) context).startResultActivity(loginIntent, 513, callback);
        } else if (context != null) {
            context.startActivity(loginIntent);
        }
    }


    @Override
    public void loginForResult(ThemedPageActivity activity, int requestCode, ResultCallback callback) {
        // Opens phone-based password retrieval rather than LoginEntryActivity, forwarding the
        // caller's request code and callback.
        RetrievePasswordActivity.startPhoneRetrieve(activity, requestCode, callback);
    }

    @Override
    public void deleteAccount(ThemedPageActivity activity, AccountInfo accountInfo) {
        DeleteAccountActivity.Launcher.start(activity, accountInfo);
    }

    @Override
    public void refreshLoginState() {
        QrCodeUpdater.INSTANCE.updateQrCode();
    }


    @Override
    public String getSessionToken() {
        // Returns the string form of the factory's logged-in platform collection, not a token
        // value.
        return SsoPlatformFactory.getLoggedInPlatforms(AppContext.get()).toString();
    }

    @Override
    public boolean isActive() {
        Context context = AppContext.get();
        return TwitterSignatureChecker.isGenuineTwitter(context);
    }

    @Override
    public Intent createLoginIntent(String source, String title) {
        // The three animation extras select slide-in-from-bottom and slide-out-to-bottom
        // transitions, and REORDER_TO_FRONT brings an existing LoginEntryActivity forward instead
        // of stacking another instance.
        Intent intent = new Intent(AppContext.get(), LoginEntryActivity.class);
        intent.putExtra("start_enter_page_animation", com.dalrario.kwik.model.R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", com.dalrario.kwik.model.R.anim.slide_out_to_bottom);
        intent.putExtra("finish_exit_page_animation", com.dalrario.kwik.model.R.anim.slide_out_to_bottom);
        intent.putExtra("extra_source", source);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }
    @Override
    public Observable<String> getJwtToken() {
        String token = Me.getInstance().getPendingToken();
        // A non-empty cached pending token is emitted at once without a network call; null or
        // empty falls through to the request.
        if (!TextUtils.isEmpty(token)) {
            return Observable.just(token);
        } else {
            // The response goes through ResponseMapper and switches to the app scheduler. It is
            // then cached on Me before being reduced to the access-token string, so the next call
            // takes the cached branch.
            return LoginServices.getIdHttpsService()
                    .requestAccessToken("zikzak_zendesk")
                    .map(new ResponseMapper<>())
                    .observeOn(RxSchedulers.AppSchedulers)
                    .doOnNext(response -> Me.getInstance().setPendingToken(response.getAccessToken()))
                    .map(response -> response.getAccessToken());
        }
    }

    @Override
    public Intent buildQrIntent(Context context) {
        return new Intent(context, QRCodeScanActivity.class);
    }

    /**
     * Each listed platform id is turned into an SsoPlatform with the application context and
     * logged out, and null instances are skipped. An exception stops the loop and is only printed,
     * so logout() continues.
     */
    public final void initLoginPlugins() {
        try {
            List<Integer> loginPlatforms = SsoPlatformFactory.getPlatformIds();
            if (!ObjectUtils.isEmpty3(loginPlatforms)) {
                for (Integer platform : loginPlatforms) {
                    SsoPlatform platformInstance =
                            SsoPlatformFactory.createPlatform(platform, AppContext.get());
                    if (platformInstance != null) {
                        platformInstance.logout();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
