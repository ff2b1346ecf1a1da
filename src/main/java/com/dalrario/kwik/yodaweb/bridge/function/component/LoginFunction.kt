/*
 * Answers a web login request. When Me reports hasNoServiceToken it replies success at once.
 * Otherwise it starts LoginModule.login with the "RE_LOGIN" tag and waits for the result.
 */
package com.dalrario.kwik.yodaweb.bridge.function.component

import android.app.Activity
import android.content.Intent
import app.activity.callback.ResultCallback
import com.app.main.plugin.api.login.LoginModule
import app.common.ui.ResourceUtils
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.yodaweb.R
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction
import com.dalrario.kwik.yodaweb.bridge.model.result.JsSuccessResult
import com.xyz.library.inject.module.ModuleManager

public class LoginFunction(activity: YodaWebActivity) : GsonFunction<Any>(activity) {

    override fun handleRequest(project: String?, uri: String?, arg: Any?, params: String?) {
        if (Me.getInstance().hasNoServiceToken()) {
            sendSuccess(JsSuccessResult(), project, uri, null, params)
        } else {
            ModuleManager.getModule(LoginModule::class.java).login(activity, "RE_LOGIN",
                    null,
                    object : ResultCallback {
                        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                            // RESULT_OK becomes success. Any other result code, including a
                            // canceled screen, becomes error 999001 with the user-canceled text.
                            // project, uri and params carry the callback, event name and extra
                            // data string passed in by GsonFunction.handle.
                            when (resultCode) {
                                Activity.RESULT_OK -> {
                                    sendSuccess(JsSuccessResult(), project, uri, null, params)
                                }
                                else -> {
                                    sendError(project, uri, 999001,
                                            ResourceUtils.getString(R.string.user_canceled), params)
                                }
                            }
                        }
                    })
        }
    }
}
