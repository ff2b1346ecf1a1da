/*
 * Reports the back key to a listener through onKeyPreIme, which receives key events before the
 * input method handles them.
 */
package com.dalrario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class BackPressedEditText extends SafeEditText {

  public interface OnBackPressedListener {
    void onBackPressed();
  }
  
  public OnBackPressedListener backPressedListener;

  public BackPressedEditText(Context context) {
    super(context);
  }
  
  public BackPressedEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // Only the key release is reported, and only when a listener is set; the event is then
    // consumed. Without a listener, the default handling runs.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      if (backPressedListener != null) {
        backPressedListener.onBackPressed();
        return true;
      }
    }
    
    return super.onKeyPreIme(keyCode, event);
  }
  
  public void setOnBackPressedListener(OnBackPressedListener listener) {
    backPressedListener = listener;
  }
}
