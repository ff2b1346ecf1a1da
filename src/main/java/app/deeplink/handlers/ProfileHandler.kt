/*
 * Opens a guest profile page for the uid in a profile deep link. It builds a bare User that
 * carries only that id.
 */
package app.deeplink.handlers

import android.content.Intent
import android.text.TextUtils
import app.user.util.setId
import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.core.main.transfer.urirouter.handlers.interceptors.UriInterceptor
import com.app.main.plugin.api.userprofile.UserProfileModule
import com.dalrario.kwik.model.user.User
import com.xyz.library.inject.module.ModuleManager

class ProfileHandler : UriInterceptor() {
    override fun getUriPattern(): String {
        return "{scheme}://profile\\?uid=\\w+"
    }

    override fun dispatch(chain: Interceptor.Chain) {
        val uid = chain.uri().getQueryParameter("uid")
        // An empty or null uid hands the URI back to the chain rather than opening a profile with
        // no id.
        if (TextUtils.isEmpty(uid)) {
            chain.proceed(chain.activity(), chain.uri())
        } else {
            val user = User()
            user.setId(uid)
            val intent: Intent = ModuleManager.getModule(UserProfileModule::class.java).createGuestProfileIntent(user)
            chain.activity().startActivity(intent)
            chain.abort()
        }

    }
}
