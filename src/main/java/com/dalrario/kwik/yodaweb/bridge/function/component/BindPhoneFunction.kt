/*
 * Opens a screen built by IntentFactory.createTargetIntent and answers the web caller when that
 * screen returns. RESULT_OK gives success; any other result gives error 999001 with the
 * user-canceled text. The JSON argument is ignored, since PARAMS is Any.
 */
package com.dalrario.kwik.yodaweb.bridge.function.component

import android.app.Activity
import android.content.Intent
import com.dalrario.kwik.yodaweb.R
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction
import com.dalrario.kwik.yodaweb.bridge.model.result.JsSuccessResult
import app.activity.callback.ResultCallback
import app.share.intent.IntentFactory
import app.common.ui.ResourceUtils
import com.xyz.library.inject.module.ModuleManager

class BindPhoneFunction(activity: YodaWebActivity) : GsonFunction<Any>(activity) {
    /**
     * project and uri hold the callback and event name that GsonFunction.handle passes first and
     * second, and params holds its extra data string. The 2 passed to startResultActivity is the
     * request code.
     */
    override fun handleRequest(project: String?, uri: String?, arg: Any?, params: String?) {
        val bindPhoneIntent = ModuleManager.getModule(IntentFactory::class.java).createTargetIntent(activity, null)
        activity.startResultActivity(bindPhoneIntent, 2,
                object : ResultCallback {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        if (resultCode == Activity.RESULT_OK) {
                            sendSuccess(JsSuccessResult(), project, uri, null, params)
                        } else {
                            sendError(project, uri, 999001,
                                    ResourceUtils.getString(R.string.user_canceled), params)
                        }
                    }
                })
    }
}
