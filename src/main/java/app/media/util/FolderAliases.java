package app.media.util;

import android.os.Environment;

import com.dalrario.kwik.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.common.ui.ResourceUtils;

/**
 * Folders the album list shows under a name of their own, ahead of the others, with all they hold
 * below them: album name to folder path, narrower folders first.
 */
public final class FolderAliases {

    private FolderAliases() {}

    public static Map<String, String> forImages() {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> aliases = new LinkedHashMap<>();
        aliases.put(ResourceUtils.getString(R.string.album_camera), root + "/DCIM/Camera");
        aliases.put(ResourceUtils.getString(R.string.album_screenshots), root + "/Pictures/Screenshots");
        return aliases;
    }

    public static Map<String, String> forVideos() {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> aliases = new LinkedHashMap<>();
        aliases.put(ResourceUtils.getString(R.string.album_camera), root + "/DCIM/Camera");
        return aliases;
    }
}
