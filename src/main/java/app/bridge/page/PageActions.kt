/*
 * Extension functions that let bridge code reach a YodaBaseWebView's page action manager. Each
 * function forwards its arguments to one manager method through safe calls. A missing
 * managerProvider or pageActionManager therefore turns every call into a no-op. Only the SSL
 * helper reports that case, by returning null.
 */
@file:JvmName("PageActions")

package app.bridge.page

import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.ButtonParams
import com.kwai.yoda.model.LaunchModel
import com.kwai.yoda.model.PullDownTypeParams

fun YodaBaseWebView.titleBarClicked(params: ButtonParams?) {
    managerProvider?.pageActionManager?.setButton(params)
}

fun YodaBaseWebView.setPullDownBehavior(params: PullDownTypeParams?) {
    managerProvider?.pageActionManager?.setPullDownType(params)
}

/**
 * SetBehaviorHandler calls this with BehaviorParams.mBehaviorType, and the string goes to
 * setErrorPage.
 */
fun YodaBaseWebView.setSlideBehavior(behavior: String?) {
    managerProvider?.pageActionManager?.setErrorPage(behavior)
}

fun YodaBaseWebView.closePage(pageAction: String) {
    managerProvider?.pageActionManager?.setPageTitle(pageAction)
}

fun YodaBaseWebView.openPage(model: LaunchModel?) {
    managerProvider?.pageActionManager?.onLaunchModelUpdate(model)
}

/**
 * Both callbacks are passed through untouched, and when no manager is present neither is invoked
 * here.
 */
fun YodaBaseWebView.openFileChooser(acceptType: String,
                                    isCapture: Boolean,
                                    filePathCallback: ValueCallback<Array<Uri?>?>?,
                                    fileUriCallback: ValueCallback<Uri?>?) {
    managerProvider?.pageActionManager?.openFileChooser(acceptType, isCapture, filePathCallback, fileUriCallback)
}

// Returns false once the page action manager took the error, null when there is none
fun YodaBaseWebView.handleReceivedSslAction(handler: SslErrorHandler?, sslError: SslError?): Boolean? {
    val pageActionManager = managerProvider?.pageActionManager ?: return null
    // This web view is passed along with the handler and error.
    pageActionManager.onReceivedSslError(this, handler, sslError)
    return false
}
