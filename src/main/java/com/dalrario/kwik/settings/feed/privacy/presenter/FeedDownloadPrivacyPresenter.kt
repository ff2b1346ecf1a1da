/*
 * Drives the allow-download switch on the feed privacy page, which applies only to photos of type
 * 1. onViewAttached styles the icon and switch, and onBind shows the photo's downloadStatus.
 * onModelBound either hides the whole row or installs a listener that updates the model and switch
 * at once, sends the new value to the server, and restores the previous value if that fails.
 * updateDownloadStatus is the one writer of downloadStatus; it posts the updated feed on the
 * EventBus and sets the switch.
 */
package com.dalrario.kwik.settings.feed.privacy.presenter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.View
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
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.settings.R
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class FeedDownloadPrivacyPresenter : FeedPrivacyPresenter() {
    /**
     * This is the presenter's root view, hidden as a whole when downloads do not apply. NONE does
     * no locking, and the view is read only in onModelBound.
     */
    private val mDownloadPrivacyView by lazy(LazyThreadSafetyMode.NONE) { getView<View>() }
    private val mIconView by bindView<ImageView>(R.id.download_privacy_iv)
    private val mDownloadPrivacySwitch by bindView<SwitchCompat>(R.id.download_privacy_switch)

    override fun onViewAttached() {
        super.onViewAttached()

        mIconView.setImageDrawable(DrawableBuilder.create(R.drawable.ic_share_download, R.color.color_adadad).build())

        val cslFirstState = intArrayOf(
            android.R.attr.state_checked
        )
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
        mDownloadPrivacySwitch.trackTintList = colorFirstState
        val cslSecondState = intArrayOf(
            android.R.attr.state_checked
        )
        // Both entries give white, so the thumb keeps one color whether checked or not.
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
        mDownloadPrivacySwitch.thumbTintList = colorSecondState
    }

    override fun onBind(model: Feed, callerContext: FeedPrivacyContext) {
        super.onBind(model, callerContext)

        updateDownloadStatus(model.mPhoto!!.downloadStatus)
    }

    override fun onModelBound(model: Feed, callerContext: FeedPrivacyContext) {
        super.onModelBound(model, callerContext)

        val photo = model.mPhoto
        // The download option is only shown for photos of type 1
        if (photo == null|| photo.mType != 1) {
            // No listener is set on this path, so the hidden switch never sends a request.
            mDownloadPrivacyView.visibility = View.GONE
            return
        }


        mDownloadPrivacySwitch.setOnCheckedChangeListener { _, isChecked ->
            val originalSelection = model.mPhoto!!.downloadStatus
            // This skips when nothing changed, which also ends the cycle after a failed request:
            // restoring false unchecks the switch, the listener fires with false, and the model
            // already holds false.
            if (originalSelection == isChecked) return@setOnCheckedChangeListener

            updateDownloadStatus(isChecked)
            sendDownloadStatus(isChecked, originalSelection)
        }
    }

    @SuppressLint("CheckResult")
    private fun sendDownloadStatus(status: Boolean, previousStatus: Boolean) {
        SettingsApi.getApiService().changeFeedDownloadStatus(getUserId(model!!.mUser), model!!.mPhoto!!.mId, status)
            .map(ResponseMapper())
            .observeOn(RxSchedulers.AppSchedulers)
            .doOnError {
                // This restores the value from before the toggle, and the error then goes on to
                // ErrorLogConsumer.
                updateDownloadStatus(previousStatus)
            }.subscribe(DownloadStatusConsumer, ErrorLogConsumer())
    }

    private fun updateDownloadStatus(downloadStatus: Boolean) {
        // Nothing is written or posted once there is no context or the activity is finishing.
        if (context == null || context!!.activity!!.isFinishing) return
        model?.let {
            val photo = it.mPhoto ?: return
            photo.downloadStatus = downloadStatus
            EventBus.getDefault().post(FeedHolder(it))
            mDownloadPrivacySwitch.isChecked = photo.downloadStatus
        }
    }

    object DownloadStatusConsumer : Consumer<NoopResponse> {
        override fun accept(subscription: NoopResponse?) {

        }
    }

}
