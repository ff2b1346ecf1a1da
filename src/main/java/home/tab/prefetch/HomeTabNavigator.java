/*
 * Reports navigation to a home tab as a page event whose page name is a per-tab key, caching those
 * keys by id.
 */
package home.tab.prefetch;

import android.os.Bundle;

import app.debug.params.ElementParams;
import app.evmero.log.LogManager;

import java.util.HashMap;

public final class HomeTabNavigator {
    public HashMap<Integer, String> keyCache = new HashMap<>();

    /**
     * Memoizes buildTabKey, so tab 7 builds "HOME_7" once and later lookups reuse the cached
     * string.
     */
    public final String tabKey(int tabId) {
        String key = keyCache.get(tabId);
        if (key == null) {
            key = buildTabKey(tabId);
            keyCache.put(tabId, key);
        }
        return key;
    }


    public static String buildTabKey(int tabId) {
        return "HOME_" + tabId;
    }

    public void openTab(int tabId) {
        Bundle extras = new Bundle();
        extras.putInt("tab_id", tabId);
        ElementParams.ElementParamsBuilder paramsBuilder = ElementParams.defaultBuilder();
        // The tab id is also carried in the extras bundle under tab_id, with HOME as the referring
        // page.
        paramsBuilder.setPageName(tabKey(tabId));
        paramsBuilder.setRefer("HOME");
        paramsBuilder.setExtras(extras);
        ElementParams params = paramsBuilder.build();
        LogManager.getInstance().updatePageEvent(params);
    }
}
