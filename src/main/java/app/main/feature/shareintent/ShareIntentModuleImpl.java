package app.main.feature.shareintent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.share.intent2.ShareIntentFactory;

import com.dalrario.kwik.transfer.urirouter.UriRouterActivity;
import com.xyz.library.inject.module.InjectModule;

/**
 * Registered as the ShareIntentFactory: both intents open the uri router, which sends a shared
 * file or an app link on to the page that handles it.
 */
@InjectModule(moduleApi = ShareIntentFactory.class)
public class ShareIntentModuleImpl implements ShareIntentFactory {
  /** Extra set on a video intent that a push or an outside link started. */
  public static final String EXTRA_FROM_PUSH = "from_push";

  @Override
  public Intent createShareIntent(Context context) {
    return newRouterIntent(context);
  }

  /** The router intent for the uri; from a context that is no activity it starts a new task. */
  @Override
  public Intent createVideoIntent(Context context, Uri uri, boolean isFromPush) {
    Intent intent = newRouterIntent(context).setData(uri);
    if (isFromPush) {
      intent.putExtra(EXTRA_FROM_PUSH, true);
    }
    return intent;
  }

  private static Intent newRouterIntent(Context context) {
    Intent intent = new Intent(context, UriRouterActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    return intent;
  }
}
