/*
 * Carries a loaded location tag response as an event-bus event.
 */
package location.tag.event

import app.search.util2.TagEvent
import location.tag.response.LocationTagResponse

class LocationTagEvent(override val response: LocationTagResponse) : TagEvent(response)
