/*
 * Gathers the home feed's analytics calls. Each method builds extras and hands one event to the
 * LogManager singleton. Task events use an ExposureParams whose session id names the action. Show
 * events use an ActionPayload tag, or just an event name. buildPhotoParams and buildBigPhotoParams
 * turn a Feed into a parameter builder; logPhotoClickFeed and logPhotoShowFeed build and send
 * those, while callers can also build and adjust the parameters themselves.
 */
package com.dalrario.kwik.homepage.feed.logger;

import android.os.Bundle;

import app.base.main.feed.util.FeedUtils;
import app.feed.article.FeedUtilsKt;
import app.user.util.UserPropertiesKt;
import app.realtimelog.cache.JsonParams;
import app.util2.ObjectUtils;
import app.util2.StringUtils2;
import app.evmero.log.LogManager;
import app.debug.params.ActionPayload;
import app.debug.params.ExposureParams;

import com.google.gson.JsonObject;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.User;

import java.util.Arrays;

public final class HomePageLogger {

  /**
   * Each constant carries the button name that logPostFailClick sends. RETRY is logged as
   * "REFRESH", not under its own name.
   */
  public enum PostFailClickType {
    RETRY("REFRESH"),
    CLOSE("CLOSE");

    public String tag;

    PostFailClickType(String tag) {
      this.tag = tag;
    }
  }

  /**
   * Returns an unbuilt builder, so callers can add fields before build(). Photo fields are only
   * added when the feed has a photo. An attitude of -1 becomes "negative" and any other value
   * "positive", and goods_id takes only the first product. isAuto is stored as 1 or 0. index is
   * stored exactly as given, unlike logFollow, which adds one.
   */
  public static JsonParams.Builder buildPhotoParams(Feed feed, int index, boolean isAuto) {
    JsonParams.Builder params = JsonParams.newBuilder();
    if (feed.mPhoto != null) {
      params.putRaw("photo_id", feed.mPhoto.mId);
      params.putRaw("photo_type", feed.mPhoto.mType);
      params.putRaw("attitude", feed.mPhoto.attitude == -1 ? "negative" : "positive");
      if (!ObjectUtils.isEmpty(feed.mPhoto.products)) {
        params.putRaw("goods_id", feed.mPhoto.products.get(0).getId());
      }
    }
    params.putRaw("author_id", StringUtils2.toStringOrEmpty(UserPropertiesKt.getUserId(feed.mUser)));
    params.putRaw("llsid", FeedUtils.getPassBackId(feed));
    params.putRaw("exp_tag", FeedUtils.getExpTag(feed));
    params.putRaw("type", FeedUtils.getMediaTypeCode(feed));
    params.putRaw("feed_type", feed.type);
    params.putRaw("content_id", FeedUtils.getFeedId(feed));
    params.putRaw("collection_type", FeedUtils.getCollectionIdSuffix(feed));
    params.putRaw("operation_type", getOperationType(feed));
    params.putRaw("view_all_tag", FeedUtilsKt.getFeedType(feed));
    params.putRaw("index", index);
    params.putRaw("is_auto", isAuto ? 1 : 0);
    String[] productNames = FeedUtilsKt.getProductNames(feed);
    // Arrays.toString turns names a and b into "[a, b]". A feed with no name array stores a null
    // product_id.
    params.putRaw("product_id", productNames == null ? null : Arrays.toString(productNames));
    return params;
  }

  /**
   * Holds fewer photo fields than buildPhotoParams: no attitude, goods, type, content_id, index or
   * is_auto. It adds is_big_photo, which is 1 for a full-span feed and 0 otherwise.
   */
  public static JsonParams.Builder buildBigPhotoParams(Feed feed) {
    JsonParams.Builder params = JsonParams.newBuilder();
    if (feed.mPhoto != null) {
      params.putRaw("photo_id", feed.mPhoto.mId);
      params.putRaw("photo_type", feed.mPhoto.mType);
    }
    params.putRaw("exp_tag", FeedUtils.getExpTag(feed));
    params.putRaw("llsid", FeedUtils.getPassBackId(feed));
    params.putRaw("author_id", StringUtils2.toStringOrEmpty(UserPropertiesKt.getUserId(feed.mUser)));
    params.putRaw("feed_type", feed.type);
    params.putRaw("collection_type", FeedUtils.getCollectionIdSuffix(feed));
    params.putRaw("operation_type", getOperationType(feed));
    params.putRaw("view_all_tag", FeedUtilsKt.getFeedType(feed));
    params.putRaw("is_big_photo", feed.isFullSpan() ? 1 : 0);
    String[] productNames = FeedUtilsKt.getProductNames(feed);
    params.putRaw("product_id", productNames == null ? null : Arrays.toString(productNames));
    return params;
  }

