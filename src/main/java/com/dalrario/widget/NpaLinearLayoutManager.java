package com.dalrario.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager whose O1 override returns false.
 */
public class NpaLinearLayoutManager extends LinearLayoutManager {

  public NpaLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public boolean O1() {
    return false;
  }
}
