/*
 * Android UI helpers for unit conversion, status bar styling and fade-based visibility changes.
 * The status bar methods act on the activity's window and check API levels so that flags and calls
 * missing on older versions are skipped.
 */
package app.debug.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.kwai.yoda.bridge.R;

public class UiUtil {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 在 Android 5.0--5.1.1 (API 21--22) 上，用新的 Configuration 重新创建 Context
     */
    public static Context wrapContext(Context context) {
        Context hostContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Configuration configuration = new Configuration();
            hostContext = context.createConfigurationContext(configuration);
        }
        // Other API levels get the input context back unchanged.
        return hostContext;
    }

    public static int getStatusBarHeight(Context context) {
        // If the platform lacks status_bar_height the identifier is 0, and getDimensionPixelSize
        // throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static int getStatusBarHeightDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        float height = getStatusBarHeight(context);
        // Truncates, e.g. 75 px at density 2.75 is 27.27, giving 27.
        return (int) (height / density);
    }

    public static void setStatusBarStyle(@androidx.annotation.NonNull Activity activity, int statusBarColor, boolean dark) {
        Window window = activity.getWindow();
        int uiVisibility;
        if (dark) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark status bar icons, exists from API
            // 23; below that only layout flags are set.
            if (Build.VERSION.SDK_INT >= 23) {
                uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                // setStatusBarColor takes effect only when the window draws system bar backgrounds
                // and translucent status is off.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
                uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
        } else {
            uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
        window.getDecorView().setSystemUiVisibility(uiVisibility);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(statusBarColor);
            // Sets the navigation bar color to its current value, leaving it unchanged.
            window.setNavigationBarColor(window.getNavigationBarColor());
        }
    }

    public static void setStatusBarDark(@androidx.annotation.NonNull Activity activity, boolean dark) {
        // A transparent status bar lets content show through, since both style branches request
        // fullscreen layout.
        setStatusBarStyle(activity, Color.TRANSPARENT, dark);
    }

    public static void animateVisibility(final View view,
                                         int toVisibility, long delay, final Animation.AnimationListener listener) {
        // A null view or one already at the target visibility returns early, so the listener never
        // fires.
        if (view == null || view.getVisibility() == toVisibility) {
            return;
        }
        view.clearAnimation();
        boolean animated = false;
        // delay serves as the fade duration, not a start delay; zero or less skips the fade.
        if (delay > 0) {
            try {
                Animation animation = AnimationUtils.loadAnimation(view.getContext().getApplicationContext(),
                        toVisibility == View.VISIBLE ? R.anim.fade_in : R.anim.fade_out);
                animation.setAnimationListener(listener);
                animation.setDuration(delay);
                view.startAnimation(animation);
                animated = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Without a listener, visibility changes at once while the fade plays. With a listener it
        // is set here only when no fade was started.
        if (listener == null || !animated) {
            try {
                view.setVisibility(toVisibility);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
