/*
 * Listens on EventBus for ExtraBundle events while its view is attached. It sends the bundle's
 * account details, verification code and third-party credentials to deleteVerify. When the server
 * accepts them, the router's page switcher moves to the agreement page with the original verify
 * type, and failures go to VerifyErrorConsumer.
 */
package app.account.delete.verify

import android.annotation.SuppressLint
import android.os.Bundle

import app.login.delete.flow.DeleteFlowRouter
import app.login.delete.flow.VerifyArgs
import g.m.d.f1.placeholder.ExtraBundle
import app.login.service.LoginServices
import app.core.presenter.Presenter2
import app.ui.loading.LoadingTransformer
import app.network.scheduler.RxSchedulers
import com.dalrario.kwik.model.user.params.AccountInfo
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 不同注销方式验证code
 */
class DeleteVerifyPresenter : Presenter2<VerifyArgs, DeleteFlowRouter>() {

  override fun onViewAttached() {
    super.onViewAttached()
    EventBus.getDefault().register(this)
  }

  override fun onDestroy2() {
    super.onDestroy2()
    EventBus.getDefault().unregister(this)
  }

  /**
   * 所有验证都在此,报错会回馈
   */
  @SuppressLint("CheckResult")
  private fun verifyAccount(bundle: Bundle) {
    val deleteInfo = bundle.getParcelable<AccountInfo>("key_verify_info")
    // A bundle without account info is ignored, and no request is made.
    if (deleteInfo != null) {
      val type = bundle.getInt("key_verify_type")
      // The verify type is mapped to the value sent to the server; for example 0 becomes 2, and an
      // unknown type becomes -1. showAgreement still receives the unmapped type.
      val deleteType = when (type) {
        0 -> 2
        1 -> 1
        2 -> 3
        else -> -1
      }
      LoginServices.getHttpsService()
        .deleteVerify(
          deleteType.toString(), deleteInfo.mobile,
          deleteInfo.mobileCountryCode, bundle.getString("key_input_verify_code"),
          deleteInfo.email, bundle.getString("key_third_platform"),
          bundle.getString("key_third_access_token"), bundle.getString("key_third_access_token_secret")
        )
        .observeOn(RxSchedulers.AppSchedulers)
        .compose(LoadingTransformer())
        .subscribe(Consumer {
          context3?.pageSwitcher?.showAgreement(deleteInfo, type)
        }, VerifyErrorConsumer())
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: ExtraBundle) {
    verifyAccount(event.data)
  }
}
