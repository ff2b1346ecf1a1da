/*
 * Sends sticker analytics events. A selection is logged as a task event under the STICKERS_SELECT
 * session id, and a panel view as a show event tagged STICKERS_PANEL. Each event carries its
 * details as a JSON extras string.
 */
package app.sticker.report;

import app.debug.params.ActionPayload;
import app.debug.params.ExposureParams;
import app.evmero.log.LogManager;
import app.realtimelog.cache.JsonParams;

public final class StickerReporter {
  public static void reportStickerSelect(String iconId,
      int iconIdx, boolean isEmoijTab, int imgIndex) {
    JsonParams.Builder extras = JsonParams.newBuilder();
    extras.put("tab_name", isEmoijTab ? "emoji" : "stickers");
    extras.put("id", iconId);
    // Indices are reported 1-based, so the first sticker (iconIdx 0) is logged as index 1;
    // image_index follows the same rule.
    extras.put("index", iconIdx + 1);
    extras.put("image_index", imgIndex + 1);
    String jsonString = extras.build().toString();

    ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
    builder.setSessionId("STICKERS_SELECT");
    builder.setExtrasJson(jsonString);
    ExposureParams params = builder.build();
    LogManager.getInstance().addTaskEventLegacy(params);
  }

  public static void reportStickerPanel(String tab, int imageIndex) {
    JsonParams.Builder extras = JsonParams.newBuilder();
    extras.put("type", "sticker");
    extras.put("tab_name", tab);
    extras.put("image_index", imageIndex + 1);
    String jsonString = extras.build().toString();

    LogManager logManager = LogManager.getInstance();
    ActionPayload.ActionPayloadBuilder builder = ActionPayload.defaultBuilder();
    builder.setTag("STICKERS_PANEL");
    builder.setExtrasJson(jsonString);
    ActionPayload params = builder.build();
    logManager.addShowEventLegacy(params);
  }
}
