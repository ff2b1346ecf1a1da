/*
 * Event carrying a SubtitleConfig; InputPresenter reloads its input content.
 */
package sticker.event

import sticker.model.SubtitleConfig

class StyleEvent(val style: SubtitleConfig)
