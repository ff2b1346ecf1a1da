/*
 * Phone-account password screen whose forgot-password action opens phone-based retrieval and, when
 * that succeeds, closes this screen with an OK result.
 */
package app.login.phone

import android.app.Activity
import android.content.Intent
import app.page.ThemedPageActivity
import app.activity.callback.ResultCallback
import app.login.account.PasswordFragment
import com.dalrario.kwik.login.base.password.RetrievePasswordActivity

internal class RetrievePasswordFragment : PasswordFragment() {

    override fun getSourceType(): String? {
        return "PHONE"
    }

    override fun getPageName(): String? {
        return "PHONE_ACCOUNT"
    }

    override fun onForgetPasswordClick() {
        // Request code 1 identifies this retrieval; any result other than RESULT_OK leaves the
        // current screen open.
        RetrievePasswordActivity.startPhoneRetrieve(activity as ThemedPageActivity?,
                1, object : ResultCallback {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    activity!!.setResult(Activity.RESULT_OK)
                    activity!!.finish()
                }
            }

        })
        // Counted on every click, whether or not the retrieval later succeeds.
        mForgetCount ++
    }
}
