/*
 * A page's bridge call sets the title: its JSON params are parsed into button params, which the
 * title bar actions apply to this web view.
 */
package lib.core.hybrid.function;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;

import org.json.JSONException;

import app.bridge.handler.BaseBridgeFunction;
import app.bridge.page.TitleBarActions;

/** "ui.setTitle": the page's title in the title bar. */
public class SetTitleFunction extends BaseBridgeFunction {
  public SetTitleFunction(YodaBaseWebView webView) {
    super(webView);
  }

  @Override
  public void invoke(String hyId, String functionName, String paramsInString, String callback)
      throws JSONException {
    // The outcome of parsing and applying is reported back through the callback the page named.
    subscribeResult(hyId, functionName, callback, parseAndObserve(paramsInString,
        ButtonParams.class, params -> TitleBarActions.setTitle(webView, params)));
  }
}
