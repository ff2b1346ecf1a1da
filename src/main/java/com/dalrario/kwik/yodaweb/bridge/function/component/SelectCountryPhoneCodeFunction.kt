/*
 * Opens the country code picker from IntentFactory.createIntent with request code 1. The chosen
 * code is returned to the web caller without its first character. Any other result, or a null
 * result intent, is reported as error 999001.
 */
package com.dalrario.kwik.yodaweb.bridge.function.component

import android.app.Activity
import android.content.Intent
import app.activity.callback.ResultCallback
import app.common.ui.ResourceUtils
import app.module.api.intent.IntentFactory
import app.core.feature.web.bridge.model.params.JsPhoneCodeParams
import com.dalrario.kwik.yodaweb.R
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction
import com.dalrario.kwik.yodaweb.bridge.model.result.component.JsPhoneCodeResult
import com.xyz.library.inject.module.ModuleManager

/**
 * 选择国家电话区号
 */
class SelectCountryPhoneCodeFunction(activity: YodaWebActivity) : GsonFunction<JsPhoneCodeParams>(activity) {
    override fun handleRequest(project: String?, uri: String?, arg: JsPhoneCodeParams?, params: String?) {
        activity.startResultActivity(
                ModuleManager.getModule(IntentFactory::class.java).createIntent(activity),
                1,
                object : ResultCallback {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            val countryCode = data.getStringExtra("COUNTRY_CODE")
                            sendSuccess(JsPhoneCodeResult().apply {
                                // substring(1) drops exactly one leading character, so an extra of
                                // "+86" gives "86". If the COUNTRY_CODE extra is absent, !! throws
                                // inside this result callback.
                                mPhoneCode = countryCode!!.substring(1)
                            }, project, uri, null, params)
                        } else {
                            sendError(project, uri, 999001,
                                    ResourceUtils.getString(R.string.user_canceled), params)
                        }
                    }
                })

        // Called right after the picker starts, so it slides in from the bottom while the web page
        // scales down.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down)
    }
}
