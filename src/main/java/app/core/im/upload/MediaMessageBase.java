package app.core.im.upload;

import app.callback.MessageProperties;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A message with several files to upload (such as a video and its cover), each under a key: the
 * files, and where each went once uploaded.
 */
public abstract class MediaMessageBase extends UploadTask {

    public MediaMessageBase(MessageProperties message) {
        super(message);
    }

    /** The files still to upload, by key. */
    public final Map<String, File> fileMap = new HashMap<>();

    public Map<String, File> getFileMap() {
        return fileMap;
    }

    /** The file under fileKey was uploaded to uriOrId, progress bytes of it so far. */
    public abstract void onProgress(String fileKey, String uriOrId, long progress);
}
