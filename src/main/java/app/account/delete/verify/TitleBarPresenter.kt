/*
 * Sets the title bar text whenever the page switcher changes pages; it registers itself as a
 * listener when bound.
 */
package app.account.delete.verify

import app.common.ui.ResourceUtils
import app.login.delete.verify.DeleteAccountNavigator
import app.login.delete.flow.DeleteFlowRouter
import app.login.delete.flow.VerifyArgs
import app.core.presenter.Presenter2
import com.dalrario.kwik.design.actionbar.DesignActionBar
import com.dalrario.kwik.login.R
import com.dalrario.kwik.mvps.bindView

/**
 * 控制标题栏文案
 */
class TitleBarPresenter : Presenter2<VerifyArgs, DeleteFlowRouter>(), DeleteAccountNavigator.Listener {
  // 标题栏
  private val mTitleBarView by bindView<DesignActionBar>(R.id.title_bar)

  override fun onBind2(model: VerifyArgs, callerContext: DeleteFlowRouter) {
    super.onBind2(model, callerContext)
    callerContext.pageSwitcher.addListener(this)
  }

  override fun onPageChanged(tag: String) {
    // Only the entry page gets the delete title, and every other tag sets the title to an empty
    // string.
    val title = if (tag == "tag_entry") {
      ResourceUtils.getString3(R.string.delete)
    } else {
      ""
    }
    mTitleBarView.title = title
  }


}
