/*
 * Immutable event wrapping the StickerInfo that was chosen.
 */
package app.sticker.icon.model

import com.dalrario.kwik.sticker.icon.model.StickerInfo

class StickerSelectEvent(val stickerInfo: StickerInfo)
