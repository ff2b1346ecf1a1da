/*
 * Animates a feed-detail title bar between its compact row and an expanded panel that shows the
 * avatar, user name, description and tags. On the first text change of the feed description, the
 * presenter waits for a layout pass, measures the views into offset fields, and builds two
 * mirrored AnimatorSets from them. It then plays the expand set. After that, taps on the dim view
 * or narrow view collapse the panel, and TagTextInfo events for this photo on the context event
 * bus expand or collapse it. Each play cancels both sets first. The listeners swap visibility and
 * enabled flags, post TitleTextInfo on the context bus, and, on collapse, post
 * VisibilityState(false) on the default bus. onDestroy2 unregisters the presenter and discards
 * both sets.
 */
package com.dalrario.kwik.detail.recycler.presenter.titlebar.expand

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.View.ALPHA
import android.view.View.SCALE_X
import android.view.View.SCALE_Y
import android.view.View.TRANSLATION_X
import android.view.View.TRANSLATION_Y
import android.view.animation.LinearInterpolator
import app.common.ui.ResourceUtils
import app.common.ui.ViewClickUtils
import app.feed.model.VisibilityState
import app.user.util.isMe
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.mvps.bindView
import com.dalrario.widget.textview.CustomFastTextView
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase
import detail.title.text.TagTextInfo
import detail.title.text.TitleTextInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every view it animates is bound by id. The offset fields below are filled only by
 * computeAnimationOffsets.
 */
class DetailTitleExpendAnimPresenter : DetailPresenterBase(), CustomFastTextView.OnTextChangedListener {
    private val mExpandRootView: View by bindView(R.id.detail_titlebar_expand_root);
    private val mBackgroundDimAmountView: View by bindView(R.id.background_dim_amount_view);
    private val mExpandBackgroundView: View by bindView(R.id.expand_bg_view);
    private val mAvatarContainerView: View by bindView(R.id.avatar_container);
    private val mTitleFollowButton: View by bindView(R.id.title_follow_button);
    private val mTitleUserNameView: View by bindView(R.id.title_user_name_view);
    private val mDescriptionView: View by bindView(R.id.description_view);
    private val mExpandUserInfoContainerView: View by bindView(R.id.expand_user_info_container);
    private val mExpandUserNameView: View by bindView(R.id.user_name_view);
    private val mExpandUserDescView: View by bindView(R.id.user_desc_view);
    private val mExpandFollowButton: View by bindView(R.id.follow_button);
    private val mExpandDescContainerView: View by bindView(R.id.expand_desc_container);
    private val mUserInfoDividerLineView: View by bindView(R.id.user_info_divider_line);
    private val mFeedDescView: CustomFastTextView by bindView(R.id.feed_desc_view);
    private val mFeedCreateTimeView: CustomFastTextView by bindView(R.id.feed_create_time_view);
    private val mNarrowView: View by bindView(R.id.narrow_view);
    private val mTagContainerView: View by bindView(R.id.tag_container);


    /**
     * These stay null until prepareAnimations runs, and onDestroy2 sets them back to null.
     * playAnimation does nothing while both are null.
     */
    private var expandAnimatorSet: AnimatorSet? = null;
    private var collapseAnimatorSet: AnimatorSet? = null;

    /**
     * All offsets are in pixels. The builders copy them into ObjectAnimators when the sets are
     * created, so changing a field later does not affect a set that already exists.
     */
    private var avatarStartTranslationX = 0f
    private var avatarEndTranslationX = 0f

    private var avatarStartTranslationY = 0f
    private var avatarEndTranslationY = 0f

    private var descStartTranslationY = 0f
    private var descEndTranslationY = 0f

    private var nameTranslationY = 0f
    private var nameStartTranslationX = 0f
    private var nameEndTranslationX = 0f
    private var slideDistance = 0f

    /**
     * True for the viewer's own feed or for an ad. It shifts the name offsets and decides whether
     * the title follow button is hidden while the panel is expanded.
     */
    private var isOwner = false;


    override fun onBind(model: DetailFeed, callerContext: DetailContext) {
        super.onBind(model, callerContext)
        isOwner = Me.getInstance().isMe(model.user) || model.isPhotoAd;
    }

