/*
 * Immutable wrapper around one LocationInfo, exposed as locationInfo.
 */
package app.model.values

import com.dalrario.kwik.model.LocationInfo

class LocationHolder(
    val locationInfo: LocationInfo
)
