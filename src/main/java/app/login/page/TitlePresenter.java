/*
 * Keeps the bound view as a TextView once it is attached, so the view must be a TextView or the
 * cast fails. On bind, it reads the "title" string extra from the intent of the credential's user.
 */
package app.login.page;

import android.text.TextUtils;
import android.widget.TextView;

import app.core.presenter.Presenter2;
import app.login.model.LoginCredential;

public class TitlePresenter extends Presenter2<Object, LoginCredential> {

  public TextView titleView;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    titleView = (TextView) getView2();
  }

  @Override
  public void onBind2(Object o, LoginCredential loginCredential) {
    super.onBind2(o, loginCredential);
    // The result is not used.
    TextUtils.isEmpty(loginCredential.user.getIntent().getStringExtra("title"));
  }
}
