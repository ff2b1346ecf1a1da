/*
 * StreamRequestBody for a File. Each openStream call returns a new FileInputStream positioned at
 * the file start, from which the base class skips to the offset; the File is also the progress
 * listener's tag.
 */
package app.net.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;

/**
 * Request body that uploads a file
 */
public final class FileRequestBody extends StreamRequestBody {
    public File file;
    public FileRequestBody(UploadProgressListener listener, File file, long start, long length,
                           MediaType contentType) {
        super(listener, file, start, length, contentType);
        this.file = file;
    }

    @Override
    public InputStream openStream() throws IOException {
        return new FileInputStream(file);
    }

}
