/*
 * Connects the page's texture view to the player as its output surface. When the texture becomes
 * available, a surface wrapping it is handed to the player, and when the texture is destroyed the
 * player's surface is cleared. When the player moves to the next source, attachSurface attaches
 * the texture only if one exists and the player has no surface, which covers a texture that became
 * available earlier.
 */
package video.preview.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.dalrario.kwik.talrolia.R;

import androidx.annotation.NonNull;

import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.MediaRequest;
import g.m.d.player.VideoPlayer;

public final class TexturePresenter extends VideoPagePresenter {

    public TextureView textureView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        textureView = (TextureView) findChildView(R.id.texture_view);
    }

    @Override
    public void onBind(@NonNull PreviewParams model, @NonNull PlayerContext playerContext) {
        super.onBind(model, playerContext);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The texture can become available after the presenter is destroyed; in that case
                // the player is left untouched.
                if(isDestroyed()) {
                    return;
                }
                playerContext.player.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                playerContext.player.setSurface(null);
                // Returning true lets the TextureView release the SurfaceTexture itself after this
                // call.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        playerContext.player.addPlayerListener(new EmptyPlayerListener() {
            @Override
            public void onNextSource(MediaRequest request) {
                super.onNextSource(request);
                attachSurface();
            }
        });

    }

    public void attachSurface() {
        if(isDestroyed()) {
            return;
        }
        VideoPlayer player = getCallerContext().player;
        // The null-surface check keeps a surface already set by onSurfaceTextureAvailable from
        // being replaced.
        if(textureView.getSurfaceTexture() != null && player.getSurface() == null) {
            player.setSurface(new Surface(textureView.getSurfaceTexture()));
        }
    }

}
