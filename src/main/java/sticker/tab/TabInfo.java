package sticker.tab;

/**
 * Immutable after construction. The id selects the fragment class in StickerTabFragment.buildTabs.
 */
public class TabInfo {

    /**
     * 标识
     */
    public final String id;

    /**
     * 标题
     */
    public final String title;

    /**
     * 副标题
     */
    public final String subtitle;

    /**
     * 构建函数
     *
     * @param id 标识
     * @param title 标题
     * @param subtitle 副标题
     */
    public TabInfo(String id, String title, String subtitle) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }

}
