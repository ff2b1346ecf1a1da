/*
 * Switches a window into and out of fullscreen. It chooses between window attributes and decor
 * view system UI flags according to the Android version.
 */
package yoda.webview;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class FullscreenHelper {
  /**
   * A null window is ignored. Disabling clears FLAG_FULLSCREEN and removes the fullscreen and
   * immersive flags from the decor view's existing flags; the layout flags stay.
   */
  public static void setFullscreen(Window window, boolean enable) {
    if (window == null) {
      return;
    }
    if (enable) {
      window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // On Android P and later, only FLAG_FULLSCREEN and the cutout mode are set; the decor view
      // flags are left untouched.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode = 1;
        window.setAttributes(lp);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // From Lollipop up to P, the layout flags let content draw beneath the system bars, and
        // sticky immersive mode keeps the bars hidden until the user swipes.
        window.getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
      } else {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
      }
    } else {
      window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // Read, modify and write, so bits that other code set on the decor view survive.
      int flag = window.getDecorView().getSystemUiVisibility();
      flag &= ~(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
      window.getDecorView().setSystemUiVisibility(flag);
    }
  }
}
