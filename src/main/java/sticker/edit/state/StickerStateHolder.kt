/*
 * Exposes one EventBus, store, that accepts listeners of any event type.
 */
package sticker.edit.state

import app.core.presenter.event.EventBus
import app.core.presenter.event.EventListener

class StickerStateHolder {
    val store = EventBus<EventListener<*>>()
}
