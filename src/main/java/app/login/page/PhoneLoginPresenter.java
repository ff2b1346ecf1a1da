/*
 * Turns the bound view into a phone login button. A click passes a phone platform and the
 * credential's token, read through getContext3 at click time, to the activity-result handler, and
 * then logs the attempt in two analytics recorders under the name "PHONE".
 */
package app.login.page;

import com.dalrario.kwik.login.presenter.LoginBasePresenter;

import analytics.event.AnalyticsEvents;
import g.m.d.f1.analytics.LoginStatistics;
import app.login.model.LoginCredential;
import app.login.phone2.PhonePlatform;
import app.login.result.ActivityResultHandler;
import app.util2.view.ViewClickHelper;

public class PhoneLoginPresenter extends LoginBasePresenter {

  @Override
  public void onBind2(Object o, LoginCredential loginCredential) {
    super.onBind2(o, loginCredential);
    ViewClickHelper.bind(getView2(), o1 -> openPhoneLogin());
  }

  public void openPhoneLogin() {
    PhonePlatform platform = new PhonePlatform();
    LoginCredential credential = getContext3();
    ActivityResultHandler.handleResult(getActivity(), platform, credential.token);
    AnalyticsEvents.logLogin();
    LoginStatistics.logLogin(platform.getName());
  }
}
