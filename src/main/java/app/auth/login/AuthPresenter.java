/*
 * Drives one third-party sign-in for the activity it is bound to, reacting to three EventBus
 * events on the main thread. onBind2 registers for events and takes the provider for the account
 * type from the shared registry. A LoginContract event shows a loading dialog and, after 100 ms,
 * runs networkCheckTask to open the authorization page. The ActivityResult event hands the
 * returned intent to the provider or to handleRedirect, which starts the token exchange; its
 * LoginResult event writes the account into the activity result and finishes. onDestroy2
 * unregisters, resets the provider, removes the pending task and disposes any request.
 */
package app.auth.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.model.user.params.AuthAccount;
import com.dalrario.kwik.oauth.R;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ui.NetworkUtils;
import app.core.presenter.Presenter2;
import app.auth.request.AuthIntentLauncher;
import app.auth.request.TokenExchanger;
import app.auth.registry.AuthRegistry;
import app.fragment.LoadingDialog;
import app.login.model2.ActivityResult;
import app.login.model2.LoginContract;
import app.login.model2.LoginResult;
import app.login.twitter.ThirdPartyAuth;

import io.reactivex.disposables.Disposable;

import net.openid.appauth.AuthorizationResponse;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuthPresenter extends Presenter2<AuthAccount.Type, Activity> {
    /**
     * 第三方授权
     */
    public ThirdPartyAuth provider;

    /**
     * Runs from the view's message queue. With no network it shows a toast and finishes. After
     * launching, the activity stays open only when the provider needs extra info, because launch
     * has then handed the flow to provider.onAuthFinished instead of a browser.
     */
    public Runnable networkCheckTask = new Runnable() {
        @Override public void run() {
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.normal(R.string.network_unavailable);
                finishActivity();
                return;
            }
            AuthIntentLauncher.launch(provider);
            if (!provider.needsExtraInfo()) finishActivity();
        }
    };

    public LoadingDialog loadingDialog;
    /**
     * Subscription of the running token exchange; replaced in handleRedirect after the previous
     * one is disposed, and disposed again in onDestroy2.
     */
    public Disposable pendingRequest;


    @Override
    public void onDestroy2() {
        super.onDestroy2();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // provider is null when onBind2 found no registration for the account type.
        if (provider != null) provider.reset();
        // Drops a networkCheckTask still waiting in the queue so it cannot open the browser after
        // destruction.
        getView2().removeCallbacks(networkCheckTask);
        disposeRequest();
    }

    /**
     * Disposes only a live subscription; with none, or one already disposed, it does nothing.
     */
    public final void disposeRequest() {
        if (pendingRequest != null && !pendingRequest.isDisposed()) {
            pendingRequest.dispose();
        }
    }

    public final void finishActivity() {
        Activity activity = getContext3();
        if (activity != null) activity.finish();
    }

    /**
     * Checks the redirect carried in data and starts the token exchange. No URI, an error
     * parameter, an unparsable response or no network each finish the activity; a missing state
     * only returns and leaves the activity open.
     */
    public final void handleRedirect(@androidx.annotation.NonNull Intent data) {
        Uri authResponse = data.getData();
        if (authResponse == null) return;

        String state = authResponse.getQueryParameter("state");
        // Prevent to handle illegal request. only when state is got will be handled
        if (TextUtils.isEmpty(state)) return;

        // An error query parameter means the provider refused the authorization; the request is
        // not parsed further.
        if(authResponse.getQueryParameterNames().contains("error")){
            ToastUtil.normal(R.string.bind_account_failed);
            finishActivity();
            return;
        }
        AuthorizationResponse authRequest = provider.parseResult(data);
        if (authRequest == null) {
            finishActivity();
            return;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtil.normal(R.string.network_unavailable);
            finishActivity();
            return;
        }
        // Cancels any earlier exchange so its result cannot be posted after this one starts.
        disposeRequest();
        pendingRequest = TokenExchanger.startTokenFlow(provider, authRequest);
    }

    @Override public void onBind2(AuthAccount.Type accountType, Activity activity) {
        super.onBind2(accountType, activity);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Also recorded as the registry's current provider; null when nothing is registered for
        // the type, which every event handler answers by finishing.
        provider = AuthRegistry.getInstance().getProvider(accountType);
    }

    /**
     * Reuses the existing dialog, reshowing it if hidden; otherwise creates a cancelable one whose
     * cancel finishes the activity. Nothing happens when the view context is not a
     * FragmentActivity or is already finishing.
     */
    public final void showLoading() {
        Context context = getViewContext();
        if (context instanceof androidx.fragment.app.FragmentActivity) {
            androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) context;
            if (activity.isFinishing()) return;
            if (loadingDialog != null) {
                Dialog dialog = loadingDialog.getDialog();
                if (dialog != null && !dialog.isShowing()) dialog.show();
                return;
            }
            loadingDialog = new LoadingDialog();
            loadingDialog.setCancelable(true);
            loadingDialog.setCancelListener(dialogInterface -> finishActivity());
            loadingDialog.show(activity.getSupportFragmentManager(), "auth_loading");
        }
    }

    // ================== Events =====================//

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthLoginEvent(LoginContract event) {
        if (provider == null) {
            finishActivity();
            return;
        }
        showLoading();
        // Starts the launch 100 ms later; onDestroy2 removes the task if the view is destroyed
        // first.
        getView2().postDelayed(networkCheckTask, 100);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleAuthResponseEvent(ActivityResult event) {
        if (provider == null) {
            finishActivity();
            return;
        }
        // 用户取消授权时，request code 为 257，resultCode 不为 -1
        if (event.getRequestCode() == 257 && event.getResultCode() != -1) {
            finishActivity();
            return;
        }
        showLoading();
        // A provider that handles the result itself returns true and the flow ends here; otherwise
        // the intent is parsed as an OAuth redirect.
        if (provider.handleActivityResult(event.getRequestCode(), event.getResultCode(), event.getData())) {
            return;
        }
        handleRedirect(event.getData());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenAuthEvent(LoginResult result) {
        // A null account means the exchange failed, so the activity finishes without setting
        // RESULT_OK; otherwise the account goes into the activity's own intent as auth_account,
        // returned as its result.
        Context context = getViewContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (result.getAccount() != null) {
                activity.getIntent().putExtra("auth_account", result.getAccount());
                activity.setResult(Activity.RESULT_OK, activity.getIntent());
            }
        }
        finishActivity();
    }
}
