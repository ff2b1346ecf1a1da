/*
 * Extension functions that route bar requests from a YodaBaseWebView to its managers. setStatusBar
 * goes to the status bar manager, and the rest go to the title bar manager. Safe calls make each
 * one a no-op when a manager is missing.
 */
@file:JvmName("TitleBarActions")

package app.bridge.page

import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.ButtonParams
import com.kwai.yoda.model.PageStyleParams
import com.kwai.yoda.model.StatusBarParams

/**
 * SetStatusBarHandler calls this with the parsed, possibly null, StatusBarParams.
 */
fun YodaBaseWebView.setStatusBar(params: StatusBarParams?) {
    managerProvider?.statusBarManager?.setStatusBarStyle(params)
}

fun YodaBaseWebView.addTitleButton(params: ButtonParams?) {
    managerProvider?.titleBarManager?.setRightButton(params)
}

fun YodaBaseWebView.removeTitleButton(params: ButtonParams?) {
    managerProvider?.titleBarManager?.setLeftButton(params)
}

fun YodaBaseWebView.setTitle(params: ButtonParams?) {
    managerProvider?.titleBarManager?.setCenterButton(params)
}

fun YodaBaseWebView.setTopBarStyle(params: PageStyleParams?) {
    managerProvider?.titleBarManager?.setPageStyle(params)
}
