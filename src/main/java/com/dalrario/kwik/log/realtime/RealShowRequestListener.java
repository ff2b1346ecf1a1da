/*
 * Fresco request listener that hands each request start, producer start and successful producer
 * finish to one RealShowCoverParamsBuilder, after the base listener's own handling. The builder
 * filters finish callbacks by the id from the latest onRequestStart. A listener and builder pair
 * therefore tracks one request at a time, and a new request start replaces the tracked id.
 */
package com.dalrario.kwik.log.realtime;

import androidx.annotation.NonNull;

import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;

public class RealShowRequestListener extends BaseRequestListener {
  public final RealShowCoverParamsBuilder mCoverParamsBuilder;

  public RealShowRequestListener(@NonNull RealShowCoverParamsBuilder coverParamsBuilder) {
    // Checked even with @NonNull, because the annotation is not enforced at runtime. This makes a
    // null builder fail at construction rather than on the first callback.
    if (coverParamsBuilder == null) {
      throw new NullPointerException("logAdapter can't be NULL");
    }
    this.mCoverParamsBuilder = coverParamsBuilder;
  }

  @Override
  public void onProducerFinishWithSuccess(String requestId, String producerName, Map<String, String> extraMap) {
    super.onProducerFinishWithSuccess(requestId, producerName, extraMap);
    mCoverParamsBuilder.onProducerFinishWithSuccess(requestId, producerName, extraMap);
  }

  @Override
  public void onProducerStart(String requestId, String producerName) {
    super.onProducerStart(requestId, producerName);
    mCoverParamsBuilder.onProducerStart(requestId, producerName);
  }

  @Override
  public void onRequestStart(ImageRequest request, Object callerContextObj, String requestId, boolean isPrefetch) {
    super.onRequestStart(request, callerContextObj, requestId, isPrefetch);
    mCoverParamsBuilder.onRequestStart(request, callerContextObj, requestId, isPrefetch);
  }
}
