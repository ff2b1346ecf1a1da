package app.yoda.web.activity

import android.view.View
import app.debug.util.UiUtil
import app.yoda.web.WebFragment
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.kwai.yoda.R
import com.kwai.yoda.model.ButtonParams
import java.util.HashMap

/**
 * Sets up the web container screen once its page is made: the status bar placeholder gets the
 * status bar's height, the title bar a back button (back in the page, else close; recorded in the
 * page's runtime state as LEFT1), and the system back goes back in the page first.
 */
object WebActivityHelper {

    @JvmStatic
    fun setup(activity: YodaWebActivity) {
        val fragment = activity.currentFragment as? WebFragment ?: return
        fragment.view?.findViewById<View>(R.id.status_space)?.let { space ->
            val params = space.layoutParams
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
        if (runTimeState.mTitleButtonInfoMap == null) {
            runTimeState.mTitleButtonInfoMap = HashMap(2)
        }
        runTimeState.mTitleButtonInfoMap[ButtonParams.PositionId.LEFT1.mValue] = back
        webView.managerProvider?.titleBarManager?.setLeftButton(back)
        activity.addPageListener { fragment.onBackPressed() }
    }
}
