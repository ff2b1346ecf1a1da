/*
 * Presenter for the back icon. onViewAttached looks up the icon, and onBind2 makes a tap finish
 * the caller context's activity without setting a result.
 */
package app.publish.visibility

import android.widget.ImageView
import app.core.presenter.Presenter2 as Presenter
import com.dalrario.kwik.publish.R

internal class BackIconPresenter : Presenter<Any, PrivacyCallerContext>() {
   private lateinit var backIconView: ImageView

   public override fun onViewAttached() {
      super.onViewAttached()
      backIconView = findChildView(R.id.back_icon_view) as ImageView
   }

   public override fun onBind2(model : Any, callerContext : PrivacyCallerContext) {
      super.onBind2(model, callerContext)
      backIconView.setOnClickListener { v -> callerContext.activity.finish() }
   }
}
