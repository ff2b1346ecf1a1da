/*
 * Logs a location tag's exposure as a task event with a big or small show type, and its click as a
 * show event, both under "LOCATION" and keyed by the tag id.
 */
package detail.analytics

import android.os.Bundle
import app.evmero.log.LogManager
import com.dalrario.kwik.model.tag.LocationTag

object LocationTracker {
    fun trackLocationExposure(location: LocationTag, isBig: Boolean) {
        val showType = if (isBig) "big" else "small"
        val bundle = Bundle()
        bundle.putString("location_id", location.tagId)
        bundle.putString("show_type", showType)
        LogManager.getInstance().addTaskEventWithBundle("LOCATION", bundle)
    }

    fun trackLocationClick(location: LocationTag) {
        val bundle = Bundle()
        bundle.putString("location_id", location.tagId)
        LogManager.getInstance().addShowEventWithBundle("LOCATION", bundle)
    }

}
