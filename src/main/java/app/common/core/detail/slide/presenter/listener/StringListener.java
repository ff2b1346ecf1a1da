/*
 * Callback that hands back a single String result through onResult.
 */
package app.common.core.detail.slide.presenter.listener;

public interface StringListener {
  void onResult(String value);
}
