/*
 * TextureView that catches and prints any throwable raised by the superclass while detaching, so
 * the exception does not propagate out of the detach.
 */
package com.dalrario.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SafeTextureView extends TextureView {

  public SafeTextureView(Context context) {
    super(context);
  }

  public SafeTextureView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SafeTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SafeTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void onDetachedFromWindow() {
    // If the superclass throws partway, the rest of its detach work does not run.
    try {
      super.onDetachedFromWindow();
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }
}
