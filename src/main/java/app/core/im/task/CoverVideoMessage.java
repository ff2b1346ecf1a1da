/*
 * Models a message that carries both a video and a cover image in a CoverVideoContent protobuf,
 * and re-serializes that protobuf into contentBytes after every change. validatePath builds the
 * content from the local path, the cover url, the dimensions and the extension. While doing so it
 * registers local files in the inherited fileMap under the video and cover keys. Upload callbacks
 * arrive with one of those keys: the cover key rewrites the cover uri, and the video key rewrites
 * the video uri and size. Getters read the parsed content when it exists and fall back to the
 * plain fields otherwise.
 */
package app.core.im.task;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;

import java.io.File;
import java.util.Map;

import androidx.annotation.NonNull;
import app.core.im.upload.MediaMessageBase;
import app.core.im.upload.ResourceUtils;
import app.callback.MessageProperties;
import app.chat.util.Optional;
import app.proto.im.message.CoverVideoContent;

public class CoverVideoMessage extends MediaMessageBase {
    public CoverVideoContent mediaInfo;
    public String coverUrl;

    public String extension;
    public int width;
    public int height;
    public int duration;

    /**
     * Keys shared by fileMap and the keyed onProgress callback to tell the cover file from the
     * video file.
     */
    public static String coverKey = "_cover";
    public static String videoKey = "_video";

    public CoverVideoMessage(MessageProperties messageProperties) {
        super(messageProperties);
    }

    @Override
    public void onProgress(String fileKey, String uriOrId, long progress) {
        if (TextUtils.equals(fileKey, coverKey)) {
            setCoverUrl(uriOrId);
        } else if (TextUtils.equals(fileKey, videoKey)) {
            // Video progress goes to the two-argument overload, which stores the uri and the size.
            onProgress(uriOrId, progress);
        } else {
            MyLog.e("path key not support.");
        }
    }

    // Registers a local file under the key and returns its file uri; other uris are returned unchanged
    public final String cacheFileUri(String key, String uri) {
        if (ResourceUtils.isLocalResource(uri)) {
            Uri tmpUri = Uri.parse(uri);
            checkFile(tmpUri.getPath());
            File f = new File(tmpUri.getPath());
            // Putting under an existing key replaces the earlier file, so each key maps to at most
            // one file.
            fileMap.put(key, f);
            return Uri.fromFile(f).toString();
        }
        return uri;
    }

    public String getCoverUrl() {
        // Once mediaInfo exists these getters ignore the plain fields, e.g. a width field of 640
        // with mediaInfo.width 0 returns 0.
        return this.mediaInfo != null ? this.mediaInfo.coverUri : this.coverUrl;
    }

    public int getWidth() {
        return this.mediaInfo != null ? this.mediaInfo.width : this.width;
    }

    public int getDuration() {
        return this.mediaInfo != null ? this.mediaInfo.duration : this.duration;
    }

    public int getHeight() {
        return this.mediaInfo != null ? this.mediaInfo.height : this.height;
    }

    public void setCoverUrl(String coverUrl) {
        // Does nothing before mediaInfo exists; the coverUrl field is not written here.
        if (this.mediaInfo != null) {
            this.mediaInfo.coverUri = coverUrl;
            this.setContentBytes(MessageNano.toByteArray(this.mediaInfo));
        }
    }

    @Override
    public void parseContent(byte[] contentBytes) {
        try {
            this.mediaInfo = CoverVideoContent.parseFrom(contentBytes);
        } catch (Exception e) {
            // On a parse failure the exception is logged and mediaInfo keeps its previous value.
            MyLog.e(e);
        }
    }

    @Override
    public String getUri() {
        return this.mediaInfo != null ? this.mediaInfo.videoUri : null;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void validatePath() {
        // Does not call the inherited validatePath and rebuilds the content from scratch.
        CoverVideoContent mediaInfo = new CoverVideoContent();
        // Clearing first drops entries from an earlier run, so only the files registered below
        // remain.
        fileMap.clear();
        mediaInfo.videoUri = Optional.of(cacheFileUri(videoKey, getPath())).or("");
        // The getters below still see the previous mediaInfo, because the new one is assigned only
        // at the end; the cover and dimensions therefore come from the old content if there was
        // one.
        mediaInfo.coverUri = Optional.of(cacheFileUri(coverKey, getCoverUrl())).or("");
        mediaInfo.height = getHeight();
        mediaInfo.duration = getDuration();
        mediaInfo.width = getWidth();
        // An empty extension falls back to the extension taken from path.
        mediaInfo.extension = TextUtils.isEmpty(extension) ? FileUtils.getFileExt(path) : extension;
        this.mediaInfo = mediaInfo;
        setContentBytes(MessageNano.toByteArray(mediaInfo));
    }

    @Override
    public void onProgress(String videoUrl, long progress) {
        // Before any content exists, progress is ignored.
        if (this.mediaInfo != null) {
            this.mediaInfo.videoUri = videoUrl;
            this.mediaInfo.size = progress;
            this.setContentBytes(MessageNano.toByteArray(mediaInfo));
        }
    }

    @NonNull
    @Override
    public Map<String, File> getFileMap() {
        // Rebuilt only when empty, as for a message parsed from stored bytes where validatePath
        // never ran; cacheFileUri adds only local resources, so remote uris stay out of the map.
        if (fileMap.isEmpty()) {
            String videoUrl = getUri();
            if (videoUrl != null) {
                cacheFileUri(videoKey, videoUrl);
            }

            String coverUrl = getCoverUrl();
            if (coverUrl != null) {
                cacheFileUri(coverKey, coverUrl);
            }

        }
        return fileMap;
    }
}
