/*
 * Resolves a Video's local file path. Ordinary videos use PhotoFileUtil's current download entry,
 * while videos flagged mWhatsAppVideo use their stored file name, under the images directory when
 * the bit rate is "image" and the videos directory otherwise.
 */
package app.profile.upload;

import android.text.TextUtils;

import com.dalrario.kwik.model.Video;

import app.core.AppDirs;
import app.util2.StringUtils2;

import java.io.File;

public final class VideoFileUtil {
    public static String getVideoFilePath(Video video) {
        if (video == null) {
            return "";
        }
        if (!video.mWhatsAppVideo) {
            return PhotoFileUtil.getCurrentFilePath(video.mBitRate);
        }
        if (TextUtils.equals(video.mBitRate.mRate, "image")) {
            return new File(AppDirs.getImagesDir(), StringUtils2.toStringOrEmpty(video.mWhatsAppVideoFileName)).getAbsolutePath();
        }
        return new File(AppDirs.getVideosDir(), StringUtils2.toStringOrEmpty(video.mWhatsAppVideoFileName)).getAbsolutePath();
    }
}
