/*
 * Opens the entry page when bound and turns RequestCode events into the next verification step. It
 * records the chosen code in the bound bundle, which other presenters read later.
 */
package app.account.delete.verify

import app.login.delete.flow.DeleteFlowRouter
import app.login.delete.flow.VerifyArgs
import g.m.d.f1.placeholder.ExtraBundle
import g.m.d.f1.placeholder.RequestCode
import app.core.presenter.Presenter2
import com.dalrario.kwik.model.user.params.AccountInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 处理事件跳转
 */
class VerifyEventPresenter : Presenter2<VerifyArgs, DeleteFlowRouter>() {

  override fun onViewAttached() {
    super.onViewAttached()
    EventBus.getDefault().register(this)
  }

  override fun onDestroy2() {
    super.onDestroy2()
    // Clears the page switcher listeners, such as the one TitleBarPresenter adds, when this
    // presenter is destroyed.
    getContext3()?.pageSwitcher?.clearListeners()
    EventBus.getDefault().unregister(this)
  }

  override fun onBind2(model: VerifyArgs, callerContext: DeleteFlowRouter) {
    super.onBind2(model, callerContext)

    // 跳转到最初入口
    callerContext.pageSwitcher.showEntry(model.data)
  }

  /**
   * 不同注销方式的验证
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: RequestCode) {
    val bundle = model?.data ?: return
    val accountInfo = bundle.getParcelable<AccountInfo>("key_verify_info") ?: return
    // The code is written into the shared bundle, and DeleteVerifyPresenter later reads it as
    // key_verify_type.
    bundle.putInt("key_verify_type", event.code)
    when (event.code) {
      1 -> getContext3()?.pageSwitcher?.showVerify(accountInfo.mobile, accountInfo.mobileCountryCode, 840)
      0 -> getContext3()?.pageSwitcher?.showVerify(accountInfo.email, "", 5)
      // Code 2 skips the verify page and posts the bundle at once, and DeleteVerifyPresenter then
      // sends it for verification; any other code does nothing.
      2 -> EventBus.getDefault().post(ExtraBundle(bundle))
    }
  }
}
