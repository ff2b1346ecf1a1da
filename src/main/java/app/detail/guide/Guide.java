/*
 * Per-guide hooks: eligibility, overlay view, and recording that it appeared.
 */
package app.detail.guide;

import android.view.View;

public interface Guide {

  boolean canShow();

  View createGuideView();

  void onGuideShown();
}
