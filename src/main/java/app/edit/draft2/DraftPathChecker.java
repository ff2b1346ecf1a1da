/*
 * Reports whether the page's previous URL extra starts with the draft scheme prefix; a null or
 * empty extra gives false.
 */
package app.edit.draft2;

import android.text.TextUtils;

import app.page.ThemedPageActivity;

/**
 * 检查草稿路径的工具类
 */
public final class DraftPathChecker {
    public static boolean isDraftUri(ThemedPageActivity activity) {
        String url = activity.getPrevUrlExtra();
        return !TextUtils.isEmpty(url) && url.startsWith("ks://draft");
    }
}
