/*
 * Formats a throwable for share reports: a KwaiException as its error code and message, anything
 * else as its getMessage() text.
 */
package app.share.flow;

import com.dalrario.retrofit.model.KwaiException;

public final class ErrorMessages {
   public static String describeError(Throwable error) {
      return error instanceof KwaiException ? "Error Code : " + ((KwaiException)error).mErrorCode + " Error Message : " + ((KwaiException)error).mErrorMessage : error.getMessage();
   }
}
