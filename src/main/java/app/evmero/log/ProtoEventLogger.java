/*
 * Implements EventLogger by turning event2 event objects into debug params payloads and handing
 * them to the LogManager singleton. Every method that calls one of LogManager's add methods first
 * checks the event's sample rate with SampleUtils.shouldSample and returns without logging when it
 * fails; logCurrentPageEvent calls updatePageEvent with no such check. Enum-like string fields are
 * turned into int constants by reflection on protobuf nano classes, with a fixed default per
 * field. Sequence info becomes ActivityParams through buildPageInfo, and url packages returned by
 * LogManager are converted back into AbstractUrlPackage. The convenience overloads delegate to
 * EventHelper, handing it this logger.
 */
package app.evmero.log;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.evmero.LifecycleCallbacks;
import com.kwai.middleware.azeroth.logger.ExceptionType;

import androidx.annotation.NonNull;

import app.debug.params.CommonParams;
import app.debug.params.ActivityParams;
import app.debug.params.ElementParams;
import app.debug.params.EventPayload;
import app.debug.params.ExposureParams;
import app.debug.params.Payload;
import app.debug.params.ResultPayload;
import app.debug.params.ActionPayload;
import app.event2.CustomProtoEvent;
import app.event2.CustomStatEvent;
import app.event2.ElementShowEvent;
import app.event2.ExceptionEvent;
import app.event2.EventHelper;
import app.event2.EventLogger;
import app.event2.CurrentPageEvent;
import app.event2.AbstractUrlPackage;
import app.event2.Event;
import app.event2.SeqInfoDao;
import app.event2.UrlPackage;
import app.util2.ReflectUtils;
import app.util.SampleUtils;
import app.util.StringUtils2;

import java.util.Map;

import app.evmero.log.callback.ProtoCallbacks;

import okhttp3.EventListener;

public class ProtoEventLogger implements EventLogger {

  /**
   * Read only by buildPageInfo, which takes the current activity id from it when the sequence info
   * carries no activity.
   */
  public LifecycleCallbacks lifecycleCallbacks;

  public ProtoEventLogger(LifecycleCallbacks lifecycleCallbacks) {
    this.lifecycleCallbacks = lifecycleCallbacks;
  }

  @Override
  public void logCustomProtoEvent(CustomProtoEvent event) {
    // A failed sample check drops the event entirely; the same sample rate is also copied into the
    // payload's common params by buildCommonParams. getCommonParams() is dereferenced here, so
    // events must carry non-null common params.
    if (!SampleUtils.shouldSample(event.getCommonParams().getSampleRate())) {
      String info =
          "Drop a CustomProtoEvent log, type: "
              + event.getType()
              + ", sampleRatio: "
              + event.getCommonParams().getSampleRate();
      return;
    }

    // Copies type, event id, payload and converted common params into a Payload and hands it to
    // LogManager.
    LogManager.getInstance()
            .addCustomProtoEvent(
                    Payload.defaultBuilder()
                            .setEventType(event.getType())
                            .setUrl(event.getEventId())
                            .setData(event.getPayload())
                            .setCommonParams(buildCommonParams(event.getCommonParams()))
                            .build());
  }

  @Override
  public void logCurrentPageEvent(CurrentPageEvent event) {
    // Not sampled: every current-page event reaches LogManager. Each of the three enum lookups
    // falls back to 1 when the name is not a static field of its class; for example, a status
    // string that matches no field of ShowEvent.Status yields 1.
    LogManager.getInstance()
        .updatePageEvent(
            ElementParams.defaultBuilder()
                .setContentType(event.getPage())
                .setTitle(event.getIdentity())
                .setPageName(event.getEventId())
                .setExtrasJson(event.getParams())
                .setElementId(event.getContentPackage())
                .setDuration(event.getTimeCost())
                .setCount(
                    parseEnumOrDefault(
                        ClientEvent.ShowEvent.Status.class, event.getStatus(), 1))
                .setIndex(
                    parseEnumOrDefault(
                        ClientEvent.ShowEvent.ActionType.class, event.getActionType(), 1))
                .setPosition(
                    parseEnumOrDefault(
                        ClientEvent.UrlPackage.PageType.class, event.getPageType(), 1))
                .setCommonParams(buildCommonParams(event.getCommonParams()))
                .build());
  }

  @Override
  public void logCustomStatEvent(CustomStatEvent event) {
    if (!SampleUtils.shouldSample(event.getCommonParams().getSampleRate())) {
      String info =
          "Drop a CustomStatEvent log, key: "
              + event.getKey()
              + ", sampleRatio: "
              + event.getCommonParams().getSampleRate();
      return;
    }

    // Only runs when the sample check above passed; the event's value, key and id go into an
    // EventPayload.
    LogManager.getInstance()
            .addCustomStatEvent(
                    EventPayload.defaultBuilder()
                            .setEventType(event.getValue())
                            .setTarget(event.getKey())
                            .setUrl(event.getEventId())
                            .setCommonParams(buildCommonParams(event.getCommonParams()))
                            .build());
  }

