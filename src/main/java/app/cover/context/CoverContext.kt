/*
 * Holds the shared objects for the cover screen: fragment, activity, thumbnail generator, an event
 * bus of listeners and a cover-change listener. The lateinit fields must be set before they are
 * read.
 */
package app.cover.context

import g.m.d.publish.cover.CoverFragment.CoverListener
import app.cover.util.CoverThumbnailGenerator
import app.event.EventBus
import app.event.EventListener
import app.fragment.BaseFragment
import app.page.ThemedPageActivity

class CoverContext {
    lateinit var fragment: BaseFragment
    lateinit var activity: ThemedPageActivity
    lateinit var coverGenerator: CoverThumbnailGenerator
    val listeners = EventBus<EventListener<*>>()
    lateinit var onCoverChangedListener: CoverListener
}
