/*
 * Common base for detail presenters; the helper unregisters from the context's bus only if a
 * context exists and the presenter is registered.
 */
package detail.presenter;

import com.dalrario.kwik.detail.DetailFeed;

import app.core.presenter.Presenter2;

public class DetailPresenterBase extends Presenter2<DetailFeed, DetailContext> {

  public void syncListener() {
    if (getContext3() != null
        && getContext3().eventBus.isRegistered(this)) {
      getContext3().eventBus.unregister(this);
    }
  }
}
