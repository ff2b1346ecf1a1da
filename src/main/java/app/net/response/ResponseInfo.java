/*
 * Plain holder of a response's status code, message, and request, response and elapsed times, plus
 * the raw OkHttp Response. ResponseInfoCall attaches that response after the call, and
 * CacheResponseConsumer reads it to find the request URL.
 */
package app.net.response;

import okhttp3.Response;

/**
 * The response info
 */
public class ResponseInfo<T> {

    public int statusCode;
    public String message;
    public long requestTime;
    public long responseTime;
    public long elapsedTime;
    public Response response;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
