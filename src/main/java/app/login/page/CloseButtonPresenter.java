package app.login.page;

import android.widget.ImageView;

import app.core.presenter.Presenter2;
import app.login.model.LoginCredential;

public class CloseButtonPresenter extends Presenter2<Object, LoginCredential> {

  public ImageView closeButton;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    closeButton = (ImageView) getView2();
  }

  /**
   * The click finishes the credential's user, read through getModel2 when clicked, not from the
   * bound argument.
   */
  @Override
  public void onBind(Object o, LoginCredential loginCredential) {
    super.onBind(o, loginCredential);
    closeButton.setOnClickListener(v -> ((LoginCredential) getModel2()).user.finish());
  }
}
