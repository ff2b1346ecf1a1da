package app.core.im.upload;

import app.callback.MessageProperties;

import java.io.File;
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
    public abstract Map<String, File> getFileMap();

    /** The file under fileKey was uploaded to uriOrId, progress bytes of it so far. */
    public abstract void onProgress(String fileKey, String uriOrId, long progress);
}
