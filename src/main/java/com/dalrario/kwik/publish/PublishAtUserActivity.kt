/*
 * Hosts the at-user picker fragment during publishing and reports its page name, previous URL and
 * statistics parameters for logging.
 */
package com.dalrario.kwik.publish

import androidx.fragment.app.Fragment
import com.dalrario.kwik.module.impl.publish.PublishIntentParams
import app.page.FragmentHostActivity
import com.app.main.plugin.api.publish.log.PassThroughLogger
import app.publish.AtUserFragment
import app.realtimelog.cache.JsonParams

class PublishAtUserActivity : FragmentHostActivity() {
    override fun createFragment(): Fragment {
        return AtUserFragment()
    }

    override fun getStatParams(): JsonParams {
        // If the "key_intent_params" extra is missing, null pass-through params reach
        // buildEventParams.
        val params = intent.getParcelableExtra<PublishIntentParams>("key_intent_params")
        return PassThroughLogger.buildEventParams(params?.passThroughParams)
    }

    override fun getPrevUrl(): String {
        return "ks://publish/at_user_list"
    }

    override fun getPageName(): String {
        return "PUBLISH_AT_FRIENDS"
    }
}
