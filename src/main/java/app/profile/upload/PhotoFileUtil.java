/*
 * Maps a BitRate's download entries to a local file path. The entry at mCurrentDownloadIndex
 * becomes a file name whose extension fits the rate, placed in the images directory when the rate
 * is "image" and in the videos directory for any other rate. Each method returns "" instead of
 * null when input is missing, empty or out of range.
 */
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
    public static boolean isEmptyRate(BitRate bitRate) {
        // A null BitRate, a null list and an empty list all count as empty.
        return bitRate == null || bitRate.mPhotoDownloadInfos == null || bitRate.mPhotoDownloadInfos.size() == 0;
    }

    public static String getCurrentFilePath(BitRate bitRate) {
        if (isEmptyRate(bitRate)) {
            return "";
        }
        // An index equal to or beyond the list size yields "" instead of reading the list.
        return bitRate.mCurrentDownloadIndex < bitRate.mPhotoDownloadInfos.size() ? buildFilePath(bitRate.mRate, bitRate.mPhotoDownloadInfos.get(bitRate.mCurrentDownloadIndex)) : "";
    }

    public static String buildFilePath(String rate, PhotoDownloadInfo photoDownloadInfo) {
        if (photoDownloadInfo == null) {
            return "";
        }
        if (TextUtils.isEmpty(photoDownloadInfo.mFileName)) {
            return "";
        }
        // Only the rate "image" selects the images directory; "gif", any other rate and a null
        // rate all select the videos directory.
        return new File(TextUtils.equals(rate, "image") ? AppDirs.getImagesDir() : AppDirs.getVideosDir(), buildFileName(rate, StringUtils2.toStringOrEmpty(photoDownloadInfo.mFileName))).getAbsolutePath();
    }

    /**
     * Keeps the name when it already matches the rate's type, and otherwise strips its extension
     * and appends one. For example, rate "gif" with a name that FileTypes does not report as a gif
     * gets ".gif" appended to its extension-less name.
     */
    public static String buildFileName(String rate, String fileName) {
        if (TextUtils.equals(rate, "image")) {
            if (!FileTypes.isImage(fileName)) {
                return FileNameUtils.removeExtension(fileName) + ".jpg";
            }
            return fileName;
        } else if (TextUtils.equals(rate, "gif")) {
            if (FileTypes.isGif(fileName)) {
                return fileName;
            }
            return FileNameUtils.removeExtension(fileName) + ".gif";
        } else if (FileTypes.isAnimated(fileName) && FileTypes.isVideo(fileName)) {
            return fileName;
        }
        return FileNameUtils.removeExtension(fileName) + ".mp4";
    }
}
