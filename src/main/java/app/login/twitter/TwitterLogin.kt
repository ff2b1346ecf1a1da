/*
 * Signs a user in through the Twitter SDK and reports the outcome as a LoginResult posted on the
 * default EventBus. onAuthFinished creates or reuses a TwitterAuthClient and starts authorisation
 * on the current activity, and the activity result must be routed through handleActivityResult so
 * the client can complete. On success the session becomes an AuthAccount, which is enriched on the
 * IO scheduler with a guest token and a users lookup, then posted on the app scheduler. A null
 * account in the posted result signals failure, and reset cancels both pending authorisation and
 * enrichment.
 */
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
import app.network.scheduler.RxSchedulers
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.internal.TwitterApi
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import net.openid.appauth.TokenResponse
import okhttp3.Request
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus

class TwitterLogin : ThirdPartyAuth() {

    /**
     * Created lazily in onAuthFinished and kept so handleActivityResult can match its request code
     * and reset can cancel it.
     */
    private var authClient2: TwitterAuthClient? = null

    override val accountType: AuthAccount.Type
        get() = AuthAccount.Type.Twitter

    /**
     * Subscription of the current enrichment pipeline. cancelRequest disposes it before a new one
     * starts and on reset.
     */
    private var disposable: Disposable? = null

    override fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent): Boolean {
        // Consumes the result only when requestCode equals the client's request code. Returning false lets
        // other handlers take it.
        if (authClient2 != null && requestCode == authClient2!!.getRequestCode()) {
            authClient2?.onActivityResult(requestCode, resultCode, intent)
            return true
        }
        return false
    }

    override fun reset() {
        super.reset()
        if (authClient2 != null) {
            authClient2!!.cancelAuthorize()
        }
        cancelRequest()
    }

    @Throws(Exception::class)
    override fun enrichAccount(account: AuthAccount, token: TokenResponse?): AuthAccount {
        // Blocks the calling thread until the guest-token callback fires. An empty token skips
        // enrichment, and a token failure is rethrown to the caller.
        val apiBearerToken = fetchGuestToken()
        if (TextUtils.isEmpty(apiBearerToken)) {
            return account
        }
        val builder = Request.Builder()
        builder.url("https://api.twitter.com/2/users/" + account.id)
        builder.addHeader("Authorization", "Bearer $apiBearerToken")
        val body = HttpClients.executeForBody(builder.build())

        if (AuthDebug.enabled) {
            AuthDebug.log("requestMoreInfo: $body")
        }
        val data = JSONObject(body)

        val user = data.optJSONObject("data")
        val id = user.optString("id")
        val displayName = user.optString("name")
        val username = user.optString("username")
        // Fields are copied only when the returned id matches. For example, account id "42" with
        // response id "42" sets name to the display name and ticket to the username. Any other id
        // leaves the account unchanged.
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
            // A success callback without session data is still reported as a failed login.
            override fun success(result: Result<TwitterSession>) {
                val session = result.data
                if (session == null) {
                    EventBus.getDefault().post(LoginResult(accountType, null))
                } else {
                    val account = AuthAccount()
                    account.id = session.userId.toString()
                    account.name = session.userName
                    account.platform = AuthAccount.Type.Twitter.name
                    account.ticket = session.userName
                    // Disposes any earlier enrichment before replacing the disposable, so a stale
                    // login cannot post a result later.
                    cancelRequest()
                    // Extra profile info is optional; the basic account is still reported if fetching it fails
                    disposable = Observable.just(account).map { it.apply { try { enrichAccount(this, null) } catch (e: Exception) { } } }
                            .subscribeOn(RxSchedulers.IoScheduler)
                            .observeOn(RxSchedulers.AppSchedulers)
                            .subscribe({ LoginResult(accountType, it).apply { EventBus.getDefault().post(this) } },
                                    { EventBus.getDefault().post(LoginResult(accountType, null)) })
                }
            }

            override fun failure(exception: TwitterException) {
                if (AuthDebug.enabled) {
                    AuthDebug.log("failure")
                }
                EventBus.getDefault().post(LoginResult(accountType, null))
            }
        }
        // Reuses the existing client, cancelling its authorisation before authorizing again.
        if (authClient2 == null) {
            authClient2 = TwitterAuthClient()
        } else {
            authClient2!!.cancelAuthorize()
        }
        // Without a live activity authorisation cannot start, so a null-account result is posted
        // at once and listeners are not left waiting.
        val activity = AppContext.getCurrentActivity()
        if (activity != null && !activity.isFinishing) {
            authClient2!!.authorize(activity, callback)
        } else {
            EventBus.getDefault().post(LoginResult(accountType, null))
        }
    }

    private fun cancelRequest() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    private fun fetchGuestToken(): String {
        // blockingFirst returns the first emitted token, or rethrows the error passed to onError
        // by the failure callback.
        return Observable.create(GuestTokenFetcher).blockingFirst() as String
    }

    private object GuestTokenFetcher : ObservableOnSubscribe<String> {
        override fun subscribe(emitter: ObservableEmitter<String>) {
            // Each subscription starts a new guest-token request; the object itself holds no
            // state.
            OAuth2Service(TwitterCore.getInstance(), TwitterApi()).requestGuestAuthToken(object : Callback<GuestAuthToken>() {
                override fun success(result: Result<GuestAuthToken>) {
                    val guestToken: OAuth2Token? = result.data
                    // A missing token becomes an empty string, which enrichAccount treats as a
                    // signal to skip the user lookup.
                    val token = guestToken?.accessToken ?: ""
                    emitter.onNext(token)
                }

                override fun failure(exception: TwitterException) {
                    emitter.onError(exception)
                }
            })
        }
    }

}
