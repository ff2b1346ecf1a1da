package app.profile.upload;

import android.text.TextUtils;

import com.dalrario.kwik.model.BitRate;
import com.dalrario.kwik.model.PhotoDownloadInfo;

import app.core.AppDirs;
import app.util2.StringUtils2;
import app.util.file.FileNameUtils;
import app.storage.FileTypes;

import java.io.File;

public final class PhotoFileUtil {
    /**
     * A null rate, a null list and an empty list all count as empty.
     */
    public static boolean isEmptyRate(BitRate bitRate) {
        return bitRate == null || bitRate.mPhotoDownloadInfos == null || bitRate.mPhotoDownloadInfos.size() == 0;
    }

    /**
     * Returns an empty string when the rate is empty or mCurrentDownloadIndex is at or past the
     * end of the list.
     */
    public static String getCurrentFilePath(BitRate bitRate) {
        if (isEmptyRate(bitRate)) {
            return "";
        }
        String str = "";
        return bitRate.mCurrentDownloadIndex < bitRate.mPhotoDownloadInfos.size() ? buildFilePath(bitRate.mRate, bitRate.mPhotoDownloadInfos.get(bitRate.mCurrentDownloadIndex)) : str;
    }

    public static String buildFilePath(String str, PhotoDownloadInfo photoDownloadInfo) {
        if (photoDownloadInfo == null) {
            return "";
        }
        if (TextUtils.isEmpty(photoDownloadInfo.mFileName)) {
            return "";
        }
        // Rate "image" goes under the images directory; every other rate, "gif" included, goes
        // under the videos directory.
        return new File(TextUtils.equals(str, "image") ? AppDirs.getImagesDir() : AppDirs.getVideosDir(), buildFileName(str, StringUtils2.toStringOrEmpty(photoDownloadInfo.mFileName))).getAbsolutePath();
    }

    /**
     * Keeps the name when its type already fits the rate, otherwise swaps the extension:
     * "name.ext" becomes "name.jpg" for "image", "name.gif" for "gif", else "name.mp4".
     */
    public static String buildFileName(String str, String str2) {
        String str3 = ".mp4";
        if (TextUtils.equals(str, "image")) {
            if (!FileTypes.isImage(str2)) {
                return FileNameUtils.removeExtension(str2) + ".jpg";
            }
            return str2;
        } else if (TextUtils.equals(str, "gif")) {
            if (FileTypes.isGif(str2)) {
                return str2;
            }
            return FileNameUtils.removeExtension(str2) + ".gif";
        } else if (FileTypes.isAnimated(str2) && FileTypes.isVideo(str2)) {
            return str2;
        }
        return FileNameUtils.removeExtension(str2) + str3;
    }
}
