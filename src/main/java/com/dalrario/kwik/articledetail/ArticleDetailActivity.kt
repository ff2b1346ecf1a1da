/*
 * Shows the photo detail screen for a PhotoParams entry that is looked up in a cache by the int
 * key passed in the intent. If there is neither a photo nor a photo id, the activity finishes at
 * once; otherwise it inflates the layout, plays a zoom-in transition, and attaches a
 * PhotoDetailFragment. On finish, a zoom-out registered for the same item can run before the real
 * finish. PlaybackStats is paused and resumed with the activity, gets a leave reason from an edge
 * swipe or the back key, and reports in onDestroy, which also removes the cache entry.
 */
package com.dalrario.kwik.articledetail

import android.animation.Animator
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.view.animation.Animation

import app.articledetail.PhotoDetailFragment
import app.detail.stats.PlaybackStats
import app.detail.feedlist.FeedLogParams
import app.detail.feedlist.ItemValueHelper
import app.realtimelog.cache.JsonParams
import app.feed.listener.PhotoParams
import app.page.ThemedPageActivity
import app.base.ui.page.activity.statusbar.StatusBarUtils
import app.fragment.BaseFragment
import app.util2.TranslucentHelper
import app.util.anim.TransitionHelper
import app.util.anim.TransitionRegistry
import app.animation.delay.EmptyAnimationListener
import app.swipe.widget.model.SwipeListener as SwipeCallback
import swipe.back.SimpleSwipeCallback as SwipeCallbackAdapter

import com.dalrario.kwik.detail.R
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.model.Comment

class ArticleDetailActivity : ThemedPageActivity() {

    /**
     * Key into the PhotoParams cache, read from the intent; it is 0 when the extra is missing.
     */
    var holderKey = 0
    var feedHolder: PhotoParams? = null
    val logger = PlaybackStats()
    private var detailFragment: BaseFragment? = null

    /**
     * Null whenever no holder was found in the cache.
     */
    val currentComment: Comment? get() = feedHolder?.comment

    val photoDetailFragment: PhotoDetailFragment? get() = detailFragment as PhotoDetailFragment?

    override fun getThemeResId(): Int {
        // The black or white theme variant follows the current skin mode.
        return if (SkinManager.isBlackMode()) R.style.Kwai_Theme_Black_BaseProfile_Immersive_DetailActivity else R.style.Kwai_Theme_White_BaseProfile_Immersive_DetailActivity
    }

    override fun getPageName(): String {
        return "DETAIL"
    }

    override fun getPrevUrl(): String {
        return "ks://pic_detail"
    }

    override fun createSwipeCallback(): SwipeCallback? {
        return object : SwipeCallbackAdapter() {
            override fun onSwipeRight() {
                // Recorded so that the report sent in onDestroy names the swipe as the reason for
                // leaving.
                logger.setLeaveReason("SWIPE_FROM_LEFT_EDGE")
            }
        }
    }

    override fun isSwipeEnabled(): Boolean {
        return true
    }

    override fun finish() {
        val id = ItemValueHelper.getValue(feedHolder)
        // A transition is attempted only when the item value is nonzero and the holder does not
        // set useCurrentFeed; for example, an id of 0 goes straight to the plain finish.
        if (id != 0 && !(feedHolder?.useCurrentFeed ?: false)) {
            if (TransitionHelper.hasCallback(id)) {
                TransitionRegistry.fireCallback(id) {
                    if (TransitionHelper.hasEndBounds(id)) {
                        TransitionHelper.zoomOut(this, id, object : EmptyAnimationListener() {
                            override fun onAnimationEnd(animator: Animator, animation: Animation) {
                                super.onAnimationEnd(animator, animation)
                                // The qualified super call reaches the platform finish, so the
                                // exit is not sent back through this override.
                                super@ArticleDetailActivity.finish()
                            }
                        })
                    } else {
                        // This branch runs when the callback fired but no end bounds are stored,
                        // so the screen closes without a zoom-out.
                        super.finish()
                    }
                }
                // Returning here leaves the actual finish to the callback path, so the activity
                // does not finish twice.
                return
            }
        }
        super.finish()
    }

    override fun initSystemBar() {
        // Intentionally empty.
    }

    /**
     * Log parameters exist only when both the holder and its feed are present; in any other case
     * it returns null.
     */
    override fun getStatParams(): JsonParams? {
        val holder = feedHolder
        if (holder != null) {
            val feed = holder.feed
            if (feed != null && holder != null) {
                return FeedLogParams.buildLogParams(feed, holder.startIndex)
            }
        }
        return null
    }

    override fun isStatEnabled(): Boolean {
        return false
    }

    override fun onCreate(bundle: Bundle?) {
        holderKey = intent.getIntExtra("key_arg_holder", 0)
        feedHolder = PhotoParams.getFromCache(holderKey)
        // When the cache has no entry for the key, or the saved key differs from the intent's key,
        // the saved state is cleared before super.onCreate restores fragments from it.
        if (bundle != null) {
            val isNewIntent = holderKey != bundle.getInt("key_arg_holder")
            val toString = (("holderKey in saved: " + bundle.getInt("key_arg_holder")))
            if (feedHolder == null || isNewIntent) {
                bundle.clear()
            }
        }

        // The status bar, the keep-screen-on flag and the theme work all happen before
        // super.onCreate.
        StatusBarUtils.applyStatusBarToViews(this)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(bundle)
        TranslucentHelper.convertToTranslucent(this)
        // Either a loaded photo on the feed or a bare photo id is enough to show the screen.
        if (feedHolder?.feed?.mPhoto != null || (feedHolder?.photoId != null)) {
            setContentView(R.layout.activity_photo_detail_main)
            val holder = feedHolder
            if (holder != null && !holder.useCurrentFeed) {
                // The zoom-in uses the same item value that finish uses for the zoom-out, and the
                // decor view is made fully opaque when the animation starts.
                TransitionHelper.zoomIn(this, ItemValueHelper.getValue(holder), object : EmptyAnimationListener() {
                    override fun onAnimationStart(animator: Animator, animation: Animation) {
                        super.onAnimationStart(animator, animation)
                        var window = this@ArticleDetailActivity.window
                        var view = window.decorView
                        view.alpha = 1f
                    }
                })
            }
            // A fragment restored from saved state is reused; a new one is created only when the
            // container is empty.
            var fragment = supportFragmentManager.findFragmentById(R.id.photo_detail_container) as BaseFragment?
            if (fragment == null) {
                fragment = PhotoDetailFragment.newInstance(holderKey)
            }

            detailFragment = fragment
            fragment?.let {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.photo_detail_container, it)
                // Allowing state loss means the commit does not throw if the activity state has
                // already been saved.
                transaction.commitAllowingStateLoss()
            }
            return
        }
        // With nothing to display, the activity closes straight away.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cache entry is dropped when the activity is destroyed, so the key cannot be looked
        // up again afterward.
        PhotoParams.removeFromCache(holderKey)
        val holder = feedHolder
        if (holder != null) {
            logger.report(holder.feed)
        }
    }

    override fun onKeyDown(i: Int, keyEvent: KeyEvent?): Boolean {
        if (i == KeyEvent.KEYCODE_BACK) {
            // The reason is recorded before the default handling, which may finish the activity.
            logger.setLeaveReason("SYSTEM_BACK")
        }
        return super.onKeyDown(i, keyEvent)
    }

    override fun onPause() {
        super.onPause()
        logger.pause()
    }

    override fun onPostResume() {
        super.onPostResume()
        logger.resume()
    }
}
