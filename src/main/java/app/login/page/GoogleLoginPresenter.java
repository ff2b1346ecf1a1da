/*
 * Turns the bound view into a Google login button with a theme-colored circle background. A click
 * first asks for the GET_ACCOUNTS permission, and the third-party login starts only once it is
 * granted. A denial or a failed request shows the same failure toast. openGoogleLogin logs the
 * attempt right after subscribing to the request, so it is counted whatever the permission answer
 * turns out to be.
 */
package app.login.page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.view.View;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.presenter.LoginBasePresenter;
import com.dalrario.kwik.util.ToastUtil;

import analytics.event.AnalyticsEvents;
import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import g.m.d.f1.analytics.LoginStatistics;
import g.m.d.f1.loginlistener.StatisticsLoginCallback;
import app.login.model.LoginCredential;
import app.login.sso.platform.GooglePlatform;
import app.login.sso.platform.SsoPlatform;
import app.login.util.ThirdPartyLoginManager;
import app.media.util.PermissionUtils;
import app.page.ThemedPageActivity;
import app.util2.AttrUtils;
import app.util2.view.ViewClickHelper;

public class GoogleLoginPresenter extends LoginBasePresenter {

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    View view = findChildView(R.id.login_google_circle_bg);
    GradientBuilder builder = DrawableBuilder.fromColor(AttrUtils.getColor(getViewContext(), R.attr.login_activity_drawable_bg_color));
    builder.withSelectedState(true);
    view.setBackground(builder.build());
  }

  @Override
  public void onBind2(Object o, LoginCredential loginCredential) {
    super.onBind2(o, loginCredential);
    ViewClickHelper.bind(getView2(), o1 -> openGoogleLogin());
  }

  public void openGoogleLogin() {
    GooglePlatform platform = new GooglePlatform();
    authorizeAndLogin(getActivity(), platform);
    AnalyticsEvents.logLogin();
    LoginStatistics.logLogin(platform.getName());
  }

  /**
   * The subscription that subscribe returns is not kept, which is what the CheckResult suppression
   * allows.
   */
  @SuppressLint("CheckResult")
  public final void authorizeAndLogin(@androidx.annotation.NonNull final ThemedPageActivity activity, @androidx.annotation.NonNull final SsoPlatform platform) {
    PermissionUtils.requestPermission(activity, Manifest.permission.GET_ACCOUNTS)
            .subscribe(permission -> {
              // Without the grant, startLogin is never called for this platform.
              if (permission.granted) {
                ThirdPartyLoginManager.startLogin(activity, platform, new StatisticsLoginCallback(platform));
              } else {
                ToastUtil.error(R.string.login_failed_prompt);
              }
            }, throwable -> {
              // An error from the permission stream is printed and ends in the same toast as a
              // denial.
              throwable.printStackTrace();
              ToastUtil.error(R.string.login_failed_prompt);
            });
  }
}
