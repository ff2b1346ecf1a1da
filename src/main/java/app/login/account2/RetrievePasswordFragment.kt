/*
 * The password step for email login. It reports page MAIL_LOGIN and source EMAIL, and a tap on
 * forgot-password opens email password retrieval, whose result decides whether the host activity
 * closes.
 */
package app.login.account2

import android.app.Activity
import android.content.Intent
import app.login.account.PasswordFragment
import app.page.ThemedPageActivity
import app.activity.callback.ResultCallback
import com.dalrario.kwik.login.base.password.RetrievePasswordActivity

class RetrievePasswordFragment:PasswordFragment(){
    override fun getPageName():String{
        return "MAIL_LOGIN"
    }

    override fun getSourceType():String{
        return "EMAIL"
    }

    /**
     * Request code 1; when retrieval returns RESULT_OK (-1) the host finishes with RESULT_OK too.
     * mForgetCount grows on every tap, whatever the outcome.
     */
    override fun onForgetPasswordClick() {
        // The callback ignores requestCode and data. Any result other than RESULT_OK leaves this
        // page open so the user can still enter a password.
        RetrievePasswordActivity.startEmailRetrieve(activity as ThemedPageActivity?, 1, object : ResultCallback {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    activity!!.setResult(Activity.RESULT_OK)
                    activity!!.finish()
                }
            }
        })
        mForgetCount++
    }
}
