/*
 * Collects preview metadata for a media file: its original size and duration, a device description
 * string and the source page.
 */
package com.app.main.plugin.api.publish.params;

import android.os.Build;

import app.core.ConfigModuleManager;
import app.core.DeviceInfo;
import app.model.content.PublishMeta;
import app.util2.Dimension;
import app.util2.MediaInfo;

import com.dalrario.kwik.model.user.Me;

public final class PreviewStatistics {

    public static PublishMeta createPreviewInfo(String path, String fromPage) {
        Dimension source = MediaInfo.getMediaSize(path);
        PublishMeta previewInfo = new PublishMeta();
        previewInfo.originWidth = source.width;
        previewInfo.originHeight = source.height;
        previewInfo.originDuration = MediaInfo.getDuration(path);
        // The current user's id fills buildDeviceMeta's sessionId slot.
        previewInfo.meta = buildDeviceMeta(Me.getInstance().getUserId());
        // fromPage is appended directly, so "Camera" becomes "previewCamera".
        previewInfo.fromPage = "preview" + fromPage;
        return previewInfo;
    }

    public static String buildDeviceMeta(String sessionId) {
        String appInfo = DeviceInfo.getAppInfo();
        String channel = ConfigModuleManager.getInstance().getChannel();
        // The result reads appInfo [id][maker|model][release|sdk][device][channel], with the
        // brackets filled from the argument, android.os.Build and the configured channel.
        return appInfo + " [" + sessionId + "][" + Build.MANUFACTURER + "|" + Build.MODEL + "][" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT + "][" + Build.DEVICE + "][" + channel + "]";
    }
}