  /**
   * A collection feed always reports 1, whatever its media mode. Every other feed reports
   * FeedUtils' media mode.
   */
  public static int getOperationType(Feed feed) {
    if (feed.isCollectionFeed()) {
      return 1;
    }
    return FeedUtils.getMediaMode(feed);
  }

  /**
   * The tag becomes the session id, and no extras are attached.
   */
  public static void logAction(String tag) {
    LogManager log = LogManager.getInstance();
    ExposureParams.ExposureParamsBuilder params = ExposureParams.defaultBuilder();
    params.setSessionId(tag);
    log.addTaskEventLegacy(params.build());
  }

  /**
   * isFollow chooses between the follow and unfollow session ids. The logged index is one-based,
   * so an index of 0 is sent as 1.
   */
  public static void logFollow(String followSource, int index, User user, boolean isFollow) {
    LogManager logManager = LogManager.getInstance();
    ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
    builder.setSessionId(isFollow ? "USER_FOLLOW" : "USER_UNFOLLOW");
    JsonParams.Builder extrasJsonBuilder = JsonParams.newBuilder();
    extrasJsonBuilder.put("follow_user_id", UserPropertiesKt.getUserId(user));
    extrasJsonBuilder.put("follow_source", followSource);
    extrasJsonBuilder.put("index", index + 1);
    builder.setExtrasJson(extrasJsonBuilder.build().toString());
    logManager.addTaskEventLegacy(builder.build());
  }

  /**
   * Builds much the same fields as buildPhotoParams, but in a Gson JsonObject. There is no
   * feed_type, collection or operation data and no is_auto. Gson stores a null value, such as a
   * missing product array, as a JSON null.
   */
  public static void logPhotoMute(Feed feed, int index, boolean isSoundOff) {
    JsonObject params = new JsonObject();
    if (feed.mPhoto != null) {
      params.addProperty("photo_id", feed.mPhoto.mId);
      params.addProperty("photo_type", feed.mPhoto.mType);
      params.addProperty("attitude", feed.mPhoto.attitude == -1 ? "negative" : "positive");
      if (!ObjectUtils.isEmpty(feed.mPhoto.products)) {
        params.addProperty("goods_id", feed.mPhoto.products.get(0).getId());
      }
    }
    params.addProperty("author_id", StringUtils2.toStringOrEmpty(UserPropertiesKt.getUserId(feed.mUser)));
    params.addProperty("llsid", FeedUtils.getPassBackId(feed));
    params.addProperty("exp_tag", FeedUtils.getExpTag(feed));
    // isSoundOff true is logged as "off", false as "on".
    params.addProperty("mute_switch", isSoundOff ? "off" : "on");
    params.addProperty("type", FeedUtils.getMediaTypeCode(feed));
    params.addProperty("content_id", FeedUtils.getFeedId(feed));
    params.addProperty("index", index);
    String[] productNames = FeedUtilsKt.getProductNames(feed);
    params.addProperty("product_id", productNames == null ? null : Arrays.toString(productNames));
    LogManager logManager = LogManager.getInstance();
    ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
    builder.setSessionId("PHOTO_MUTE");
    builder.setExtrasJson(params.toString());
    logManager.addTaskEventLegacy(builder.build());
  }

  /**
   * A double click and a single click share one session id and differ only in operation_type.
   */
  public static void logHomeButton(boolean isDoubleClick) {
    LogManager logManager = LogManager.getInstance();
    ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
    builder.setSessionId("HOME_BUTTON");
    JsonParams.Builder paramsBuilder = JsonParams.newBuilder();
    paramsBuilder.put("operation_type", isDoubleClick ? "DOUBLE_CLICK" : "CLICK");
    builder.setExtrasJson(paramsBuilder.build().toString());
    logManager.addTaskEventLegacy(builder.build());
  }

  /**
   * A show event recorded by name only, with no payload.
   */
  public static void logSingleClickGuide() {
    LogManager logManager = LogManager.getInstance();
    logManager.addShowEventName("SINGLE_CLICK_GUIDE");
  }

