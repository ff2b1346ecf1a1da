/*
 * Builds and updates the page's top bar from page requests: the centre title, a custom left view,
 * the right-hand buttons, the background colour, the bottom border and whether the bar is shown.
 * createButtonView builds each right button as a text view or an icon, which is placed in the bar
 * and then wired by bindButtonClick. A tap is reported through PageActions.titleBarClicked and
 * also as a "top-bar-button-click" event sent to the page as JSON. setPageStyle styles the bar and
 * then forwards the same position, colour and text colour type through
 * TitleBarActions.setStatusBar. Colours given as "default" use LaunchModel values.
 */
package app.webview.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.PageStyleParams;
import com.kwai.yoda.model.StatusBarParams;
import com.kwai.yoda.model.TitleButtonClickParams;
import com.kwai.yoda.view.YodaWebTitleBar;

import app.util.StringUtils2;
import app.bridge.page.PageActions;
import app.bridge.page.TitleBarActions;
import app.hybrid.event.WebViewEventCommunication;
import g.o.s.page.TitleBarManager;
import app.debug.util.ColorUtil;
import app.debug.util.DebugUtil;
import app.debug.util.GsonUtil2;
import app.debug.util.LogUtil;
import app.ui.widget.TitleBarLayout;

import java.util.Locale;

/**
 * ClassName: TitleBarController.java
 * Description: 处理标题栏样式、按钮和事件回传。
 */
public class TitleBarController implements TitleBarManager {
  public TitleBarLayout titleBar;
  public View containerView;
  public View borderBottomLine;
  public final SwipeRefreshLayout refreshLayout;
  public YodaBaseWebView webView;

  public TitleBarController(View containerView, YodaBaseWebView webView) {
    this.containerView = containerView;
    this.titleBar = containerView.findViewById(R.id.title_bar);
    this.borderBottomLine = containerView.findViewById(R.id.border_bottom_line);
    // Looked up from the web view's root view, not from containerView.
    this.refreshLayout = webView.getRootView().findViewById(R.id.yoda_refresh_layout);
    this.webView = webView;
  }

  @Override
  public void setLeftButton(ButtonParams buttonParams) {
    // Only looks up a view already in the bar at the button's position id. No view is created, and
    // the button's text and image are not applied.
    View customView = titleBar.findViewById(buttonParams.mButtonId.mPositionId);
    titleBar.setCustomView(customView);
  }

  @Override
  public void setRightButton(ButtonParams buttonParams) {
    try {
      // createButtonView returns null for an unknown view type. setButton still receives that
      // null, and bindButtonClick then returns without wiring anything.
      final View buttonView = createButtonView(buttonParams);
      titleBar.setButton(buttonParams.mButtonId, buttonView);
      bindButtonClick(buttonView, buttonParams);
    } catch (RuntimeException e) {
      // Runtime exceptions go to DebugUtil.rethrowOrPrint; checked exceptions declared by
      // createButtonView are only logged.
      DebugUtil.rethrowOrPrint(e);
    } catch (Exception e) {
      LogUtil.logError(TitleBarController.class.getSimpleName(), e.getMessage());
    }
  }

  @Override
  public void setCenterButton(ButtonParams buttonParams) {
    if (titleBar == null) {
      LogUtil.logError(TitleBarController.class.getSimpleName(), "");
    }
    // An existing centre title is reused, so repeated calls only update its text and colour.
    TextView textView = titleBar.findViewById(ButtonParams.PositionId.CENTER.mPositionId);
    if (textView == null) {
      textView = createTitleBarBuilder(titleBar.getContext()).createEllipsizedTextView();
      applyButtonText(textView, buttonParams);
      // Giving the new view the centre id lets the lookup above find it on the next call instead
      // of creating another view.
      textView.setId(ButtonParams.PositionId.CENTER.mPositionId);
      titleBar.setPageTitle(textView);
    } else {
      applyButtonText(textView, buttonParams);
    }
  }

  @Override
  public void setPageStyle(PageStyleParams pageStyleParams) {
    // onPositionStyle is an empty, overridable hook here, so the effect of the position comes from
    // the visibility switch in applyPageStyle.
    onPositionStyle(pageStyleParams.mPosition);
    applyPageStyle(pageStyleParams);
    // The status bar takes the top bar's position, colour and text colour type.
    StatusBarParams statusBarParams = new StatusBarParams();
    statusBarParams.mPosition = pageStyleParams.mPosition;
    statusBarParams.mBackgroundColor = pageStyleParams.mBackgroundColor;
    statusBarParams.mStatusBarColorType = pageStyleParams.mStatusBarColorType;
    TitleBarActions.setStatusBar(webView, statusBarParams);
  }

