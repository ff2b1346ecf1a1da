/*
 * Bridge handler that opens a requested URL in a new web activity started on top of the current
 * one.
 */
package com.dalrario.kwik.yodaweb.bridge.function.view

import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction
import app.yoda.bridge.page.PageParams

class LoadUrlOnNewPageFunction(activity: YodaWebActivity) : GsonFunction<PageParams>(activity) {
    override fun handleRequest(functionName: String?, params: String?, apiParams: PageParams?, callbackId: String?) {
        // With no parameter object or no url, nothing happens and no error is raised.
        apiParams?.url?.let {
            activity.startActivity(YodaWebActivity.createIntent(it))
        }
    }
}
