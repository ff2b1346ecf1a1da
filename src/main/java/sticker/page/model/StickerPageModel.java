/*
 * Shared model giving page presenters the host activity, the controlling IconStickerFragment, and
 * the page event bus.
 */
package sticker.page.model;

import app.page.ThemedPageActivity;
import app.sticker.icon.IconStickerFragment;
import app.event.EventBus;
import app.event.EventListener;

public final class StickerPageModel {

    public ThemedPageActivity host;

    public IconStickerFragment controller;

    public EventBus<EventListener<?>> pagePresenter;

}
