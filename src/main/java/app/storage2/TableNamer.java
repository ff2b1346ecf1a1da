/*
 * Builds per-user names by joining a biz prefix, the user id part and the environment prefix in
 * front of a base name.
 */
package app.storage2;

import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.util.StringUtils2;

public abstract class TableNamer {
  public static String buildTableName(String bizId, String name) {
    // Non-main biz "b", user "42", env prefix "t_" and name "imsdk.db" give "b_42t_imsdk.db".
    return prefixFor(bizId) + getUserIdPart() + getEnvPrefix2() + name;
  }

  public static String getEnvPrefix2() {
    return KwaiSignalManager.getInstance().getClientUserInfo().getEnvPrefix();
  }

  public static String prefixFor(String bizId) {
    if (BizDispatcher.isMainBiz(bizId)) {
      return "";
    }
    return bizId + "_";
  }

  public static String getUserIdPart() {
    return StringUtils2.nullToEmpty(KwaiSignalManager.getInstance().getClientUserInfo().getUserId());
  }
}
