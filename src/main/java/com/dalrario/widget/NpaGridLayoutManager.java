package com.dalrario.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager that turns predictive item animations off. Everything else is inherited.
 */
public class NpaGridLayoutManager extends GridLayoutManager {

  public NpaGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  public NpaGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public boolean supportsPredictiveItemAnimations() {
    return false;
  }
}
