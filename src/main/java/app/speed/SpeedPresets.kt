/*
 * Holds the playback speed choices for SpeedLayout: a default "normal" 1x entry labelled from a
 * string resource, and five fixed presets from slowest to fastest.
 */
package app.speed

import app.common.ui.ResourceUtils
import com.dalrario.kwik.speed.R
import com.dalrario.kwik.speed.SpeedLayout
import java.util.ArrayList

object SpeedPresets {
    @JvmField
    val DEFAULT_SPEED: SpeedLayout.Speed =
        SpeedLayout.Speed(ResourceUtils.getString3(R.string.normal), 1.0f, R.drawable.ic_rateoff_1x)

    @JvmStatic
    fun getSpeeds(): List<SpeedLayout.Speed> {
        // Builds a new list on each call, so callers can change it freely; the 0.3x entry has a
        // rate of 0.33f.
        val speeds = ArrayList<SpeedLayout.Speed>()
        speeds.add(SpeedLayout.Speed("0.3x", 0.33f, R.drawable.ic_rateoff_03x))
        speeds.add(SpeedLayout.Speed("0.5x", 0.5f, R.drawable.ic_rateoff_05x))
        speeds.add(SpeedLayout.Speed("1x", 1.0f, R.drawable.ic_rateoff_1x))
        speeds.add(SpeedLayout.Speed("2x", 2f, R.drawable.ic_rateoff_2x))
        speeds.add(SpeedLayout.Speed("3x", 3f, R.drawable.ic_rateoff_3x))
        return speeds
    }
}
