/*
 * Turns the bound view into a Facebook login button. Each click builds a platform, passes it to
 * the third-party login manager with a statistics callback tied to that same platform, and then
 * logs the login to two analytics recorders under the platform's name.
 */
package app.login.page;

import com.dalrario.kwik.login.presenter.LoginBasePresenter;

import analytics.event.AnalyticsEvents;
import g.m.d.f1.analytics.LoginStatistics;
import g.m.d.f1.loginlistener.StatisticsLoginCallback;
import app.login.model.LoginCredential;
import app.login.sso.platform.FacebookPlatform;
import app.login.util.ThirdPartyLoginManager;
import app.util2.view.ViewClickHelper;

public class FacebookLoginPresenter extends LoginBasePresenter {

  @Override
  public void onViewAttached() {
    super.onViewAttached();
  }

  @Override
  public void onBind2(Object o1, LoginCredential loginCredential) {
    super.onBind2(o1, loginCredential);
    ViewClickHelper.bind(getView2(), o2 -> openFacebookLogin());
  }

  public void openFacebookLogin() {
    FacebookPlatform platform = new FacebookPlatform();
    // A new platform object is made on every click, so no platform state carries over between
    // clicks.
    ThirdPartyLoginManager.startLogin(getActivity(), platform, new StatisticsLoginCallback(platform));
    AnalyticsEvents.logLogin();
    LoginStatistics.logLogin(platform.getName());
  }
}
