/*
 * Wraps a single Filter in an immutable holder.
 */
package picedit.model

import com.dalrario.kwik.filter.model.Filter

class FilterHolder(val filter: Filter)
