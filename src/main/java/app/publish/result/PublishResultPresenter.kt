/*
 * Runs a floating bubble that shows how a publish task is going. The bubble first shows a percent
 * label and a circular bar, then switches to a success state (a Lottie animation, then a row of
 * share targets) or a failed state (the bar color shifts and retry/cancel buttons appear).
 * Subclasses call the protected helpers and the public state methods in whatever order the task's
 * events arrive. Delayed work, such as the auto-dismiss and the share-row fade-in, is posted to
 * one main-looper handler, which onDestroy clears. The cover image is cached by path so that
 * repeated binds for the same task do not reload it.
 */
package app.publish.result

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Property
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.common.ui.DensityUtils
import app.common.ui.DialogHelper
import app.common.ui.ResourceUtils
import app.util2.StatusBarUtils
import app.decoration.LinearSpacingDecoration
import app.design.bottomdialog.ThemedDialogFragment
import app.design.bottomdialog.ThemedDialogFragment.ButtonListener
import app.design.bottomdialog.ThemedDialogFragment.DialogBuilder
import app.home.share.ShareListAdapter
import app.home.share.ShareModel
import app.core.presenter.Presenter2 as Presenter
import app.publish.PublishManager
import app.publish.PublishTask
import app.publish.PublishTaskUtil
import app.tab.AppContext

import com.airbnb.lottie.LottieAnimationView
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger
import com.dalrario.kwik.homepage.publish.view.PublishCircleProgressBar as CircleProgressView
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindSelfView
import com.dalrario.kwik.mvps.bindView

import java.io.File

/**
 * The constructor is protected and the class abstract, so only subclasses create it and decide
 * when each state method runs.
 */
abstract class PublishResultPresenter protected constructor() : Presenter<Unit, Unit>() {
    // region views

    private val mLayoutPublishNotification by bindSelfView<ViewGroup>()
    private val mProgressText by bindView<TextView>(R.id.publish_progress_text)
    private val mPublishImageIcon by bindView<KwaiImageView>(R.id.publish_image_icon)
    private val mPublishBubbleIconLayout by bindView<FrameLayout>(R.id.publish_bubble_icon_layout)
    private val mCircleProgressView by bindView<CircleProgressView>(R.id.publish_cirrcle_progress)
    private val mIconBackgroundRight by bindView<View>(R.id.bg_publish_bubble_icon_right)
    private val mPublishShareLayout by bindView<View>(R.id.publish_share_layout)
    private val mPublishSuccessAnimationView by bindView<LottieAnimationView>(R.id.publish_complete_animation_view)
    private val mPublishShareRecyclerView by bindView<RecyclerView>(R.id.publish_recycler_share)
    private val mPublishFailedLayout by bindView<View>(R.id.publish_failed_layout)
    private val mButtonRetry by bindView<ImageView>(R.id.button_publish_retry)
    private val mButtonCancel by bindView<ImageView>(R.id.button_publish_cancel)

    // endregion

    protected val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the path last loaded into the icon; it starts null and only a non-empty path is ever
     * stored.
     */
    private var lastCoverPath: String? = null

    /**
     * Undoes the parts of showFailedState that change the progress look: the right background
     * hidden and the bar recolored to the end color.
     */
    protected fun resetProgressState() {
        mIconBackgroundRight.visibility = View.VISIBLE
        mCircleProgressView.setColor(progressStartColor)
        mPublishFailedLayout.visibility = View.GONE
    }

    /**
     * Runs through the handler, so even a delay of 0 takes effect on a later loop pass and
     * onDestroy can still cancel it; the default waits 5000 ms.
     */
    protected fun postToDismiss(delay: Long = HIDE_BUBBLE_INTERVAL) {
        handler.postDelayed(object : Runnable {
            override fun run() {
                mLayoutPublishNotification.visibility = View.GONE
                // A 160 ms fade from fully opaque to transparent, started right after the root is
                // set to GONE.
                val alphaAnimation = createAlphaAnimation(1f, 0f,
                        HIDE_BUBBLE_ANIMATION_INTERVAL)
                mLayoutPublishNotification.startAnimation(alphaAnimation)
            }
        }, delay)
    }

    /**
     * If feed is null, nothing is assigned and the adapter already on the list stays.
     */
    private fun bindShareList(feed: Feed?, photoMeta: String) {
        val shareList = ArrayList<ShareModel>()
        if (feed != null) {
            val photo = feed.mPhoto
            // Instagram is offered only for feeds whose photo type equals 1; the other four
            // targets are always added, in this order.
            if (photo != null && photo.mType == 1) {
                shareList.add(ShareModel(feed, R.id.platform_id_instagram, photoMeta))
            }
            shareList.add(ShareModel(feed, R.id.platform_id_facebook, photoMeta))
            shareList.add(ShareModel(feed, R.id.platform_id_whatsapp, photoMeta))
            shareList.add(ShareModel(feed, R.id.platform_id_snapchat, photoMeta))
            shareList.add(ShareModel(feed, R.id.platform_id_more, photoMeta))
            mPublishShareRecyclerView.adapter = ShareListAdapter(shareList)
        }
    }

