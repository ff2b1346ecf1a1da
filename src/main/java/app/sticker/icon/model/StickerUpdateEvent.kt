/*
 * Immutable event object wrapping a single StickerInfo.
 */
package app.sticker.icon.model

import com.dalrario.kwik.sticker.icon.model.StickerInfo

class StickerUpdateEvent(val stickerInfo: StickerInfo)
