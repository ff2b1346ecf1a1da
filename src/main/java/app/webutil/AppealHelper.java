/*
 * Reacts to server error codes 63, 64 and 3 by opening an appeal web page or an upgrade dialog on
 * the current activity. It also pulls the request host or full URL out of the three failure types
 * it knows. handleAppealAction is the entry point. It calls openLoginAppeal or openAppealPage when
 * no appeal URL is given, and WebUrlBuilder.withUserId when one is. Every UI path needs
 * AppContext.getCurrentActivity to be non-null; otherwise it returns without doing anything.
 */
package app.webutil;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.design.bottomdialog.ThemedDialogFragment;
import app.page.ThemedPageActivity;
import app.share.intent.IntentFactory;
import app.tab.AppContext;
import app.util2.DialogUtils;
import app.util2.UrlUtils;
import app.webview.data.WebViewIntentFactory;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.network.R;
import com.dalrario.retrofit.model.KwaiException;
import com.dalrario.retrofit.model.RetrofitException;
import com.xyz.library.inject.module.ModuleManager;

import retrofit2.HttpException;

public final class AppealHelper {

    public static boolean isAppealCode(int error_code) {
        // These are the two codes handled as appeals by handleAppealAction; code 3 is handled
        // there too but is not counted here.
        return error_code == 63 || error_code == 64;
    }

    public static String getErrorUrl(Throwable throwable) {
        // Stays empty when the throwable matches no branch, including when it is null.
        String errorUrl = "";
        if (throwable instanceof HttpException) {
            try {
                // Any exception while walking the HTTP response chain is swallowed, and the empty
                // string is kept.
                errorUrl = ((HttpException) throwable).response().raw().request().url().host();
            } catch (Exception ignored) {
            }
        } else if (throwable instanceof KwaiException && ((KwaiException) throwable).mResponse != null) {
            KwaiException kwaiException = (KwaiException) throwable;
            errorUrl = kwaiException.mResponse.raw().request().url().host();
        } else if (throwable instanceof RetrofitException) {
            errorUrl = ((RetrofitException) throwable).mRequest.url().host();
        }
        return errorUrl;
    }

    /**
     * Follows the same branch order and fallbacks as getErrorUrl, but passes the full request URI
     * string to UrlUtils.resolveHostAddress instead of taking only the host.
     */
    public static String getEncodedErrorUrl(Throwable throwable) {
        String errorUrl = "";
        if (throwable instanceof HttpException) {
            try {
                errorUrl = UrlUtils.resolveHostAddress(((HttpException) throwable).response().raw().request().url().uri().toString());
            } catch (Exception ignored) {
            }
        } else if (throwable instanceof KwaiException && ((KwaiException) throwable).mResponse != null) {
            KwaiException kwaiException = (KwaiException) throwable;
            errorUrl = UrlUtils.resolveHostAddress(kwaiException.mResponse.raw().request().url().uri().toString());
        } else if (throwable instanceof RetrofitException) {
            errorUrl = UrlUtils.resolveHostAddress(((RetrofitException) throwable).mRequest.url().uri().toString());
        }
        return errorUrl;
    }

    public static void handleAppealAction(int error_code, final String errorMsg, String appealRequsrUrl) {
        // Codes 63 and 64 behave the same when an appeal URL is given. When the URL is empty, 63
        // opens the login appeal and 64 opens the appeal page, each passing errorMsg as the URL.
        // Any other code does nothing.
        switch (error_code) {
            case 63:
                ThemedPageActivity activity;
                if (TextUtils.isEmpty(appealRequsrUrl)) {
                    openLoginAppeal(errorMsg);
                    return;
                } else if ((activity = AppContext.getCurrentActivity()) != null) {
                    // withUserId adds the current user's id as a "userid" query parameter; if the
                    // URL were empty it would fall back to WebUrls.deBlockUrl, but this branch
                    // only runs for non-empty URLs.
                    WebViewIntentParams param = new WebViewIntentParams(WebUrlBuilder.withUserId(appealRequsrUrl), "ks://account_appeal");
                    activity.startActivity(ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(param));
                    return;
                } else {
                    return;
                }
            case 64:
                if (TextUtils.isEmpty(appealRequsrUrl)) {
                    openAppealPage(errorMsg);
                    return;
                } else if ((activity = AppContext.getCurrentActivity()) != null) {
                    WebViewIntentParams param = new WebViewIntentParams(WebUrlBuilder.withUserId(appealRequsrUrl), "ks://account_appeal");
                    activity.startActivity(ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(param));
                    return;
                } else {
                    return;
                }
            case 3:
                // Show the message with a button that opens the app's store page
                final ThemedPageActivity dialogActivity = AppContext.getCurrentActivity();
                if (dialogActivity != null) {
                    ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder();
                    builder.setMessage(errorMsg);
                    builder.setNegativeButtonRes(R.string.check_upgrade,
                            dialog -> dialogActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + AppContext.getApplication().getPackageName()))));
                    // Without a current activity no dialog is shown and errorMsg is dropped.
                    DialogUtils.showDialog(dialogActivity, builder.create());
                    return;
                }
                return;
        }
    }

    public static void openAppealPage(String appealUrl) {
        // Continues only when hasNoServiceToken returns true; otherwise it returns silently.
        if (!Me.getInstance().hasNoServiceToken()) {
            return;
        }
        ThemedPageActivity activity = AppContext.getCurrentActivity();
        if (activity != null) {
            // The string received here is the errorMsg forwarded by handleAppealAction, used as
            // the target URL.
            activity.startActivity(ModuleManager.getModule(IntentFactory.class).createIntent(activity, false, null, appealUrl));
        }
    }

    public static void openLoginAppeal(String appealUrl) {
        // Uses the same service-token check as openAppealPage, but builds the intent with
        // createTargetIntent.
        if (!Me.getInstance().hasNoServiceToken()) {
            return;
        }
        ThemedPageActivity activity = AppContext.getCurrentActivity();
        if (activity != null) {
            activity.startActivity(ModuleManager.getModule(IntentFactory.class).createTargetIntent(activity, appealUrl));
        }
    }
}
