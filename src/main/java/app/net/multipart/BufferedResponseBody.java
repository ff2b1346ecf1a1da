package app.net.multipart;

import app.net.util.CloseUtils;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;

/**
 * The buffered response, that can read more than once
 * The original body is closed after buffering
 */
public class BufferedResponseBody extends ResponseBody {

    public BufferedSource bufferedSource;
    public long length;
    public MediaType mediaType;

    public BufferedResponseBody(ResponseBody original) throws IOException {
        mediaType = original.contentType();
        try {
            // Use okio buffer to store data
            Buffer buffer = new Buffer();
            // The whole body is read into memory. A read failure is rethrown to the caller.
            buffer.readFrom(original.byteStream());
            bufferedSource = buffer;
            length = buffer.size();
        } finally {
            // Close original response body after buffering
            CloseUtils.closeQuietly(original);
        }
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public BufferedSource source() {
        return bufferedSource;
    }

}
