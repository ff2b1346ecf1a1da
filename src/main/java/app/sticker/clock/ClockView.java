/*
 * Custom view that invalidates itself once per wall-clock second while attached to a window,
 * keeping the current whole second in timeMillis for drawing code.
 */
package app.sticker.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class ClockView extends View {
  public long timeMillis;
  public final Calendar calendar = Calendar.getInstance();
  public final Runnable tickRunnable = new Runnable() {
    @Override
    public void run() {
      long now = System.currentTimeMillis();
      // Rounds down to the whole second and waits for the next boundary: at 12345 ms the second is
      // 12000, and the next run is posted 655 ms later.
      long surplusMillis = now % 1000;
      now -= surplusMillis;
      if (timeMillis != now) {
        timeMillis = now;
        invalidate();
      }
      postDelayed(this, 1000 - surplusMillis);
    }
  };

  public ClockView(Context context) {
    super(context);
  }

  public ClockView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ClockView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    post(tickRunnable);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the self-reposting loop, which would otherwise keep running after the view leaves the
    // window.
    removeCallbacks(tickRunnable);
  }
}
