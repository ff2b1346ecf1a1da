/*
 * Builds a fixed download rule from ApiUtil.getBaseUrl, filling the same URL fields that a
 * configured ResourceRule reads from JSON.
 */
package com.kwai.imsdk.internal.config;

import app.chat.util.ApiUtil;

public class HardCodeResourceRule extends ResourceRule {

  public static final long serialVersionUID = -1692457107296752406L;

  public HardCodeResourceRule() {
    String host = ApiUtil.getBaseUrl();
    // {RESOURCE_ID}, {w} and {h} stay as placeholders for callers to replace; mType and
    // mNeedVerify keep their defaults of 0 and false.
    mUrl = host + "/rest/v2/app/download?resourceId={RESOURCE_ID}";
    mScalePart = "&w={w}&h={h}";
    mWebpUrl = host + "/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true";
    mWebpScaleUrl = host + "/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true";
  }
}
