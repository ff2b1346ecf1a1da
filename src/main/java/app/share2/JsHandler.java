package app.share2;

import android.text.TextUtils;
import android.webkit.WebView;

import com.dalrario.kwik.webview.WebViewActivity;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * One call from a page on the legacy bridge: its JSON params are read as T (the handler's type
 * argument; a String handler gets the raw text) and handled on the main thread, and the answer
 * goes back to the page's callback.
 */
public abstract class JsHandler<T> {
  private static final Gson GSON = new Gson();

  public final WebViewActivity activity;

  public JsHandler(WebViewActivity activity) {
    this.activity = activity;
  }

  public abstract void handle(T request) throws Exception;

  /** Handles the call on the main thread, after this bridge call returns. */
  public void execute(final String jsonParams) {
    activity.runOnUiThread(() -> executeSync(jsonParams));
  }

  /** Handles the call now, on the calling thread. */
  public void executeSync(String jsonParams) {
    if (activity.isFinishing()) {
      return;
    }
    try {
      handle(parse(jsonParams));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @SuppressWarnings("unchecked")
  private T parse(String jsonParams) {
    Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    if (type == String.class || jsonParams == null) {
      return (T) jsonParams;
    }
    return GSON.fromJson(jsonParams, type);
  }

  /** Calls the page's callback with the answer as JSON; no callback, no answer. */
  public void respond(String callback, Object response) {
    if (TextUtils.isEmpty(callback)) {
      return;
    }
    final String script = "javascript:" + callback + "("
        + (response == null ? "" : GSON.toJson(response)) + ")";
    activity.runOnUiThread(() -> {
      WebView webView = activity.getWebView();
      if (webView != null) {
        webView.loadUrl(script);
      }
    });
  }
}
