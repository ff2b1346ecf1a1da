/*
 * Plays a looping preview of the video whose path arrives in the "video_file_path" intent extra,
 * and reports the user's choice through the activity result. onCreate wires the buttons and a
 * tap-to-toggle on the root view, then setupPlayer builds the player, sets its source and sizes
 * the TextureView to the video's aspect ratio. The player's Surface is attached when the texture
 * becomes available, or in onNextSource if the texture already exists.
 */
package com.dalrario.kwik.edit.preview

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import com.dalrario.kwik.edit.R
import app.tab.AppContext
import app.page.ThemedPageActivity
import app.media.util.MediaUtils
import g.m.d.player.EmptyPlayerListener
import g.m.d.player.KwikVodPlayer
import g.m.d.player.MediaRequest
import app.util2.ScreenSize
import app.config.DrawableBuilder
import android.widget.TextView

class VideoPreviewActivity : ThemedPageActivity() {
    private var videoPath: String? = null
    private var player: KwikVodPlayer? = null
    /**
     * Starts true so the first onResume calls start; after that, onPause stores whether the player
     * was playing.
     */
    private var resumeOnResume = true
    /**
     * Whichever callback creates the Surface stores it here, so onSurfaceTextureDestroyed can
     * release it.
     */
    private var previewSurface: Surface? = null
    private val rootView by lazy { findViewById<View>(R.id.rootView)!! }
    private val playTextureView by lazy { findViewById<TextureView>(R.id.playTextureView)!! }
    private val playView by lazy { findViewById<View>(R.id.playView)!! }
    private val confirmView by lazy { findViewById<TextView>(R.id.confirmView)!! }
    private val cancelView by lazy { findViewById<TextView>(R.id.cancelView)!! }

    /**
     * Fits the video inside the screen's real width and content height without cropping, by
     * shrinking the dimension that has spare room. For example, a 1920x1080 video has a ratio of
     * 1.78, above the 0.56 of a 1080x1920 area, so the width stays 1080 and the height becomes
     * 1080 / 1.78 = 607.
     */
    private fun updatePreviewSize(videoWidth: Int, videoHeight: Int) {
        var previewWidth = ScreenSize.getRealWidth()
        var previewHeight = ScreenSize.getContentHeight(AppContext.currentActivity())
        val playerRatio = previewWidth.toFloat() / previewHeight.toFloat()
        val videoRatio = videoWidth.toFloat() / videoHeight.toFloat()
        if (playerRatio > videoRatio) {
            previewWidth = (previewHeight.toFloat() * videoRatio).toInt()
        } else {
            previewHeight = (previewWidth.toFloat() / videoRatio).toInt()
        }

        val layoutParams = playTextureView.layoutParams
        layoutParams.width = previewWidth
        layoutParams.height = previewHeight
        playTextureView.layoutParams = layoutParams
    }

    private fun setupPlayer() {
        playTextureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }

            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // Skips attaching once the activity is destroyed, because onDestroy has released
                // the player by then.
                if (!isDestroyed()) {
                    previewSurface = Surface(surface)
                    player?.surface = previewSurface
                }
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                if (!isDestroyed()) {
                    player?.surface = null
                }
                previewSurface?.release()
                previewSurface = null
                // Returning true lets TextureView release the SurfaceTexture itself, after the
                // Surface wrapper has been released above.
                return true
            }
        }

        val kwikVodPlayer = KwikVodPlayer()
        kwikVodPlayer.setLooping(true)
        kwikVodPlayer.addPlayerListener(object : EmptyPlayerListener() {
            override fun onPrepared() {
                super.onPrepared()
                // Playback starts as soon as preparation finishes, and looping keeps it repeating
                // until it is paused.
                kwikVodPlayer.start()
            }

            override fun onStart() {
                super.onStart()
                // The play icon is visible only while paused, so taps on the root view switch it
                // through these callbacks.
                playView.visibility = View.GONE
            }

            override fun onPause() {
                super.onPause()
                playView.visibility = View.VISIBLE
            }

            override fun onNextSource(mediaRequest: MediaRequest?) {
                super.onNextSource(mediaRequest)
                // The texture may already be available before the player had a surface
                if (kwikVodPlayer.surface == null && playTextureView.surfaceTexture != null) {
                    val surfaceTexture = playTextureView.surfaceTexture
                    val newSurface = Surface(surfaceTexture)
                    previewSurface = newSurface
                    kwikVodPlayer.setSurface(newSurface)
                }
            }
        })
        player = kwikVodPlayer

        intent.getStringExtra("video_file_path")?.let {
            videoPath = it
            // The same path fills both builder arguments. Without the extra, no source is set and
            // the texture keeps its layout size.
            player?.setSource(MediaRequest.Builder(it, it).build())
            val resolution = MediaUtils.probeSizeOriented(it, false)
            updatePreviewSize(resolution.width, resolution.height)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_preview_layout)

        confirmView.setTextColor(DrawableBuilder.designer(R.color.color_ffffff).build())
        confirmView.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        cancelView.setTextColor(DrawableBuilder.designer(R.color.color_b2ffffff).build())
        cancelView.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        rootView.setOnClickListener {
            player?.run {
                if (isPlaying()) {
                    pause()
                } else {
                    start()
                }
            }
        }
        setupPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        // A missing player counts as not playing, so onResume never restarts a video the user had
        // paused.
        resumeOnResume = player?.isPlaying() ?: false
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        if (resumeOnResume) {
            player?.start()
        }
    }
}
