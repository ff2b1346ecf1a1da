/*
 * Builds content URIs for files through the support FileProvider, using an authority made of the
 * app's package name plus ".provider" that is computed once and then cached.
 */
package com.dalrario.kwik.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class KwaiFileProvider extends FileProvider {

    public static String authority;

    /**
     * The first caller's package name fixes the cached value, and later calls return it unchanged.
     */
    public static String getAuthority(Activity activity) {
        if (TextUtils.isEmpty(authority)) {
            authority = activity.getPackageName() + ".provider";
        }
        return authority;
    }

    public static Uri getFileUri(@androidx.annotation.NonNull Activity context, @androidx.annotation.NonNull File file) {
        return getUriForFile(context, getAuthority(context), file);
    }

}
