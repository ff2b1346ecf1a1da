/*
 * Entry page presenter that registers the email, phone and third-party entries as children, each
 * keyed by its view id in the layout.
 */
package app.login.delete.verify.page

import android.os.Bundle
import app.core.presenter.Presenter2 as Presenter
import com.dalrario.kwik.login.R
import com.dalrario.kwik.login.delete.DeleteAccountActivity

/**
 * 注销账号入口页。展示用户已绑定的验证方式的入口
 */
class VerifyPagesPresenter : Presenter<Bundle, DeleteAccountActivity>() {

    init {
        addChild(R.id.verify_email, EmailVerifyPresenter())
        addChild(R.id.verify_phone, PhoneVerifyPresenter())
        addChild(R.id.verify_third, ThirdPartyVerifyPresenter())
    }
}
