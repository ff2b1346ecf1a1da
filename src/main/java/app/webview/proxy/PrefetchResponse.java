package app.webview.proxy;

import okhttp3.Response;

/** A prefetched response with the prefetch event that fetched it. */
public class PrefetchResponse {
    private final String event;
    private final Response response;

    public PrefetchResponse(String event, Response response) {
        this.event = event;
        this.response = response;
    }

    public String getEvent() {
        return event;
    }

    public Response getResponse() {
        return response;
    }
}
