/*
 * Classifies throwables as network failures and renders stack traces as text.
 */
package app.util2;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;

public final class NetworkErrorUtils {

   /**
    * Regex for connection error.
    */
   public static final Pattern NETWORK_ERROR_PATTERN = Pattern.compile(
         ".*(ECONN(RESET|REFUSED)|ETIMEDOUT|ENETUNREACH|EHOSTUNREACH).*",
         Pattern.CASE_INSENSITIVE);

   /**
    * Returns an empty string for null; otherwise returns the full printed trace, flushed so that
    * no buffered text is lost.
    */
   public static String stackTraceToString(Throwable e) {
      if (e == null) {
         return "";
      }
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      e.printStackTrace(pw);
      pw.flush();
      return sw.toString();
   }

   /**
    * 判断异常是否是网络异常
    * @param throwable 异常
    * @return true表示为网络异常
    */
   public static boolean isNetworkException(@NonNull Throwable throwable) {
      final Class<? extends Throwable> clazz = throwable.getClass();
      // instanceof also accepts subclasses, such as ConnectException under SocketException.
      if (throwable instanceof SocketTimeoutException ||
            throwable instanceof SocketException ||
            throwable instanceof ConnectTimeoutException ||
            throwable instanceof UnknownHostException) {
         return true;
      }
      // ErrnoException is recognised by its simple class name, with no reference to its class, and
      // counts only when its message names one of the connection errors above.
      if (clazz.getSimpleName().equalsIgnoreCase("ErrnoException")){
         return matchesNetworkErrorMessage(throwable.getMessage());
      }
      return false;
   }

   public static boolean matchesNetworkErrorMessage(String message){
      return message != null && NETWORK_ERROR_PATTERN.matcher(message).find();
   }

}
