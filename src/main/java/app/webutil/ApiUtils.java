/*
 * Static helpers that turn a failed request's Throwable into a numeric code and a text detail, and
 * that build REST endpoint URLs from a router host.
 */
package app.webutil;

import app.router.RouterUtils;
import app.util2.StringUtils2;

import com.dalrario.retrofit.model.KwaiException;
import com.dalrario.router.RouterType;

import retrofit2.HttpException;

public final class ApiUtils {

    public static int getErrorCode(Throwable throwable) {
        // Stays 0 for any other Throwable, including null, since instanceof is false for null.
        int errorCode = 0;
        if (throwable instanceof KwaiException) {
            errorCode = ((KwaiException) throwable).mErrorCode;
        } else if (throwable instanceof HttpException) {
            // For HTTP failures this is the HTTP status code, such as 404, not a server-defined
            // error code.
            errorCode = ((HttpException) throwable).code();
        }
        return errorCode;
    }

    public static String buildApiUrl(String api, RouterType url) {
        // For example, api "a/b" gives the router host followed by "/rest/a/b".
        return RouterUtils.getHost(url) + "/rest/" + api;
    }

    public static String getErrorDetail(Throwable throwable) {
        String errorDetail;
        if (throwable instanceof KwaiException) {
            String exceptionMsg = throwable.getMessage();
            KwaiException kwaiException = (KwaiException) throwable;
            // Produces text like "message;code=63;msg=text", joining the exception message with
            // the stored code and server message.
            errorDetail = exceptionMsg + ";code=" + kwaiException.mErrorCode + ";msg=" + kwaiException.mErrorMessage;
        } else {
            errorDetail = StringUtils2.toStringOrEmpty(throwable.getMessage());
        }
        return errorDetail;
    }
}
