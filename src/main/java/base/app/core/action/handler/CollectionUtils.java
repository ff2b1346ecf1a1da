package base.app.core.action.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.tab.AppContext;
import app.util2.UrlUtils;
import base.app.core.service.ApiService;

import com.dalrario.kwik.model.Action;
import app.share.intent2.ShareIntentFactory;
import com.dalrario.router.RouterType;
import com.xyz.library.inject.module.ModuleManager;

import io.reactivex.internal.functions.Functions;

/**
 * Runs an action that a server reply hands the app (a dialog button's actions, for one).
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * OPEN_URL sends the url with the action's echo to the server (a url without a host goes to
     * the HTTPS server) and opens nothing; OPEN_KWIK and JUMP_KWIK_PAGE open the url's page over
     * the current activity. Other types, and an action without url or type, do nothing.
     */
    public static void handleAction(Action action) {
        if (action == null || action.type == null || TextUtils.isEmpty(action.url)) {
            return;
        }
        switch (action.type) {
            case OPEN_URL:
                String url = TextUtils.isEmpty(Uri.parse(action.url).getHost())
                    ? UrlUtils.addScheme(action.url, RouterType.HTTPS) : action.url;
                ApiService.getService().requestAction(url, action.echo)
                    .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
                break;
            case OPEN_KWIK:
            case JUMP_KWIK_PAGE:
                Activity activity = AppContext.getCurrentActivity();
                if (activity != null) {
                    Intent intent = ModuleManager.getModule(ShareIntentFactory.class)
                        .createVideoIntent(activity, Uri.parse(action.url), false);
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }
}
