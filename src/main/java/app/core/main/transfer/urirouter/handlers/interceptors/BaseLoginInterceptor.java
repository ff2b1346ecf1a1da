package app.core.main.transfer.urirouter.handlers.interceptors;

import com.dalrario.kwik.model.user.Me;

/** A uri step whose page needs a signed-in user. */
public abstract class BaseLoginInterceptor extends UriInterceptor {
  public abstract void requireLogin(Chain chain);

  public abstract void onLoggedIn(Chain chain);

  @Override
  public void dispatch(Chain chain) {
    if (Me.getInstance().isLoggedIn()) {
      onLoggedIn(chain);
    } else {
      requireLogin(chain);
    }
  }
}
