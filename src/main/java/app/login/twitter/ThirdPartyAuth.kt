package app.login.twitter

import android.content.Intent
import android.net.Uri
import app.auth.request.AuthIntentLauncher
import com.dalrario.kwik.model.user.params.AuthAccount
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import okhttp3.FormBody
import okhttp3.Request

/**
 * A provider whose account the user links to the profile through OAuth 2: the app opens the
 * provider's authorisation page, takes the code from the redirect, trades it for a token at the
 * token endpoint and reads the account with that token. The request of the flow under way is
 * kept until [reset].
 */
abstract class ThirdPartyAuth {

    abstract val accountType: AuthAccount.Type

    /** The provider's OAuth 2 pages and the app's registration with it; none for a provider
     *  that authorises by its own means ([needsExtraInfo]). */
    open val authorizeUrl: String = ""

    open val tokenUrl: String = ""

    open val clientId: String = ""

    open val redirectUri: String = ""

    open val responseType: String = "code"

    open val scopes: Array<String>? = null

    private var request: AuthorizationRequest? = null

    /** The authorisation request of the flow under way, made when first asked for. */
    open val authClient: AuthorizationRequest
        get() = request ?: AuthIntentLauncher.buildTokenRequest(this).also { request = it }

    /** Whether the authorisation page must open inside the app rather than in a browser. */
    open fun needsWebView(): Boolean = false

    /** Whether the provider authorises by its own means instead of through the page. */
    open fun needsExtraInfo(): Boolean = false

    /** Authorises by the provider's own means; by default, on the in-app authorisation page. */
    open fun onAuthFinished() {
        AuthIntentLauncher.launchWebAuth(this)
    }

    /** Whether the provider took this activity result as its own; the page's redirect is not. */
    open fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent): Boolean = false

    open fun reset() {
        request = null
    }

    /** The authorisation answer carried by the redirect, or null when it is not this flow's. */
    open fun parseResult(data: Intent): AuthorizationResponse? {
        val uri: Uri = data.data ?: return null
        return try {
            AuthorizationResponse.Builder(authClient).fromUri(uri).build()
        } catch (e: RuntimeException) {
            null
        }
    }

    /** The token endpoint request for a serialised [TokenRequest]: its parameters as a form. */
    open fun buildTokenRequest(tokenRequest: String): Request {
        val parameters = TokenRequest.jsonDeserialize(tokenRequest).requestParameters
        val form = FormBody.Builder()
        for ((key, value) in parameters) {
            form.add(key, value)
        }
        return Request.Builder().url(tokenUrl).post(form.build()).build()
    }

    open fun createAccessToken(request: TokenRequest, body: String): TokenResponse {
        return TokenResponse.Builder(request).fromResponseJsonString(body).build()
    }

    /** Reads the account the token belongs to; blocking, so it runs off the main thread. A
     *  provider without OAuth pages gets no token and so no account. */
    @Throws(Exception::class)
    open fun fetchAccount(token: TokenResponse): AuthAccount? = null

    /** Adds what the provider tells beyond the account itself; the account as it is by default. */
    @Throws(Exception::class)
    open fun enrichAccount(account: AuthAccount, token: TokenResponse?): AuthAccount = account
}
