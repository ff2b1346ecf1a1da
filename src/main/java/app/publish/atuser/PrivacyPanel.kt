/*
 * Shows and edits the draft's visibility setting. On bind, the last saved privacy state is read
 * from preferences and written to both the draft's status and the label. A tap opens
 * PublishPrivacyActivity with the current value. An OK result updates the draft, the stored
 * preference and the label together, so the next publish starts from the last choice.
 */
package app.publish.atuser

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.activity.callback.ResultCallback
import app.config.DrawableBuilder
import app.core.PublishPreferenceHelper
import app.edit.draft2.PublishVisibility
import app.publish.atuser.params.PublishCallerContext
import app.publish.draft.DraftInfo
import com.dalrario.kwik.publish.PublishPrivacyActivity
import com.dalrario.kwik.publish.R
import publish.tracking.PublishTracker

class PrivacyPanel : BasePublishPresenter() {

    private lateinit var privacyRootView: View
    private lateinit var privacyStateView: TextView
    private lateinit var privacyIconView: ImageView

    override fun onViewAttached() {
        super.onViewAttached()
        privacyRootView = findChildView(R.id.publish_privacy_root)
        privacyStateView = findChildView(R.id.privacy_state)
        privacyIconView = findChildView(R.id.privacy_icon)
        privacyIconView.setImageDrawable(DrawableBuilder.of(R.drawable.ic_post_lock, R.color.color_bababa).build())
    }

    override fun onBind(model: DraftInfo, callerContext: PublishCallerContext) {
        super.onBind(model, callerContext)
        // Declared var because the click listener and the result callback both capture it. After a
        // change, the next tap tracks and sends the new value, not the one read at bind time.
        var privacy = PublishPreferenceHelper.getPrivacyState()
        model.status = privacy
        privacyStateView.text = PublishVisibility.getLabel(privacy)
        privacyRootView.setOnClickListener {
            PublishTracker.trackPrivacy(PublishVisibility.getLabel(privacy))
            val intent = Intent(viewContext, PublishPrivacyActivity::class.java)
            intent.putExtra("type", privacy)
            intent.putExtra("publish_intent_params", callerContext.intentParams)
            // Uses request code 257. Any result other than RESULT_OK leaves the draft, the
            // preference and the label unchanged.
            callerContext.activity.startResultActivity(intent, 257, object : ResultCallback {
                override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
                    if (resultCode != Activity.RESULT_OK) return
                    // A null intent and a missing "type" extra both fall back to 0, which is then
                    // stored like any other choice.
                    privacy = intent?.getIntExtra("type", 0) ?: 0
                    model.status = privacy
                    PublishPreferenceHelper.setPrivacyState(privacy)
                    privacyStateView.text = PublishVisibility.getLabel(privacy)
                }
            })
        }
    }
}
