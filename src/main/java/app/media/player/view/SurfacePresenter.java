/*
 * Connects the player's output surface to a TextureView. When the texture becomes available, a
 * Surface wrapping it is given to the player; when it is destroyed, the player's surface is set to
 * null. On each new source the existing texture, if any, is wrapped again and set. That is needed
 * because onSurfaceTextureAvailable does not fire again for a texture that already exists.
 * bindSurfaceListener needs textureView, which onViewAttached sets.
 */
package app.media.player.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.dalrario.kwik.R;
import com.dalrario.widget.SafeTextureView;

import androidx.annotation.NonNull;

import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.MediaRequest;
import g.m.d.player.VideoPlayer;
import app.core.main.player.view.surface.SurfaceModel;
import app.core.presenter.Presenter2;

public abstract class SurfacePresenter<CONTEXT extends Object>
        extends Presenter2<SurfaceModel, CONTEXT> {
    public SafeTextureView textureView;

    public abstract VideoPlayer getPlayer();

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        textureView = findChildView(R.id.play_texture_view);
    }

    public final void bindSurfaceListener() {
        textureView.setSurfaceTextureListener(
                new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(
                            SurfaceTexture surfaceTexture, int width, int height) {
                        VideoPlayer player = getPlayer();
                        if (player != null) {
                            // Each call wraps the texture in a new Surface.
                            player.setSurface(new Surface(surfaceTexture));
                        }
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(
                            SurfaceTexture surfaceTexture, int width, int height) {}

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                        // Returning true lets TextureView release the SurfaceTexture, so no
                        // Surface built from it may be used after this. The player releases
                        // the Surface it holds when a new one (or null) is set. After destroy
                        // the context (and so getPlayer()) is gone.
                        VideoPlayer player = isDestroyed() ? null : getPlayer();
                        if (player != null) {
                            player.setSurface(null);
                        }
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {}
                });
    }

    @Override
    public void onBind2(@NonNull SurfaceModel model, @NonNull CONTEXT context) {
        super.onBind2(model, context);
        // When isModelBound() is true after the base bind, neither the listener nor the texture
        // listener is installed.
        if (isModelBound()) {
            return;
        }

        getPlayer()
                .addPlayerListener(
                        new EmptyPlayerListener() {
                            @Override
                            public void onNextSource(MediaRequest source) {
                                super.onNextSource(source);
                                // If the texture does not exist yet, the later
                                // onSurfaceTextureAvailable sets the surface instead.
                                if (textureView.getSurfaceTexture() != null && getPlayer() != null) {
                                    getPlayer().setSurface(new Surface(textureView.getSurfaceTexture()));
                                }
                            }
                        });

        // Replaces any SurfaceTextureListener already set on the view.
        bindSurfaceListener();
    }
}
