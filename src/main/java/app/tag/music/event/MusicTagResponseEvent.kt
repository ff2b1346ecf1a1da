/*
 * Carries a loaded music tag response over EventBus as a typed value.
 */
package app.tag.music.event

import app.search.util2.TagEvent
import app.tag.music.response.MusicTagResponse

class MusicTagResponseEvent(override val response: MusicTagResponse) : TagEvent(response)
