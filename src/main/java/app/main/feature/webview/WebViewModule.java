package app.main.feature.webview;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.webview.WebViewActivity;
import com.xyz.library.inject.module.InjectModule;
import com.xyz.library.inject.module.ModuleManager;

import app.publish.intent.PublishIntentFactory;
import app.tab.AppContext;
import app.webview.data.WebViewIntentFactory;
import app.yoda.publish.YodaWebViewUtils;

/**
 * The web view module: a page opens in WebViewActivity, which reads the params back from the
 * "intent_params" extra; a link that asks for the web container (webview=yoda) opens in it, on
 * its biz id's page (PublishIntentFactory, the container's module).
 */
@InjectModule(moduleApi = WebViewIntentFactory.class)
public class WebViewModule implements WebViewIntentFactory {
  @Override
  public Intent createWebViewIntent(@NonNull WebViewIntentParams params) {
    if (YodaWebViewUtils.isYodaWebview(params.url)) {
      return ModuleManager.getModule(PublishIntentFactory.class).createPublishIntent(params.url);
    }
    Intent intent = new Intent(AppContext.getContext(), WebViewActivity.class);
    intent.putExtra("intent_params", params);
    return intent;
  }
}
