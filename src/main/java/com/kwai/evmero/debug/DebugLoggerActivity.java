/*
 * Handles a deep link that reconfigures log uploading while debugging is enabled. Only a URI whose
 * host is openloggerchannel and whose scheme equals the scheme_debug_logger_activity string is
 * used: its "data" query parameter is parsed as JSON into a HostDuration and passed to
 * UploadResponseDispatcher.apply. The activity then finishes at once, whether or not the link
 * matched.
 */
package com.kwai.evmero.debug;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonParseException;
import com.kwai.evmero.R;

import app.evmero.log.LogManager;
import app.debug.info.HostDuration;
import app.evmero.log.upload.UploadResponseDispatcher;
import sdk.core.ImSdkManager;
import app.util.ContextHelper;
import shared.app.util.json.JsonUtils;
import app.util.StringUtils2;

/**
 * 调试日志Activity。
 */
public class DebugLoggerActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Everything runs inside one try so any Throwable, including one from the super call, reaches
    // the configured error callback instead of crashing the activity.
    try {
      super.onCreate(savedInstanceState);
      Intent intent = getIntent();
      if (LogManager.getInstance().getConfig().isDebugEnabled() && intent != null) {
        Uri uri = intent.getData();
        if (uri != null && !StringUtils2.isEmpty(uri.toString())) {
          String host = uri.getHost();
          if (StringUtils2.isEqual("openloggerchannel", host)) {
            String scheme = uri.getScheme();
            if (StringUtils2.isEqual(getString(R.string.scheme_debug_logger_activity), scheme)) {
              String param = uri.getQueryParameter("data");
              try {
                HostDuration duration = JsonUtils.GSON.fromJson(param, HostDuration.class);
                String content = "DebugLoggerConfig: " + JsonUtils.GSON.toJson(duration);
                UploadResponseDispatcher.getInstance().apply(duration);
              } catch (JsonParseException ex) {
                // A malformed data parameter is caught here, so it skips apply and never reaches
                // the outer error callback.
                String content = "扫码链接无效配置：" + param;
              }
            }
          }
        }
      }
    } catch(Throwable ex) {
      LogManager.getInstance().getConfig().getCallback().onError(ex);
    } finally {
      // The finally block runs on every path: it releases the SDK context, clears the intent and
      // finishes, so the activity never stays open.
      ContextHelper.release(ImSdkManager.getInstance().getContext());
      setIntent(null);
      finish();
    }
  }
}
