/*
 * Hosts the location picker fragment and names the page for logging by the screen it was opened
 * from.
 */
package com.dalrario.kwik.publish

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.dalrario.kwik.module.impl.publish.PublishIntentParams
import app.page.FragmentHostActivity
import com.app.main.plugin.api.publish.log.PassThroughLogger
import app.publish.PublishLocationFragment
import app.realtimelog.cache.JsonParams

class PublishLocationActivity : FragmentHostActivity() {
    override fun createFragment(): Fragment {
        return PublishLocationFragment()
    }

    override fun getPageName(): String {
        // TextUtils.equals accepts null, so a missing "source_from" extra, like any value other
        // than "PUBLISH" or "COVER", gives "EDIT_LOCATION".
        return if (TextUtils.equals(getIntent().getStringExtra("source_from"), "PUBLISH")) {
            "PUBLISH_LOCATION"
        } else if (TextUtils.equals(getIntent().getStringExtra("source_from"), "COVER")) {
            "COVER_LOCATION"
        } else {
            "EDIT_LOCATION"
        }
    }

    override fun getStatParams(): JsonParams {
        // The params are read under "intent_params", a different key from the one the at-user page
        // uses.
        val params = intent.getParcelableExtra<PublishIntentParams>("intent_params")
        return PassThroughLogger.buildEventParams(params?.passThroughParams)
    }
}
