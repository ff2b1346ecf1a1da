/*
 * Extension functions that forward loading, toast, dialog and page-state requests from a
 * YodaBaseWebView to its view component manager. Safe calls make each one a no-op when the
 * provider or manager is missing. In that case showDialog never hands its callback on, so the
 * callback is not called here.
 */
@file:JvmName("ViewComponentActions")

package app.bridge.page

import android.webkit.ValueCallback
import app.bridge.page.component.DialogParams
import app.bridge.page.component.DialogResult
import app.bridge.page.component.LoadingParams
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.ToastParams

fun YodaBaseWebView.show404Page() {
    managerProvider?.viewComponentManager?.showLoading()
}

fun YodaBaseWebView.showNormalPage() {
    managerProvider?.viewComponentManager?.hideToast()
}

/**
 * ShowLoadingHandler calls this with its parsed, possibly null, params.
 */
fun YodaBaseWebView.showLoading(loadingParams: LoadingParams?) {
    managerProvider?.viewComponentManager?.updateComponent(loadingParams)
}

fun YodaBaseWebView.hideLoading() {
    managerProvider?.viewComponentManager?.hideLoading()
}

fun YodaBaseWebView.showDialog(dialogParams: DialogParams?, callback: ValueCallback<DialogResult?>) {
    managerProvider?.viewComponentManager?.requestComponent(dialogParams, callback)
}

fun YodaBaseWebView.showToast(params: ToastParams?) {
    managerProvider?.viewComponentManager?.showToast(params)
}
