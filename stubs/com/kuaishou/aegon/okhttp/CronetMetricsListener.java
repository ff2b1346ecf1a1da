package com.kuaishou.aegon.okhttp;

import aegon.chrome.net.RequestFinishedInfo;

import okhttp3.Call;

/**
 * Part of the Aegon engine stand-in: an OkHttp event listener that also implements this hears the
 * engine's metrics of a call the engine carried (none here, as no request goes through it).
 */
public interface CronetMetricsListener {
  void onMetrics(Call call, RequestFinishedInfo.Metrics metrics, String extraInfo);
}
