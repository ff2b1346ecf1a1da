/*
 * Resolves watermark asset names and copies the chosen asset out of the app assets into the
 * watermark directory, returning a real file path. The video watermark name depends on both the
 * orientation and WatermarkHelper.isWatermarkStyleFour.
 */
package app.watermark;

import app.core.AppDirs;
import app.experiment.WatermarkHelper;
import app.storage.Streams;
import app.tab.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class WatermarkFiles {

    public static String dynamicWatermarkPath() {
        return extractAsset("watermark_dynamic" + ".gif");
    }

    public static String videoWatermarkPath(boolean horizontalPos) {
        return extractAsset(horizontalPos ? horizontalWatermarkName() : verticalWatermarkName());
    }

    public static String horizontalWatermarkName() {
        return WatermarkHelper.isWatermarkStyleFour() ? "watermark_horizontal2.mp4" : "watermark_horizontal.mp4";
    }

    public static String verticalWatermarkName() {
        return WatermarkHelper.isWatermarkStyleFour() ? "watermark_vertical2.mp4" : "watermark_vertical.mp4";
    }

    // Copies the asset into the watermark directory once and returns its path.
    public static String extractAsset(String name) {
        try {
            File file = new File(AppDirs.getWatermarkDir(), name);
            // An existing file is reused as is, so a changed asset with the same name is not
            // copied again.
            if (!file.exists()) {
                InputStream in = AppContext.getContext().getAssets().open(name);
                // Copying to a .tmp file and then renaming means the final name only appears once
                // the copy has completed.
                File tmp = new File(file.getParentFile(), name + ".tmp");
                Streams.copy(in, new FileOutputStream(tmp));
                if (!tmp.renameTo(file)) {
                    throw new IOException("rename failed: " + tmp);
                }
            }
            return file.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "…";
    }
}
