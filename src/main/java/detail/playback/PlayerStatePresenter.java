package detail.playback;

import detail.presenter.DetailContext;
import g.m.d.player.VideoPlayer;
import app.media.player.view.SurfacePresenter;
import app.ui.aspect.AspectSizer;
import app.core.main.player.view.surface.SurfaceModel;

import androidx.annotation.NonNull;

public class PlayerStatePresenter
        extends SurfacePresenter<DetailContext> {

    @Override
    public VideoPlayer getPlayer() {
        return getContext3().pageState;
    }

    @Override
    public void onBind2(@NonNull SurfaceModel model, @NonNull DetailContext detailContext) {
        // Binds the surface as every surface presenter does, then sizes textureView to the
        // model's ratio, e.g. 720x1280 gives 9:16.
        super.onBind2(model, detailContext);
        AspectSizer.applyAspectRatio(textureView, model.getWidth(), model.getHeight());
    }
}
