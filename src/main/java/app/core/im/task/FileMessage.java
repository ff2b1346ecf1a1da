/*
 * Holds a generic file message whose payload is a FileContent protobuf. The full constructors mark
 * new outgoing messages with message type 3 and remember the extension and file type. validatePath
 * then puts these, together with a file uri built from path, into the protobuf. onProgress swaps
 * in the uploaded uri and the size, and every change is re-serialized into contentBytes.
 */
package app.core.im.task;

import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;

import app.core.im.upload.UploadTask;
import app.callback.MessageProperties;
import app.proto.im.message.FileContent;

import java.io.File;

public class FileMessage extends UploadTask {
    public FileContent fileInfo;
    public String extension = "";
    /**
     * Stays -1 until a constructor sets it; getFileType returns it only while fileInfo is null.
     */
    public int fileType = -1;

    public FileMessage(int targetType, String target, String sender, String extension, int fileType) {
        // Delegates with a null extra.
        this(targetType, target, sender, extension, fileType, null);
    }

    public FileMessage(int targetType, String target, String sender, String extension, int fileType, byte[] extra) {
        // Unlike the MessageProperties constructor, this path sets the message type itself.
        super(targetType, target, sender, extra);
        setMsgType(3);
        this.extension = extension;
        this.fileType = fileType;
    }

    public FileMessage(MessageProperties messageProperties) {
        super(messageProperties);
    }

    @Override
    public void parseContent(byte[] contentBytes) {
        try {
            this.fileInfo = FileContent.parseFrom(contentBytes);
        } catch (Exception e) {
            MyLog.e(e);
        }
    }

    @Override
    public String getUri() {
        return this.fileInfo != null ? this.fileInfo.uri : null;
    }

    @Override
    public synchronized void validatePath() {
        super.validatePath();
        File file = new File(this.path);
        // Replaces any earlier FileContent, so a size from a previous upload is not kept.
        this.fileInfo = new FileContent();
        this.fileInfo.uri = Uri.fromFile(file).toString();
        this.fileInfo.fileType = this.fileType;
        // An empty extension falls back to the extension that FileUtils.getFileExt takes from
        // path.
        this.fileInfo.extension = TextUtils.isEmpty(this.extension) ? FileUtils.getFileExt(this.path) : this.extension;
        setContentBytes(MessageNano.toByteArray(this.fileInfo));
    }

    @Override
    public synchronized void onProgress(String uriOrId, long progress) {
        // Progress is ignored until validatePath or parseContent has created fileInfo.
        if (this.fileInfo != null) {
            this.fileInfo.uri = uriOrId;
            this.fileInfo.size = progress;
            setContentBytes(MessageNano.toByteArray(this.fileInfo));
        }
    }

    public int getFileType() {
        // Parsed content wins over the constructor's fileType.
        return this.fileInfo != null ? this.fileInfo.fileType : this.fileType;
    }
}
