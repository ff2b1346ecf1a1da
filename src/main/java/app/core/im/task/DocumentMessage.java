/*
 * Builds and updates the DocumentContent payload of a document message. validatePath, after the
 * inherited step, turns path into a file uri and picks the display name, and onProgress later
 * replaces the uri and records the size. Each change is re-serialized into contentBytes, and both
 * methods are synchronized so they do not interleave on one instance.
 */
package app.core.im.task;

import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;

import app.core.im.upload.UploadTask;
import app.callback.MessageProperties;
import app.proto.im.message.DocumentContent;

import java.io.File;

public class DocumentMessage extends UploadTask {
    public DocumentContent documentInfo;
    /**
     * An empty value makes validatePath use the file's own name.
     */
    public String displayName = "";

    public DocumentMessage(MessageProperties messageProperties) {
        super(messageProperties);
    }

    @Override
    public void parseContent(byte[] contentBytes) {
        try {
            this.documentInfo = DocumentContent.parseFrom(contentBytes);
        } catch (Exception e) {
            MyLog.e(e);
        }
    }

    @Override
    public String getUri() {
        return this.documentInfo != null ? this.documentInfo.uri : null;
    }

    @Override
    public synchronized void validatePath() {
        super.validatePath();
        // A fresh DocumentContent is built, so any earlier size is dropped.
        this.documentInfo = new DocumentContent();
        File file = new File(this.path);
        this.documentInfo.uri = Uri.fromFile(file).toString();
        // For example, with displayName "" and path "/a/b/report.pdf" the name becomes
        // "report.pdf".
        this.documentInfo.name = TextUtils.isEmpty(this.displayName) ? file.getName() : this.displayName;
        setContentBytes(MessageNano.toByteArray(this.documentInfo));
    }

    @Override
    public synchronized void onProgress(String uriOrId, long progress) {
        if (this.documentInfo != null) {
            this.documentInfo.uri = uriOrId;
            this.documentInfo.size = progress;
            setContentBytes(MessageNano.toByteArray(this.documentInfo));
        }
    }
}
