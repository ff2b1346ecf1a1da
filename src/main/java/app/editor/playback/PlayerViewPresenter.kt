/*
 * Owns the player view of the trim screen and sizes it to the project's aspect ratio. The view is
 * looked up in onViewAttached, so it must exist before onBind2 runs. onBind2 forwards fragment
 * pause and resume to the view and attaches the preview player, both the current one and any
 * initialized later. It then sets the ratio, shows the view, seeks to the clip start and fits the
 * view. fitPlayerToParent compares the project ratio with the parent's. Content narrower than the
 * parent fills its height and wraps its width; anything else fills the width. If the parent has no
 * size yet, fitting waits for the next layout pass.
 */
package app.editor.playback

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import app.editor.playback.context.CallerContext
import app.editor.playback.model.ClipModel
import app.editor.preview.PreviewManager
import com.xyz.library.java.utils.time.DoubleTimeUnit
import com.dalrario.kwik.edit.R
import com.dalrario.kwik.edit.video.widget.VideoEditPlayerView
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.PreviewPlayer
import androidx.fragment.app.FragmentManager

class PlayerViewPresenter : TrimCropPresenter() {

    /**
     * Set in onViewAttached; reading it before then throws.
     */
    lateinit var playerView: VideoEditPlayerView;

    override fun onViewAttached() {
        super.onViewAttached()
        playerView = findChildView(R.id.player_view) as VideoEditPlayerView
    }

    fun fitPlayerToParent() {
        val parent = (playerView.parent as View)
        val parentWidth = parent.width
        val parentHeight = parent.height
        if (parentWidth == 0 || parentHeight == 0) {
            // Parent is not laid out yet; retry once it is.
            parent.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself before retrying, so each deferral runs once; if
                    // the parent is still unsized, the retry registers a new listener.
                    parent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    fitPlayerToParent()
                }
            })
            return
        }
        val lp = playerView.layoutParams
        val width =
            EditorSdk2Utils.getComputedWidth(model?.project).toFloat()
        val height =
            EditorSdk2Utils.getComputedHeight(model?.project).toFloat()
        // Example: a 1080x1920 project gives 0.5625 and a 1080x1500 parent gives 0.72, so the
        // first branch fills the height and wraps the width.
        val ratio = width / height
        val parentRatio = parentWidth / parentHeight.toFloat()
        if (ratio < parentRatio) {
            // Layout params change only when they differ, so repeated calls don't trigger needless
            // layout passes.
            if (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT || lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                playerView.requestLayout()
            }
        } else {
            if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT || lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                playerView.requestLayout()
            }
        }
    }

    override fun onBind2(model: ClipModel, caller: CallerContext) {
        super.onBind2(model, caller)
        caller.fragmentHost?.addLifecycleCallback(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                super.onFragmentPaused(fm, f)
                playerView.onPause()
            }

            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                playerView.onResume()
            }
        })
        caller.playerHost?.addListener(object : PreviewManager.PreviewEventAdapter() {
            override fun onPlayerInit(player: PreviewPlayer) {
                super.onPlayerInit(player)
                // Player init events that arrive after the presenter is destroyed are ignored
                // rather than touching the view.
                if (destroyed) {
                    return
                }
                playerView.setPreviewPlayer(player);
            }
        })
        // This covers a player that already exists; the onPlayerInit listener covers one created
        // later. The value may be null if no player exists yet.
        playerView.setPreviewPlayer(caller.playerHost?.player)
        playerView.setRatio(EditorSdk2Utils.getComputedWidth(model.project).toFloat() / EditorSdk2Utils.getComputedHeight(model.project).toFloat())
        playerView.visibility = View.VISIBLE
        playerView.onResume()
        // clipStartTime is in milliseconds and seek takes seconds, e.g. 2500 ms seeks to 2.5.
        caller.playerHost?.seek(DoubleTimeUnit.MILLISECONDS.toSeconds(model.clipResult.clipStartTime.toDouble()))
        // Fitting runs last, after the ratio is set and the view is visible.
        fitPlayerToParent()
    }

}
