/*
 * Control action read from config, whose getters check the raw fields.
 */
package com.kuaishou.android.vader.config;

import androidx.annotation.Keep;

import com.kuaishou.android.vader.Channel;

import lib.vader.engine.core.ChannelUtils;

@Keep
public class ControlAction {
  public Integer channel;
  public Float sampleRatio;

  public Channel getChannel() {
    // The range check uses the enum's numeric values, so a null or out-of-range channel returns
    // null instead of reaching ChannelUtils.
    if (channel == null || channel < Channel.REAL_TIME.getValue()
            || channel > Channel.NORMAL.getValue()) {
      return null;
    } else {
      return ChannelUtils.fromValue(this.channel);
    }
  }

  public float getSampleRatio() {
    // For example, null, -0.2 or 1.5 gives 1.0, while 0.3 is returned unchanged.
    return sampleRatio == null || sampleRatio < 0 || sampleRatio > 1
        ? 1.0f
        : sampleRatio;
  }
}
