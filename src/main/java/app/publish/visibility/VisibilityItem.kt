/*
 * Base presenter for one row of the visibility list; subclasses supply the title, summary and
 * visibilityType. onViewAttached must run before onBind2, because it fills the lateinit views that
 * the click handler uses. A tap posts IntValue(visibilityType) so each registered row updates its
 * check mark. It then records the choice with PublishTracker, returns the type as the "type" extra
 * with RESULT_OK, and finishes the activity.
 */
package app.publish.visibility

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.edit.draft2.PublishVisibility
import app.model.values.IntValue
import app.core.presenter.Presenter2 as Presenter
import app.util2.TouchFeedback
import com.dalrario.kwik.publish.R
import publish.tracking.PublishTracker
import org.greenrobot.eventbus.EventBus

internal abstract class VisibilityItem(private val titleRes : Int, private val summaryRes : Int) : Presenter<Any, PrivacyCallerContext>() {
   protected abstract val visibilityType : Int
   protected lateinit var titleView: TextView
   protected lateinit var summaryView : TextView
   protected lateinit var selectedView : ImageView
   private lateinit var containerView : View

   public override fun onViewAttached() {
      super.onViewAttached()
      titleView = findChildView(R.id.title) as TextView
      summaryView = findChildView(R.id.summary) as TextView
      selectedView = findChildView(R.id.selected_icon) as ImageView
      containerView = this.getView2()
      titleView.setText(titleRes)
      summaryView.setText(summaryRes)
   }

   public override fun onBind2(model : Any, callerContext : PrivacyCallerContext) {
      super.onBind2(model, callerContext)
      // The event is posted before finish, so the check marks switch while the screen is still
      // showing.
      containerView.setOnClickListener { v ->
         EventBus.getDefault().post(IntValue(visibilityType))
         PublishTracker.trackPrivacySelect(PublishVisibility.getLabel(visibilityType))

         // Pass the value to PublishPrivacyActivity
         val intent = Intent()
         intent.putExtra("type", visibilityType)
         callerContext.activity.setResult(Activity.RESULT_OK, intent)
         callerContext.activity.finish()
      }
      // Applies touch feedback to the whole row with an alpha of 0.4.
      TouchFeedback.applyAlphaOnTouch(containerView, 0.4f)
   }
}
