/*
 * Shows the allow-download switch on the publish screen and keeps it in step with a stored
 * preference and the draft. onViewAttached finds the views. onBind loads the preference into both
 * the draft and the switch, then listens for toggles and writes them to the draft. onDestroy2
 * saves the switch state back to PublishPreferenceHelper. When the draft's encodeMediaType is 2,
 * the row is not made visible, isAllowDownload is forced to false and the preference is left
 * untouched.
 */
package app.publish.atuser

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import app.config.DrawableBuilder
import app.core.PublishPreferenceHelper
import app.publish.draft.DraftInfo
import app.publish.atuser.params.PublishCallerContext
import app.edit.draft2.SwitchStyleHelper
import com.dalrario.kwik.publish.R

class PublishAllowDownloadPresenter : BasePublishPresenter() {
    private lateinit var mAllowDownloadRootView: View
    private lateinit var mAllowDownloadSwitchView: SwitchCompat
    private lateinit var mAllowDownloadIconView: ImageView

    override fun onViewAttached() {
        super.onViewAttached()
        mAllowDownloadRootView = findViewById(R.id.allow_download_root)
        mAllowDownloadSwitchView = findViewById(R.id.download_switch)
        mAllowDownloadIconView = findViewById(R.id.download_icon)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        val model = getModel()
        // A null model still saves the switch state, so only a bound draft with encodeMediaType 2
        // skips writing the preference.
        if (model == null || model.encodeMediaType != 2) {
            PublishPreferenceHelper.setDownloadAllowed(mAllowDownloadSwitchView.isChecked)
        }
    }

    override fun onBind(model: DraftInfo, callerContext: PublishCallerContext) {
        super.onBind(model, callerContext)
        // Icon and switch styling run only while isModelBound is false, so binding again does not
        // rebuild the drawable.
        if (!isModelBound) {
            mAllowDownloadIconView.setImageDrawable(DrawableBuilder.create(R.drawable.ic_post_allow_download, R.color.color_bababa).build())
            SwitchStyleHelper.applyColors(mAllowDownloadSwitchView)
        }
        if (model.encodeMediaType != 2) {
            mAllowDownloadRootView.visibility = View.VISIBLE
            val isAllown = PublishPreferenceHelper.isDownloadAllowed()
            model.isAllowDownload = isAllown
            mAllowDownloadSwitchView.isChecked = isAllown
        } else {
            model.isAllowDownload = false
        }
        mAllowDownloadSwitchView.setOnCheckedChangeListener { _, isChecked ->
            mAllowDownloadSwitchView.isChecked = isChecked
            val publishModel = getModel()
            if (publishModel != null) {
                publishModel.isAllowDownload = isChecked
            }
        }
    }
}
