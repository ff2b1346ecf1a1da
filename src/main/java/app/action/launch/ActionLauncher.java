/*
 * Opens a video page for an action whose type is 1 or 2, starting it from the current page
 * activity and attaching the caller's source and page parameters as intent extras. A null action,
 * any other type, a missing page activity or a null intent from the share-intent module all end
 * the call without doing anything.
 */
package app.action.launch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalrario.kwik.model.common.Action;
import com.xyz.library.inject.module.ModuleManager;

import app.action.util.ActionKt;
import app.share.intent2.ShareIntentFactory;
import app.tab.AppContext;
import app.page.ThemedPageActivity;

public final class ActionLauncher {
    /**
     * Passes null for both source and page parameters, so the started page gets null "SOURCE" and
     * "PAGE_PARAMS" extras.
     */
    public static void launch(Action action) {
        launchWithSource(action, null, null);
    }

    public static void launchWithSource(Action action,
            String source, Bundle pageParams) {
        if (action == null) {
            return;
        }
        int type = ActionKt.getActionType(action);
        switch (type) {
            case 1:
            case 2:
                // The intent is built and started from the page activity in front; with none,
                // types 1 and 2 are dropped too.
                ThemedPageActivity activity = AppContext.getCurrentPageActivity();
                if (activity != null) {
                    Intent intent = ModuleManager.getModule(ShareIntentFactory.class)
                            .createVideoIntent(activity, Uri.parse(ActionKt.getActionUrl(action)), false);
                    if (intent != null) {
                        intent.putExtra("SOURCE", source);
                        intent.putExtra("PAGE_PARAMS", pageParams);
                        activity.startActivity(intent);
                    }
                }
                break;
        }
    }
}
