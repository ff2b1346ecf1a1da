/*
 * Connects the shared player to this card's TextureView. On each bind, the view is sized to full
 * screen width at the video's aspect ratio. While isModelBound is false, a bind also adds a player
 * listener and a surface texture listener. Together they hand the player a Surface when the
 * texture becomes available or the next source starts, and take it away when the texture is
 * destroyed.
 */
package app.home.tips.presenter

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import app.feed.tag.base.TagFeedPresenter
import g.m.d.player.EmptyPlayerListener
import g.m.d.player.MediaRequest
import g.m.d.player.VideoPlayer
import app.core.presenter.Presenter2
import app.util2.ScreenSize
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.model.Feed
import com.dalrario.widget.SafeTextureView

class SurfacePresenter : Presenter2<Feed, TagFeedPresenter>() {
    private lateinit var textureView: SafeTextureView
    /**
     * The getter reads context3 on every access, so it always returns the current caller's player.
     */
    private val player: VideoPlayer?
        get() = context3!!.mPlayer

    override fun onViewAttached() {
        super.onViewAttached()
        textureView = findViewById(R.id.play_texture_view) as SafeTextureView
    }

    private fun setupSurfaceListener() {
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener{
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // Each new SurfaceTexture is wrapped in a new Surface for the player.
                player?.surface = Surface(surface)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // The surface is cleared only while the presenter is alive. Returning true lets
                // the TextureView release the SurfaceTexture.
                if (!isDestroyed) player?.surface = null
                return true
            }
        }
    }
    override fun onBind(feed: Feed, callerContext: TagFeedPresenter) {
        super.onBind(feed, callerContext)
        val videoWidth = feed.mPhoto?.videoWidth
        val videoHeight = feed.mPhoto?.videoHeight
        if (videoWidth != null && videoHeight != null
                && videoHeight > 0 && videoWidth > 0) {
            textureView.layoutParams.width = ScreenSize.getScreenWidth()
            // Screen width 1080 with a 1280x720 video gives a height of 1080 * 720 / 1280 = 607
            // after truncation.
            textureView.layoutParams.height = (ScreenSize.getScreenWidth() * videoHeight * 1.0f / videoWidth).toInt()
        }
        // Guarding on isModelBound keeps later binds from stacking duplicate listeners on the same
        // player and view.
        if (!isModelBound) {
            //The surface should be refresh by new video when a new model is set;
            player!!.addPlayerListener(object : EmptyPlayerListener() {
                override fun onNextSource(dataSource: MediaRequest) {
                    super.onNextSource(dataSource)
                    // When the next source starts, the existing texture is reused if one exists;
                    // otherwise onSurfaceTextureAvailable supplies the surface later.
                    if (textureView?.surfaceTexture  != null && player != null) {
                        player!!.surface = Surface(textureView?.surfaceTexture)
                    }
                }
            })
            setupSurfaceListener()
        }
    }
}
