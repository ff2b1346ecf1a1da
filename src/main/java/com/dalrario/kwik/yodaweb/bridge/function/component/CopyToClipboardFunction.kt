/*
 * Copies the text field of the parsed copy parameters to the clipboard, shows a toast and reports
 * success.
 */
package com.dalrario.kwik.yodaweb.bridge.function.component

import app.util2.Clipboard
import com.dalrario.kwik.util.ToastUtil
import com.dalrario.kwik.yodaweb.R
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction
import com.dalrario.kwik.yodaweb.bridge.model.result.JsSuccessResult
import app.core.feature.web.bridge.model.params.component.JsCopyParams

class CopyToClipboardFunction(activity: YodaWebActivity) : GsonFunction<JsCopyParams>(activity) {

    override fun handleRequest(project: String?, uri: String?, arg: JsCopyParams?, params: String?) {
        // If the params, their data or the text is null, nothing is copied and no reply of any
        // kind is sent.
        arg?.data?.text?.let {
            Clipboard.copyText(it)
            ToastUtil.normal(R.string.copyed_to_clipboard)
            sendSuccess(JsSuccessResult(), project, uri, null, params)
        }
    }
}
