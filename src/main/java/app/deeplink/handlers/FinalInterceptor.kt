/*
 * Catches deep links that reach it unhandled. URIs with the app's own scheme, or with http or
 * https, are reported as caught exceptions and may fall back to Home. Any other URI ends the chain
 * with no report.
 */
package app.deeplink.handlers

import android.net.Uri
import app.core.ConfigModuleManager
import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.home.util.hasMultipleActivities
import app.home.intent.HomeIntentFactory
import com.dalrario.kwik.crashreporter.CrashReporter
import com.dalrario.kwik.module.impl.home.HomeIntentParams
import com.xyz.library.inject.module.ModuleManager

class FinalInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain) {
        if (isSupportedUri(chain.uri())) {
            handleUnknownUri(chain)
        } else {
            chain.abort()
        }
    }

    fun isSupportedUri(uri: Uri): Boolean {
        val uriString = uri.toString()
        // The configured scheme is substituted into the pattern, and matches() needs the whole
        // string to fit. A URI with that scheme and any path passes, and so does any http or https
        // URI.
        val pattern = "{scheme}://.*"
            .replace("{scheme}", ConfigModuleManager.getBuildConfig().scheme).toRegex()

        return pattern.matches(uriString) ||
                "http://.*".toRegex().matches(uriString) ||
                "https://.*".toRegex().matches(uriString)
    }

    fun handleUnknownUri(chain: Interceptor.Chain) {
        CrashReporter.postCaughtException(Throwable("The uri maybe wrong when proceed on FinalInterceptor : " + chain.uri()))
        // If other activities are already open, only the report happens. Otherwise Home is started
        // before ending, so the user lands on a screen.
        if (hasMultipleActivities()) {
            chain.abort()
        } else {
            val intent = ModuleManager.getModule(HomeIntentFactory::class.java).createHomeIntent(
                HomeIntentParams()
            )
            chain.activity().startActivity(intent)
            chain.abort()
        }
    }
}
