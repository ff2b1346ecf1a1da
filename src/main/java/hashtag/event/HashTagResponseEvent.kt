/*
 * Carries a hashtag response to event-bus subscribers as a tag event.
 */
package hashtag.event

import app.search.util2.TagEvent
import hashtag.response.HashTagResponse

public class HashTagResponseEvent(override val response: HashTagResponse) : TagEvent(response)
