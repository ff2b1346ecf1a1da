/*
 * Binds a settings row that turns duets on or off for one feed item, using the photo's duetStatus,
 * where 0 means off and any other value means on. onViewAttached styles the icon and the switch.
 * onBind makes the switch match the model. onModelBound either wires the switch or hides the whole
 * row when the photo is missing or its mType is not 1. A toggle first updates the model and posts
 * the changed feed on the EventBus, then sends the change to the server, and restores the old
 * value through the same update path if the request fails.
 */
package com.dalrario.kwik.settings.feed.privacy.presenter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import app.errorhandling.ErrorLogConsumer
import app.feed.model.FeedHolder
import app.user.util.getUserId
import com.app.main.settings.api.SettingsApi
import feed.privacy.ui.context.FeedPrivacyContext
import feed.privacy.presenter.FeedPrivacyPresenter
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.config.DrawableBuilder
import app.common.ui.ResourceUtils
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.settings.R
import org.greenrobot.eventbus.EventBus

class FeedDuetPrivacyPresenter : FeedPrivacyPresenter() {

    // The presenter's root view
    val mDuetPrivacyView by lazy(LazyThreadSafetyMode.NONE) { getView<View>() }

    val mIconView: ImageView by bindView(R.id.duet_privacy_iv)
    val mDuetPrivacySwitch: SwitchCompat by bindView(R.id.duet_privacy_switch)

    override fun onViewAttached() {
        super.onViewAttached()
        mIconView.setImageDrawable(
            DrawableBuilder
                .tintedIcon(R.drawable.ic_dute_24, R.color.color_adadad)
                .build()
        )
        // ColorStateList checks its state sets in order, and the empty set matches every state, so
        // it must stay last; a checked switch gets a color_7547ff track and every other state gets
        // color_1affffff.
        mDuetPrivacySwitch.setTrackTintList(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), intArrayOf(
                    ResourceUtils.getColor(R.color.color_7547ff),
                    ResourceUtils.getColor(R.color.color_1affffff)
                )
            )
        )
        // The thumb is color_ffffff whether checked or not.
        mDuetPrivacySwitch.setThumbTintList(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), intArrayOf(
                    ResourceUtils.getColor(R.color.color_ffffff),
                    ResourceUtils.getColor(R.color.color_ffffff)
                )
            )
        )
    }

    override fun onBind(model: Feed, callerContext: FeedPrivacyContext) {
        super.onBind(model, callerContext)
        // Goes through updateDuetStatus, which writes the same value back and reposts the feed as
        // well as setting the switch.
        updateDuetStatus(model.mPhoto!!.duetStatus)
    }

    override fun onModelBound(model: Feed, callerContext: FeedPrivacyContext) {
        super.onModelBound(model, callerContext)
        if (model.mPhoto != null && model.mPhoto!!.mType == 1) {
            mDuetPrivacySwitch.setOnCheckedChangeListener { _, checked ->
                val duetStatus: Int = model.mPhoto!!.duetStatus
                val newStatus = if (checked) 1 else 0
                // This check stops a loop: updateDuetStatus stores the new status before calling
                // setChecked, so the listener call that setChecked triggers sees equal values and
                // returns. For example, with status 0 the user turns the switch on: newStatus is
                // 1, the status is set to 1, setChecked(true) fires the listener again, 1 == 1,
                // and it returns without a second request.
                if (duetStatus == newStatus) {
                    return@setOnCheckedChangeListener
                }
                updateDuetStatus(newStatus)
                // Passes the value from before the toggle so a failed request can put it back; the
                // setChecked in that restore also hits the equality return, so no extra request is
                // sent.
                sendDuetStatus(newStatus, duetStatus)
            }
        } else {
            mDuetPrivacyView.visibility = View.GONE
        }
    }

    @SuppressLint("CheckResult")
    private fun sendDuetStatus(
        duetStatus: Int, oldStatus: Int
    ) {
        SettingsApi.getApiService().changeFeedDuetStatus(
            getUserId(model!!.mUser), model!!.mPhoto!!.mId, duetStatus
        )
            .map(ResponseMapper())
            .observeOn(RxSchedulers.AppSchedulers)
            // Restore the previous status when the request fails
            .doOnError { updateDuetStatus(oldStatus) }
            .subscribe({}, ErrorLogConsumer())
    }

    private fun updateDuetStatus(duetStatus: Int) {
        // Does nothing when there is no context or its activity is finishing, so neither the model
        // nor the switch changes then.
        if (context != null && !context!!.activity.isFinishing) {
            val feed = model
            if (feed != null) {
                val photo = feed.mPhoto
                if (photo != null) {
                    photo.duetStatus = duetStatus
                    // Posts the changed feed, wrapped in FeedHolder, so EventBus subscribers see
                    // the new status.
                    EventBus.getDefault()
                        .post(FeedHolder(feed))
                    mDuetPrivacySwitch.setChecked(photo.duetStatus != 0)
                }
            }
        }
    }
}
