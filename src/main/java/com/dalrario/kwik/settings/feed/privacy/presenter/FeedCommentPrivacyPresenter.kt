/*
 * Drives the allow-comments switch on the feed privacy page for the bound feed's photo.
 * onViewAttached styles the icon and switch, and onBind shows the photo's commentStatus, or forces
 * 1 (comments off) when the account disallows comments. onModelBound installs a listener that
 * updates the switch and model at once, then calls the server and goes back to the old status if
 * that call fails. applyCommentStatus is the one place that writes commentStatus, posts the feed
 * on the EventBus and moves the switch.
 */
package com.dalrario.kwik.settings.feed.privacy.presenter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import app.model.response.NoopResponse
import app.user.util.getUserId
import app.errorhandling.ErrorLogConsumer
import app.feed.model.FeedHolder
import com.app.main.settings.api.SettingsApi
import feed.privacy.ui.context.FeedPrivacyContext
import feed.privacy.presenter.FeedPrivacyPresenter
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.config.DrawableBuilder
import app.common.ui.ResourceUtils
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.settings.R
import com.dalrario.kwik.util.ToastUtil
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class FeedCommentPrivacyPresenter : FeedPrivacyPresenter() {
    private val mIconView by bindView<ImageView>(R.id.comment_privacy_iv)
    private val mCommentPrivacySwitch by bindView<SwitchCompat>(R.id.comment_privacy_switch)

    /**
     * This is read once, on first use, so a change to the account-wide setting while this
     * presenter lives is not picked up.
     */
    private val mIsGlobalCommentEnable by lazy { Me.getInstance().isCommentAllowed }

    override fun onViewAttached() {
        super.onViewAttached()

        mIconView.setImageDrawable(DrawableBuilder.create(R.drawable.ic_post_cs, R.color.color_adadad).build())

        val cslFirstState = intArrayOf(
            android.R.attr.state_checked
        )
        // ColorStateList takes the first matching state set. The checked entry gives color_7547ff,
        // and the empty set, which matches every other state, gives color_1affffff, so the empty
        // set must stay last.
        val colorFirstState = ColorStateList(
            arrayOf(
                cslFirstState,
                intArrayOf(),
            ),
            intArrayOf(
                ResourceUtils.getColor2(R.color.color_7547ff),
                ResourceUtils.getColor2(R.color.color_1affffff),
            )
        )
        mCommentPrivacySwitch.trackTintList = colorFirstState
        val cslSecondState = intArrayOf(
            android.R.attr.state_checked
        )
        val colorSecondState = ColorStateList(
            arrayOf(
                cslSecondState,
                intArrayOf(),
            ),
            intArrayOf(
                ResourceUtils.getColor2(R.color.color_ffffff),
                ResourceUtils.getColor2(R.color.color_ffffff),
            )
        )
        mCommentPrivacySwitch.thumbTintList = colorSecondState
    }


    override fun onBind(model: Feed, callerContext: FeedPrivacyContext) {
        super.onBind(model, callerContext)

        if (mIsGlobalCommentEnable) {
            applyCommentStatus(model.mPhoto!!.commentStatus)
        } else {
            // This writes 1 into the photo model and posts it, not only the switch.
            applyCommentStatus(1)
        }
    }

    override fun onModelBound(model: Feed, callerContext: FeedPrivacyContext) {
        super.onModelBound(model, callerContext)

        mCommentPrivacySwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!mIsGlobalCommentEnable) {
                ToastUtil.normal(R.string.allow_comments_tips)
                // This pushes the switch back off, so it never shows comments allowed while the
                // account forbids them.
                mCommentPrivacySwitch.isChecked = false
                return@setOnCheckedChangeListener
            }

            // A checked switch means status 0, an unchecked one status 1 (comments off)
            val originalCommentStatus = model.mPhoto!!.commentStatus
            val targetCommentStatus = if (isChecked) 0 else 1
            // This also ends the loop after a failed request: restoring 1 unchecks the switch,
            // this listener fires with target 1, finds the model already at 1, and sends nothing.
            if (originalCommentStatus == targetCommentStatus) return@setOnCheckedChangeListener

            applyCommentStatus(targetCommentStatus)
            changeCommentStatusOnServer(targetCommentStatus, originalCommentStatus)
        }
    }

    @SuppressLint("CheckResult")
    private fun changeCommentStatusOnServer(newStatus: Int, oldStatus: Int) {
        SettingsApi.getApiService().changeFeedCommentStatus(getUserId(model!!.mUser), model!!.mPhoto!!.mId, newStatus)
            .map(ResponseMapper())
            .observeOn(RxSchedulers.AppSchedulers)
            .doOnError {
                // This runs before ErrorLogConsumer gets the error and restores the status the
                // user had switched away from.
                applyCommentStatus(oldStatus)
            }.subscribe(CommentStatusConsumer, ErrorLogConsumer())
    }

    private fun applyCommentStatus(commentStatus: Int) {
        // The method returns when the context or its activity is null (null != false) or when the
        // activity is finishing, so nothing is written once the page is going away.
        if (context?.activity?.isFinishing != false) return
        model?.let {
            val photo = it.mPhoto ?: return
            photo.commentStatus = commentStatus
            EventBus.getDefault().post(FeedHolder(it))
            mCommentPrivacySwitch.isChecked = photo.commentStatus != 1
        }
    }

    /**
     * Success needs no handling, because the switch and model were updated before the request.
     */
    object CommentStatusConsumer : Consumer<NoopResponse> {
        override fun accept(t: NoopResponse?) {}
    }

}
