/*
 * Builds the detail page's presenters: the back handler is bound to the back view, and the other
 * two are added under id 0.
 */
package app.detail.presenter;

import app.core.presenter.Presenter2;
import com.dalrario.kwik.detail.R;

public class DetailPresenterSet extends Presenter2 {

    public DetailPresenterSet() {
        addChild(R.id.detail_back_view, new BackClickHandler());
        addChild(0, new FragmentVisibilityChecker());
        addChild(0, new DetailEventHandler());
    }
}
