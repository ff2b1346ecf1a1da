/*
 * Handles a bridge call from page script that shows a dialog and reports which button was picked.
 * The JSON params are parsed into DialogParams, the dialog is shown through the web view, and a
 * ResultCallback turns the dialog's answer into a single emission followed by completion. A
 * success sends a DialogResultParams back under the same callbackId, while an error raised inside
 * the chain goes back through sendError with a code and a stack trace.
 */
package com.kwai.yoda.function

import android.annotation.SuppressLint
import android.util.Log
import app.bridge.page.showDialog
import app.bridge.page.component.DialogParams
import app.bridge.page.component.DialogResult
import app.bridge.error.getErrorCode
import app.bridge.handler.BaseBridgeFunction
import app.debug.util.GsonUtil2
import com.google.gson.annotations.SerializedName
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.bridge.YodaException
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException

class DialogFunction : BaseBridgeFunction {

    constructor(webView: YodaBaseWebView) : super(webView) {}

    @SuppressLint("CheckResult")
    @Throws(YodaException::class, JSONException::class)
    override fun invoke(nameSpace: String, command: String,
            params: String, callbackId: String) {
        // Parsing runs on the calling thread before the Observable is built, so an exception here
        // is outside the chain's error handler below.
        val dialogParams = GsonUtil2.fromJson(params, DialogParams::class.java)
        // The dialog is shown on the main thread. The success and error handlers run on the
        // Schedulers.io() scheduler, not on the main thread.
        Observable
                .create(ObservableOnSubscribe<DialogResult?> { emitter ->
                    webView.showDialog(
                            dialogParams,
                            ResultCallback<DialogResult?>(emitter))
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe({
                    val params = DialogResultParams()
                    // mResult is inherited from FunctionResultParams; this branch always sets it
                    // to 1, and failures never reach it.
                    params.mResult = 1
                    // A null result or a null target both give an empty target key, so the value
                    // sent back is never null.
                    params.mTarget = it?.mTarget ?: ""
                    sendResult(params, nameSpace, command, null, callbackId)
                }, {
                    // The error code is derived from the throwable by getErrorCode, and the full
                    // stack trace is sent along as the message text.
                    sendError(nameSpace,
                            command,
                            getErrorCode(it),
                            Log.getStackTraceString(it),
                            callbackId)
                })
    }

    /**
     * 将普通对话框结果返回给JS
     *
     */
    class DialogResultParams : FunctionResultParams() {
        /**
         * 点击的按钮 Key
         */
        @SerializedName(value = "target")
        var mTarget: String = ""
    }
}