  public View createButtonView(ButtonParams buttonParams) throws Exception {
    switch (buttonParams.mViewType) {
      case "textView":
        YodaWebTitleBar.TitleBarBuilder titleBarBuilder = createTitleBarBuilder(titleBar.getContext());
        titleBarBuilder.setText(buttonParams.mText);
        try {
          // A bad colour string throws IllegalArgumentException. It is caught here so the text
          // button is still created, keeping the builder's own colour.
          titleBarBuilder.setTitleTextColor(Color.parseColor(buttonParams.mTextColor));
        } catch (IllegalArgumentException e) {
          DebugUtil.rethrowOrPrint(e);
          LogUtil.logError(TitleBarController.class.getSimpleName(), e.getMessage());
        }
        return titleBarBuilder.createTextView();
      case "imageView":
        // An http or https image becomes a URL icon used for both the normal and the selected
        // state; any other value is read as the name of an Icon constant.
        if (isHttpScheme(Uri.parse(buttonParams.mImage).getScheme())) {
          titleBarBuilder = createTitleBarBuilder(titleBar.getContext());
          titleBarBuilder.setNormalUrl(buttonParams.mImage);
          titleBarBuilder.setSelectedUrl(buttonParams.mImage);
          return titleBarBuilder.createIconView();
        } else {
          titleBarBuilder = createTitleBarBuilder(titleBar.getContext());
          try {
            // Upper-casing with Locale.US gives the same result on every device locale, so a
            // lower-case name matches its constant. An unknown name makes valueOf throw, and the
            // image view is then built without an icon id.
            int iconId = ButtonParams.Icon.valueOf(buttonParams.mImage.toUpperCase(Locale.US)).mIconId;
            titleBarBuilder.setIconId(iconId);
          } catch (IllegalArgumentException e) {
            DebugUtil.rethrowOrPrint(e);
            LogUtil.logError(TitleBarController.class.getSimpleName(), e.getMessage());
          }
          return titleBarBuilder.createImageView();
        }
      default:
        // An unknown view type yields null, which setRightButton tolerates.
        return null;
    }
  }

  /**
   * Public and non-final, so a subclass can supply a different builder.
   */
  public YodaWebTitleBar.TitleBarBuilder createTitleBarBuilder(Context context) {
    return new YodaWebTitleBar.TitleBarBuilder(context);
  }

  public final void bindButtonClick(View view, final ButtonParams buttonParams) {
    if (view == null) {
      return;
    }
    // An empty role clears any earlier listener, so a reused view stops reporting taps.
    if (TextUtils.isEmpty(buttonParams.mRole)) {
      view.setOnClickListener(null);
    } else {
      view.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          // The selected state flips on every tap before the tap is reported, so icons with a
          // selected image toggle.
          view.setSelected(!view.isSelected());
          PageActions.titleBarClicked(webView, buttonParams);
          TitleButtonClickParams titleButtonClickParams = new TitleButtonClickParams();
          titleButtonClickParams.mId = buttonParams.mButtonId.mValue;
          titleButtonClickParams.mViewType = buttonParams.mViewType;
          titleButtonClickParams.mRole = buttonParams.mRole;
          // An empty page action is reported as behavior "none".
          titleButtonClickParams.mBehavior = TextUtils.isEmpty(buttonParams.mPageAction) ? "none" : buttonParams.mPageAction;
          WebViewEventCommunication.getInstance().dispatchEvent(webView, "top-bar-button-click",
                  GsonUtil2.toJson(titleButtonClickParams));
        }
      });
    }
  }

  public void applyPageStyle(PageStyleParams pageConfig) {
    applyTitleBarVisibility(pageConfig.mPosition);
    applyBackgroundColor(pageConfig.mBackgroundColor);
    applyBorderColor(pageConfig.mBorderBottomColor);
  }

  public final void applyBackgroundColor(String backgroundColor) {
    // An empty value means no change. Any value other than "default" goes straight to
    // Color.parseColor, which throws on text it cannot parse.
    if (StringUtils2.isEmpty(backgroundColor)) {
      return;
    }
    if (TextUtils.equals(backgroundColor, "default")) {
      titleBar.setBackgroundColor(Color.parseColor(LaunchModel.DEF_TITLE_BAR_BG_COLOR));
    } else {
      titleBar.setBackgroundColor(Color.parseColor(backgroundColor));
    }
  }

  public void applyTitleBarVisibility(String position) {
    if (StringUtils2.isEmpty(position)) {
      return;
    }
    // "fixed" and "none" both hide the bar's container; values other than these three leave it as
    // it is.
    switch (position) {
      case "fixed":
        containerView.setVisibility(View.GONE);
        break;
      case "none":
        containerView.setVisibility(View.GONE);
        break;
      case "default":
        containerView.setVisibility(View.VISIBLE);
        break;
    }
  }

  public final void applyBorderColor(String borderColor) {
    if (StringUtils2.isEmpty(borderColor)) {
      return;
    }
    // "transparent" and "default" both hide the line instead of colouring it.
    if (TextUtils.equals(borderColor, "transparent")
            || TextUtils.equals(borderColor, "default")) {
      borderBottomLine.setVisibility(View.GONE);
    } else {
      borderBottomLine.setVisibility(View.VISIBLE);
      // A value that fails the hex check still shows the line, with whatever colour it already
      // had.
      if (ColorUtil.isHexColor(borderColor)) {
        borderBottomLine.setBackgroundColor(Color.parseColor(borderColor));
      }
    }
  }

  public void applyButtonText(TextView textView, ButtonParams buttonParams) {
    if (!StringUtils2.isEmpty(buttonParams.mTitle)) {
      textView.setText(buttonParams.mTitle);
    }
    if (!StringUtils2.isEmpty(buttonParams.mTextColor)) {
      if (TextUtils.equals(buttonParams.mTextColor, "default")) {
        // For "default", the launch model's title colour is used only when it passes the hex
        // check; otherwise the colour is left unchanged.
        if (ColorUtil.isHexColor(webView.getLaunchModel().getTitleColor())) {
          textView.setTextColor(Color.parseColor(webView.getLaunchModel().getTitleColor()));
        }
      } else if (ColorUtil.isHexColor(buttonParams.mTextColor)) {
        textView.setTextColor(Color.parseColor(buttonParams.mTextColor));
      }
    }
  }

  public void onPositionStyle(String position) {
  }

  public static boolean isHttpScheme(String scheme) {
    // The comparison is case-sensitive, and a null scheme, as a bare icon name gives, returns
    // false.
    return "https".equals(scheme) || "http".equals(scheme);
  }
}