  @Override
  public void logExceptionEvent(ExceptionEvent event) {
    if (!SampleUtils.shouldSample(event.getCommonParams().getSampleRate())) {
      String info =
          "Drop a ExceptionEvent log, message: "
              + event.getMessage()
              + ", sampleRatio: "
              + event.getCommonParams().getSampleRate();
      return;
    }

    // The exception type name is resolved against ClientStat.ExceptionEvent.Type, falling back to
    // 2 when it matches no field.
    LogManager.getInstance()
            .addExceptionEvent(
                    ResultPayload.defaultBuilder()
                            .setEventType(event.getEventId())
                            .setTarget(event.getMessage())
                            .setCode(
                                    parseEnumOrDefault(
                                            ClientStat.ExceptionEvent.Type.class,
                                            event.getType(),
                                            2))
                            .setCommonParams(buildCommonParams(event.getCommonParams()))
                            .build());
  }

  @Override
  public EventListener.Factory getCallback() {
    // Hands out the ProtoCallbacks singleton as the OkHttp EventListener.Factory, so all callers
    // share one instance.
    return ProtoCallbacks.getInstance();
  }

  @Override
  public AbstractUrlPackage buildUrlPackage(SeqInfoDao seqInfoDao) {
    // A null seqInfoDao makes buildPageInfo return null, which is passed on to LogManager as is; a
    // null url package from LogManager comes back as null through toPageRecord.
    return toPageRecord(
        LogManager.getInstance().buildReferUrlPackage(buildPageInfo(seqInfoDao)));
  }

  @Override
  public void logTaskEventWithUrl(Event event, SeqInfoDao seqInfoDao) {
    if (!SampleUtils.shouldSample(event.getCommonParams().getSampleRate())) {
      String info =
          "Drop a TaskEvent log, action: "
              + event.getAction()
              + ", sampleRatio: "
              + event.getCommonParams().getSampleRate();
      return;
    }

    // Four enum lookups with defaults 1, 0, 1 and 0 respectively; the page info built from
    // seqInfoDao goes along as the second argument and is null when seqInfoDao is null.
    LogManager.getInstance()
            .addTaskEvent(
                    ExposureParams.defaultBuilder()
                            .setSessionId(event.getAction())
                            .setElementName(event.getParams())
                            .setExtrasJson(event.getDetails())
                            .setPageName(event.getSessionId())
                            .setCount(
                                    parseEnumOrDefault(
                                            ClientEvent.TaskEvent.Type.class,
                                            event.getType(),
                                            1))
                            .setPosition(
                                    parseEnumOrDefault(
                                            ClientEvent.TaskEvent.Status.class,
                                            event.getStatus(),
                                            0))
                            .setRepeatCount(
                                    parseEnumOrDefault(
                                            ClientEvent.TaskEvent.OperationType.class,
                                            event.getOperationType(),
                                            1))
                            .setDuration(
                                    parseEnumOrDefault(
                                            ClientEvent.TaskEvent.OperationDirection.class,
                                            event.getOperationDirection(),
                                            0))
                            .setEventType(event.getEventId())
                            .setCommonParams(buildCommonParams(event.getCommonParams()))
                            .build(),
                    buildPageInfo(seqInfoDao));
  }

  @Override
  public AbstractUrlPackage buildUrlPackageFromPage(SeqInfoDao seqInfoDao) {
    // Same conversion as buildUrlPackage, but asks LogManager for the current page's url package
    // instead of the referring one.
    return toPageRecord(LogManager.getInstance().buildUrlPackage(buildPageInfo(seqInfoDao)));
  }

  @Override
  public void logElementShowWithUrl(ElementShowEvent event, SeqInfoDao seqInfoDao) {
    if (!SampleUtils.shouldSample(event.getCommonParams().getSampleRate())) {
      String info =
          "Drop a ElementShowEvent log, action: "
              + event.getAction()
              + ", sampleRatio: "
              + event.getCommonParams().getSampleRate();
      return;
    }

    // Passes the ActionPayload together with the page info, which is null when seqInfoDao is null.
    LogManager.getInstance()
            .addShowEvent(
                    ActionPayload.defaultBuilder()
                            .setTag(event.getEventId())
                            .setPageName(event.getAction())
                            .setEventKey(event.getParams())
                            .setExtrasJson(event.getContentPackage())
                            .setCommonParams(buildCommonParams(event.getCommonParams()))
                            .build(),
                    buildPageInfo(seqInfoDao));
  }

