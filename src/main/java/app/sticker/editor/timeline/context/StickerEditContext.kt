/*
 * Mutable holder passed to the sticker timeline presenters as their caller context. Every member
 * except the event bus is nullable and starts null, so readers use safe calls; the timeline
 * presenter reads the player, layout, thumbnail cache and sticker listener.
 */
package app.sticker.editor.timeline.context

import app.core.presenter.event.EventBus
import app.core.presenter.event.EventListener
import app.editor.preview.PreviewManager
import app.editor.preview.ThumbnailCache
import app.fragment.BaseFragment
import app.page.ThemedPageActivity
import sticker.timeline.StickerTimelineFragment.StickerTimelineListener
import com.dalrario.kwik.sticker.widget.StickerLayout

class StickerEditContext {
    var timelineData: ThemedPageActivity? = null
    var editState2: BaseFragment? = null
    var stickerLayout: StickerLayout? = null
    val presenters = EventBus<EventListener<*>>()
    var stickerListener: StickerTimelineListener? = null

    // editor part
    var player: PreviewManager? = null
    var editState: ThumbnailCache? = null
}
