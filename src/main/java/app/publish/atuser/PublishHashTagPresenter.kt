package app.publish.atuser

import android.widget.LinearLayout
import app.common.ui.ResourceUtils
import app.publish.draft.DraftInfo
import app.publish.atuser.params.PublishCallerContext
import publish.tracking.PublishTracker
import app.model.values.CharValue
import app.util2.TouchFeedback
import com.dalrario.kwik.publish.R
import com.dalrario.kwik.util.ToastUtil
import org.greenrobot.eventbus.EventBus

class PublishHashTagPresenter : BasePublishPresenter() {

    override fun onBind(model: DraftInfo, callerContext: PublishCallerContext) {
        super.onBind(model, callerContext)
        if (!isModelBound) {
            getView2<LinearLayout>().setOnClickListener {
                // A null hashTags list counts as zero. With four tags the click posts '#' and
                // tracks it; with five or more it shows the limit toast and posts nothing.
                if ((model.hashTags?.size ?: 0) >= 5) {
                    ToastUtil.normal(
                        ResourceUtils.getText3(R.string.tip_publish_hash_tag_limit)
                    )
                } else {
                    EventBus.getDefault().post(CharValue('#'))
                    PublishTracker.trackHashtagClick()
                }
            }
            TouchFeedback.applyAlphaOnTouch(getView2(), 0.4f)
        }
    }

}
