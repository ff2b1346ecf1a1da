package g.m.d.l2.j.event

import app.search.util2.TagEvent
import g.m.d.l2.j.model.ElreRixResponse

/**
 * Posted on the default EventBus by ElreRixTagFragment once a face magic tag response arrives.
 */
class ElreRixEvent(override val response: ElreRixResponse) : TagEvent(response)
