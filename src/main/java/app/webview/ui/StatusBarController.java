/*
 * Applies a page's status bar request: the background colour of a spacer view, whether the window
 * is fullscreen, and whether the status bar icons are drawn light or dark. setStatusBarStyle
 * applies the colour, then the mode, then the text style. The mode is written to the web view's
 * runtime state first, so a text style that arrives together with mode "none" is only remembered.
 * restoreImmersiveMode applies that remembered style later, when fullscreen is left.
 */
package app.webview.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.StatusBarParams;

import g.o.s.page.StatusBarManager;
import app.debug.util.ColorUtil;
import app.debug.util.UiUtil;
import yoda.webview.FullscreenHelper;

/**
 * ClassName: StatusBarController.java
 * Description: 处理页面状态栏模式、颜色和沉浸式恢复。
 */
public class StatusBarController implements StatusBarManager {

  public YodaBaseWebView webView;
  public Activity activity;
  public View statusSpace;

  public StatusBarController(Activity activity, YodaBaseWebView webView) {
    this.activity = activity;
    this.statusSpace = activity.findViewById(R.id.status_space);
    this.webView = webView;
  }

  @Override
  public void setStatusBarStyle(StatusBarParams statusBarParams) {
    applyStatusBarColor(statusBarParams.mBackgroundColor);
    applyStatusBarMode(statusBarParams.mPosition);
    applyStatusBarTextStyle(statusBarParams.mStatusBarColorType);
  }

  @Deprecated
  public final void applyStatusBarColor(String color) {
    // A null or empty colour, or one that fails the hex check, leaves the spacer unchanged;
    // "default" uses the title bar's default colour.
    if (TextUtils.equals(color, "default")) {
      statusSpace.setBackgroundColor(Color.parseColor(LaunchModel.DEF_TITLE_BAR_BG_COLOR));
    } else if (!TextUtils.isEmpty(color) && ColorUtil.isHexColor(color)) { // 否则设置成自己的
      statusSpace.setBackgroundColor(Color.parseColor(color));
    }
  }

  public void applyStatusBarMode(String mode) {
    if (TextUtils.isEmpty(mode)) {
      return;
    }
    // The mode is recorded even when it matches none of the cases below; in that case nothing else
    // changes.
    if (webView.getRunTimeState() != null) {
      webView.getRunTimeState().setStatusBarPosition(mode);
    }
    // "fixed" hides the spacer and "default" shows it, both with fullscreen off; "none" turns
    // fullscreen on and hides the spacer.
    switch (mode) {
      case "fixed":
        restoreImmersiveMode();
        statusSpace.setVisibility(View.GONE);
        FullscreenHelper.setFullscreen(activity.getWindow(), false);
        break;
      case "default":
        restoreImmersiveMode();
        statusSpace.setVisibility(View.VISIBLE);
        FullscreenHelper.setFullscreen(activity.getWindow(), false);
        break;
      case "none":
        FullscreenHelper.setFullscreen(activity.getWindow(), true);
        statusSpace.setVisibility(View.GONE);
        break;
    }
  }

  public void restoreImmersiveMode() {
    // Acts only when the flags equal exactly 4; if any other flag is set as well, nothing is
    // restored. It then lays the content out behind the status bar and reapplies the text style
    // stored in the runtime state.
    if (activity.getWindow().getDecorView().getSystemUiVisibility() == 4) {
      activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      if (webView.getRunTimeState() != null) {
        applyStatusBarTextStyle(webView.getRunTimeState().getStatusBarColorType());
      }
    }
  }

  public final void applyStatusBarTextStyle(String statusBarColorType) {
    if (TextUtils.isEmpty(statusBarColorType)) {
      return;
    }
    if (webView.getRunTimeState() != null && TextUtils.equals(webView.getRunTimeState().getStatusBarPosition(),
            "none")) {
      // 全屏模式下只记录文字颜色类型，不改变状态栏
      if ("light".equals(statusBarColorType) || "dark".equals(statusBarColorType)) {
        webView.getRunTimeState().setStatusBarColorType(statusBarColorType);
      }
      return;
    }
    // "light" and "dark" each store the type and set the icon colour; any other value except
    // "default" does nothing.
    switch (statusBarColorType) {
      case "light":
        if (webView.getRunTimeState() != null) {
          webView.getRunTimeState().setStatusBarColorType(
                  "light");
        }
        UiUtil.setStatusBarDark(activity, false);
        break;
      case "dark":
        if (webView.getRunTimeState() != null) {
          webView.getRunTimeState().setStatusBarColorType(
                  "dark");
        }
        UiUtil.setStatusBarDark(activity, true);
        break;
      case "default":
        // The two literals never match, so "default" becomes "dark" whenever a launch model
        // exists, and does nothing when the launch model is null.
        if (webView.getLaunchModel() != null && !TextUtils.equals("dark", "default")) {
          applyStatusBarTextStyle("dark");
        }
        break;
    }
  }
}
