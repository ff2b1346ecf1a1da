/*
 * Common base type tying each trim presenter to TrimParams and TrimPresenterHolder.
 */
package g.m.d.k0.e.trim;

import g.m.d.k0.e.trim.model.TrimParams;
import g.m.d.k0.e.trim.presenter.TrimPresenterHolder;
import app.core.presenter.Presenter2;

public abstract class TrimPresenter extends Presenter2<TrimParams, TrimPresenterHolder> {
}
