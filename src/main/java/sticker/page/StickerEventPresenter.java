/*
 * Relays sticker-panel events from the global greenrobot EventBus into the page. Each of the seven
 * subscribed event types is delivered on the main thread. Each one first tells the context's
 * controller that a sticker was selected, then reposts the same event object on the page's own
 * pagePresenter bus. Subscription follows the presenter lifecycle: it registers in onBind2 and
 * unregisters in onDestroy2, so events reach it only while registered.
 */
package sticker.page;

import app.sticker.icon.model.EmojiSelectEvent;
import app.sticker.icon.model.EmojiTapEvent;
import app.sticker.icon.model.LocationData;
import app.sticker.icon.model.StickerInfoModel;
import app.sticker.icon.model.StickerSelectEvent;
import app.sticker.icon.model.StickerUpdateEvent;
import app.sticker.icon.model.TextModel;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sticker.page.model.StickerPageModel;
import sticker.page.state.StickerPageState;

public final class StickerEventPresenter extends StickerPagePresenter {

    @Override
    public void onDestroy2() {
        super.onDestroy2();

        // Pairs with the guarded register in onBind2, unregistering only when isModelBound() still
        // reports true after super.onDestroy2 has run.
        if (isModelBound()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull StickerPageState state, @androidx.annotation.NonNull StickerPageModel model) {
        super.onBind2(state, model);

        // greenrobot's register throws if this object is already registered, so this runs only
        // while isModelBound() reports false after super.onBind2.
        if (!isModelBound()) {
            EventBus.getDefault().register(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmojiSelectEvent event) {
        // The controller hears of the selection before page listeners receive the event; every
        // handler below keeps this same order.
        getContext3().controller.onStickerSelected();
        getContext3().pagePresenter.post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StickerInfoModel event) {
        getContext3().controller.onStickerSelected();
        getContext3().pagePresenter.post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StickerSelectEvent event) {
        getContext3().controller.onStickerSelected();
        getContext3().pagePresenter.post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextModel event) {
        getContext3().controller.onStickerSelected();
        getContext3().pagePresenter.post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmojiTapEvent event) {
        getContext3().controller.onStickerSelected();
        getContext3().pagePresenter.post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationData event) {
        getContext3().controller.onStickerSelected();
        getContext3().pagePresenter.post(event);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StickerUpdateEvent event) {
        getContext3().controller.onStickerSelected();
        getContext3().pagePresenter.post(event);
    }
}
