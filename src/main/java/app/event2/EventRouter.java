/*
 * Turns JSON event messages into typed events and hands them to the EventLogger held by
 * ImSdkManager. handleEvent reads the outer type and data members and dispatches the data,
 * re-serialized as JSON text, to one handler per event kind. Each handler parses that text and
 * fills a builder, mostly with empty-string fallbacks. It attaches CommonParams from
 * buildCommonParams and, for element-show and task events, a URL page from buildUrlPage. Failures
 * are reported to ImSdkManager and swallowed unless debugMode is set, in which case they are
 * rethrown.
 */
package app.event2;

import sdk.core.ImSdkManager;
import shared.app.util.json.JsonUtils;

public class EventRouter {

  /**
   * Public and mutable, so rethrowing can be switched after construction; every catch block reads
   * it at the moment of failure.
   */
  public boolean debugMode;

  public EventRouter(boolean debugMode) {
    this.debugMode = debugMode;
  }

  public void handleEvent(String eventJson) {
    try {
      com.google.gson.JsonObject jsonObject = JsonUtils.Parser.parse(eventJson).getAsJsonObject();
      String type = JsonUtils.getString(jsonObject, "type", "");
      // The data subtree is turned back into JSON text for the handler, e.g.
      // {"type":"addCustomStatEvent","data":{"key":"k"}} sends {"key":"k"} to
      // handleCustomStatEvent.
      String data = JsonUtils.getElement(jsonObject, "data").toString();
      switch (type) {
        case "setCurrentPage":
          handleCurrentPageEvent(data);
          break;
        case "addElementShowEvent":
          handleElementShowEvent(data);
          break;
        case "addTaskEvent":
          handleTaskEvent(data);
          break;
        case "addCustomStatEvent":
          handleCustomStatEvent(data);
          break;
        case "addExceptionEvent":
          handleExceptionEvent(data);
          break;
        case "addCustomProtoEvent":
          handleCustomProtoEvent(data);
          break;
        default:
          // Any type without a case, including an empty or missing one, throws here and is
          // reported by the catch below like a parse failure.
          throw new IllegalArgumentException("type don't exist mapping");
      }
    } catch (Exception e) {
      // Handlers catch and report their own failures, so with debugMode a handler's error is
      // reported there, rethrown, and then reported a second time here.
      ImSdkManager.getInstance().reportError();
      if (debugMode) throw e;
    }
  }

  public void handleCurrentPageEvent(String eventJson) {
    try {
      com.google.gson.JsonObject rootObject = JsonUtils.Parser.parse(eventJson).getAsJsonObject();
      EventLogger eventLogger = ImSdkManager.getInstance().getEventLogger();
      CurrentPageEvent.CurrentPageEventBuilder builder = CurrentPageEvent.newBuilder();
      builder.setEventId(JsonUtils.getString(rootObject, "eventId", ""));
      builder.setPage(JsonUtils.getString(rootObject, "page", ""));
      builder.setIdentity(JsonUtils.getString(rootObject, "identity", ""));
      // Absent members replace the newBuilder defaults with "", e.g. no actionType gives "" rather
      // than CLICK, and no identity lets build copy the page in.
      builder.setActionType(JsonUtils.getString(rootObject, "actionType", ""));
      builder.setStatus(JsonUtils.getString(rootObject, "status", ""));
      builder.setPageType(JsonUtils.getString(rootObject, "pageType", ""));
      // A missing timeCost becomes 0 rather than staying null.
      builder.setTimeCost(JsonUtils.getLong(rootObject, "timeCost", 0L));
      // If params and status both end up empty, build rejects the event and the catch reports it.
      builder.setParams(JsonUtils.getNullableString(rootObject, "params", ""));
      builder.setContentPackage(JsonUtils.getNullableString(rootObject, "contentPackage", ""));
      builder.setCommonParams(buildCommonParams(rootObject));
      eventLogger.logCurrentPageEvent(builder.build());
    } catch (Exception e) {
      ImSdkManager.getInstance().reportError();
      if (debugMode) throw e;
    }
  }

  public void handleElementShowEvent(String eventJson) {
    try {
      com.google.gson.JsonObject rootObject = JsonUtils.Parser.parse(eventJson).getAsJsonObject();
      EventLogger eventLogger = ImSdkManager.getInstance().getEventLogger();
      ElementShowEvent.ElementShowEventBuilder builder = ElementShowEvent.newBuilder();
      builder.setEventId(JsonUtils.getString(rootObject, "eventId", ""));
      builder.setAction(JsonUtils.getString(rootObject, "action", ""));
      builder.setParams(JsonUtils.getNullableString(rootObject, "params", ""));
      builder.setContentPackage(JsonUtils.getNullableString(rootObject, "contentPackage", ""));
      builder.setCommonParams(buildCommonParams(rootObject));
      // The URL page is null when the JSON has no urlPage object, and the logger receives that
      // null as is.
      eventLogger.logElementShowWithUrl(builder.build(), buildUrlPage(rootObject));
    } catch (Exception e) {
      ImSdkManager.getInstance().reportError();
      if (debugMode) throw e;
    }
  }

