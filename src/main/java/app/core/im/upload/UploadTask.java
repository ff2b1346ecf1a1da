/*
 * A message task backed by a local file or a URI. Subclasses supply the URI and receive progress
 * callbacks. The file path is checked before use, and the URI is resolved into a list of local
 * paths or tags.
 */
package app.core.im.upload;

import android.net.Uri;
import android.text.TextUtils;

import app.core.im.task.Message2;
import app.callback.MessageProperties;
import app.core.im.upload.source.KsUri;
import app.chat.util.Optional;

import java.io.File;
import java.util.Collections;
import java.util.List;

public abstract class UploadTask extends Message2 {
    public String path;
    public abstract void onProgress(String targetKey, long transferred);

    /**
     * The raw bytes are stored through Message2's extra field.
     */
    public UploadTask(int type, String key, String path, byte[] rawContent) {
        super(type, key);
        this.path = path;
        setExtra(rawContent);

    }

    /**
     * Throws IllegalArgumentException when the path is missing or names a directory.
     */
    public void checkFile(String localPath){
        File file = new File(localPath);
        if (!file.exists()) {
            throw new IllegalArgumentException("file not exist");
        }
        if(file.isDirectory()){
            throw new IllegalArgumentException("unsupported path: Dir" + file.getAbsolutePath());
        }
    }

    public List<String> resolveUris(){
        String uri = getUri();

        // A null or empty URI resolves to an empty list.
        if (TextUtils.isEmpty(uri)) {
            return Collections.emptyList();
        }

        Uri parse = Uri.parse(uri);
        // A URI without a scheme gets an empty string here, so it is treated as a local path
        // below.
        String scheme = Optional.of(parse.getScheme()).or("");

        if(scheme.isEmpty() || scheme.contains("file")){ // no scheme or a file scheme: local path
            return Collections.singletonList(uri);
        }

        if(!"ks://".contains(scheme)){
            return Collections.emptyList();
        }
        // Tag lookup uses the default sub-business manager, not one tied to this task's account.
        ImSubBizManager defaultImSubBiz = ImSubBizManager.getDefault();
        return defaultImSubBiz.searchTags(new KsUri(uri));
    }

    public abstract String getUri();

    public String getPath() {
        return path;
    }

    /**
     * This constructor leaves path unset, so validatePath cannot check a file for tasks built this
     * way.
     */
    @Deprecated
    public UploadTask(MessageProperties message) {
        super(message);
    }


    /**
     * Validates the path given at construction.
     */
    public void validatePath() {
        checkFile(path);
    }
}
