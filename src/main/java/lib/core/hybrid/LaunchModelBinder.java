package lib.core.hybrid;

import android.content.Context;

import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.BridgeInitConfig;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.HybridPackageInfo;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.PageStyleParams;
import com.kwai.yoda.model.PullDownTypeParams;
import com.kwai.yoda.model.StatusBarParams;

import app.bridge.page.PageActions;
import app.bridge.page.TitleBarActions;
import app.debug.util.ColorUtil;
import app.util.StringUtils2;
import sdk.core.ImSdkManager;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What a page's launch model asks of the web view when it is attached: the offline packages it may
 * be served from, and the top bar, status bar, slide back and bounce styles of its page.
 */
public final class LaunchModelBinder {

  private LaunchModelBinder() {}

  /**
   * Keeps in the model only the offline packages that can serve the page now: offline packages are
   * enabled, the package is in the hybrid config and unpacked in its directory under the app files
   * directory. The others are dropped, so the page loads from the network.
   */
  public static void checkPackage(LaunchModel launchModel) {
    if (launchModel == null || launchModel.getHyIdSet() == null || launchModel.getHyIdSet().isEmpty()) {
      return;
    }
    Set<String> ready = new HashSet<>();
    BridgeInitConfig config = YodaBridge.get().getConfig();
    Context context = ImSdkManager.getInstance().getContext();
    if (config != null && config.isOfflinePackageEnable() && context != null) {
      Map<String, HybridPackageInfo> packages = YodaBridge.get().getHybridConfigMap();
      for (String hyId : launchModel.getHyIdSet()) {
        if (!StringUtils2.isEmpty(hyId) && packages.containsKey(hyId)
            && new File(context.getFilesDir(), hyId).isDirectory()) {
          ready.add(hyId);
        }
      }
    }
    launchModel.setHyIdSet(ready);
  }

  /** The top bar of the page as the launch model gives it: its style first, then its title. */
  public static void bindPage(YodaBaseWebView webView) {
    LaunchModel model = webView.getLaunchModel();
    if (model == null) {
      return;
    }
    PageStyleParams style = new PageStyleParams();
    style.mPosition = model.getTopBarPosition();
    style.mBackgroundColor = validColor(model.getTopBarBgColor());
    style.mBorderBottomColor = validColor(model.getTopBarBorderColor());
    style.mStatusBarColorType = model.getStatusBarColorType();
    TitleBarActions.setTopBarStyle(webView, style);
    if (!StringUtils2.isEmpty(model.getTitle())) {
      ButtonParams title = new ButtonParams();
      title.mButtonId = ButtonParams.PositionId.CENTER;
      title.mTitle = model.getTitle();
      title.mTextColor = validColor(model.getTitleColor());
      TitleBarActions.setTitle(webView, title);
    }
  }

  /**
   * The page's layout around the web view: the status bar under a top bar of the model's position
   * and colour, the slide back behaviour, and the bounce style of a pull down.
   */
  public static void bindLayout(YodaBaseWebView webView) {
    LaunchModel model = webView.getLaunchModel();
    if (model == null) {
      return;
    }
    StatusBarParams statusBar = new StatusBarParams();
    statusBar.mPosition = model.getTopBarPosition();
    statusBar.mBackgroundColor = validColor(model.getTopBarBgColor());
    statusBar.mStatusBarColorType = model.getStatusBarColorType();
    TitleBarActions.setStatusBar(webView, statusBar);
    if (!StringUtils2.isEmpty(model.getSlideBack())) {
      PageActions.setSlideBehavior(webView, model.getSlideBack());
    }
    if (!StringUtils2.isEmpty(model.mBounceStyle)) {
      PullDownTypeParams pullDown = new PullDownTypeParams();
      pullDown.mBehavior = model.mBounceStyle;
      PageActions.setPullDownBehavior(webView, pullDown);
    }
  }

  private static String validColor(String color) {
    return ColorUtil.isHexColor(color) ? color : null;
  }
}
