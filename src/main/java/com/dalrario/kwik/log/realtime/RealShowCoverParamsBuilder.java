/*
 * Collects timings and cover details for one Fresco image request from producer callbacks and
 * turns them into a RealShowLogCoverParams. onRequestStart records the request id, and finish
 * callbacks carrying any other id are ignored. NetworkFetchProducer completion supplies the fetch
 * time and raw size. DecodeProducer start and completion supply the decode timing, format and
 * requested size. buildCoverParams may be called at any point and reports whatever has arrived,
 * with defaults for the rest.
 */
package com.dalrario.kwik.log.realtime;

import android.os.SystemClock;
import android.text.TextUtils;

import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.request.ImageRequest;

import app.util2.ObjectUtils;

import java.util.List;
import java.util.Map;

@SuppressWarnings("FieldCanBeLocal")
public class RealShowCoverParamsBuilder {
  public static final int BYTE = 1000;
  public static final String DEFAULT_STRING = "0";

  public String mCoverFormat;
  public String mCoverResolution;
  public long mFetchCostTime;
  public long mDecodeCostTime;
  public String mCoverSize = DEFAULT_STRING;
  /**
   * Set at construction, so decode time counts from here if no DecodeProducer start is seen.
   */
  public long mDecodeBegin = SystemClock.elapsedRealtime();

  public RealShowCoverParamsBuilder() {
    this.mCoverFormat = "";
    this.mCoverResolution = "";
  }

  /**
   * A null or non-numeric size yields 0. Otherwise the size is divided by 1000 with truncation, so
   * "12345" gives 12.
   */
  private long getCoverSize() {
    try {
      return Long.valueOf(mCoverSize) / BYTE;
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  private long getDecodeCostTime() {
    return mDecodeCostTime;
  }

  private long getFetchCostTime() {
    return mFetchCostTime;
  }

  /**
   * Maps a Fresco format name to that format's file extension. Unmatched names come back
   * unchanged, and a missing format gives an empty string.
   */
  private String getFormat() {
    if (TextUtils.isEmpty(mCoverFormat)) {
      return "";
    }
    List<ImageFormat> imageFormatList = DefaultImageFormats.getDefaultFormats();
    if (ObjectUtils.isEmpty3(imageFormatList)) {
      return mCoverFormat;
    }
    for (ImageFormat imageFormat : imageFormatList) {
      if (TextUtils.equals(mCoverFormat, imageFormat.getName())) {
        return imageFormat.getFileExtension();
      }
    }
    return mCoverFormat;
  }

  private String getResolution() {
    return mCoverResolution;
  }

  public String mId;

  public RealShowLogCoverParams buildCoverParams() {
    return new RealShowLogCoverParams(getFormat(), getFetchCostTime(),
        getResolution(), getDecodeCostTime(), getCoverSize());
  }

  public void onProducerFinishWithSuccess(String requestId, String producerName, Map<String, String> map) {
    // mId is null until onRequestStart runs, so earlier callbacks are dropped unless requestId is
    // also null.
    if (!TextUtils.equals(mId, requestId)) {
      return;
    }
    if (TextUtils.equals(producerName, "NetworkFetchProducer")) {
      try {
        // A missing or unparsable fetch_time keeps the previous value, while image_size is still
        // copied as given.
        mFetchCostTime = Long.valueOf(map.get("fetch_time"));
      } catch (Exception e) {
        e.printStackTrace();
      }
      mCoverSize = map.get("image_size");
    }
    if (TextUtils.equals(producerName, "DecodeProducer")) {
      try {
        // Example: clock at 5000, queueTime 20 and decode begin 4900 give 80. A parse failure
        // keeps the earlier value.
        mDecodeCostTime = SystemClock.elapsedRealtime() - Long.valueOf(map.get("queueTime")) - mDecodeBegin;
      } catch (Exception e) {
        e.printStackTrace();
      }
      mCoverFormat = map.get("imageFormat");
      mCoverResolution = map.get("requestedImageSize");
    }
  }

  public void onProducerStart(String requestId, String producerName) {
    // Applies to a DecodeProducer start of any request id, not only mId.
    if (TextUtils.equals(producerName, "DecodeProducer")) {
      mDecodeBegin = SystemClock.elapsedRealtime();
    }
  }

  public void onRequestStart(ImageRequest request, Object callerContextObj, String requestId, boolean isPrefetch) {
    this.mId = requestId;
  }
}
