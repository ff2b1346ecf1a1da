/*
 * A FrameLayout widget with a like button and a dislike button, each with a count, plus a progress
 * background, a divider and emoji feedback. Icon clicks go through a three-way state (NORMAL,
 * LIKE, DISLIKE). Switching sides first cancels the current choice, then applies the new one. Each
 * apply or cancel method sets the state, moves the matching count by one, refreshes the icons'
 * selected flags, drives the progress drawable and notifies the optional listener. The count
 * setters re-render the text and recompute one divider mode, which is shared by both drawables and
 * comes from comparing likeNum with dislikeNum.
 */
package com.kwai.xyz.likeanddislike

import com.dalrario.kwik.R
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.common.ui.ResourceUtils as ResourcesUtil
import app.theme.ThemeAccessor as DesignManager
import app.util2.NumberFormatUtil
import app.util2.ViewUtils

/**
 * Like and Dislike component
 *
 * @property listener button callback
 * @property likeNum like num
 * @property dislikeNum dislike num
 */
class LikeAndDislikeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * button callback
     */
    private var listener: LikeAndDislikeListener? = null
    /**
     * Read by both click handlers to choose between applying, cancelling or switching, and
     * mirrored onto the icons by updateSelectedState.
     */
    private var state = LikeAndDislikeState.NORMAL

    /** like num */
    private var likeNum = 0

    /** dislike num */
    private var dislikeNum = 0

    /**
     * Both drawables are created in init and always receive the same mode from updateDividerMode;
     * this one backs backgroundLayout and progressDrawable backs progressLayout.
     */
    private val dividerDrawable: LikeAndDislikeDividerDrawable
    private val progressDrawable: LikeAndDislikeProgressDrawable

    private var progressLayout: View
    private var backgroundLayout: View
    private var likeImageView: ImageView
    private var likeImageViewBg: ImageView
    private var likeNumView: TextView
    private var likeGroup: View
    private var dislikeImageView: ImageView
    private var dislikeImageViewBg: ImageView
    private var dislikeNumView: TextView
    private var dislikeGroup: View

    private var dislikeDot: LikeAndDislikeDotsView
    private var likeDot: LikeAndDislikeDotsView
    /**
     * A single emoji view serves both the like and the dislike animations and particles.
     */
    private var likeEmoji: LikeAndDislikeEmojiView

    init {
        // Every lookup below uses !!, so a missing id in the inflated layout throws during
        // construction.
        val rootView = ViewUtils.inflate2<View>(this, R.layout.like_and_dis_layout, true)

        progressLayout = rootView.findViewById<View>(R.id.progress_layout)!!
        backgroundLayout = rootView.findViewById<View>(R.id.background_layout)!!
        likeImageView = rootView.findViewById<ImageView>(R.id.like_image_view)!!
        likeImageViewBg = rootView.findViewById<ImageView>(R.id.like_image_view_bg)!!
        likeNumView = rootView.findViewById<TextView>(R.id.like_num_view)!!
        likeGroup = rootView.findViewById<View>(R.id.like_group)!!
        dislikeImageView = rootView.findViewById<ImageView>(R.id.dis_image_view)!!
        dislikeImageViewBg = rootView.findViewById<ImageView>(R.id.dis_image_view_bg)!!
        dislikeNumView = rootView.findViewById<TextView>(R.id.dis_num_view)!!
        dislikeGroup = rootView.findViewById<View>(R.id.dis_group)!!
        dislikeDot = rootView.findViewById<LikeAndDislikeDotsView>(R.id.dis_dot)!!
        likeDot = rootView.findViewById<LikeAndDislikeDotsView>(R.id.like_dot)!!
        likeEmoji = rootView.findViewById<LikeAndDislikeEmojiView>(R.id.like_emoji)!!

        dividerDrawable = LikeAndDislikeDividerDrawable()
        backgroundLayout.background = dividerDrawable

        // Turned off so the 1.3x bounce scale in playBounceAnimation is not cut at the children's
        // bounds.
        clipChildren = false
        clipToPadding = false

        // Both selector states get the same drawable, so selecting the icon changes nothing
        // visible until setLikeBitmaps or setDislikeBitmaps supplies distinct bitmaps.
        likeImageView.setImageDrawable(
            createSelectorDrawable(
                ResourcesUtil.getDrawable(R.drawable.ic_ej_like_01),
                ResourcesUtil.getDrawable(R.drawable.ic_ej_like_01)
            )
        )
        dislikeImageView.setImageDrawable(
            createSelectorDrawable(
                ResourcesUtil.getDrawable(R.drawable.ic_ej_oops_2),
                ResourcesUtil.getDrawable(R.drawable.ic_ej_oops_2)
            )
        )

        // Must be assigned before updateDividerMode and setState run below, because both call into
        // progressDrawable.
        progressDrawable = LikeAndDislikeProgressDrawable()
        progressLayout.background = progressDrawable

        // From DISLIKE, a like click first cancels the dislike and then likes. The dislike count
        // drops by one, the like count rises by one, and the listener gets onCancelDislike and
        // then onLike.
        likeImageView.setOnClickListener {
            when (this.state) {
                LikeAndDislikeState.LIKE -> cancelLike()
                LikeAndDislikeState.DISLIKE -> {
                    cancelDislike()
                    like()
                }
                LikeAndDislikeState.NORMAL -> like()
            }
        }

        // Mirror of the like handler: from LIKE, the like is cancelled before the dislike is
        // applied.
        dislikeImageView.setOnClickListener {
            when (this.state) {
                LikeAndDislikeState.LIKE -> {
                    cancelLike()
                    applyDislike()
                }
                LikeAndDislikeState.DISLIKE -> cancelDislike()
                LikeAndDislikeState.NORMAL -> applyDislike()
            }
        }

        // Both counts are still 0 here, so the mode starts as CENTER.
        updateDividerMode()

        // Initialize state
        setState(LikeAndDislikeState.NORMAL)
    }

    /** like */
    fun applyLike() {
        // There is no guard on the current state, so each call adds one to likeNum even when the
        // state is already LIKE. The state is set before updateSelectedState so the icons reflect
        // it.
        state = LikeAndDislikeState.LIKE
        setLikeNum(likeNum + 1)
        updateSelectedState()
        progressDrawable.animateToLike()
        listener?.onLike()
        playBounceAnimation(likeImageView)
    }

    /** cancel dislike */
    fun cancelDislike() {
        state = LikeAndDislikeState.NORMAL
        // The count has no lower bound, so cancelling from a dislike count of 0 yields -1.
        setDislikeNum(dislikeNum - 1)
        updateSelectedState()
        progressDrawable.cancelDislike()
        listener?.onCancelDislike()
    }

    /** cancel like */
    fun cancelLike() {
        state = LikeAndDislikeState.NORMAL
        setLikeNum(likeNum - 1)
        updateSelectedState()
        progressDrawable.cancelLike()
        listener?.onCancelLike()
    }

    /**
     * A StateListDrawable uses the first entry that matches, so the selected entry must be added
     * before the fallback entry, or the fallback would always win.
     */
    fun createSelectorDrawable(
        defaultDrawable: Drawable,
        selectedDrawable: Drawable
    ): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        stateListDrawable.addState(intArrayOf(0), defaultDrawable)
        return stateListDrawable
    }

    fun updateDividerMode() {
        // Example: likes 5 and dislikes 3 give RIGHT, 2 and 2 give CENTER, and 1 and 4 give LEFT.
        val mode = when {
            likeNum == dislikeNum -> LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode.CENTER
            likeNum > dislikeNum -> LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode.RIGHT
            else -> LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode.LEFT
        }
        progressDrawable.setDividerMode(mode)
        dividerDrawable.setMode(mode)
    }

    /**
     * Every branch sets both flags, so at most one icon is ever selected.
     */
    fun updateSelectedState() {
        when (state) {
            LikeAndDislikeState.LIKE -> {
                likeImageView.isSelected = true
                dislikeImageView.isSelected = false
            }
            LikeAndDislikeState.DISLIKE -> {
                likeImageView.isSelected = false
                dislikeImageView.isSelected = true
            }
            LikeAndDislikeState.NORMAL -> {
                likeImageView.isSelected = false
                dislikeImageView.isSelected = false
            }
        }

    }

    /**
     * Scale goes 1 to 1.3 and back while alpha goes 0.5 to 1, all together over 400 ms. Each call
     * starts a new AnimatorSet without stopping one already running.
     */
    fun playBounceAnimation(view: View) {
        val animatorX = ObjectAnimator.ofFloat(view, SCALE_X, 1f, 1.3f, 1f)
        val animatorY = ObjectAnimator.ofFloat(view, SCALE_Y, 1f, 1.3f, 1f)
        val animatorAlpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0.5f, 1f)
        AnimatorSet().apply {
            duration = 400
            playTogether(animatorX, animatorY, animatorAlpha)
            start()
        }
    }

    /**
     * Unlike applyLike, this plays its emoji animation itself, so external callers also get the
     * dislike emoji.
     */
    fun applyDislike() {
        state = LikeAndDislikeState.DISLIKE
        setDislikeNum(dislikeNum + 1)
        updateSelectedState()
        progressDrawable.animateToDislike()
        listener?.onDislike()
        likeEmoji.startDislikeAnimation()
        playBounceAnimation(dislikeImageView)
    }

    /**
     * The click handler calls this rather than applyLike, so only this path adds the like emoji
     * animation.
     */
    fun like() {
        applyLike()
        likeEmoji.startLikeAnimation()
    }


    /**
     * set callback
     */
    fun setLikeAndDislikeListener(listener: LikeAndDislikeListener?) {
        this.listener = listener
    }

    /**
     * get state
     */
    fun getState(): LikeAndDislikeState {
        return state
    }

    /**
     * set state
     */
    fun setState(state: LikeAndDislikeState) {
        // Changes only the state and visuals; the counts and the listener are left untouched.
        this.state = state
        progressDrawable.setState(state)
        updateSelectedState()
    }

    /**
     * The count setters never notify the listener, which fires only from the apply and cancel
     * methods.
     */
    fun setLikeNum(likeNum: Int) {
        this.likeNum = likeNum
        likeNumView.text = NumberFormatUtil.formatCount(likeNum)
        updateDividerMode()
    }

    fun setDislikeNum(dislikeNum: Int) {
        this.dislikeNum = dislikeNum
        dislikeNumView.text = NumberFormatUtil.formatCount(dislikeNum)
        // Each update hides the dislike count as INVISIBLE, which keeps its layout space; the like
        // count stays visible.
        dislikeNumView.visibility = View.INVISIBLE
        updateDividerMode()
    }

    /**
     * set like DrawableBitmap
     */
    fun setLikeBitmaps(bitmap: Bitmap, bitmapSelected: Bitmap) {
        // The BitmapDrawables take their resources from DesignManager.getContext() rather than
        // from this view's context.
        likeImageView.setImageDrawable(
            createSelectorDrawable(
                BitmapDrawable(DesignManager.getContext().resources, bitmap),
                BitmapDrawable(DesignManager.getContext().resources, bitmapSelected)
            )
        )
    }

    /**
     * set dislike DrawableBitmap
     */
    fun setDislikeBitmaps(bitmap: Bitmap, bitmapSelected: Bitmap) {
        dislikeImageView.setImageDrawable(
            createSelectorDrawable(
                BitmapDrawable(DesignManager.getContext().resources, bitmap),
                BitmapDrawable(DesignManager.getContext().resources, bitmapSelected)
            )
        )
    }

    /**
     * set like feedback DrawableBitmap
     */
    fun setLikeEmojiBitmap(bitmap: Bitmap) {
        likeEmoji.mLikeBitmap = bitmap
    }

    /**
     * set dislike feedback DrawableBitmap
     */
    fun setDislikeEmojiBitmap(bitmap: Bitmap) {
        likeEmoji.mDislikeBitmap = bitmap
    }

    /**
     * trigger like feedback
     */
    fun playLikeEmoji() {
        // Only adds particles; the state, the counts and the listener are not touched.
        likeEmoji.addLikeParticles()
    }

    /**
     * trigger dislike feedback
     */
    fun playDislikeEmoji() {
        likeEmoji.addDislikeParticles()
    }

    /**
     * Callbacks fire after the state and count changes. A switch between sides sends a cancel
     * callback followed by the new choice.
     */
    interface LikeAndDislikeListener {
        fun onLike()
        fun onDislike()
        fun onCancelLike()
        fun onCancelDislike()
    }

}
