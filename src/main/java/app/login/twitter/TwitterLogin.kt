package app.login.twitter

import android.content.Intent
import android.text.TextUtils
import app.login.model2.LoginResult
import app.auth.request.AuthDebug
import app.auth.request.HttpClients
import app.tab.AppContext
import com.dalrario.kwik.model.user.params.AuthAccount
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken
import com.twitter.sdk.android.core.internal.oauth.OAuth2Service
import com.twitter.sdk.android.core.internal.oauth.OAuth2Token
import framework.rx.RxSchedulers
import g.d0.d.a.a.Callback
import g.d0.d.a.a.Result
import g.d0.d.a.a.TwitterCore
import g.d0.d.a.a.TwitterSession
import g.d0.d.a.a.t.TwitterAuthClient
import g.d0.d.a.a.u.TwitterApi
import i.a.Observable
import i.a.ObservableEmitter
import i.a.ObservableOnSubscribe
import i.a.a0.Disposable
import o.b.a.m_2
import okhttp3.Request
import org.json.JSONObject
import r.b.a.EventBus

class TwitterLogin : ThirdPartyAuth() {

    private var authClient2: TwitterAuthClient? = null

    override val accountType: AuthAccount.Type
        get() = AuthAccount.Type.Twitter

    private var disposable: Disposable? = null

    override fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent): Boolean {
        // Consumes the result only when requestCode equals authClient2.e(). Returning false lets
        // other handlers take it.
        if (authClient2 != null && requestCode == authClient2!!.e()) {
            authClient2?.onActivityResult(requestCode, resultCode, intent)
            return true
        }
        return false
    }

    override fun reset() {
        super.reset()
        if (authClient2 != null) {
            authClient2!!.d()
        }
        // Also disposes any in-flight profile enrichment, so its result is not posted after reset.
        cancelRequest()
    }

    /**
     * Blocks while the guest token and the profile are fetched, so it runs off the main thread.
     * Network and JSON errors propagate to the caller.
     */
    @Throws(Exception::class)
    override fun enrichAccount(account: AuthAccount, activity: m_2?): AuthAccount {
        val apiBearerToken = fetchGuestToken()
        // An empty token means the guest token is missing, and the account is returned unchanged.
        if (TextUtils.isEmpty(apiBearerToken)) {
            return account
        }
        val builder = Request.Builder()
        builder.q("https://api.twitter.com/2/users/" + account.id)
        builder.a("Authorization", "Bearer $apiBearerToken")
        val body = HttpClients.executeForBody(builder.b())

        if (AuthDebug.enabled) {
            AuthDebug.log("requestMoreInfo: $body")
        }
        val data = JSONObject(body)

        val user = data.optJSONObject("data")
        val id = user.optString("id")
        val displayName = user.optString("name")
        val username = user.optString("username")
        // The fields are overwritten only when the response describes this same account id.
        if (id == account.id) {
            account.name = displayName
            account.ticket = username
        }
        return account
    }

    override fun needsExtraInfo(): Boolean {
        return true
    }

    override fun onAuthFinished() {
        val callback = object : Callback<TwitterSession>() {
            override fun success(result: Result<TwitterSession>) {
                val session = result.a
                // A null session is reported as a failed login, with a null account.
                if (session == null) {
                    EventBus.e().o(LoginResult(accountType, null))
                } else {
                    val account = AuthAccount()
                    account.id = session.b().toString()
                    account.name = session.d()
                    account.platform = AuthAccount.Type.Twitter.name
                    account.ticket = session.d()
                    // Disposes the previous enrichment first, so only one is in flight and the
                    // disposable is not orphaned.
                    cancelRequest()
                    // Extra profile info is optional; the basic account is still reported if fetching it fails
                    disposable = Observable.just(account).map { it.apply { try { enrichAccount(this, null) } catch (e: Exception) { } } }
                            .subscribeOn(RxSchedulers.BACKGROUND)
                            .observeOn(RxSchedulers.AppSchedulers)
                            .subscribe({ LoginResult(accountType, it).apply { EventBus.e().o(this) } },
                                    { EventBus.e().o(LoginResult(accountType, null)) })
                }
            }

            override fun failure(exception: TwitterException) {
                if (AuthDebug.enabled) {
                    AuthDebug.log("failure")
                }
                EventBus.e().o(LoginResult(accountType, null))
            }
        }
        // Reuses the existing client, calling d() on it before authorizing again.
        if (authClient2 == null) {
            authClient2 = TwitterAuthClient()
        } else {
            authClient2!!.d()
        }
        val activity = AppContext.getCurrentActivity()
        // With no usable activity, failure is posted so listeners are not left waiting.
        if (activity != null && !activity.isFinishing) {
            authClient2!!.authorize(activity, callback)
        } else {
            EventBus.e().o(LoginResult(accountType, null))
        }
    }

    private fun cancelRequest() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    private fun fetchGuestToken(): String {
        // Waits for the first emission. A failure callback makes this throw instead.
        return Observable.create(GuestTokenFetcher).blockingFirst() as String
    }

    private object GuestTokenFetcher : ObservableOnSubscribe<String> {
        override fun subscribe(emitter: ObservableEmitter<String>) {
            OAuth2Service(TwitterCore.g(), TwitterApi()).requestGuestAuthToken(object : Callback<GuestAuthToken>() {
                override fun success(result: Result<GuestAuthToken>) {
                    val guestToken: OAuth2Token? = result.a
                    // A missing token becomes "", which enrichAccount treats as no token.
                    val token = guestToken?.a() ?: ""
                    emitter.onNext(token)
                }

                override fun failure(exception: TwitterException) {
                    emitter.onError(exception)
                }
            })
        }
    }

}
