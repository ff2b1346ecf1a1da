/*
 * Opens the report web page for a comment, requiring login first. If the user is not logged in, it
 * starts the login flow and calls itself again after a successful login. Otherwise it builds a
 * WebViewData with the comment id as title and a JSON url holding the photo id. It wraps that into
 * report-page intent params and starts the web view activity.
 */
package comment.list.menu

import android.content.Context
import android.content.Intent
import app.activity.callback.SimpleResultCallback
import com.app.main.plugin.api.login.LoginModule
import app.json.toJson
import app.webutil.WebUrlBuilder
import app.webutil.WebUrls
import app.webview.data.WebViewData
import app.webview.data.WebViewIntentFactory
import com.google.gson.JsonObject
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams
import com.xyz.library.inject.module.ModuleManager

fun openReport(comment: QComment?, context: Context) {
    if (comment == null) {
        return
    }
    // Reporting requires login; retry after a successful login
    if (!Me.get().isLoggedIn()) {
        // After a successful login the same function runs again. The login check then passes, and
        // the report page opens.
        ModuleManager.getModule(LoginModule::class.java).login(
            context, "FEED_DETAIL_COMMENT_REPORT", null, object : SimpleResultCallback() {
                override fun onActivityResultOk(intent: Intent?) {
                    openReport(comment, context)
                }
            })
        return
    }

    val data = WebViewData()
    data.title = comment.id
    val params = WebViewIntentParams(
        WebUrlBuilder.buildReportUrl(
            WebUrls.reportUrl,
            "comment", data.apply {
                val jsonObject = JsonObject()
                jsonObject.addProperty("photoId", comment.comment.photoId)
                url = jsonObject.toJson()
            }
        ),
        "ks://report"
    )
    // The value 1 is passed through to the intent factory as is.
    params.flags = 1
    context.startActivity(
        ModuleManager.getModule(WebViewIntentFactory::class.java).createWebViewIntent(
            params
        )
    )
}
