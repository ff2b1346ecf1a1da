/*
 * Turns the bound view into an email login button. When the view attaches, a child circle view
 * gets a background built from a themed color with the selected state set. When bound, the view
 * gets a click that starts the email platform's login through the activity-result handler, using
 * the credential's token, and then logs the attempt to two analytics recorders.
 */
package app.login.page;

import android.view.View;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.presenter.LoginBasePresenter;

import analytics.event.AnalyticsEvents;
import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import g.m.d.f1.analytics.LoginStatistics;
import g.m.d.f1.i.login.EmailLoginPlatform;
import app.login.model.LoginCredential;
import app.login.result.ActivityResultHandler;
import app.util2.AttrUtils;
import app.util2.view.ViewClickHelper;

public class EmailLoginPresenter extends LoginBasePresenter {

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    View circleBgView = findChildView(R.id.login_email_circle_bg);
    // The color comes from a theme attribute resolved against the view's context.
    GradientBuilder builder = DrawableBuilder.fromColor(AttrUtils.getColor(getViewContext(), R.attr.login_activity_drawable_bg_color));
    builder.withSelectedState(true);
    circleBgView.setBackground(builder.build());
  }

  @Override
  public void onBind2(Object o, LoginCredential loginCredential) {
    super.onBind2(o, loginCredential);
    ViewClickHelper.bind(getView2(), o1 -> openEmailLogin());
  }

  public void openEmailLogin() {
    EmailLoginPlatform platform = new EmailLoginPlatform();
    // The token is read through getContext3 at click time, not from the bound loginCredential
    // argument.
    ActivityResultHandler.handleResult(getActivity(), platform, getContext3().token);
    AnalyticsEvents.logLogin();
    LoginStatistics.logLogin(platform.getName());
  }
}
