package app.main.core.web.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.dalrario.kwik.model.common.Action;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.xyz.library.inject.module.ModuleManager;

import app.action.util.ActionKt;
import app.webview.data.WebViewIntentFactory;

/** Runs an action a server or page hands the app (a type-1 action: open its url). */
public final class ActionUtils {

  /**
   * A web url opens on the web page screen; any other (the app's own links) opens in the app's
   * screen that handles it. The extras, when given, go with the intent.
   */
  public static void handleAction(Activity activity, Action action, Bundle extras) {
    String url = ActionKt.getActionUrl(action);
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Intent intent;
    if (URLUtil.isNetworkUrl(url)) {
      intent = ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(new WebViewIntentParams(url));
    } else {
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.setPackage(activity.getPackageName());
    }
    if (extras != null) {
      intent.putExtras(extras);
    }
    try {
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }
}
