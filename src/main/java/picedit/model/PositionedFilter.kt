/*
 * Pairs a picture position with its filter. PicEditFragment posts it on the default EventBus.
 */
package picedit.model

import com.dalrario.kwik.filter.model.Filter

class PositionedFilter(
    val position: Int,
    val filter: Filter
)
