/*
 * Page presenter built from the tab-fragment-mounting and event-relaying child presenters.
 */
package sticker.page;

public class StickerPageGroupPresenter extends StickerPagePresenter {

    public StickerPageGroupPresenter() {
        addChild(0, new StickerFragmentPresenter());
        addChild(0, new StickerEventPresenter());
    }
}
