/*
 * Builds feed-list fetch timing records and reports one per instance through LogManager. Both
 * builders copy the constructor's page flags, put the request id into llsid and measure cost as
 * SystemClock.elapsedRealtime() minus startTime. reportFetchFeedList first checks and sets
 * fetchReported. It then serialises a StatPackage with Gson into the exposure title, tags it
 * FETCH_FEED_LIST with the item count as position, and puts the page index in the JSON extras.
 */
package app.feed.stat;

import android.os.SystemClock;

import app.debug.params.ExposureParams;
import app.evmero.log.LogManager;
import app.log.event.ClientEvent2;
import app.net.retrofit.GsonProvider;
import app.realtimelog.cache.JsonParams;
import app.stat.model.event.StatPackage;
import app.util2.StringUtils2;

public class FeedListLogger {
  public final int pageIndex;
  public final boolean firstPage;
  public final boolean coldStart;
  /**
   * Must come from SystemClock.elapsedRealtime(), because cost subtracts it from that clock; a
   * start of 1000 read again at 1250 gives a cost of 250.
   */
  public final long startTime;
  /**
   * Set on the first report so later reportFetchFeedList calls on this instance return early;
   * nothing in this class clears it.
   */
  public boolean fetchReported;

  public FeedListLogger(int pageIndex, boolean firstPage, boolean coldStart, long startTime) {
    this.pageIndex = pageIndex;
    this.firstPage = firstPage;
    this.coldStart = coldStart;
    this.startTime = startTime;
  }

  /**
   * Returns a whole StatPackage whose fetchFeedListDetailPackage carries the detail; cost is
   * computed the same way whether or not prefetch is set, only the flag differs.
   */
  public final StatPackage buildFeedListDetail(boolean prefetch, String llsid) {
    StatPackage statPackage = new StatPackage();
    StatPackage.FeedListDetailPackage feedListDetailPackage = statPackage.fetchFeedListDetailPackage = new StatPackage.FeedListDetailPackage();
    feedListDetailPackage.llsid = StringUtils2.toStringOrEmpty(llsid);
    feedListDetailPackage.firstPage = firstPage;
    feedListDetailPackage.coldStart = coldStart;
    if (prefetch) {
      feedListDetailPackage.prefetch = true;
      feedListDetailPackage.cost = SystemClock.elapsedRealtime() - startTime;
    } else {
      feedListDetailPackage.prefetch = false;
      feedListDetailPackage.cost = SystemClock.elapsedRealtime() - startTime;
    }
    return statPackage;
  }

  public final StatPackage.FeedListDetailPackage buildClientStat(boolean prefetch, String llsid) {
    StatPackage.FeedListDetailPackage detail = new StatPackage.FeedListDetailPackage();
    detail.llsid = StringUtils2.toStringOrEmpty(llsid);
    detail.firstPage = firstPage;  // 是否为第一页列表
    detail.coldStart = coldStart;
    if (prefetch) {
      detail.prefetch = true;  // 是否为pre fetch请求
      detail.cost = SystemClock.elapsedRealtime() - startTime;
    } else {
      detail.prefetch = false;  // 是否为pre fetch请求
      detail.cost = SystemClock.elapsedRealtime() - startTime;
    }
    return detail;
  }

  public void reportFetchFeedList(int totalCount, boolean prefetch, String llsid) {
    if (fetchReported) {
      return;
    }
    // Marked before anything is built, so an exception further down still leaves this instance
    // counted as reported.
    fetchReported = true;
    StatPackage.FeedListDetailPackage clientStatDetail = buildClientStat(prefetch, llsid);
    StatPackage wrapper = new StatPackage();
    wrapper.fetchFeedListDetailPackage = clientStatDetail;
    ClientEvent2 clientEvent = new ClientEvent2();
    clientEvent.type = 2;
    clientEvent.page = pageIndex;

    LogManager logManager = LogManager.getInstance();
    ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
    builder.setTitle(GsonProvider.GSON.toJson(buildFeedListDetail(prefetch, llsid)));
    builder.setSessionId("FETCH_FEED_LIST");
    builder.setPosition(totalCount);
    JsonParams.Builder jsonBuilder = JsonParams.newBuilder();
    jsonBuilder.put("page", pageIndex);
    builder.setExtrasJson(jsonBuilder.build().toString());

    logManager.addTaskEventLegacy(builder.build());
  }
}
