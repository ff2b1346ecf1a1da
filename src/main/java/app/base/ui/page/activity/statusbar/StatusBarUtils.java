/*
 * Sets up an activity's status bar: its background color, taken from the theme or from the caller,
 * whether the window draws edge to edge beneath it, and whether its icons are dark. It also adds
 * top margin or padding so that chosen views stay clear of the bar. applyStatusBarStyle and
 * applyStatusBarColor are the entry points, and both end in setLightStatusBar, which runs the
 * Xiaomi, OPPO and Meizu hooks before the standard light-status-bar flag. Each offset view is
 * marked with a shared tag, so repeated calls do not stack offsets. Window changes are skipped
 * below Lollipop, and setLightStatusBar does nothing below Marshmallow.
 */
package app.base.ui.page.activity.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import com.dalrario.kwik.app.R;

import androidx.annotation.NonNull;

import app.util2.FlymeUtils;
import app.util2.NotchHeights;
import app.util2.RomTypes;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtils {
    
    /**
     * Reads the theme's action bar background attribute, returning the fixed fallback color when
     * the theme leaves it unset; other methods compare against this same value to choose the icon
     * style.
     */
    public static int getStatusBarColor(@NonNull Activity activity) {
        TypedArray typedArray = activity.obtainStyledAttributes(R.styleable.KwaiTheme);
        int color = typedArray.getColor(R.styleable.KwaiTheme_actionbarBackground, -460552);
        // The TypedArray must be recycled after use; the color is already held in a local int by
        // this point.
        typedArray.recycle();
        return color;
    }
    
    public static void applyStatusBarStyle(@NonNull Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int color = getStatusBarColor(activity);
                Window window = activity.getWindow();
                
                window.setStatusBarColor(color);
                
                // Only a theme that yields the fallback value gets dark icons; any other color
                // clears the light-status-bar flag.
                boolean isLightTheme = color == -460552;
                setLightStatusBar(activity, isLightTheme);
                
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // Before Marshmallow there is no light-status-bar flag, so a fixed color is used
                // instead of the theme color and the icons are left alone.
                window.setStatusBarColor(0x1f000000);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    public static void applyStatusBarColor(@NonNull Activity activity, int color, View... targetViews) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // setupTranslucentWindow always turns on the light-status-bar flag; the
                // setLightStatusBar call at the end then keeps or clears it based on the theme
                // color.
                setupTranslucentWindow(activity, color);
                addPaddingToViews(targetViews);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // The color passed in is overwritten straight after by the fixed color below.
                setupTranslucentWindow(activity, color);
                Window window = activity.getWindow();
                // Set semi-transparent status bar
                window.setStatusBarColor(0x1f000000);
                addPaddingToViews(targetViews);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        
        // Icon style follows the theme color, not the color argument, and this step runs outside
        // the try blocks on every API level.
        int statusBarColor = getStatusBarColor(activity);
        setLightStatusBar(activity, statusBarColor == -460552);
    }
    
    public static void applyStatusBarToViews(@NonNull Activity activity, View... views) {
        // A color of 0 is fully transparent in ARGB, so the window content shows behind the bar
        // while the given views are padded down below it.
        applyStatusBarColor(activity, 0, views);
    }
    
    public static void addTopMarginForStatusBar(View targetView) {
        if (targetView == null) {
            return;
        }
        
        Context context = targetView.getContext();
        // The padding variant uses the same tag key, so a view gets either a margin or a padding
        // offset, whichever comes first, and never both or twice.
        Object existingTag = targetView.getTag(R.id.status_bar_offset_key);
        if (existingTag != null && (Boolean) existingTag) {
            return; // Already applied
        }
        
        int statusBarHeight = NotchHeights.getNotchHeight(context);
        // Precondition: the view must already have MarginLayoutParams, or the cast throws; the
        // params are changed in place without calling setLayoutParams.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        // Example: a top margin of 16 with a notch height of 60 becomes 76.
        lp.topMargin += statusBarHeight;
        targetView.setTag(R.id.status_bar_offset_key, true);
        // Because the params were changed in place, a layout pass on the parent is requested on
        // the next message-loop turn so the new margin takes effect.
        targetView.post(() -> {
            ViewParent parent = targetView.getParent();
            if (parent != null) {
                parent.requestLayout();
            }
        });
    }
    
    public static void addTopPaddingForStatusBar(View targetView) {
        if (targetView == null) {
            return;
        }
        
        Context context = targetView.getContext();
        Object existingTag = targetView.getTag(R.id.status_bar_offset_key);
        if (existingTag != null && (Boolean) existingTag) {
            return; // Already applied
        }
        
        int statusBarHeight = NotchHeights.getNotchHeight(context);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        
        // Only a fixed positive height grows, so the added padding takes up the extra space
        // instead of shrinking the content; MATCH_PARENT, WRAP_CONTENT and 0 are left as they are.
        // Example: a height of 100 with top padding of 8 and a notch of 60 gives a height of 160
        // and top padding of 68.
        if (lp.height > 0) {
            lp.height += statusBarHeight;
        }
        
        int currentTopPadding = NotchHeights.getNotchHeight(context);
        targetView.setPadding(
            targetView.getPaddingLeft(), 
            targetView.getPaddingTop() + currentTopPadding,
            targetView.getPaddingRight(), 
            targetView.getPaddingBottom()
        );
        
        targetView.setTag(R.id.status_bar_offset_key, true);
        targetView.post(() -> {
            ViewParent parent = targetView.getParent();
            if (parent != null) {
                parent.requestLayout();
            }
        });
    }
    
    public static void addMarginToViews(View... views) {
        // Null or empty arrays do nothing; null entries are skipped by the per-view method.
        if (views != null && views.length > 0) {
            for (View view : views) {
                addTopMarginForStatusBar(view);
            }
        }
    }
    
    public static void addPaddingToViews(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                addTopPaddingForStatusBar(view);
            }
        }
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setupTranslucentWindow(@NonNull Activity activity, int targetColor) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flags;
            
            // Short-edges mode lets the window extend into a display cutout on the short edges, so
            // the window draws behind the bar area that the views are offset for.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(attributes);
            }
            
            // LAYOUT_FULLSCREEN together with LAYOUT_STABLE places content under the status bar;
            // clearing the translucent flag and drawing system bar backgrounds are needed for
            // setStatusBarColor to take effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 
                      | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
                // The light-status-bar flag does not exist below Marshmallow, so only the layout
                // flags are set.
                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            
            // This replaces every existing system UI visibility flag rather than adding to them.
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(targetColor);
            // Re-applies the current navigation bar color unchanged.
            window.setNavigationBarColor(window.getNavigationBarColor());
        }
    }
    
    public static void setLightStatusBar(@NonNull Activity activity, boolean isLight) {
        try {
            // Each vendor hook returns at once unless the ROM matches. On OPPO,
            // setDarkStatusBarIcons has already set the standard flag, so the check below finds it
            // matching and returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Xiaomi MIUI specific
                setMiuiDarkMode(activity, isLight);
                
                setDarkStatusBarIcons(activity, isLight);
                
                setFlymeDarkMode(activity, isLight);
                
                // Standard Android M+ method
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                if (decorView != null) {
                    int ui = decorView.getSystemUiVisibility();
                    int currentLightStatusBar = ui & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    // Skips setSystemUiVisibility when the flag already matches; any other bits in
                    // ui are kept.
                    if ((currentLightStatusBar != 0) == isLight) {
                        return; // Already set to desired value
                    }
                    
                    if (isLight) {
                        ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                    decorView.setSystemUiVisibility(ui);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    
    public static void setMiuiDarkMode(@NonNull Activity activity, boolean isLightMode) {
        if (!RomTypes.isXiaomi()) {
            return;
        }
        
        try {
            Window window = activity.getWindow();
            Class<? extends Window> clazz = window.getClass();
            // The MIUI classes are looked up by reflection; on ROMs without them the lookup
            // throws, and the failure is printed and ignored.
            Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            
            Field darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeValue = darkModeFlag.getInt(layoutParamsClass);
            
            Method extraFlagsMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (isLightMode) {
                // setExtraFlags takes a value and then a mask: passing the flag as both sets it,
                // while passing 0 with the flag as the mask clears only that bit.
                extraFlagsMethod.invoke(window, darkModeValue, darkModeValue);
            } else {
                extraFlagsMethod.invoke(window, 0, darkModeValue);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    
    public static void setFlymeDarkMode(Activity activity, boolean isLightMode) {
        if (!RomTypes.isMeizu()) {
            return;
        }
        FlymeUtils.setDarkMode(activity, isLightMode);
    }
    
    /**
     * Passing true sets the light-status-bar flag, which is the flag that makes the bar's icons
     * dark on Marshmallow and later.
     */
    public static void setDarkStatusBarIcons(Activity activity, boolean isDarkIcons) {
        if (!RomTypes.isOppo()) {
            return;
        }
        
        try {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isDarkIcons) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (isDarkIcons) {
                    flags |= 0x00000010; // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    flags &= ~0x00000010;
                }
            }
            
            decorView.setSystemUiVisibility(flags);
        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
    }
}
