/*
 * Turns a login check into a Maybe. When subscribed, it checks the token state of Me and, if
 * needed, starts the LoginModule login flow from the given page activity. The flow's result
 * callback settles a Single, which is then filtered so only true passes through.
 */
package auth.login

import com.app.main.plugin.api.login.LoginModule
import app.page.ThemedPageActivity
import app.activity.callback.SimpleResultCallback
import android.content.Intent
import com.dalrario.kwik.model.user.Me
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.Maybe
import io.reactivex.Single

object LoginGate {

    /**
     * Emits true if the user is logged in, starting the login flow first if needed;
     * completes empty otherwise.
     */
    fun requireLogin(
        activity: ThemedPageActivity,
        source: String,
        title: String
    ): Maybe<Boolean> {
        // Single.create runs this block on each subscription, so the check and any login flow
        // repeat for every subscriber.
        return Single.create<Boolean> { emitter ->
            if (Me.getInstance().hasNoServiceToken()) {
                emitter.onSuccess(true)
            } else {
                val module = ModuleManager.getModule(
                    LoginModule::class.java
                )
                module.login(
                    activity,
                    source,
                    title,
                    object : SimpleResultCallback() {
                        override fun onActivityResultFailed(data: Intent?) {
                            super.onActivityResultFailed(data)
                            emitter.onSuccess(false)
                        }

                        override fun onActivityResultOk(data: Intent?) {
                            // After an OK activity result the same token check runs again, so an
                            // OK result alone does not produce true.
                            if (Me.getInstance().hasNoServiceToken()) {
                                emitter.onSuccess(true)
                            } else {
                                emitter.onSuccess(false)
                            }
                        }
                    }
                )
            }
        }
            .filter { t -> t }
    }
}
