/*
 * Builds the video crop page's presenter tree: the bottom bar and crop grid presenters are added
 * under their layout ids, and the player and action bar presenters are added under id 0.
 */
package g.m.d.h1.crop.presenter;

import com.dalrario.kwik.talrolia.R;

import app.talrolia.model.EditedMedia;
import g.m.d.h1.crop.state.ActivityRefHolder;
import app.core.presenter.Presenter2;

public class VideoCropPagePresenter extends Presenter2<EditedMedia, ActivityRefHolder> {

    public VideoCropPagePresenter() {
        addChild(R.id.bottom_bar_layout, new BottomBarPresenter());
        addChild(R.id.crop_grid_layout, new VideoCropGridPresenter());
        addChild(0, new VideoPlayerPresenter());
        addChild(0, new ActionBarPresenter());
    }
}
