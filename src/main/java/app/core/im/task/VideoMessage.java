package app.core.im.task;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;

import app.core.im.upload.ImSubBizManager;
import app.core.im.upload.UploadTask;
import app.callback.MessageProperties;
import app.core.im.upload.source.KsUri;
import app.chat.util.Dimension;
import app.core.im.upload.util.TextLine;
import app.proto.im.message.VideoContent;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class VideoMessage extends UploadTask {
    public VideoContent videoInfo;

    public VideoMessage(int targetType, String target, String sender) {
        this(targetType, target, sender, null);
    }

    public VideoMessage(int targetType, String target, String sender, byte[] extra) {
        super(targetType, target, sender, extra);
        setMsgType(1);
    }

    public VideoMessage(MessageProperties messageProperties) {
        super(messageProperties);
    }

    public int getThumbWidth() {
        // Returns 0 until content exists.
        return this.videoInfo != null ? this.videoInfo.width : 0;
    }

    public int getThumbHeight() {
        return this.videoInfo != null ? this.videoInfo.height : 0;
    }

    @Override
    public void parseContent(byte[] contentBytes) {
        try {
            this.videoInfo = VideoContent.parseFrom(contentBytes);
        } catch (Exception e) {
            MyLog.e(e);
        }
    }

    @Override
    public List<String> resolveUris() {
        String kwPath = this.getUri();
        if (KsUri.isKsUri(kwPath)) {
            // KsUri throws IllegalArgumentException when the part after the last slash is not an
            // int.
            KsUri uri = new KsUri(kwPath);
            ImSubBizManager biz = ImSubBizManager.getDefault();
            return biz.searchTagsByKey(uri);
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public String getUri() {
        return this.videoInfo != null ? this.videoInfo.uri : null;
    }

    @Override
    public synchronized void validatePath() {
        super.validatePath();
        // Copying happens before the content is built, so the stored uri points at the cache copy,
        // not the source.
        File cacheFile = this.copyToCacheFile(this.path);
        if (cacheFile != null) {
            this.videoInfo = new VideoContent();
            this.videoInfo.uri = Uri.fromFile(cacheFile).toString();
            // Dimensions are measured on the original path; if none are found, width and height
            // keep their protobuf defaults.
            Dimension dimension = TextLine.getDimension(this.path);
            if (dimension != null) {
                this.videoInfo.height = dimension.height;
                this.videoInfo.width = dimension.width;
            }
            // File.length returns 0 when the cache file does not exist.
            this.videoInfo.size = cacheFile.length();
            setContentBytes(MessageNano.toByteArray(this.videoInfo));
        }
    }

    @Override
    public synchronized void onProgress(String uriOrId, long progress) {
        // Progress is ignored until content exists.
        if (this.videoInfo != null) {
            this.videoInfo.uri = uriOrId;
            this.videoInfo.size = progress;
            setContentBytes(MessageNano.toByteArray(this.videoInfo));
        }
    }

    public final void ensureDirectory(@NonNull File dir) throws IllegalStateException {
        if (dir == null) {
            return;
        }

        // Anything at that path that is not a directory is deleted first so that mkdirs can create
        // the directory.
        if (!dir.isDirectory()) {
            dir.delete();
        }

        if (!dir.exists() || !dir.isDirectory()) {
            // Throws when the directory cannot be created, which stops copyToCacheFile and
            // validatePath.
            if (!dir.mkdirs()) {
                throw new IllegalStateException("Permission Denied: cannot operate file.");
            }
        }
    }

    public final File copyToCacheFile(String srcPath) throws IllegalStateException {
        ImSubBizManager biz = ImSubBizManager.getDefault();
        String cacheDirPath = biz.requireConfig().fileSavePath;

        ensureDirectory(new File(cacheDirPath));

        // The cache file takes the source's bare name; for example, /sdcard/a/clip.mp4 becomes
        // clip.mp4 inside fileSavePath, so sources sharing a name share one cache file.
        File cachedFile = new File(cacheDirPath, new File(srcPath).getName());
        FileUtils.copyFile(new File(srcPath), cachedFile);

        return cachedFile;
    }
}
