/*
 * Keeps a persisted list of conversation targets for one appId as KeyValue rows of type 3003
 * through KeyValueTypeBiz. saveTarget stores each target as TargetInfo JSON under a key from
 * keyOf, and removeTarget rebuilds the same key to delete it. loadTargets reads every type 3003
 * row, parses each back into a TargetInfo and keeps those whose sub-business equals appId. Each
 * method catches Throwable and logs it, and loadTargets then returns an empty list.
 */
package app.im.biz;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.data.TargetInfo;

import app.chat.util.CollectionUtils;
import app.im.entity.KeyValue;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class TargetBiz {
  public final static BizDispatcher<TargetBiz> INSTANCES = new BizDispatcher<TargetBiz>() {
    @Override
    public TargetBiz create(String subBiz) {
      return new TargetBiz(subBiz);
    }
  };
  public final String appId;

  public TargetBiz(String appId) {
    this.appId = appId;
  }

  public static TargetBiz getInstance(String subBiz) {
    return INSTANCES.get(subBiz);
  }

  /**
   * Joins sub-business, target and target type with "_", keeping only the parts for which
   * BizDispatcher.notMainBiz returns true. Null sub-business or target becomes a string first, and
   * fromArray is synchronous, so blockingGet returns at once.
   */
  public static String keyOf(TargetInfo info) {
    return StringUtils
        .join(Observable.fromArray(
            StringUtils.getStringNotNull(info.getSubBiz()),
            StringUtils.getStringNotNull(info.getTarget()),
            String.valueOf(info.getTargetType()))
            .filter(BizDispatcher::notMainBiz)
            .toList()
            .blockingGet(), "_");
  }


  public void saveTarget(String target, int targetType) {
    try {
      // appId becomes the TargetInfo's sub-business, which both keyOf and the filter in
      // loadTargets read.
      TargetInfo info = new TargetInfo(appId, target, targetType);
      KeyValue keyValue = new KeyValue(keyOf(info),
          info.toJsonString(), 3003);
      KeyValueTypeBiz.save(keyValue);
    } catch (Throwable e) {
      MyLog.e(e);
    }
  }

  public void removeTarget(String target, int targetType) {
    try {
      TargetInfo info = new TargetInfo(appId, target, targetType);
      // The key is built the same way as in saveTarget, so it matches the stored row.
      String key = keyOf(info);
      KeyValueTypeBiz.deleteByTypeAndKey(3003, key);
    } catch (Throwable e) {
      MyLog.e(e);
    }
  }

  public List<TargetInfo> loadTargets() {
    try {
      // Rows of every app are read, and filtering by appId happens after each value is parsed.
      List<KeyValue> list = KeyValueTypeBiz.getByType(3003);
      if (!CollectionUtils.isEmptyCollection(list)) {
        return Observable
            .fromIterable(list)
            .map(keyValue -> new TargetInfo(keyValue.getValue()))
            .filter(info-> TextUtils.equals(info.getSubBiz(), appId))
            .toList()
            .blockingGet();
      }
    } catch (Throwable e) {
      MyLog.e(e);
    }
    return Collections.emptyList();
  }
}
