package com.xyz.library.image.interfaces;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.Postprocessor;

/**
 * One image load into a view: what it shows while the image loads, how the image is decoded and
 * drawn, and who hears how the load went. Each setter returns the same config; load() (or
 * submit() after load(url)) starts the load.
 */
public interface IConfig {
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

  IConfig setPostprocessor(Postprocessor postprocessor);

  IConfig setControllerListener(ControllerListener<ImageInfo> controllerListener);

  /** Told of the image request's own steps (start, producers, finish). */
  IConfig setRequestListener(RequestListener requestListener);

  IConfig setUrl(String url);

  /** Sets the url; submit() then starts the load. */
  IConfig load(String url);

  /** Starts the load of the url set. */
  void load();

  /** Starts the load of the url set, as load() does. */
  void submit();
}
