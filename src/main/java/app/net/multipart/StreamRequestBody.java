/*
 * Request body that streams the byte range from offset to end of a source opened by the subclass's
 * openStream. writeTo opens a fresh stream on each call, skips to offset, and copies at most
 * contentLength bytes in chunks of up to 4096 bytes. The stream is closed in every case. After
 * each chunk the listener gets the running total; if it returns true, the upload aborts with
 * UploadCancelledException.
 */
package app.net.multipart;

import app.net.util.CloseUtils;

import com.velbeno.retrofit.multipart.UploadCancelledException;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Abstract request body supporting stream upload
 */
public abstract class StreamRequestBody extends RequestBody {

    public final UploadProgressListener listener;
    public long offset;
    public long end;
    public MediaType mediaType;
    public Object source;

    public StreamRequestBody(UploadProgressListener listener, Object source, long offset,
                             long length, MediaType mediaType) {
        this.listener = listener;
        this.offset = offset;
        this.end = offset + length;
        this.mediaType = mediaType;
        this.source = source;
    }

    @Override
    public long contentLength() throws IOException {
        return end - offset;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        byte[] data = new byte[4096];
        InputStream inputStream = openStream();
        try {
            long skipped = 0;
            while (skipped < offset) {
                // skip may return 0 before the end, so one byte is read instead. Reaching the end
                // of the stream stops skipping early, and the copy loop then sends nothing.
                long n = inputStream.skip(offset - skipped);
                if (n <= 0) {
                    if (inputStream.read() == -1) {
                        break;
                    }
                    n = 1;
                }
                skipped += n;
            }
            // start uploading file
            int max = (int) contentLength();
            int total = 0;
            int count;
            // Each read asks for at most the bytes still owed. For example, length 10000 reads
            // 4096, 4096 and 1808, then a request for 0 bytes returns 0 and ends the loop. End of
            // stream (-1) also ends it.
            while ((count = inputStream.read(data, 0, Math.min(data.length, max - total))) > 0) {
                sink.write(data, 0, count);
                total += count;
                if (listener != null) {
                    if (listener.onProgress(total, max, source)) {
                        throw new UploadCancelledException();
                    }
                }
            }
        } finally {
            CloseUtils.closeStreamQuietly(inputStream);
        }
    }

    public abstract InputStream openStream() throws IOException;

}