  /**
   * The parameters are serialized with toString and sent as the extras JSON of a task event.
   */
  public static void logPhotoClick(JsonParams params) {
    LogManager logManager = LogManager.getInstance();
    ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
    builder.setSessionId("PHOTO_CLICK");
    builder.setExtrasJson(params.toString());
    logManager.addTaskEventLegacy(builder.build());
  }

  /**
   * Sends a click task event built from buildPhotoParams.
   */
  public static void logPhotoClickFeed(Feed feed, int index, boolean isAuto) {
    logPhotoClick(buildPhotoParams(feed, index, isAuto).build());
  }

  /**
   * Unlike logPhotoClick, this records a show event with a tag rather than a task event with a
   * session id.
   */
  public static void logPhotoShow(JsonParams params) {
    LogManager logManager = LogManager.getInstance();
    ActionPayload.ActionPayloadBuilder builder = ActionPayload.defaultBuilder();
    builder.setTag("PHOTO_SHOW");
    builder.setExtrasJson(params.toString());
    logManager.addShowEventLegacy(builder.build());
  }

  public static void logPhotoShowFeed(Feed feed) {
    logPhotoShow(buildBigPhotoParams(feed).build());
  }

  /**
   * Sends the button name in a Bundle instead of a JSON string. type must not be null, because its
   * tag is read directly.
   */
  public static void logPostFailClick(PostFailClickType type) {
    Bundle bundle = new Bundle();
    bundle.putString("button_name", type.tag);
    LogManager logManager = LogManager.getInstance();
    ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
    builder.setSessionId("POST_FAIL_WIDGET");
    builder.setExtras(bundle);
    logManager.addTaskEventLegacy(builder.build());
  }

  /**
   * A show event with only a tag and no extras, like the post-success and posting widget events
   * below.
   */
  public static void logPostFailShow() {
    LogManager logManager = LogManager.getInstance();
    ActionPayload.ActionPayloadBuilder builder = ActionPayload.defaultBuilder();
    builder.setTag("POST_FAIL_WIDGET");
    logManager.addShowEventLegacy(builder.build());
  }

  /**
   * The result string is wrapped in a one-key JSON object before it is attached.
   */
  public static void logPostResult(String result) {
    JsonParams.Builder builder = JsonParams.newBuilder();
    builder.put("result", result);
    String extrasJson = builder.build().toString();

    ExposureParams.ExposureParamsBuilder builder2 = ExposureParams.defaultBuilder();
    builder2.setSessionId("POST_RESULT");
    builder2.setExtrasJson(extrasJson);
    ExposureParams exposureParams = builder2.build();
    LogManager.getInstance().addTaskEventLegacy(exposureParams);
  }

  /**
   * Like logPostFailClick, the channel travels in a Bundle rather than as extras JSON.
   */
  public static void logPostSuccessClick(String channel) {
    Bundle bundle = new Bundle();
    bundle.putString("channel", channel);
    LogManager logManager = LogManager.getInstance();
    ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
    builder.setSessionId("POST_SUCCESS_WIDGET");
    builder.setExtras(bundle);
    logManager.addTaskEventLegacy(builder.build());
  }

  public static void logPostSuccessShow() {
    LogManager logManager = LogManager.getInstance();
    ActionPayload.ActionPayloadBuilder builder = ActionPayload.defaultBuilder();
    builder.setTag("POST_SUCCESS_WIDGET");
    logManager.addShowEventLegacy(builder.build());
  }

  public static void logPostIngShow() {
    LogManager logManager = LogManager.getInstance();
    ActionPayload.ActionPayloadBuilder builder = ActionPayload.defaultBuilder();
    builder.setTag("POST_ING_WIDGET");
    logManager.addShowEventLegacy(builder.build());
  }

  /**
   * The caller's type string is logged unchanged under the key "type".
   */
  public static void logPullToRefresh(String type) {
    LogManager logManager = LogManager.getInstance();
    ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
    builder.setSessionId("PULL_TO_REFRESH");
    JsonParams.Builder paramsBuilder = JsonParams.newBuilder();
    paramsBuilder.put("type", type);
    builder.setExtrasJson(paramsBuilder.build().toString());
    logManager.addTaskEventLegacy(builder.build());
  }
}
