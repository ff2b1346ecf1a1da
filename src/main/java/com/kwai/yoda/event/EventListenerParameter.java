package com.kwai.yoda.event;

import com.kwai.yoda.bridge.YodaBaseWebView;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * A registered page listener. It keeps its web view weakly, so a closed page's listeners can be
 * pruned; two entries are equal when web view, type and listener are.
 */
public class EventListenerParameter {
  private final WeakReference<YodaBaseWebView> mWebView;
  private final String mHybridId;
  private final String mType;
  private final String mListener;

  public EventListenerParameter(YodaBaseWebView webView, String type, String listener) {
    mWebView = new WeakReference<>(webView);
    mHybridId = String.valueOf(webView.hashCode());
    mType = type;
    mListener = listener;
  }

  public YodaBaseWebView getWebView() {
    return mWebView.get();
  }

  /** The web view's hash code in decimal. */
  public String getHybridId() {
    return mHybridId;
  }

  public String getType() {
    return mType;
  }

  public String getListener() {
    return mListener;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof EventListenerParameter)) {
      return false;
    }
    EventListenerParameter other = (EventListenerParameter) o;
    return Objects.equals(mHybridId, other.mHybridId) && Objects.equals(mType, other.mType)
        && Objects.equals(mListener, other.mListener);
  }

  @Override
  public int hashCode() {
    return Objects.hash(mHybridId, mType, mListener);
  }
}
