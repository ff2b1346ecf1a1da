/*
 * Starts the recording screen from a record deep link. It packs the source, hashTag and elreRixId
 * query values into pass-through and record intent parameters. startRecord then launches the
 * intent and ends the chain.
 */
package app.deeplink.handlers

import android.annotation.SuppressLint
import android.content.Intent
import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor
import app.core.main.transfer.urirouter.handlers.interceptors.UriInterceptor
import app.module.api.record.RecordModuleApi
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.module.impl.record.RecordIntentParams
import com.xyz.library.inject.module.ModuleManager

class RecordHandler : UriInterceptor() {
    @SuppressLint("CheckResult")
    override fun dispatch(chain: Interceptor.Chain) {
        var source: String? = chain.uri().getQueryParameter("source")
        // A missing or empty source falls back to "web": source= gives "web", while source=push
        // stays "push".
        if (source != null) {
            if (source.length <= 0) {
                source = null
            }
            if (source == null) {
                source = "web"
            }
        } else {
            source = "web"
        }
        val params = PassThroughParams(source)
        // hashTag, and the description set below, are copied as they are and stay null when their
        // parameters are absent.
        params.hashTag = chain.uri().getQueryParameter("hashTag")
        startRecord(
            chain,
            RecordIntentParams(params).apply {
                description = chain.uri().getQueryParameter("elreRixId")
            }
        )
    }

    override fun getUriPattern(): String {
        return "{scheme}://record(\\?.*)?"
    }

    /**
     * Builds the record intent through the record module, starts it from the chain's activity, and
     * always ends the chain afterwards.
     */
    fun startRecord(chain: Interceptor.Chain, params: RecordIntentParams) {
        val intent: Intent = ModuleManager.getModule(RecordModuleApi::class.java).createRecordIntent(params)
        chain.activity().startActivity(intent)
        chain.abort()
    }
}
