/*
 * Drives a web view's JavaScript bridge directly, without loading a page, to check how invoke
 * dispatches a namespace and function name to a registered handler and answers the page. Each test
 * initializes ImSdkManager with fixed common params, builds a stripped-down web view with a launch
 * model and may register SetBehaviorFunction. It then calls invoke with a params string and a
 * callback id, and reads the last script evaluated on the view through its Robolectric shadow. The
 * three cases are a successful call, an unknown function and params that fail to parse.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebSettings;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaWebChromeClient;
import com.kwai.yoda.model.LaunchModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.bridge.handler.SetBehaviorFunction;
import g.o.s.page.PageContext;
import lib.core.hybrid.client.YodaWebViewClient;
import sdk.core.ImSdkManager;
import yoda.hybrid.HybridPolicy;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeInvokerTest {

  /** A page's web view, with only what the bridge itself needs. */
  static class PageWebView extends YodaBaseWebView {
    PageWebView(Context context) {
      super(context);
    }

    /**
     * Each override below does nothing or returns a fixed value, so the view can be built without
     * a progress bar, settings, clients, cookies or a page context.
     */
    @Override public void initLoadingProgressbar() {}
    @Override public void setWebSettings(WebSettings webSettings) {}
    @Override public HybridPolicy createPolicyChecker() { return HybridPolicy.DEFAULT_POLICY; }
    @Override public void attach(PageContext controller) {}
    @Override public YodaWebViewClient getYodaWebViewClient() { return null; }
    @Override public YodaWebChromeClient getYodaWebChromeClient() { return null; }
    @Override public void setProgress(int progress) {}
    @Override public void setProgressVisibility(int visibility) {}
    @Override public void injectCookie(String cookieStr) {}
    @Override public void setCurrentUrl(String url) {}
  }

  /**
   * Fixed common params handed to ImSdkManager.init; only test mode is switched on, and
   * coordinates are zero.
   */
  static class Params implements ImSdkManager.CommonParams {
    @Override public String getProductName() { return "kwik"; }
    @Override public String getPlatform() { return "ANDROID_PHONE"; }
    @Override public String getIdentity() { return "device"; }
    @Override public String getUserId() { return ""; }
    @Override public String getDeviceId() { return "device"; }
    @Override public String getChannel() { return "test"; }
    @Override public String getVersion() { return "1"; }
    @Override public String getAppVersion() { return "1"; }
    @Override public String getLanguage() { return "en"; }
    @Override public String getCountryCode() { return "US"; }
    @Override public double getLatitude() { return 0; }
    @Override public double getLongitude() { return 0; }
    @Override public boolean isDebugMode() { return false; }
    @Override public boolean isTestMode() { return true; }
    @Override public String getGlobalId() { return ""; }
    @Override public String getHotfixPatchVersion() { return ""; }
  }

  @Test
  public void pageCallRunsItsFunctionAndAnswersTheCallback() {
    // Every test initializes the manager itself before it builds the web view, so no test depends
    // on another having run first.
    ImSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), new Params());
    PageWebView webView = new PageWebView(RuntimeEnvironment.getApplication());
    webView.setLaunchModel(new LaunchModel.Builder("https://example.com/").build());
    // Registers the handler under the namespace and name that invoke uses below; the
    // unknown-function test does not register it.
    webView.addSystemFunction("ui", "setPhysicalBackButtonBehavior", new SetBehaviorFunction(webView));

    // The params are a JSON object string, and cb1 is the callback id that the answer must carry
    // back.
    webView.getJavascriptBridge().invoke("ui", "setPhysicalBackButtonBehavior",
        "{\"behavior\":\"none\"}", "cb1");

    // The handler's effect is read from the view's run-time state: the behavior value from the
    // params ends up there.
    assertEquals("none", webView.getRunTimeState().mPhysicalBackBehavior);
    String script = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
    // Success is answered by evaluating a call to the bridge callback with the same id and a
    // result of 1.
    assertTrue(script, script.contains("__yodaBridgeCallback__(\"cb1\", {\"result\":1})"));
  }

  @Test
  public void unknownFunctionAnswersErrorCode() {
    ImSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), new Params());
    PageWebView webView = new PageWebView(RuntimeEnvironment.getApplication());
    webView.setLaunchModel(new LaunchModel.Builder("https://example.com/").build());

    // No function is registered under this name, so there is no handler for the bridge to run.
    webView.getJavascriptBridge().invoke("ui", "noSuchFunction", "{}", "cb2");

    String script = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
    // Only the single-quoted callback id and the code 125004 are checked, not the full shape of
    // the script.
    assertTrue(script, script.contains("'cb2'") && script.contains("125004"));
  }

  @Test
  public void failedFunctionAnswersItsMessageAsAString() {
    ImSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), new Params());
    PageWebView webView = new PageWebView(RuntimeEnvironment.getApplication());
    webView.setLaunchModel(new LaunchModel.Builder("https://example.com/").build());
    webView.addSystemFunction("ui", "setPhysicalBackButtonBehavior", new SetBehaviorFunction(webView));

    // The page's params lack their closing brace: the parse error echoes them, quotes and all.
    webView.getJavascriptBridge().invoke("ui", "setPhysicalBackButtonBehavior",
        "{'behavior':'none'", "cb3");

    String script = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
    // The answer object uses single quotes, while the message is a double-quoted string. Character
    // 18 is the end of the 18-character params {'behavior':'none' (the brace, the 10-character
    // quoted key, the colon and the 6-character quoted value), where the closing brace is missing.
    assertTrue(script, script.endsWith("{'result':125002,'message':"
        + "\"Unterminated object at character 18 of {'behavior':'none'\"})"));
  }
}