    override fun onModelBound(model: DetailFeed, callerContext: DetailContext) {
        super.onModelBound(model, callerContext)
        // Subscribes onEvent to TagTextInfo on the context bus. onDestroy2 unregisters only if
        // registered, so a presenter that was never bound tears down without error.
        callerContext.eventBus.register(this);
    }

    /**
     * The order is required: both builders read the offset fields, so those fields must be
     * computed first.
     */
    private fun prepareAnimations() {
        computeAnimationOffsets();
        buildExpandAnimator();
        buildCollapseAnimator();
    }


    /**
     * Uses widths, heights and window locations, so it only yields real numbers after layout.
     * onTextChanged defers it to a global-layout callback for that reason.
     */
    private fun computeAnimationOffsets() {
        avatarStartTranslationX = 0.0f;
        avatarStartTranslationY = 0.0f;

        // Half the title bar height. For example, a 48px bar gives 24f.
        val expandViewTopMargin: Float =
            ResourceUtils.getDimensionPixelSize2(R.dimen.title_bar_height) / 2f;
        val expandViewStartMargin: Int =
            ResourceUtils.getDimensionPixelSize2(R.dimen.photo_detail_expend_horizontal_margin);

        // Start margin, minus half the width change from scaling the avatar, minus the container's
        // own start margin. For example, margin 16, container width 40, avatar 40 and scale 1.5
        // give 16 - (40 - 60) / 2 - 12 = 14.
        avatarEndTranslationX = expandViewStartMargin - (mAvatarContainerView.width -
                ResourceUtils.getDimensionPixelSize2(R.dimen.photo_detail_avatar_dimension) * expandAvatarScale) / 2 -
                ResourceUtils.getDimensionPixelSize2(R.dimen.photo_detail_avatar_container_margin_start);

        // Half the title bar plus half the expanded user-info height. For example, 24 + 60 / 2 =
        // 54.
        avatarEndTranslationY =
            expandViewTopMargin + ResourceUtils.getDimensionPixelSize2(R.dimen.photo_detail_expend_user_info_height) / 2f;

        var titleViewX: Int = 0;
        var titleViewY: Int = 0;

        var expandViewX: Int = 0;
        var expandViewY: Int = 0;
        // The zero vars only seed the arrays. getLocationInWindow overwrites index 0 with x and
        // index 1 with y, in window coordinates.
        val location1 = intArrayOf(titleViewX, titleViewY);
        val location2 = intArrayOf(expandViewX, expandViewY);
        mTitleUserNameView.getLocationInWindow(location1);
        mExpandUserNameView.getLocationInWindow(location2);


        // Owners get avatarDimension - titleButtonWidth added to both the start and end name X.
        // For example, 40 - 64 gives -24. Everyone else gets 0.
        val followButtonOffset: Float = if (isOwner) {
            avatarDimension - titleButtonWidth;
        } else {
            0f;
        }

        nameStartTranslationX = 0f + followButtonOffset;
        // The horizontal distance in the window from the title name to the expanded name, plus the
        // same owner offset.
        nameEndTranslationX = (location2[0] - location1[0]) + followButtonOffset;

        // The title name's top, moved down by half the height difference, so the two names line up
        // by their vertical centers. This is integer division: heights 30 and 20 give +5.
        val titleViewCenterYX =
            location1[1] + (mTitleUserNameView.height - mExpandUserNameView.height) / 2;
        // For example, an expanded name at y 200 and a title name at y 40 with that +5 give 200 -
        // 45 = 155.
        nameTranslationY =
            (location2[1] - titleViewCenterYX).toFloat();

        // The description slides down by this amount while the expanded description container
        // slides in from the same distance above.
        slideDistance =
            (mFeedCreateTimeView.height +
                    ResourceUtils.getDimensionPixelSize2(R.dimen.photo_detail_user_info_height)
                    + expandViewTopMargin)

        // The user-info container starts as far above its resting place as the avatar travels
        // down, and ends at 0, because avatarStartTranslationY is always reset to 0.
        descStartTranslationY = -avatarEndTranslationY
        descEndTranslationY = avatarStartTranslationY;
    }


