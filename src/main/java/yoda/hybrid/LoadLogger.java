/*
 * No-op base logger for package loads; subclasses override the time and result callbacks they
 * need.
 */
package yoda.hybrid;

import com.kwai.yoda.logger.ResultType;

public class LoadLogger {
  public void logTime(long time) {}
  public void logResult(ResultType result, String msg) {}
}
