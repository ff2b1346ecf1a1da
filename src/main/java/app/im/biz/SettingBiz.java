/*
 * Keeps typed settings as string values in KeyValue rows of type 1 through KeyValueTypeBiz, under
 * keys that buildKey prefixes with the instance's keyPrefix. Putters turn numbers into strings
 * before saving. Getters read the row and parse it with ConvertUtils, passing the caller's
 * default, and they return that default when no row exists. Instances come from INSTANCES keyed by
 * the prefix, and the no-argument getInstance uses the null key.
 */
package app.im.biz;

import android.text.TextUtils;

import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.sdk.signal.BizDispatcher;

import app.im.entity.KeyValue;

public class SettingBiz {
  public final static BizDispatcher<SettingBiz> INSTANCES = new BizDispatcher<SettingBiz>() {
    @Override
    public SettingBiz create(String subBiz) {
      return new SettingBiz(subBiz);
    }
  };
  /**
   * Added in front of every key; a null prefix is written as the text "null".
   */
  public final String keyPrefix;

  public SettingBiz(String keyPrefix) {
    this.keyPrefix = keyPrefix;
  }

  public static SettingBiz getInstance() {
    return getInstance(null);
  }

  public static SettingBiz getInstance(String keyPrefix) {
    return INSTANCES.get(keyPrefix);
  }

  public int getInt(String key, int v) {
    KeyValue keyValue = KeyValueTypeBiz.getByTypeAndKey(
        1, buildKey(key));
    if (keyValue != null) {
      // The caller's default is also handed to ConvertUtils as its fallback value.
      return ConvertUtils.getInt(keyValue.getValue(), v);
    }
    return v;
  }

  public long getLong(String key, long v) {
    KeyValue keyValue = KeyValueTypeBiz.getByTypeAndKey(
        1, buildKey(key));
    if (keyValue != null) {
      return ConvertUtils.getLong(keyValue.getValue(), v);
    }
    return v;
  }

  public String getString(String key, String v) {
    KeyValue keyValue = KeyValueTypeBiz.getByTypeAndKey(
        1, buildKey(key));
    if (keyValue != null) {
      // The stored text is returned as is, without conversion.
      return keyValue.getValue();
    }
    return v;
  }

  public void putInt(String key, int v) {
    KeyValue keyValue = new KeyValue(buildKey(key), String.valueOf(v), 1);
    KeyValueTypeBiz.save(keyValue);
  }

  public void putLong(String key, long v) {
    KeyValue keyValue = new KeyValue(buildKey(key), String.valueOf(v), 1);
    KeyValueTypeBiz.save(keyValue);
  }

  public void putString(String key, String v) {
    KeyValue keyValue = new KeyValue(buildKey(key), v, 1);
    KeyValueTypeBiz.save(keyValue);
  }

  /**
   * A non-empty key gets the prefix and an underscore, so prefix "chat" and key "mute" give
   * "chat_mute". A null or empty key gets no prefix, and a null key is appended as "null".
   */
  public final String buildKey(String key) {
    return new StringBuilder()
        .append(TextUtils.isEmpty(key) ? "" : (keyPrefix + '_'))
        .append(key)
        .toString();
  }
}
