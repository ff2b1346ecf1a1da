/*
 * Reads a whole result file into a string and forwards it to the perf log listener. In debug
 * builds it also echoes the text to logcat, and it then deletes the file.
 */
package app.heap.upload;

import com.velbeno.utility.SystemUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.heap.util.OomUtil;

public class JsonUploader implements JsonUploadTask{
    public static final boolean debugEnabled = SystemUtil.isDebugBuild();

    @Override
    public void upload(File file) {
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            OomUtil.logPerfMessage(new String(bytes));
            if (debugEnabled) {
                OomUtil.logOom("HeapAnalysisService", "json upload: " + new String(bytes), false);
            }
            fileInputStream.close();
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
            OomUtil.logOom("HeapAnalysisException", "upload json exception:" + e.getMessage(), true);
        }
    }

}
