package app.login.twitter

import app.auth.request.HttpClients
import app.login.model2.LoginResult
import app.util2.AppContext
import com.dalrario.kwik.model.user.params.AuthAccount
import org.greenrobot.eventbus.EventBus

/**
 * A provider whose app registration (client id, redirect) is read from the app's string
 * resources, which each deployment fills in. Without a client id there is nothing to authorise
 * with, so the flow ends at once as a failed link.
 */
abstract class ConfiguredAuth(
        private val clientIdRes: Int,
        private val redirectUriRes: Int
) : ThirdPartyAuth() {

    override val clientId: String
        get() = AppContext.getApp().getString(clientIdRes)

    override val redirectUri: String
        get() = AppContext.getApp().getString(redirectUriRes)

    override fun needsExtraInfo(): Boolean = clientId.isEmpty()

    override fun onAuthFinished() {
        if (clientId.isEmpty()) {
            EventBus.getDefault().post(LoginResult(accountType, null))
        } else {
            super.onAuthFinished()
        }
    }

    protected fun get(url: String, bearer: String?): String {
        val builder = okhttp3.Request.Builder().url(url)
        if (bearer != null) {
            builder.addHeader("Authorization", "Bearer $bearer")
        }
        return HttpClients.executeForBody(builder.build())
    }
}
