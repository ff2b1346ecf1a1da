/*
 * Log response carrying the next request period in milliseconds and a log policy. A missing policy
 * is treated as NORMAL.
 */
package com.kuaishou.android.vader.config;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class LogResponse {
  public Long nextRequestPeriodInMs;
  public LogPolicy logPolicy;

  public LogResponse(long nextRequestPeriodInMs, LogPolicy logPolicy) {
    // The primitive argument is boxed, so this constructor never leaves the field null.
    this.nextRequestPeriodInMs = nextRequestPeriodInMs;
    this.logPolicy = logPolicy;
  }

  @NonNull
  public LogPolicy getLogPolicy() {
    return logPolicy == null ? LogPolicy.NORMAL : logPolicy;
  }
}
