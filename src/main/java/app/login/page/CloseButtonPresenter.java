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
   * The click finishes the credential's user, read through getContext3 when clicked, not from the
   * bound argument.
   */
  @Override
  public void onBind2(Object o, LoginCredential loginCredential) {
    super.onBind2(o, loginCredential);
    closeButton.setOnClickListener(v -> getContext3().user.finish());
  }
}
