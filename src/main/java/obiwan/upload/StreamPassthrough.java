/*
 * Returns the given stream unchanged, acting as the identity stream wrapper.
 */
package obiwan.upload;

import java.io.OutputStream;

public final class StreamPassthrough {
    public static OutputStream passthrough(OutputStream outputStream) {
       return outputStream;
    }
}
