/*
 * Requests publish-category data once the home activity's delayed load-finished callback fires.
 */
package app.publish

import app.init.InitModule
import com.dalrario.kwik.publish.utils.PublishCategoryDataUtils

class PublishCategoryInitModule : InitModule() {
    override fun onHomeActivityLoadFinished10s() {
        super.onHomeActivityLoadFinished10s()
        PublishCategoryDataUtils.requestCategory()
    }
}
