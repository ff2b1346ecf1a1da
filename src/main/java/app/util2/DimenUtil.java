/*
 * Pixel heights for bars laid out under the status bar; on API 21 and above each one adds the
 * status bar height to a fixed dp size.
 */
package app.util2;

import android.content.Context;
import android.os.Build;

import app.common.ui.DensityUtils;

public final class DimenUtil {

    /**
     * @return ToolBar的高度
     */
    public static int getToolbarHeight(Context context) {
        int toolbarHeight = DensityUtils.dpToPx(48.0F);
        //Android 5.0需要增加状态栏的高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbarHeight += StatusBarUtils.getStatusBarHeight(context);
        }
        return toolbarHeight;
    }

    /**
     * @return 带状态栏的Header高度
     */
    public static int getHeaderHeight(Context context) {
        // Example at density 2 with a 48 px status bar on API 21+: padding is 48 + 16 = 64, so the
        // header is 64 + 128 = 192 px.
        return getStatusBarPadding(context) + DensityUtils.dpToPx(64.0F);
    }

    public static int getStatusBarPadding(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ?
                DensityUtils.dpToPx(8.0F) : StatusBarUtils.getStatusBarHeight(context) + DensityUtils.dpToPx(8.0F);
    }
}
