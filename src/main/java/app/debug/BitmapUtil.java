/*
 * Writes a Bitmap to a file as JPEG at the given quality and returns the File for that path. An
 * IOException while opening or writing is logged. A second log line then says either that the path
 * has no parent directory, or whether the parent exists and is writable. The File is returned
 * whether or not the write succeeded, and the stream is closed in every case.
 */
package app.debug;

import android.graphics.Bitmap;
import android.graphics.Paint;

import android.util.Log;

import app.util.file.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BitmapUtil {
    private static final Paint sCopyArgbPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG |
        Paint.DITHER_FLAG);

    public static File saveBitmap(Bitmap bitmap, String saveImgPath, int quality) {
        File file = new File(saveImgPath);
        BufferedOutputStream outputStream = null;
        try {
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                // quality is passed straight to compress, which takes values from 0 to 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
            } catch (IOException e) {
                Log.e("BitmapUtil", "Unexpected exception " + saveImgPath + ", " + Log.getStackTraceString(e));

                File praent = new File(saveImgPath).getParentFile();
                if (praent == null) {
                    Log.e("BitmapUtil", "Not exists file parent " + saveImgPath);
                } else {
                    Log.e("BitmapUtil", "Unexpected exception " + praent.exists() + ", " + praent.canWrite());
                }
            }
            return file;
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
    }
}
