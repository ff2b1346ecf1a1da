package app.publish.atuser

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import app.config.DrawableBuilder
import app.core.PublishPreferenceHelper
import app.publish.draft.DraftInfo
import app.publish.atuser.params.PublishCallerContext
import publish.tracking.PublishTracker
import app.edit.draft2.SwitchStyleHelper
import com.dalrario.kwik.publish.R

class PublishAllowDuetPresenter : BasePublishPresenter() {
    private lateinit var mAllowDuetRootView: View
    private lateinit var mAllowDuetSwitchView: SwitchCompat
    private lateinit var mAllowDuetIconView: ImageView

    override fun onViewAttached() {
        super.onViewAttached()
        mAllowDuetRootView = findViewById(R.id.duet_root)
        mAllowDuetSwitchView = findViewById(R.id.duet_switch)
        mAllowDuetIconView = findViewById(R.id.duet_icon)
        mAllowDuetIconView.setImageDrawable(DrawableBuilder.create(R.drawable.ic_dute_24, R.color.color_bababa).build())
        SwitchStyleHelper.applyColors(mAllowDuetSwitchView)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        PublishPreferenceHelper.setDuetAllowed(mAllowDuetSwitchView.isChecked)
    }

    override fun onBind(model: DraftInfo, callerContext: PublishCallerContext) {
        super.onBind(model, callerContext)
        // Only the row's visibility depends on encodeMediaType, and a value of 2 leaves visibility
        // as the layout set it.
        if (model.encodeMediaType != 2) {
            mAllowDuetRootView.visibility = View.VISIBLE
        }
        val isAllown = PublishPreferenceHelper.isDuetAllowed()
        model.isAllowDuet = isAllown
        mAllowDuetSwitchView.isChecked = isAllown
        mAllowDuetSwitchView.setOnCheckedChangeListener { _, isChecked ->
            mAllowDuetSwitchView.isChecked = isChecked
            val publishModel = getModel()
            if (publishModel != null) {
                publishModel.isAllowDuet = isChecked
            }
            // The tracker receives 1 when the switch turns on and 2 when it turns off.
            PublishTracker.trackDuetSwitch(if (isChecked) 1 else 2)
        }
    }
}
