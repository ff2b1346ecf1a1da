/*
 * Event carrying a TextFont; InputPresenter responds by checking visibility again.
 */
package sticker.event

import com.dalrario.kwik.sticker.text.model.TextFont

class FontEvent(val font: TextFont)
