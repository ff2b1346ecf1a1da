package app.main.feature.webview;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.webview.WebViewActivity;
import com.xyz.library.inject.module.InjectModule;

import app.tab.AppContext;
import app.webview.data.WebViewIntentFactory;

/**
 * The web view module: a page opens in WebViewActivity, which reads the params back from the
 * "intent_params" extra.
 */
@InjectModule(moduleApi = WebViewIntentFactory.class)
public class WebViewModule implements WebViewIntentFactory {
  @Override
  public Intent createWebViewIntent(@NonNull WebViewIntentParams params) {
    Intent intent = new Intent(AppContext.getContext(), WebViewActivity.class);
    intent.putExtra("intent_params", params);
    return intent;
  }
}
