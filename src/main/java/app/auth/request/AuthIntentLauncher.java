/*
 * Opens a provider's authorization page in an installed browser, or in an in-app web activity when
 * no app can show the URI. buildTokenRequest turns the provider's endpoints, client id, response
 * type, redirect URI and scopes into an AppAuth AuthorizationRequest. launch tries each package of
 * the BrowserPackages list in order, then any handler of the VIEW intent, then falls back to
 * launchWebAuth, whose result returns with request code 257 through the activity result path.
 */
package app.auth.request;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.dalrario.kwik.oauth.web.OpenAuthWebActivity;

import app.login.browser.BrowserPackages;
import app.login.twitter.ThirdPartyAuth;
import app.page.ThemedPageActivity;
import app.tab.AppContext;

import java.util.List;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationServiceConfiguration;

public class AuthIntentLauncher {
    public static AuthorizationRequest buildTokenRequest(ThirdPartyAuth provider) {
        AuthorizationServiceConfiguration serviceConfiguration = new AuthorizationServiceConfiguration(
                Uri.parse(provider.getAuthorizeUrl()),
                Uri.parse(provider.getTokenUrl()));

        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
                serviceConfiguration,
                provider.getClientId(),
                provider.getResponseType(),
                Uri.parse(provider.getRedirectUri()));
        String[] scopes = provider.getScopes();
        if (scopes != null && scopes.length > 0) {
            builder.setScopes(provider.getScopes());
        }
        return builder.build();
    }

    public static void launch(ThirdPartyAuth provider) {
        // Providers that need extra info skip the browser; the provider continues the flow itself
        // in onAuthFinished.
        if (provider.needsExtraInfo()) {
            provider.onAuthFinished();
            return;
        }
        Uri uri = provider.getAuthClient().toUri();

        //不使用session，这里传null。
        Bundle extra = new Bundle();
        extra.putBinder("android.support.customtabs.extra.SESSION", null);

        Intent customTabIntent = new Intent(Intent.ACTION_VIEW);

        customTabIntent.setData(uri);
        customTabIntent.putExtras(extra);
        // Custom Tabs extras: allow instant apps, and a title visibility of 0 hides the page
        // title.
        customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        customTabIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0);
        //intent对应启动模式设置。
        //FLAG_ACTIVITY_NO_HISTORY (属于0x4000 0000=1073741824) :启动的Activity不会保留在历史栈中。
        //FLAG_ACTIVITY_NEW_TASK (属于0x1000 0000=268435456)  :这个标识 在需要从一个非activity启动另一个activity的时候设置
        customTabIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        customTabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ThemedPageActivity current = AppContext.getCurrentActivity();
        if (current == null) { //当前不存在处于活动状态的activity
            return;
        }
        String[] browser_packages = BrowserPackages.INSTANCE.getBROWSER_PACKAGES();
        boolean useBrowser = false;
        // Setting the package before each query limits resolution to that browser; the first one
        // that resolves is started and the loop stops.
        for (String browser_package : browser_packages) {

            customTabIntent.setPackage(browser_package);
            PackageManager mgr = current.getPackageManager();
            List<ResolveInfo> list = mgr.queryIntentActivities(customTabIntent, 0);
            if(!list.isEmpty()){
                current.startActivity(customTabIntent);
                useBrowser = true;
                break;
            }
        }
        if(!useBrowser){
            // Clears the package so any app that handles the VIEW intent can take it.
            customTabIntent.setPackage(null);
            PackageManager mgr = current.getPackageManager();
            List<ResolveInfo> list = mgr.queryIntentActivities(customTabIntent, 0);
            if(!list.isEmpty()){
                current.startActivity(customTabIntent);
                useBrowser = true;
            }
        }
        // With no handler at all, falls back to the in-app web page.
        if (!useBrowser) {
            launchWebAuth(provider);
        }
    }

    /**
     * Started for result with request code 257, which the presenter's ActivityResult handler
     * checks; returns silently when no activity is current.
     */
    public static void launchWebAuth(ThirdPartyAuth provider) {
        ThemedPageActivity current = AppContext.getCurrentActivity();
        if (current == null) {
            return;
        }
        Intent intent = OpenAuthWebActivity.createWebAuthIntent(
                provider.getAuthClient().toUri().toString(),
                provider.getRedirectUri(),  provider.needsWebView());
        current.startActivityForResult(intent, 257);
    }
}
