/*
 * Logs operational link and view-all events. logDetailLink and trackDetailLink send the same url
 * and link-name bundle under "DETAIL_LINK", the first as a show event and the second as a task
 * event. The view-all events carry only a name.
 */
package detail.analytics

import android.os.Bundle
import app.action.util.getActionUrl
import app.evmero.log.LogManager
import com.dalrario.kwik.model.feed.Operational

object OperationalTracker {

    @JvmStatic
    fun logDetailLink(operational: Operational?) {
        LogManager.getInstance().addShowEventWithBundle(
            "DETAIL_LINK", buildLinkBundle(operational))
    }

    fun trackViewAllSponsored() {
        LogManager.getInstance().addTaskEventName("VIEW_ALL_SPONSORED")
    }

    fun trackOperationSiteViewAll() {
        LogManager.getInstance().addTaskEventName("OPERATION_SITE_VIEW_ALL")
    }

    fun trackDetailLink(operational: Operational?) {
        LogManager.getInstance().addTaskEventWithBundle(
            "DETAIL_LINK", buildLinkBundle(operational))
    }

    /**
     * A null operational is not skipped: it passes on a null action and puts a null link name.
     */
    private fun buildLinkBundle(operational: Operational?): Bundle {
        val bundle = Bundle()
        bundle.putString("url", getActionUrl(operational?.action))
        bundle.putString("link_name", operational?.name)
        return bundle
    }

}
