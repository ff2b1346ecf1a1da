/*
 * Supplies the fixed tab list for the sticker panel, in order Stickers then Emoji, with localized
 * titles and empty subtitles.
 */
package sticker.tab;

import com.dalrario.kwik.sticker.R;

import app.common.ui.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public final class StickerTabs {

    /**
     * 取得默认信息列表
     *
     * @return 信息列表
     */
    public static List<TabInfo> defaultTabs() {
        List<TabInfo> tabs = new ArrayList<>();
        // These ids must match the switch cases in StickerTabFragment.buildTabs.
        tabs.add(new TabInfo("Stickers",
                ResourceUtils.getString3(R.string.stickers), ""));
        tabs.add(new TabInfo("Emoji",
                ResourceUtils.getString3(R.string.emoji), ""));
        return tabs;
    }
}
