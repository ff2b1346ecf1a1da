/*
 * Ends the web activity with a result for captcha requests: the token from the request data goes
 * into the result intent under EXTRA_RETURN_RESULT and the activity finishes with RESULT_OK. Any
 * other type, or null params, is ignored.
 */
package com.dalrario.kwik.yodaweb.bridge.function.interact

import android.app.Activity.RESULT_OK
import android.content.Intent

import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction

import app.yoda.bridge.token.TokenParams

class SubmitDataFunction(activity: YodaWebActivity) : GsonFunction<TokenParams>(activity) {
    override fun handleRequest(callbackId: String?, sessionId: String?, params: TokenParams?, requestId: String?) {
        if (params != null && "captcha" == params.type) {
            val intent = Intent()
            val tokenParams = params.data
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, tokenParams?.token)
            activity.setResult(RESULT_OK, intent)
            activity.finish()
        }
    }
}
