/*
 * setup works in a fixed order. It sizes the status space first, then needs the web view for the
 * rest, so a fragment that is not a WebFragment stops everything, while a missing web view still
 * leaves the status space sized. The back button is recorded in the web view's runtime state
 * before the title bar manager is asked to show it. registerFunctions then binds a new instance of
 * each function to this activity.
 */
package app.yoda.web.activity

import android.view.View
import app.debug.util.UiUtil
import app.yoda.web.WebFragment
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.component.BindPhoneFunction
import com.dalrario.kwik.yodaweb.bridge.function.component.CopyToClipboardFunction
import com.dalrario.kwik.yodaweb.bridge.function.component.DownloadFunction
import com.dalrario.kwik.yodaweb.bridge.function.component.LogFunction
import com.dalrario.kwik.yodaweb.bridge.function.component.LoginFunction
import com.dalrario.kwik.yodaweb.bridge.function.component.LogoutFunction
import com.dalrario.kwik.yodaweb.bridge.function.component.PublishPhotoFunction
import com.dalrario.kwik.yodaweb.bridge.function.component.SelectCountryPhoneCodeFunction
import com.dalrario.kwik.yodaweb.bridge.function.component.SelectPhotoFunction
import com.dalrario.kwik.yodaweb.bridge.function.interact.HasInstallAppFunction
import com.dalrario.kwik.yodaweb.bridge.function.interact.InjectCookieFunction
import com.dalrario.kwik.yodaweb.bridge.function.interact.SelectAndUploadMediaFunction
import com.dalrario.kwik.yodaweb.bridge.function.interact.SubmitDataFunction
import com.dalrario.kwik.yodaweb.bridge.function.mv.GoToMakeTemplateFunction
import com.dalrario.kwik.yodaweb.bridge.function.view.ExitWebViewFunction
import com.dalrario.kwik.yodaweb.bridge.function.view.LoadUrlOnNewPageFunction
import com.dalrario.kwik.yodaweb.bridge.function.view.PopBackFunction
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.R
import com.kwai.yoda.model.ButtonParams
import java.util.HashMap

/**
 * Sets up the web container screen once its page is made: the status bar placeholder gets the
 * status bar's height, the title bar a back button (back in the page, else close; recorded in the
 * page's runtime state as LEFT1), the system back goes back in the page first, and the page may call
 * the app's own bridge functions (namespace: their package, name: the function's class name).
 */
object WebActivityHelper {

    @JvmStatic
    fun setup(activity: YodaWebActivity) {
        val fragment = activity.currentFragment as? WebFragment ?: return
        fragment.view?.findViewById<View>(R.id.status_space)?.let { space ->
            val params = space.layoutParams
            // Only the height is replaced and the other layout params are kept; assigning
            // layoutParams again makes the view request a new layout.
            params.height = UiUtil.getStatusBarHeight(activity)
            space.layoutParams = params
        }
        val webView = fragment.getWebView() ?: return
        val back = ButtonParams().apply {
            mButtonId = ButtonParams.PositionId.LEFT1
            mImage = ButtonParams.Icon.BACK.mValue
            mRole = "left1_close"
            mPageAction = "backOrClose"
            mViewType = "imageView"
        }
        val runTimeState = webView.runTimeState
        // The map may be absent on a fresh runtime state. It is created on demand, and an existing
        // map is kept, so title buttons already in it survive.
        if (runTimeState.mTitleButtonInfoMap == null) {
            runTimeState.mTitleButtonInfoMap = HashMap(2)
        }
        // The key is LEFT1's value, so running setup again replaces the earlier back button
        // instead of adding another.
        runTimeState.mTitleButtonInfoMap[ButtonParams.PositionId.LEFT1.mValue] = back
        // Without a manager provider or title bar manager, the button is still recorded but not
        // shown.
        webView.managerProvider?.titleBarManager?.setLeftButton(back)
        activity.addPageListener { fragment.onBackPressed() }
        registerFunctions(activity, webView)
    }

    private fun registerFunctions(activity: YodaWebActivity, webView: YodaBaseWebView) {
        val functions = mapOf(
            "component" to listOf(BindPhoneFunction(activity), CopyToClipboardFunction(activity), DownloadFunction(activity),
                LogFunction(activity), LoginFunction(activity), LogoutFunction(activity), PublishPhotoFunction(activity),
                SelectCountryPhoneCodeFunction(activity), SelectPhotoFunction(activity)),
            "interact" to listOf(HasInstallAppFunction(activity), InjectCookieFunction(activity),
                SelectAndUploadMediaFunction(activity), SubmitDataFunction(activity)),
            "mv" to listOf(GoToMakeTemplateFunction(activity)),
            "view" to listOf(ExitWebViewFunction(activity), LoadUrlOnNewPageFunction(activity), PopBackFunction(activity)))
        // Each function class appears once in the map, so no two registrations share a namespace
        // and a name.
        for ((namespace, list) in functions) {
            for (function in list) {
                // e.g. CopyToClipboardFunction -> "copyToClipboard"
                val name = function.javaClass.simpleName.removeSuffix("Function").replaceFirstChar { it.lowercaseChar() }
                webView.javascriptBridge.registerCustomHandler(namespace, name, function)
            }
        }
    }
}
