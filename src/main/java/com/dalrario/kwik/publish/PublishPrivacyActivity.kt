/*
 * Shows the publish privacy page by attaching a visibility presenter list to the layout's root
 * view. The list is then bound with a caller context built from this activity and the intent's
 * type.
 */
package com.dalrario.kwik.publish

import android.os.Bundle
import com.dalrario.kwik.module.impl.publish.PublishIntentParams
import app.page.ThemedPageActivity
import com.app.main.plugin.api.publish.log.PassThroughLogger
import app.publish.visibility.PrivacyCallerContext
import app.publish.visibility.VisibilityPresenterList
import app.realtimelog.cache.JsonParams

class PublishPrivacyActivity : ThemedPageActivity() {
    private lateinit var mPresenter: VisibilityPresenterList
    override fun getPrevUrl(): String {
        return "ks/publish/privacy"
    }

    override fun getPageName(): String {
        return "PUBLISH_PRIVACY"
    }

    override fun getStatParams(): JsonParams {
        val params = intent.getParcelableExtra<PublishIntentParams>("publish_intent_params")
        return PassThroughLogger.buildEventParams(params?.passThroughParams)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_publish_privacy)
        // A missing "type" extra yields 0.
        val callerContext = PrivacyCallerContext(this, getIntent().getIntExtra("type", 0))
        mPresenter = VisibilityPresenterList()
        // The lookup must follow setContentView; if the layout has no root_view, the !! throws.
        mPresenter.attachView(findViewById<android.view.View>(R.id.root_view)!!)
        // The bound model is a bare Object with no data, so the page type reaches the presenters
        // only through callerContext.
        mPresenter.bindModel(Object(), callerContext)
    }
}
