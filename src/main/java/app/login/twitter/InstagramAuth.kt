package app.login.twitter

import com.dalrario.kwik.R
import com.dalrario.kwik.model.user.params.AuthAccount
import app.util2.AppContext
import net.openid.appauth.TokenResponse
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject

/**
 * Links an Instagram account: Instagram's OAuth 2 pages for the user's profile; the token
 * exchange also carries the app secret, as Instagram asks. The account is the user's id and
 * user name, with the access token as the ticket.
 */
class InstagramAuth : ConfiguredAuth(R.string.instagram_client_id, R.string.instagram_redirect_uri) {

    override val accountType: AuthAccount.Type
        get() = AuthAccount.Type.Instagram

    override val authorizeUrl: String = "https://api.instagram.com/oauth/authorize"

    override val tokenUrl: String = "https://api.instagram.com/oauth/access_token"

    override val scopes: Array<String>? = arrayOf("user_profile")

    override fun buildTokenRequest(tokenRequest: String): Request {
        val request = super.buildTokenRequest(tokenRequest)
        val form = request.body() as FormBody
        val withSecret = FormBody.Builder()
        for (i in 0 until form.size()) {
            withSecret.add(form.name(i), form.value(i))
        }
        withSecret.add("client_secret", AppContext.getApp().getString(R.string.instagram_client_secret))
        return request.newBuilder().post(withSecret.build()).build()
    }

    @Throws(Exception::class)
    override fun fetchAccount(token: TokenResponse): AuthAccount? {
        val user = JSONObject(get("https://graph.instagram.com/me?fields=id,username&access_token=" + token.accessToken, null))
        val account = AuthAccount(accountType.name)
        account.id = user.optString("id")
        account.name = user.optString("username")
        account.ticket = token.accessToken
        return account
    }
}
