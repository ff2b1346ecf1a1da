/*
 * Public row of the visibility list, bound to type 0. On bind it checks itself when the caller
 * context holds 0. It then follows every IntValue on the default EventBus, showing the mark only
 * for 0.
 */
package app.publish.visibility

import android.view.View
import app.model.values.IntValue
import com.dalrario.kwik.publish.R
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

internal class PublicVisibilityItem : VisibilityItem(R.string.visibility_all, R.string.publish_public_summary) {
   protected override val visibilityType : Int
      get() {
         return 0
      }

   public override fun onViewAttached() {
      super.onViewAttached()
      // register here is balanced by unregister in onDestroy2, so keep both calls paired.
      EventBus.getDefault().register(this)
   }

   public override fun onDestroy2() {
      super.onDestroy2()
      EventBus.getDefault().unregister(this)
   }

   public override fun onBind2(model : Any, callerContext : PrivacyCallerContext) {
      super.onBind2(model, callerContext)
      // A non-matching value leaves the mark as the layout set it, because this branch never hides
      // it.
      if (callerContext.visibility == 0) {
         selectedView.setVisibility(View.VISIBLE)
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public fun onEvent(event : IntValue) {
      selectedView.setVisibility(if (event.value == 0) View.VISIBLE else View.INVISIBLE)
   }
}
