/*
 * Turns the bound view into an Instagram login button. Each click builds an Instagram platform,
 * starts the third-party login with a statistics callback for that platform, and logs the attempt
 * to two analytics recorders using the platform's name.
 */
package app.login.page;

import com.dalrario.kwik.login.presenter.LoginBasePresenter;

import analytics.event.AnalyticsEvents;
import g.m.d.f1.analytics.LoginStatistics;
import g.m.d.f1.loginlistener.StatisticsLoginCallback;
import app.login.model.LoginCredential;
import app.login.sso.platform.InstagramPlatform;
import app.login.util.ThirdPartyLoginManager;
import app.util2.view.ViewClickHelper;

public class InstagramLoginPresenter extends LoginBasePresenter {

  @Override
  public void onViewAttached() {
    super.onViewAttached();
  }

  @Override
  public void onBind2(Object o, LoginCredential loginCredential) {
    super.onBind2(o, loginCredential);
    ViewClickHelper.bind(getView2(), o1 -> openInstagramLogin());
  }

  public void openInstagramLogin() {
    InstagramPlatform platform = new InstagramPlatform();
    // Unlike the Google and Twitter buttons, this one requests no permission before the login
    // starts.
    ThirdPartyLoginManager.startLogin(getActivity(), platform, new StatisticsLoginCallback(platform));
    AnalyticsEvents.logLogin();
    LoginStatistics.logLogin(platform.getName());
  }
}
