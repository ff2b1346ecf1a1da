package app.publish.atuser

import android.widget.LinearLayout
import app.publish.draft.DraftInfo
import app.publish.atuser.params.PublishCallerContext
import publish.tracking.PublishTracker
import app.model.values.CharValue
import app.util2.TouchFeedback
import org.greenrobot.eventbus.EventBus

class PublishMentionPresenter : BasePublishPresenter() {

    override fun onBind(model: DraftInfo, callerContext: PublishCallerContext) {
        super.onBind(model, callerContext)
        // One-time setup on the first bind. Posts '@' the same way the hashtag row posts '#', but
        // with no count limit.
        if (!isModelBound) {
            getView2<LinearLayout>().setOnClickListener {
                EventBus.getDefault().post(CharValue('@'))
                PublishTracker.trackFriendsNotice()
            }
            TouchFeedback.applyAlphaOnTouch(getView2(), 0.4f)
        }
    }
}
