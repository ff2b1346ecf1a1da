/*
 * Wraps an output stream in another; IDENTITY routes through the passthrough helper and so returns
 * the same stream.
 */
package obiwan.upload;

import java.io.OutputStream;

public interface StreamWrapper {
    @SuppressWarnings("Convert2MethodRef")
    StreamWrapper IDENTITY = outputStream -> StreamPassthrough.passthrough(outputStream);

    OutputStream wrap(OutputStream outputStream);
}
