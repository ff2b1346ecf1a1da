/*
 * Carries tab arguments; imageIndex starts at -1, the tab fragment's default.
 */
package sticker.page.state;

public final class StickerPageState {

    public int imageIndex = -1;
    public int[] filterImageIds;
    public String sourceFrom;
}
