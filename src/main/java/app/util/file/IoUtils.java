package app.util.file;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.output.StringBuilderWriter;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * General IO stream manipulation utilities.
 * <p>
 * This class provides static utility methods for input/output operations.
 * <ul>
 * <li>closeQuietly - these methods close a stream ignoring nulls and exceptions
 * <li>toXxx/read - these methods read data from a stream
 * <li>write - these methods write data to a stream
 * <li>copy - these methods copy all the data from one stream to another
 * </ul>
 *
 */
public final class IoUtils {

  /**
   * Unconditionally close a <code>Closeable</code>.
   * <p>
   * Equivalent to {@link Closeable#close()}, except any exceptions will be ignored. This is typically
   * used in finally blocks.
   * <p>
   * Example code:
   *
   * <pre>
   * Closeable closeable = null;
   * try {
   *   closeable = new FileReader(&quot;foo.txt&quot;);
   *   // process closeable
   *   closeable.close();
   * } catch (Exception e) {
   *   // error handling
   * } finally {
   *   IoUtils.closeQuietly(closeable);
   * }
   * </pre>
   *
   * @param closeable the object to close, may be null or already closed
   */
  public static void closeQuietly(final Closeable closeable) {
    // Catches Throwable, not just IOException, so closing never propagates anything, including
    // runtime errors; a throw from close in a finally block would otherwise replace the original
    // exception.
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (final Throwable ignored) {
      // ignore
    }
  }

  /**
   * Copies chars from a <code>Reader</code> to a <code>Writer</code>, returning the count as an int.
   * <p>
   * This method uses {@link #copyLarge(Reader, Writer)} to perform the copy.
   *
   * @param input  the <code>Reader</code> to read from, must not be null
   * @param output the <code>Writer</code> to write to, must not be null
   * @return the number of characters copied, or -1 if &gt; Integer.MAX_VALUE
   * @throws NullPointerException if the input or output is null
   * @throws IOException          if an I/O error occurs
   */
  public static int copyCount(final Reader input, final Writer output)
    throws IOException {
    final long count = copyLarge(input, output);
    // Counts above Integer.MAX_VALUE (e.g. 3,000,000,000 chars) would wrap to a negative int when
    // cast, so -1 is returned instead; all chars have still been copied.
    if (count > Integer.MAX_VALUE) {
      return -1;
    }
    return (int) count;
  }

  /**
   * 从输入流将字节读取到由字符表示的输出流中。字节从输入流使用指定字符集被解码为文本。
   *
   * @param inputStream the <code>InputStream</code> to read from
   * @param output      the <code>Writer</code> to write to
   * @param charset     the charset to use
   * @throws NullPointerException if the input or output is null
   * @throws IOException          if an I/O error occurs
   */
  public static void copy(final InputStream inputStream, final Writer output, final Charset charset)
    throws IOException {
    // The reader is left unclosed, so the caller still owns inputStream and must close it.
    final InputStreamReader in = new InputStreamReader(inputStream, Charsets.toCharset(charset));
    // The count, including the -1 overflow marker, is discarded.
    copyCount(in, output);
  }

  /**
   * Copy chars from a large (over 2GB) <code>Reader</code> to a <code>Writer</code>.
   * <p>
   * This method buffers the input internally, so there is no need to use a <code>BufferedReader</code>.
   * <p>
   * The buffer size is 4096 chars.
   *
   * @param input  the <code>Reader</code> to read from, must not be null
   * @param output the <code>Writer</code> to write to, must not be null
   * @return the number of characters copied
   * @throws NullPointerException if the input or output is null
   * @throws IOException          if an I/O error occurs
   */
  public static long copyLarge(final Reader input, final Writer output) throws IOException {
    // A fresh 4096-char buffer per call, so concurrent copies share no state.
    return copyLargeWithBuffer(input, output, new char[4096]);
  }

  /**
   * Copy chars from a large (over 2GB) <code>Reader</code> to a <code>Writer</code>.
   * <p>
   * This method uses the provided buffer, so there is no need to use a <code>BufferedReader</code>.
   *
   * @param input  the <code>Reader</code> to read from, must not be null
   * @param output the <code>Writer</code> to write to, must not be null
   * @param buffer the buffer to be used for the copy
   * @return the number of characters copied
   * @throws NullPointerException if the input or output is null
   * @throws IOException          if an I/O error occurs
   */
  public static long copyLargeWithBuffer(final Reader input, final Writer output, final char[] buffer)
    throws IOException {
    long count = 0;
    int n;
    // Only -1 ends the loop. Exactly n chars are written each pass, not the whole buffer, since
    // the last read is usually short; count is long so inputs beyond 2^31 chars don't overflow.
    while (-1 != (n = input.read(buffer))) {
      output.write(buffer, 0, n);
      count += n;
    }
    return count;
  }

  /**
   * Get the contents of an <code>InputStream</code> as a String using the default character encoding of the platform.
   * <p>
   * This method buffers the input internally, so there is no need to use a <code>BufferedInputStream</code>.
   *
   * @param input the <code>InputStream</code> to read from
   * @return the requested String
   * @throws NullPointerException if the input is null
   * @throws IOException          if an I/O error occurs
   */
  public static String readToString(final InputStream input) throws IOException {
    // The result depends on the JVM's default charset, so the same bytes can decode differently on
    // different machines.
    return readToStringWithCharset(input, Charset.defaultCharset());
  }

  /**
   * Get the contents of an <code>InputStream</code> as a String using the specified character encoding.
   * <p>
   * This method buffers the input internally, so there is no need to use a <code>BufferedInputStream</code>.
   *
   * @param input    the <code>InputStream</code> to read from
   * @param encoding the encoding to use
   * @return the requested String
   * @throws NullPointerException                if the input is null
   * @throws IOException                         if an I/O error occurs
   */
  public static String readToStringWithCharset(final InputStream input, final Charset encoding) throws IOException {
    // The stream is read to its end but not closed.
    final StringBuilderWriter sw = new StringBuilderWriter();
    copy(input, sw, encoding);
    return sw.toString();
  }

  /**
   * Writes chars from a <code>String</code> to bytes on an <code>OutputStream</code> using the specified character encoding.
   * <p>
   * This method uses {@link String#getBytes(Charset)}.
   *
   * @param data     the <code>String</code> to write, null ignored
   * @param output   the <code>OutputStream</code> to write to
   * @param encoding the encoding to use
   * @throws NullPointerException                 if output is null
   * @throws IOException                          if an I/O error occurs
   */
  public static void write(final String data, final OutputStream output, final Charset encoding) throws IOException {
    // Null data writes nothing and never touches output; an empty string writes zero bytes.
    if (data != null) {
      // The output stream is neither flushed nor closed here.
      output.write(data.getBytes(Charsets.toCharset(encoding)));
    }
  }

}
