package app.publish.visibility

import android.view.View
import app.model.values.IntValue
import com.dalrario.kwik.publish.R
import org.greenrobot.eventbus.ThreadMode
import r.b.a.c_2
import r.b.a.l_2

/**
 * Row for visibility type 1. Its check icon follows the chosen type while the row is alive.
 */
internal class PrivateVisibilityItem : VisibilityItem(R.string.publish_private, R.string.publish_private_summary) {
   protected override val visibilityType : Int
      get() {
         return 1
      }

   public override fun onViewAttached() {
      super.onViewAttached()
      // t(this) here is balanced by x(this) in onDestroy2, so keep both calls paired.
      c_2.e().t(this)
   }

   public override fun onDestroy2() {
      super.onDestroy2()
      c_2.e().x(this)
   }

   public override fun onBind2(model : Any, callerContext : PrivacyCallerContext) {
      super.onBind2(model, callerContext)
      // This only ever shows the check. The icon is hidden by onEvent when another type is picked.
      if (callerContext.visibility == 1) {
         selectedView.setVisibility(View.VISIBLE)
      }
   }

   @l_2(threadMode = ThreadMode.MAIN)
   public fun onEvent(event : IntValue) {
      // Any value other than 1 hides the check, so only one of the three rows shows it.
      selectedView.setVisibility(if (event.value == 1) View.VISIBLE else View.INVISIBLE)
   }
}