  public void handleTaskEvent(String eventJson) {
    try {
      com.google.gson.JsonObject rootObject = JsonUtils.Parser.parse(eventJson).getAsJsonObject();
      EventLogger eventLogger = ImSdkManager.getInstance().getEventLogger();
      Event.Builder builder = Event.newBuilder();
      builder.setEventId(JsonUtils.getString(rootObject, "eventId", ""));
      builder.setAction(JsonUtils.getString(rootObject, "action", ""));
      // This type member belongs to the task itself and is unrelated to the outer message type
      // handleEvent dispatched on.
      builder.setType(JsonUtils.getString(rootObject, "type", ""));
      builder.setStatus(JsonUtils.getString(rootObject, "status", ""));
      builder.setOperationType(JsonUtils.getString(rootObject, "operationType", ""));
      builder.setOperationDirection(JsonUtils.getString(rootObject, "operationDirection", ""));
      builder.setSessionId(JsonUtils.getString(rootObject, "sessionId", ""));
      builder.setParams(JsonUtils.getNullableString(rootObject, "params", ""));
      // The JSON contentPackage member is stored as the task event's details.
      builder.setDetails(JsonUtils.getNullableString(rootObject, "contentPackage", ""));
      builder.setCommonParams(buildCommonParams(rootObject));
      eventLogger.logTaskEventWithUrl(builder.build(), buildUrlPage(rootObject));
    } catch (Exception e) {
      ImSdkManager.getInstance().reportError();
      if (debugMode) throw e;
    }
  }

  public void handleCustomStatEvent(String eventJson) {
    try {
      com.google.gson.JsonObject rootObject = JsonUtils.Parser.parse(eventJson).getAsJsonObject();
      EventLogger eventLogger = ImSdkManager.getInstance().getEventLogger();
      CustomStatEvent.CustomStatEventBuilder builder = CustomStatEvent.newBuilder();
      builder.setEventId(JsonUtils.getString(rootObject, "eventId", ""));
      builder.setKey(JsonUtils.getString(rootObject, "key", ""));
      builder.setValue(JsonUtils.getNullableString(rootObject, "value", ""));
      builder.setCommonParams(buildCommonParams(rootObject));
      eventLogger.logCustomStatEvent(builder.build());
    } catch (Exception e) {
      ImSdkManager.getInstance().reportError();
      if (debugMode) throw e;
    }
  }

  public void handleCustomProtoEvent(String eventJson) {
    try {
      com.google.gson.JsonObject rootObject = JsonUtils.Parser.parse(eventJson).getAsJsonObject();
      EventLogger eventLogger = ImSdkManager.getInstance().getEventLogger();
      CustomProtoEvent.CustomProtoEventBuilder builder = CustomProtoEvent.newBuilder();
      builder.setEventId(JsonUtils.getString(rootObject, "eventId", ""));
      builder.setType(JsonUtils.getString(rootObject, "type", ""));
      // The payload arrives as Base64 text; a missing payload gives "", which decodes to an empty
      // array and fails build's non-empty check.
      builder.setPayloadBase64(JsonUtils.getString(rootObject, "payload", ""));
      builder.setCommonParams(buildCommonParams(rootObject));
      eventLogger.logCustomProtoEvent(builder.build());
    } catch (Exception e) {
      ImSdkManager.getInstance().reportError();
      if (debugMode) throw e;
    }
  }

  public void handleExceptionEvent(String eventJson) {
    try {
      com.google.gson.JsonObject rootObject = JsonUtils.Parser.parse(eventJson).getAsJsonObject();
      EventLogger eventLogger = ImSdkManager.getInstance().getEventLogger();
      ExceptionEvent.ExceptionEventBuilder builder = ExceptionEvent.newBuilder();
      builder.setEventId(JsonUtils.getString(rootObject, "eventId", ""));
      builder.setMessage(JsonUtils.getString(rootObject, "message", ""));
      // The type string is stored as given, replacing the EXCEPTION name newBuilder preset; a
      // missing type gives an empty name, which build does not check.
      builder.setTypeName(JsonUtils.getString(rootObject, "type", ""));
      builder.setCommonParams(buildCommonParams(rootObject));
      eventLogger.logExceptionEvent(builder.build());
    } catch (Exception e) {
      ImSdkManager.getInstance().reportError();
      if (debugMode) throw e;
    }
  }

  /**
   * The platform is forced to H5 for every event arriving through this router, and the sample rate
   * keeps its default. With a null object, the service name stays unset and build rejects it.
   * Otherwise a missing serviceName becomes "", which passes the null check.
   */
  public final CommonParams buildCommonParams(com.google.gson.JsonObject rootObject) {
    CommonParams.CommonParamsBuilder builder = CommonParams.newBuilder();
    builder.setPlatform("H5");
    if (rootObject == null) return builder.build();
    builder.setServiceName(JsonUtils.getString(rootObject, "serviceName", ""));
    builder.setSubBiz(JsonUtils.getString(rootObject, "subBiz", ""));
    builder.setNeedEncrypt(JsonUtils.getBoolean(rootObject, "needEncrypt", false));
    builder.setRealtime(JsonUtils.getBoolean(rootObject, "realtime", false));
    builder.setH5ExtraAttr(JsonUtils.getString(rootObject, "h5ExtraAttr", ""));
    return builder.build();
  }

  public final SeqInfoDao buildUrlPage(com.google.gson.JsonObject rootObject) {
    if (rootObject == null) return null;
    // has and isJsonObject together rule out a missing member, a JSON null and a primitive such as
    // a string, each giving a null page.
    if (!rootObject.has("urlPage") || !rootObject.get("urlPage").isJsonObject()) return null;
    com.google.gson.JsonObject urlPageObject = rootObject.getAsJsonObject("urlPage");
    if (urlPageObject == null) return null;
    SeqInfoDao.Builder builder = SeqInfoDao.newBuilder();
    builder.setPage(JsonUtils.getString(urlPageObject, "page", ""));
    builder.setIdentity(JsonUtils.getString(urlPageObject, "identity", ""));
    // Only page and identity are read from urlPage, each defaulting to "", and build receives null
    // as its argument.
    return builder.build(null);
  }

}
