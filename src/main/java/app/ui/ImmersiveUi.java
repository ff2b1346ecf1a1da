/*
 * Hides the system bars of an activity's window, choosing the richest set of system UI visibility
 * flags that the running API level supports. The activity method resolves the window and delegates
 * to the window method.
 */
package app.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

public final class ImmersiveUi {
    public static void setImmersiveMode(@NonNull Activity activity) {
        if (activity == null) {
            return;
        }
        applyImmersiveFlags(activity.getWindow());
    }

    /**
     * Hides the status and navigation bars with the system UI flags available on the running API level.
     */
    public static void applyImmersiveFlags(@NonNull Window window) {
        // From KitKat, IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
        // The LAYOUT_* flags lay content out as if the bars were absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Jelly Bean gets the same layout and hiding flags, but without the sticky immersive
            // flag.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            // Below Jelly Bean, only the navigation bar is hidden.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
