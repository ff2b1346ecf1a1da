/*
 * Holds a resolved playback URL and its watermark flag; localUrl is set only when the URL is not
 * an http or https URL.
 */
package app.media.feed;

import android.webkit.URLUtil;

/**
 * 可播放的URL
 */
public class PlayableUrl {
  public final String url;
  // 是否有水印
  public final boolean withWatermark;
  public String localUrl;

  public PlayableUrl(String url, boolean logoMark) {
    this.url = url;
    this.withWatermark = logoMark;
    if (!URLUtil.isNetworkUrl(url)) {
      localUrl = this.url;
    }
  }
}