    /**
     * Every property runs together for 200ms with linear timing. buildCollapseAnimator uses the
     * same properties with start and end values swapped.
     */
    private fun buildExpandAnimator() {
        val expandSet = AnimatorSet();
        expandSet.playTogether(
            ObjectAnimator.ofFloat(mBackgroundDimAmountView, ALPHA, 0f, 0.6f),
            ObjectAnimator.ofFloat(mExpandBackgroundView, ALPHA, 0f, 1f),
            ObjectAnimator.ofFloat(
                mExpandBackgroundView,
                TRANSLATION_Y,
                -mExpandBackgroundView.height * 1f,
                0f
            ),
            ObjectAnimator.ofFloat(
                mAvatarContainerView,
                TRANSLATION_X,
                avatarStartTranslationX,
                avatarEndTranslationX
            ),
            ObjectAnimator.ofFloat(
                mAvatarContainerView,
                TRANSLATION_Y,
                avatarStartTranslationY,
                avatarEndTranslationY
            ),
            ObjectAnimator.ofFloat(mAvatarContainerView, SCALE_X, 1f, expandAvatarScale),
            ObjectAnimator.ofFloat(mAvatarContainerView, SCALE_Y, 1f, expandAvatarScale),
            ObjectAnimator.ofFloat(mDescriptionView, TRANSLATION_Y, 0f, slideDistance),
            ObjectAnimator.ofFloat(mDescriptionView, ALPHA, 1f, 0.3f),
            ObjectAnimator.ofFloat(mExpandDescContainerView, TRANSLATION_Y, -slideDistance, 0f),
            ObjectAnimator.ofFloat(mUserInfoDividerLineView, ALPHA, 0.0f, 1.0f),
            ObjectAnimator.ofFloat(mFeedDescView, ALPHA, 0.3f, 1.0f),
            ObjectAnimator.ofFloat(mNarrowView, ALPHA, 0.0f, 1.0f),
            ObjectAnimator.ofFloat(mTagContainerView, ALPHA, 0.0f, 1.0f),
            ObjectAnimator.ofFloat(
                mTitleUserNameView,
                TRANSLATION_X,
                nameStartTranslationX,
                nameEndTranslationX
            ),
            ObjectAnimator.ofFloat(mTitleUserNameView, TRANSLATION_Y, 0f, nameTranslationY),
            ObjectAnimator.ofFloat(
                mExpandUserInfoContainerView,
                TRANSLATION_Y,
                descStartTranslationY,
                descEndTranslationY
            ),
            ObjectAnimator.ofFloat(mExpandUserNameView, ALPHA, 0f, 1f),
            ObjectAnimator.ofFloat(mExpandUserDescView, ALPHA, 0f, 1f),
            ObjectAnimator.ofFloat(mExpandFollowButton, ALPHA, 0f, 1f)
        )

        expandSet.duration = 200
        expandSet.interpolator = LinearInterpolator();

        expandSet.addListener(object : AnimatorListenerAdapter() {
            // Re-enables the two collapse tap targets that onAnimationStart disabled.
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                mBackgroundDimAmountView.isEnabled = true;
                mNarrowView.isEnabled = true;
            }

            override fun onAnimationEnd(animator: Animator) {
                // Only a VISIBLE description is hidden, and collapse only re-shows an INVISIBLE
                // one, so a GONE description stays gone.
                if (mDescriptionView.visibility == View.VISIBLE) {
                    mDescriptionView.visibility = View.INVISIBLE
                }
                // Once the move finishes, the moving title name is replaced by the expanded name
                // view.
                mTitleUserNameView.visibility = View.INVISIBLE;
                mExpandUserNameView.visibility = View.VISIBLE;

                mBackgroundDimAmountView.isEnabled = true;
                mNarrowView.isEnabled = true;
                // With no model, no TitleTextInfo is posted.
                model?.also {
                    callerContext?.eventBus?.post(
                        TitleTextInfo(
                            it.photoId,
                            isEnabled = false,
                        ),
                    );
                }
            }

            override fun onAnimationStart(animator: Animator) {
                // The root must be visible before the first frame, or nothing would be seen. The
                // collapse end hides it again.
                mExpandRootView.visibility = View.VISIBLE;
                if (!isOwner) {
                    mTitleFollowButton.visibility = View.INVISIBLE;
                }
                // Disabled views ignore taps, so the dim view and narrow view cannot start a
                // collapse mid-expand.
                mBackgroundDimAmountView.isEnabled = false;
                mNarrowView.isEnabled = false;
            }

        })
        expandAnimatorSet = expandSet;
    }

    /**
     * This mirrors buildExpandAnimator value for value, so running expand and then collapse
     * returns every view to translation 0, scale 1 and its original alpha.
     */
    private fun buildCollapseAnimator() {
        val collapseSet = AnimatorSet()
        collapseSet.playTogether(
            ObjectAnimator.ofFloat(mBackgroundDimAmountView, ALPHA, 0.6f, 0.0f),
            ObjectAnimator.ofFloat(mExpandBackgroundView, ALPHA, 1f, 0f),
            ObjectAnimator.ofFloat(
                mExpandBackgroundView,
                TRANSLATION_Y,
                0f,
                -mExpandBackgroundView.height * 1f
            ),
            ObjectAnimator.ofFloat(
                mAvatarContainerView,
                TRANSLATION_X,
                avatarEndTranslationX,
                avatarStartTranslationX
            ),
            ObjectAnimator.ofFloat(
                mAvatarContainerView,
                TRANSLATION_Y,
                avatarEndTranslationY,
                avatarStartTranslationY
            ),
            ObjectAnimator.ofFloat(mAvatarContainerView, SCALE_X, expandAvatarScale, 1.0f),
            ObjectAnimator.ofFloat(mAvatarContainerView, SCALE_Y, expandAvatarScale, 1.0f),
            ObjectAnimator.ofFloat(mDescriptionView, TRANSLATION_Y, slideDistance, 0f),
            ObjectAnimator.ofFloat(mDescriptionView, ALPHA, 0.3f, 1.0f),
            ObjectAnimator.ofFloat(mExpandDescContainerView, TRANSLATION_Y, 0f, -slideDistance),
            ObjectAnimator.ofFloat(mUserInfoDividerLineView, View.ALPHA, 1f, 0f),
            ObjectAnimator.ofFloat(mFeedDescView, ALPHA, 1f, 0.3f),
            ObjectAnimator.ofFloat(mNarrowView, ALPHA, 1f, 0f),
            ObjectAnimator.ofFloat(mTagContainerView, ALPHA, 1f, 0f),
            ObjectAnimator.ofFloat(
                mTitleUserNameView,
                TRANSLATION_X,
                nameEndTranslationX,
                nameStartTranslationX
            ),
            ObjectAnimator.ofFloat(mTitleUserNameView, TRANSLATION_Y, nameTranslationY, 0f),
            ObjectAnimator.ofFloat(
                mExpandUserInfoContainerView,
                TRANSLATION_Y,
                descEndTranslationY,
                descStartTranslationY
            ),
            ObjectAnimator.ofFloat(mExpandUserNameView, ALPHA, 1f, 0f),
            ObjectAnimator.ofFloat(mExpandUserDescView, ALPHA, 1f, 0f),
            ObjectAnimator.ofFloat(mExpandFollowButton, ALPHA, 1f, 0f)
        )

        collapseSet.duration = 200
        collapseSet.interpolator = LinearInterpolator()
        collapseSet.addListener(object : AnimatorListenerAdapter() {
            // Re-enables the views that onAnimationStart disabled.
            override fun onAnimationCancel(animation: Animator) {
                mDescriptionView.isEnabled = true;
                mTitleUserNameView.isEnabled = true;
            }

            override fun onAnimationEnd(animator: Animator) {
                mExpandRootView.visibility = View.INVISIBLE;

                // Only non-owners had the follow button hidden on expand, so only they get it
                // back.
                if (!isOwner) {
                    mTitleFollowButton.visibility = View.VISIBLE;
                }
                mDescriptionView.isEnabled = true;
                mTitleUserNameView.isEnabled = true;

                model?.also {
                    callerContext?.eventBus?.post(
                        TitleTextInfo(
                            it.photoId,
                            isEnabled = true,
                        ),
                    );
                    // Unlike TitleTextInfo, this goes to the default global bus, and only when a
                    // model is present.
                    EventBus.getDefault().post(VisibilityState(false));
                }
            }

            override fun onAnimationStart(animator: Animator) {
                // Undoes the expand end's hiding before the description starts moving back.
                if (mDescriptionView.visibility == View.INVISIBLE) {
                    mDescriptionView.visibility = View.VISIBLE;
                }

                mTitleUserNameView.visibility = View.VISIBLE;
                mExpandUserNameView.visibility = View.INVISIBLE;
                mDescriptionView.isEnabled = false;
                mTitleUserNameView.isEnabled = false;
            }
        })

        collapseAnimatorSet = collapseSet;
    }

    /**
     * Both sets are cancelled first so that only one runs. Under the Animator contract, cancelling
     * a started set also fires its end listener, so a collapse that interrupts an expand first
     * runs the expand's end handler. The new set restarts from its own fixed start values, not
     * from the current positions.
     */
    private fun playAnimation(expend: Boolean) {
        if (expandAnimatorSet == null && collapseAnimatorSet == null) {
            return;
        }
        cancelAnimations()
        if (expend) {
            expandAnimatorSet?.start();
        } else {
            collapseAnimatorSet?.start();
        }
    }

    override fun onCreate() {
        super.onCreate();
        mFeedDescView.addOnTextChangedListener(this);
        // A tap on the dim view or narrow view always collapses the panel.
        ViewClickUtils.setOnFilterClickListener(mBackgroundDimAmountView) {
            playAnimation(
                false
            )
        }

        ViewClickUtils.setOnFilterClickListener(mNarrowView) {
            playAnimation(
                false
            )
        }
    }

    /**
     * Cleanup runs in this order: unsubscribe, drop the text listener, cancel running sets, then
     * strip their listeners and release them.
     */
    override fun onDestroy2() {
        super.onDestroy2()
        callerContext?.also {
            if (it.eventBus.isRegistered(this)) {
                it.eventBus.unregister(this);
            }
        }
        mFeedDescView.removeOnTextChangedListener(this);

        cancelAnimations();

        expandAnimatorSet?.removeAllListeners();
        expandAnimatorSet = null;

        collapseAnimatorSet?.removeAllListeners();
        collapseAnimatorSet = null;
    }

    /**
     * The listener removes itself, so setup happens once per registration. It waits for the expand
     * background's next layout so measurements are valid, then builds both sets and immediately
     * plays expand.
     */
    override fun onTextChanged(text: CharSequence?, seq: CharSequence?) {
        mFeedDescView.removeOnTextChangedListener(this)
        ViewClickUtils.doOnGlobalLayout(mExpandBackgroundView) {
            prepareAnimations()
            this.playAnimation(true)
        }
    }

    /**
     * Handles only events whose label equals this model's photoId. isEnabled true expands the
     * panel and false collapses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(state: TagTextInfo) {
        if (model?.photoId != state.label) {
            return;
        }
        playAnimation(expend = state.isEnabled)
    }

    private fun cancelAnimations() {
        expandAnimatorSet?.cancel();
        collapseAnimatorSet?.cancel();
    }

    /**
     * These are read once, when the class is first initialized. expandAvatarScale is the expanded
     * avatar size divided by the normal one, for example 60 / 40 = 1.5.
     */
    companion object {
        private val expandAvatarScale: Float;
        private val titleButtonWidth: Float;
        private val avatarDimension: Float;

        init {
            titleButtonWidth =
                ResourceUtils.getDimension2(R.dimen.photo_detail_title_button_width);
            avatarDimension =
                ResourceUtils.getDimension2(R.dimen.photo_detail_avatar_dimension);

            expandAvatarScale =
                ResourceUtils.getDimension2(R.dimen.photo_detail_expand_avatar_dimension) / avatarDimension;
        }
    }
}
