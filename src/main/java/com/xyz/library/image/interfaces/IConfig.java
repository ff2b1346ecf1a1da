package com.xyz.library.image.interfaces;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * One image load into a view: what it shows while the image loads, how the image is decoded and
 * drawn, and who hears how the load went. Each setter returns the same config; load() (or
 * submit() after load(url)) starts the load.
 */
public interface IConfig {
  /** The caches a loaded image is kept in. */
  enum CacheType {
    /** The memory cache and the disk cache both keep the image. */
    FULL_CACHE(true, true);

    public final boolean memoryCache;
    public final boolean diskCache;

    CacheType(boolean memoryCache, boolean diskCache) {
      this.memoryCache = memoryCache;
      this.diskCache = diskCache;
    }
  }

  /** Which disk cache (the default one or the one for small images) holds the image. */
  IConfig setCacheChoice(ImageRequest.CacheChoice cacheChoice);

  IConfig setCacheType(CacheType cacheType);

  /** The priority of the image's fetch against the other loads. */
  IConfig setPriority(Priority priority);

  /** Shows a progressive JPEG's scans as they arrive. */
  IConfig setProgressiveRenderingEnabled(boolean enabled);

  /** Starts an animated image (GIF, WebP) as soon as it is shown. */
  IConfig setAutoPlayAnimations(boolean autoPlay);

  /** A failed load starts again when the view is tapped. */
  IConfig setTapToRetryEnabled(boolean enabled);

  /** The drawable shown until the image arrives. */
  IConfig setPlaceholder(Drawable placeholder);

  /** The drawable resource shown until the image arrives. */
  IConfig setPlaceholder(int placeholderRes);

  /** The same as setPlaceholder(Drawable): what the view shows now, until the image replaces it. */
  IConfig setImageDrawable(Drawable drawable);

  IConfig setScaleType(ScalingUtils.ScaleType scaleType);

  IConfig setRoundingParams(RoundingParams roundingParams);

  /** The size the image is decoded at; null decodes it at its own size. */
  IConfig setResizeOptions(ResizeOptions resizeOptions);

  IConfig setPostprocessor(RequestListener requestListener);

  IConfig setControllerListener(ControllerListener<ImageInfo> controllerListener);

  IConfig setUrl(String url);

  /** Sets the url; submit() then starts the load. */
  IConfig load(String url);

  /** Starts the load of the url set. */
  void load();

  /** Starts the load of the url set, as load() does. */
  void submit();
}
