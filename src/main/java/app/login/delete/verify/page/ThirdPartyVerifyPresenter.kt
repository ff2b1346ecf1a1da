/*
 * Third-party entry: shown when the account has any login platform, labelled with its first
 * platform tag, and on tap runs a login with that platform. A successful login stores the platform
 * name, token and token secret in the shared model Bundle before the base success events are
 * posted.
 */
package app.login.delete.verify.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.login.util.ThirdPartyLoginManager
import app.activity.callback.ResultCallback
import app.account.util.getFirstLoginPlatform
import app.account.util.hasLoginPlatform
import com.dalrario.kwik.login.R
import com.dalrario.kwik.login.delete.DeleteAccountActivity
import com.dalrario.kwik.mvps.bindView

/**
 * 第三方验证入口
 */
class ThirdPartyVerifyPresenter : VerifyPagePresenter() {

    private val thirdPlatformView by bindView<TextView>(R.id.verify_third)

    override val verifyType: Int
        get() = 2

    override val isBound: Boolean?
        get() = verifyInfo?.hasLoginPlatform()

    override fun onVerifySuccess() {
        // Without account info or a platform the tap does nothing.
        val verifyInfo = verifyInfo ?: return
        val platformTag = verifyInfo.getFirstLoginPlatform() ?: return
        val platform = ThirdPartyLoginManager.createPlatform(callerContext, platformTag)
        platform.login(callerContext, "", object : ResultCallback {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // Only RESULT_OK continues; a cancelled or failed login posts nothing.
                if (resultCode == Activity.RESULT_OK) {
                    getModel()?.putString("key_third_platform", platform.name)
                    getModel()?.putString("key_third_access_token", platform.accessToken)
                    getModel()?.putString("key_third_access_token_secret", platform.accessTokenSecret)
                    // The qualified super is needed because a plain super here would refer to the
                    // anonymous callback's supertype.
                    super@ThirdPartyVerifyPresenter.onVerifySuccess()
                }
            }
        })
    }

    override fun onBind2(model: Bundle, callerContext: DeleteAccountActivity) {
        super.onBind2(model, callerContext)
        val verifyInfo = verifyInfo
        // Missing account info yields an empty tag, which hides the label just as null does.
        var tag = if (verifyInfo == null) "" else verifyInfo.getFirstLoginPlatform()
        if (tag == null || tag.isEmpty()) {
            thirdPlatformView.visibility = View.GONE
        } else {
            thirdPlatformView.text = tag
        }
    }
}
