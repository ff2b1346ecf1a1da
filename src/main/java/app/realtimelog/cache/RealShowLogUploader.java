/*
 * Specializes LogUploader for feed real-show events. Each RealShowParams becomes a RealShowLogItem
 * protobuf, stored serialized in a RealShow row with the feed's pass-back id. At upload time the
 * rows are parsed back and grouped by llsid into the RealShowLogGroup entries of one
 * RealShowLogBatch. Requests go to WebUrls.logUrl through the real-show DAO of the realtime log
 * cache database. One instance, created lazily in InstanceHolder, serves all callers of
 * getInstance.
 */
package app.realtimelog.cache;

import com.google.protobuf.nano.MessageNano;
import com.dalrario.kwik.log.realtime.RealShowLogCoverParams;
import com.dalrario.kwik.log.realtime.db.RealShow;
import com.dalrario.kwik.log.realtime.db.RealShowDao;
import com.dalrario.kwik.log.realtime.db.RealtimeLogCacheDatabaseKt;
import com.dalrario.kwik.model.Feed;

import androidx.annotation.NonNull;

import app.base.main.feed.util.FeedUtils;
import app.realtimelog.proto.RealShowLogBatch;
import app.realtimelog.proto.RealShowLogGroup;
import app.realtimelog.proto.RealShowLogItem;
import app.user.util.UserPropertiesKt;
import app.util2.StringUtils2;
import app.webutil.WebUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RealShowLogUploader extends LogUploader<RealShow, RealShowLogUploader.RealShowParams, RealShowLogBatch, RealShowDao> {
  @NonNull
  @Override
  public String getApiName() {
    return WebUrls.logUrl;
  }

  @NonNull
  @Override
  public RealShowDao createDao() {
    return RealtimeLogCacheDatabaseKt.getREALTIME_LOG_CACHE_DB().realShowDao();
  }

  @NonNull
  @Override
  public RealShowLogBatch buildLog(@NonNull List<RealShow> realShowList) {
    // Groups parsed items by llsid. Three rows with llsids 7, 7 and 9 yield two groups, holding
    // two items and one item.
    Map<Long, List<RealShowLogItem>> map = new HashMap<>();
    for (RealShow rs : realShowList) {
      List<RealShowLogItem> itemList = map.get(rs.getLlsid());
      if (itemList == null) {
        itemList = new ArrayList<>();
        map.put(rs.getLlsid(), itemList);
      }
      try {
        RealShowLogItem rsli = new RealShowLogItem();
        // A row whose bytes fail to parse is skipped. Its llsid group is still created, possibly
        // with no items.
        rsli = MessageNano.mergeFrom(rsli, rs.getContent());
        itemList.add(rsli);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Sized from the map, so every group gets one slot. Group order follows HashMap iteration, not
    // the row order.
    RealShowLogGroup[] logs = new RealShowLogGroup[map.size()];

    RealShowLogBatch rslb = new RealShowLogBatch();
    int i = 0;
    for (Map.Entry<Long, List<RealShowLogItem>> entry : map.entrySet()) {
      RealShowLogGroup rslg = new RealShowLogGroup();
      logs[i] = rslg;
      rslg.llsid = entry.getKey();
      rslg.items = entry.getValue().toArray(new RealShowLogItem[entry.getValue().size()]);
      i++;
    }
    rslb.logs = logs;
    return rslb;
  }

  @Override
  public RealShow buildData(@NonNull RealShowParams realShowParams) {
    RealShowLogItem logItem = new RealShowLogItem();
    try {
      logItem.type = 1;
      // A non-numeric feed or user id throws here, and the outer catch returns null, so addData
      // stores nothing.
      logItem.feedId = Long.valueOf(FeedUtils.getFeedId(realShowParams.mFeed));
      if (realShowParams.mDecodeProfile != null) {
        logItem.decodeMs = realShowParams.mDecodeProfile.mDecodeMs;
        logItem.coverFormat = StringUtils2.toStringOrEmpty(realShowParams.mDecodeProfile.mCoverFormat);
        logItem.coverResolution = StringUtils2.toStringOrEmpty(realShowParams.mDecodeProfile.mCoverResolution);
        logItem.fetchMs = realShowParams.mDecodeProfile.mFetchMs;
        logItem.coverSize = realShowParams.mDecodeProfile.mCoverSize;
      }
      // A tag id of 0 leaves tagId at its protobuf default.
      if (realShowParams.mTagId != 0) {
        logItem.tagId = String.valueOf(realShowParams.mTagId);
      }
      logItem.userId = Long.valueOf(FeedUtils.getUserId(realShowParams.mFeed));
      logItem.expTag = StringUtils2.toStringOrEmpty(FeedUtils.getExpTag(realShowParams.mFeed));
      if (realShowParams.mPosition != -1) {
        // Position -1 leaves the field unset. Other positions are stored one-based, so 0 becomes
        // 1.
        logItem.position = realShowParams.mPosition + 1;
      }
      logItem.direction = realShowParams.mDirection;
      // These assignments overwrite the user id and exp tag set above, so the feed user's id is
      // what gets stored.
      logItem.userId = Long.valueOf(UserPropertiesKt.getUserId(realShowParams.mFeed.mUser));
      logItem.expTag = StringUtils2.toStringOrEmpty(FeedUtils.getExpTag(realShowParams.mFeed));

      long passBackId = 0;
      try {
        // A pass-back id that is not a number is stored as 0 rather than dropping the record.
        passBackId = Long.valueOf(FeedUtils.getPassBackId(realShowParams.mFeed));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      RealShow realShow = new RealShow(passBackId, MessageNano.toByteArray(logItem), false);
      return realShow;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Null tells addData to skip storing and rescheduling.
    return null;
  }

  /**
   * Per-event input. The feed and decode profile are fixed at construction, while position,
   * direction and tag id are set afterwards. A null profile leaves the decode and cover fields at
   * their defaults.
   */
  public static final class RealShowParams extends LogParams {
    @NonNull
    public final Feed mFeed;
    public final RealShowLogCoverParams mDecodeProfile;
    public int mPosition;
    public int mDirection;
    public int mTagId;

    public RealShowParams(@NonNull Feed feed, RealShowLogCoverParams decodeProfile) {
      mFeed = feed;
      mDecodeProfile = decodeProfile;
    }

    @Override
    public String toString() {
      return "RealShowParams{"
              + "mFeed=" + FeedUtils.getFeedId(mFeed)
              + ", mDecodeProfile=" + mDecodeProfile
              + ", mPosition=" + mPosition
              + ", mDirection=" + mDirection
              + ", mTagId=" + mTagId
              + '}';
    }

  }

  /**
   * The first call loads InstanceHolder, which builds the uploader and starts its handler thread.
   */
  public static RealShowLogUploader getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public RealShowLogUploader() {
  }

  /**
   * Class initialization makes creation lazy and runs it once, even under concurrent first calls.
   */
  public static final class InstanceHolder {

    public static final RealShowLogUploader INSTANCE = new RealShowLogUploader();
  }
}
