/*
 * Classifies file paths as images by their ending, ignoring case, and checks whether a Result2
 * reply succeeded.
 */
package app.chat.util;

import android.text.TextUtils;

import conversation.model.Result2;

public class ImageFileUtils {
    public static boolean isImageFile(String imagePath) {
        // Matches the suffix only, without requiring a dot: "photo.JPG" matches, and so does
        // "notajpg".
        return hasAnySuffix(imagePath, "jpg", "jpeg", "bmp", "png", "gif", "webp", "heic", "heif");
    }

    /**
     * The path and each suffix are lowercased before endsWith is called. An empty or null path
     * returns false before any lowercasing happens.
     */
    public static boolean hasAnySuffix(String imagePath, String... validValues) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        String lowerCase = StringUtil.toLowerCaseOrNull(imagePath);
        for (String suffix : validValues) {
            if (lowerCase.endsWith(StringUtil.toLowerCaseOrNull(suffix))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNonGifImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        // Any path that contains "gif" anywhere (case-insensitive) is rejected; for example,
        // "/gifts/a.png" returns false.
        if (StringUtil.toLowerCaseOrNull(imagePath).contains("gif")) {
            return false;
        }
        return isImageFile(imagePath);
    }

    public static boolean isValidResult(Result2 result) {
        // A result counts as valid only when it is non-null, its code is 0 and its data is
        // present.
        return result != null && result.getCode() == 0 && result.getData() != null;
    }
}
