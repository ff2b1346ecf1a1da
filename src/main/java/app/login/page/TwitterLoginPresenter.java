/*
 * Turns the bound view into a Twitter login button that uses the same permission-gated login as
 * the Google button. GET_ACCOUNTS is requested, the third-party login starts only once it is
 * granted, and a denial or an error shows a failure toast. The attempt is logged right after the
 * request is subscribed, whatever the outcome.
 */
package app.login.page;

import android.Manifest;
import android.annotation.SuppressLint;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.presenter.LoginBasePresenter;
import com.dalrario.kwik.util.ToastUtil;

import analytics.event.AnalyticsEvents;
import g.m.d.f1.analytics.LoginStatistics;
import g.m.d.f1.loginlistener.StatisticsLoginCallback;
import app.login.model.LoginCredential;
import app.login.sso.platform.SsoPlatform;
import app.login.sso.platform.TwitterPlatform;
import app.login.util.ThirdPartyLoginManager;
import app.media.util.PermissionUtils;
import app.page.ThemedPageActivity;
import app.util2.view.ViewClickHelper;

public class TwitterLoginPresenter extends LoginBasePresenter {

  @Override
  public void onBind2(Object o, LoginCredential loginCredential) {
    super.onBind2(o, loginCredential);
    ViewClickHelper.bind(getView2(), o1 -> openTwitterLogin());
  }

  public void openTwitterLogin() {
    // Unlike the other platforms on this page, this one needs a Context when it is constructed.
    TwitterPlatform platform = new TwitterPlatform(getViewContext());
    authorizeAndLogin(getActivity(), platform);
    AnalyticsEvents.logLogin();
    LoginStatistics.logLogin(platform.getName());
  }

  @SuppressLint("CheckResult")
  public final void authorizeAndLogin(@androidx.annotation.NonNull final ThemedPageActivity activity, @androidx.annotation.NonNull final SsoPlatform platform) {
    PermissionUtils.requestPermission(activity, Manifest.permission.GET_ACCOUNTS)
            .subscribe(permission -> {
              if (permission.granted) {
                ThirdPartyLoginManager.startLogin(activity, platform, new StatisticsLoginCallback(platform));
              } else {
                ToastUtil.error(R.string.login_failed_prompt);
              }
            }, throwable -> {
              // An error is printed to the stack trace and reported with the same toast as a
              // denial.
              throwable.printStackTrace();
              ToastUtil.error(R.string.login_failed_prompt);
            });
  }
}
