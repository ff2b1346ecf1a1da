/*
 * Only the four-argument constructor, the one used when the manager is named in layout XML, is
 * provided.
 */
package com.dalrario.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager that turns predictive item animations off.
 */
public class NpaLinearLayoutManager extends LinearLayoutManager {

  public NpaLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Returning false tells RecyclerView not to run predictive pre-layout animations with this
   * manager.
   */
  @Override
  public boolean supportsPredictiveItemAnimations() {
    return false;
  }
}