    /**
     * Resets every child to the in-progress layout; by default the icon layout fades in from 0 to
     * 1 alpha over 160 ms.
     */
    protected fun showProgressIcon(
            animation: Animation = createAlphaAnimation(0f, 1f, SHOW_BUBBLE_INTERVAL)
    ) {
        mIconBackgroundRight.visibility = View.VISIBLE
        mPublishBubbleIconLayout.visibility = View.VISIBLE
        mLayoutPublishNotification.visibility = View.VISIBLE
        mPublishShareLayout.visibility = View.GONE
        mPublishFailedLayout.visibility = View.GONE
        mPublishImageIcon.visibility = View.VISIBLE
        mProgressText.visibility = View.VISIBLE
        mPublishSuccessAnimationView.visibility = View.GONE
        mPublishBubbleIconLayout.startAnimation(animation)
        mCircleProgressView.setColor(progressStartColor)
    }

    protected fun bindCoverImage(publishInfo: PublishTask) {
        val coverPath = resolveCoverPath(publishInfo)
        // The equality check comes first, so a null path with nothing cached also returns here; an
        // empty path never replaces the image already shown.
        if (coverPath == lastCoverPath) return
        if (coverPath.isNullOrEmpty()) return
        lastCoverPath = coverPath
        mPublishImageIcon.setImageURI(Uri.fromFile(File(coverPath)))
    }

    @SuppressLint("SetTextI18n")
    protected fun updateProgress(progress: Float) {
        // The fraction is scaled and truncated, for example 0.457 gives 45.7, then 45, then "45%".
        mProgressText.text = (100 * progress).toInt().toString() + "%"
        mCircleProgressView.setProgress(progress)
    }

    override fun onViewAttached() {
        super.onViewAttached()
        val layoutParams = mLayoutPublishNotification.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is 96dp, or 56dp in black mode, plus the status bar height, so the bubble
        // sits below the status bar.
        layoutParams.topMargin = topMarginPx + StatusBarUtils.getStatusBarHeight(viewContext)
        mLayoutPublishNotification.layoutParams = layoutParams
        mPublishShareRecyclerView.addItemDecoration(
                LinearSpacingDecoration(0, iconPaddingPx, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending runnable, both dismissals and the share fade-in, so
        // none touches views after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Builds a view Animation, not an Animator; duration is in milliseconds.
     */
    protected fun createAlphaAnimation(
            startAlpha: Float,
            endAlpha: Float,
            duration: Long
    ): AlphaAnimation {
        val animation = AlphaAnimation(startAlpha, endAlpha)
        animation.duration = duration
        return animation
    }

    fun showFailedState() {
        mLayoutPublishNotification.visibility = View.VISIBLE
        mIconBackgroundRight.visibility = View.GONE

        // ofArgb on the "color" property calls the view's setColor setter with ARGB-interpolated
        // values from the start color to the end color over 440 ms.
        val animator = ObjectAnimator.ofArgb(mCircleProgressView, "color",
                progressStartColor, progressEndColor)
        animator.duration = FADE_ANIMATION_DURATION
        animator.start()
        fadeInView(mPublishFailedLayout)
    }

    /**
     * Order matters: the percent text is hidden and faded out over 120 ms, and only after the same
     * 120 ms does the share row fade in, so the two don't overlap.
     */
    fun showSuccessState() {
        mLayoutPublishNotification.visibility = View.VISIBLE
        mIconBackgroundRight.visibility = View.GONE

        mPublishSuccessAnimationView.visibility = View.VISIBLE
        mPublishSuccessAnimationView.playAnimation()

        mProgressText.visibility = View.GONE
        val animation = createAlphaAnimation(1f, 0f, ANIMATION_TIME_120MS)

        mProgressText.startAnimation(animation)

        handler.postDelayed(object : Runnable {
            override fun run() {
                fadeInView(mPublishShareLayout)
            }
        }, ANIMATION_TIME_120MS)
    }

    fun bindActions(publishInfo: PublishTask) {
        bindCoverImage(publishInfo)
        // Each call installs new listeners tied to this task, replacing any earlier ones.
        mButtonRetry.setOnClickListener(RetryClickListener(publishInfo))
        mButtonCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showDeleteConfirm(publishInfo)
                // CLOSE is logged on every tap, even when showDeleteConfirm returns without a
                // dialog.
                HomePageLogger.logPostFailClick(
                        HomePageLogger.PostFailClickType.CLOSE)
            }
        })
    }

    fun bindShareOptions(publishInfo: PublishTask) {
        bindCoverImage(publishInfo)
        val feed = PublishTaskUtil.getFeed(publishInfo)
        // The same photoMeta string is passed to every ShareModel in the list.
        val photoMeta: String = publishInfo.params.uploadSource.photoMeta
        bindShareList(feed, photoMeta)
    }

