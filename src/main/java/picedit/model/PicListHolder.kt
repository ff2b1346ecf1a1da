/*
 * Holds a replaceable list of PicItem entries.
 */
package picedit.model

import com.dalrario.kwik.model.PicItem

class PicListHolder(
    var items: List<PicItem>
)
