/*
 * Email login option for the single-sign-on list, which opens the email account screen for a
 * result instead of holding a session of its own.
 */
package g.m.d.f1.i.login

import android.content.Context
import app.page.ThemedPageActivity
import app.activity.callback.ResultCallback
import app.login.sso.platform.SsoPlatform
import com.dalrario.kwik.login.R
import com.dalrario.kwik.login.email.EmailAccountActivity

internal class EmailLoginPlatform : SsoPlatform() {

    override fun getPlatformId(): Int {
        return R.id.platform_id_email
    }

    override fun getName(): String {
        return "MAIL"
    }

    override fun login(context: Context, source: String, cb: ResultCallback) {
        // Contexts that are not a ThemedPageActivity are ignored, so the callback never fires.
        val activity = context as? ThemedPageActivity ?: return

        activity.startResultActivity(EmailAccountActivity.newIntent(context, source), 4, cb)
    }

    override fun getAccessToken(): String? = null
    override fun isLoggedIn(): Boolean = false
    override fun logout() {}
}