    /**
     * Holds the task it was created for; on click it asks PublishManager to cancel that task's id
     * and logs RETRY.
     */
    private class RetryClickListener(private val mTask: PublishTask) : View.OnClickListener {
        override fun onClick(v: View) {
            PublishManager.getInstance().cancel(mTask.taskId)
            HomePageLogger.logPostFailClick(HomePageLogger.PostFailClickType.RETRY)
        }
    }

    private fun showDeleteConfirm(task: PublishTask) {
        // With no current page, or one that is finishing, no dialog is shown.
        val activity = AppContext.currentPage() ?: return
        if (activity.isFinishing) return

        val dialogBuilder = DialogBuilder()
        dialogBuilder.setMessageRes(R.string.post_fail_delete_title)
        dialogBuilder.setNegativeButtonRes(R.string.cancel,
                null as ButtonListener?)
        // Confirming removes the task from PublishManager and then dismisses the bubble at once,
        // using a delay of 0.
        dialogBuilder.setPositiveButtonRes(R.string.delete, object : ButtonListener {
            override fun onClick(dialog: ThemedDialogFragment) {
                PublishManager.getInstance().remove(task.taskId)
                postToDismiss(0)
            }
        })
        DialogHelper.showDialog(activity, dialogBuilder.create())
    }

    companion object {
        /**
         * All durations are in milliseconds.
         */
        private const val SHOW_BUBBLE_INTERVAL: Long = 160
        private const val HIDE_BUBBLE_INTERVAL: Long = 5000
        private const val FADE_ANIMATION_DURATION: Long = 440
        private const val ANIMATION_TIME_120MS: Long = 120
        private const val HIDE_BUBBLE_ANIMATION_INTERVAL: Long = 160

        private val iconPaddingPx = DensityUtils.dpToPx(14f)
        /**
         * Companion values are computed once, when the class first loads, so a skin change
         * afterward does not change this margin.
         */
        private val topMarginPx = DensityUtils.dpToPx(if (SkinManager.isBlackMode) 56f else 96f)

        private val progressStartColor = ResourceUtils.getColor(R.color.color_d8ff00)
        private val progressEndColor = ResourceUtils.getColor(R.color.color_f96458)

        /**
         * set maps a fraction f to a slide in from the left: with width 200, the maximum is 100, f
         * 0 gives translationX -100, f 0.5 gives -50 and f 1 gives 0. Past 1, as in an overshoot,
         * f 1.1 gives padding 110, so translationX becomes 0 and left padding becomes 10. get
         * returns 0 while the view is not yet measured.
         */
        private val scaleProperty = object : Property<View, Float>(Float::class.java, "scale_with_overshot") {
            override fun get(view: View): Float {
                if (view.width <= 0) return 0.0f
                val maxPadding = view.width / 2.0f
                val currentPadding = maxPadding - view.translationX + view.paddingLeft
                return currentPadding / maxPadding
            }

            override fun set(view: View, paddingFraction: Float) {
                val maxPadding = view.width / 2.0f
                val padding = paddingFraction * maxPadding
                if (padding <= maxPadding) {
                    view.translationX = padding - maxPadding
                } else {
                    view.translationX = 0f
                    view.setPadding((padding - maxPadding).toInt(), view.paddingTop, view.paddingRight,
                            view.paddingBottom)
                }
            }
        }

        private fun resolveCoverPath(task: PublishTask): String? {
            val uploadTask = task.uploadTask
            // The upload task's request takes priority over the task's own upload source; if the
            // chosen one is null, the result is null.
            val request = if (uploadTask != null) uploadTask.request else task.params.uploadSource
            if (request == null) return null
            // The cover is used only if its path is non-empty and the file exists; otherwise the
            // media file path is returned, which may be null.
            return if (!TextUtils.isEmpty(request.mCoverFilePath) && File(request.mCoverFilePath).exists()) {
                request.mCoverFilePath
            } else {
                request.mFilePath
            }
        }

        private fun fadeInView(view: View) {
            view.visibility = View.VISIBLE
            val alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
            alphaAnimation.duration = FADE_ANIMATION_DURATION
            // With tension 1.5 the curve maps 0 to 0 and 1 to 1, but t 0.8 gives t0 -0.2, 0.04 ×
            // 1.0 + 1 = 1.04, so the fraction passes 1 and scaleProperty takes its padding branch.
            val scaleAnimation = ObjectAnimator.ofFloat(view, scaleProperty, 0.0f, 1.0f)
            scaleAnimation.duration = FADE_ANIMATION_DURATION
            // overshoot curve with a tension of 1.5
            scaleAnimation.interpolator = TimeInterpolator { t ->
                val t0 = t - 1.0
                (t0 * t0 * ((1 + 1.5) * t0 + 1.5) + 1.0).toFloat()
            }
            // Both animators are added with separate play calls and no ordering, so they start
            // together; each runs 440 ms.
            val set = AnimatorSet()
            set.play(alphaAnimation)
            set.play(scaleAnimation)
            set.start()
        }
    }
}