  @Override
  public void logEventWithMap(
      String category, String action, @NonNull String target, Map<String, String> params) {
    // These overloads build nothing themselves; each hands its arguments and this logger to the
    // matching EventHelper method.
    EventHelper.logEventWithParams(this, category, action, target, params);
  }

  @Override
  public void logStatEvent(String category, @NonNull String action, String target) {
    EventHelper.logEvent(this, category, action, target);
  }

  @Override
  public void logThrowable(String category, String action, @NonNull Throwable throwable) {
    EventHelper.logErrorStack(this, category, action, throwable);
  }

  @Override
  public void logStatEvent(String category, String action, @NonNull String target, String extra) {
    EventHelper.logCustomStat(this, category, action, target, extra);
  }

  @Override
  @Deprecated
  public void logTaskEvent(Event taskEvent) {
    EventHelper.logTaskEvent(this, taskEvent);
  }

  @Override
  public void logError(String msg, @NonNull Throwable throwable) {
    EventHelper.logError(this, msg, throwable);
  }

  @Override
  public void logExceptionWithTypeAndMessage(
      String action, String category, @NonNull String message, @ExceptionType int type) {
    EventHelper.logExceptionWithType(this, action, category, message, type);
  }

  /**
   * Reads the public static field named key from clazz by reflection and unboxes it to int. Any
   * exception from the lookup or the cast, such as an unknown name or a field whose value is not
   * an Integer, leaves defaultValue in place; for example a key of "NOT_A_FIELD" returns the given
   * default.
   */
  public final int parseEnumOrDefault(Class<?> clazz, String key, int defaultValue) {
    int value = defaultValue;
    try {
      value = (int) ReflectUtils.getStaticFieldOrThrow(clazz, key);
    } catch (Exception e) {
      // unknown key: keep the default value
    }
    return value;
  }

  /**
   * Maps event2 CommonParams onto the debug CommonParams builder: serviceName becomes sdkName and
   * platform becomes container, the rest carry over by name. The argument must be non-null.
   */
  public final CommonParams buildCommonParams(app.event2.CommonParams commonParams) {
    return CommonParams.defaultBuilder()
        .setSdkName(commonParams.getServiceName())
        .setSubBiz(commonParams.getSubBiz())
        .setNeedEncrypt(commonParams.isNeedEncrypt())
        .setRealtime(commonParams.isRealtime())
        .setSampleRatio(commonParams.getSampleRate())
        .setH5ExtraAttr(commonParams.getH5ExtraAttr())
        .setContainer(commonParams.getPlatform())
        .build();
  }

  /**
   * Null sequence info gives null. If an activity is attached, fromActivity completes the params.
   * Otherwise lifecycleCallbacks.getCurrentActivityId() supplies the activity hash.
   */
  public final ActivityParams buildPageInfo(SeqInfoDao pageInfo) {
    if (pageInfo != null) {
      ActivityParams.ActivityParamsBuilder builder =
          ActivityParams.defaultBuilder()
              .setPageTitle(pageInfo.getPageTitle())
              .setPageName(pageInfo.getPageName());
      // Page title and name are set in both branches; with an activity, fromActivity returns the
      // finished params itself, otherwise build() is called after adding the activity hash.
      return pageInfo.getActivity() != null
          ? builder.fromActivity(pageInfo.getActivity())
          : builder.setActivityHash(lifecycleCallbacks.getCurrentActivityId()).build();
    } else {
      return null;
    }
  }

  /**
   * Converts a protobuf url package into an AbstractUrlPackage: the int page type becomes a name
   * via getPageTypeName and null params become an empty string. Null input gives null.
   */
  public final AbstractUrlPackage toPageRecord(ClientEvent.UrlPackage urlPackage) {
    if (urlPackage == null) {
      return null;
    }
    AbstractUrlPackage.Builder builder =
        new UrlPackage.UrlPackageBuilder()
            .setIdentity(urlPackage.identity)
            .setPage(urlPackage.page)
            .setPageType(getPageTypeName(urlPackage.pageType))
            .setParams(StringUtils2.nullToEmpty(urlPackage.params));
    return builder.build();
  }

  /**
   * Only codes 1, 2 and 3 have names; any other value, such as 0 or 4, gives "UNKNOWN_PAGE_TYPE".
   */
  public final String getPageTypeName(int pageType) {
    switch (pageType) {
      case 1:
        return "NATIVE";
      case 3:
        return "MINA";
      case 2:
        return "H5";
      default:
        return "UNKNOWN_PAGE_TYPE";
    }
  }
}
