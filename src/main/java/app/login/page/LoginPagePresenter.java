/*
 * Builds the login page from nine child presenters, each attached to a view id in the constructor:
 * a close button, a title, six login-method buttons and a policy text. All of them share the
 * page's Object and LoginCredential bind types.
 */
package app.login.page;

import com.dalrario.kwik.login.R;

import app.core.presenter.Presenter2;
import app.login.model.LoginCredential;

public class LoginPagePresenter extends Presenter2<Object, LoginCredential> {

  /**
   * Adding or removing a login method means adding or removing an addChild line together with its
   * view id.
   */
  public LoginPagePresenter() {
    addChild(R.id.login_close, new CloseButtonPresenter());
    addChild(R.id.login_title, new TitlePresenter());
    addChild(R.id.login_phone_btn, new PhoneLoginPresenter());
    addChild(R.id.login_facebook_btn, new FacebookLoginPresenter());
    addChild(R.id.login_google_btn, new GoogleLoginPresenter());
    addChild(R.id.login_email_btn, new EmailLoginPresenter());
    addChild(R.id.login_ins_btn, new InstagramLoginPresenter());
    addChild(R.id.login_twitter_btn, new TwitterLoginPresenter());
    addChild(R.id.login_policy, new PolicyPresenter());
  }
}
