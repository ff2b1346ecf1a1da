/*
 * Builds analytics events for home tab activity and hands them to the shared LogManager. Tab shows
 * go in as show events, and drags and switches go in as task events. Each event carries a small
 * JSON extras object that is built with JsonParams and serialized to a string.
 */
package home.tab.prefetch;

import app.debug.params.ActionPayload;
import app.debug.params.ExposureParams;
import app.evmero.log.LogManager;
import app.realtimelog.cache.JsonParams;
import app.tab.page.TabItem;
import app.tab.page.TabScrollHelper;
import app.util2.StringUtils2;

import java.util.List;

public final class HomeTabLogger {
    public static void logTabRange(List<TabItem> tabItems, TabScrollHelper.TabPosition position) {
        // Walks indices from position.index through position.offset inclusive, so index 2 and
        // offset 4 log tabs 2, 3 and 4; both must be valid indices of tabItems.
        for (int i = position.index; i < position.offset + 1; i++) {
            TabItem item = tabItems.get(i);
            // The title is lowercased before it becomes the tabName extra.
            logShowTab(StringUtils2.toLowerCase(item.title), 0, item.order);
        }
    }

    public static void logShowTab(String name, int id, int order) {
        LogManager logManager = LogManager.getInstance();
        ActionPayload.ActionPayloadBuilder builder = ActionPayload.defaultBuilder();
        builder.setTag("SHOW_HOME_TAB");
        JsonParams.Builder params = JsonParams.newBuilder();
        params.put("tabName", name);
        builder.setExtrasJson(params.build().toString());
        logManager.addShowEventLegacy(builder.build());
    }

    public static void logDragTab(int tabId, int position, String name) {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("HOME_DRAG_TAB");
        JsonParams.Builder params = JsonParams.newBuilder();
        params.put("tabId", tabId);
        builder.setExtrasJson(params.build().toString());
        logManager.addTaskEventLegacy(builder.build());
    }

    public static void logSwitchTab(int tabId, int index, String name, int order) {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder exposureParamsBuilder = ExposureParams.defaultBuilder();
        // The order value travels in the repeat count field, while the name goes into the JSON
        // extras.
        exposureParamsBuilder.setRepeatCount(order);
        exposureParamsBuilder.setSessionId("HOME_SWITCH_TAB");
        JsonParams.Builder params = JsonParams.newBuilder();
        params.put("tabName", name);
        exposureParamsBuilder.setExtrasJson(params.build().toString());
        logManager.addTaskEventLegacy(exposureParamsBuilder.build());
    }
}
