package app.login.twitter

import com.dalrario.kwik.R
import com.dalrario.kwik.model.user.params.AuthAccount
import net.openid.appauth.TokenResponse
import org.json.JSONObject

/**
 * Links a YouTube channel: Google's OAuth 2 pages with read-only YouTube access; the account is
 * the user's own channel (its id and title), with the access token as the ticket.
 */
class YouTubeAuth : ConfiguredAuth(R.string.youtube_client_id, R.string.youtube_redirect_uri) {

    override val accountType: AuthAccount.Type
        get() = AuthAccount.Type.YouTube

    override val authorizeUrl: String = "https://accounts.google.com/o/oauth2/v2/auth"

    override val tokenUrl: String = "https://oauth2.googleapis.com/token"

    override val scopes: Array<String>? = arrayOf("https://www.googleapis.com/auth/youtube.readonly")

    @Throws(Exception::class)
    override fun fetchAccount(token: TokenResponse): AuthAccount? {
        val body = get("https://www.googleapis.com/youtube/v3/channels?part=snippet&mine=true", token.accessToken)
        val channel = JSONObject(body).optJSONArray("items")?.optJSONObject(0) ?: return null
        val account = AuthAccount(accountType.name)
        account.id = channel.optString("id")
        account.name = channel.optJSONObject("snippet")?.optString("title")
        account.ticket = token.accessToken
        account.refreshToken = token.refreshToken
        return account
    }
}
