package app.bridge.page.store;

/**
 * One prefetched response as PrefetchStore keeps it: the request (url, method, body) under its
 * md5 key, the response's status, headers (a JSON object) and body, and when it expires.
 */
public class PrefetchRecord {
    public String key;
    public String url;
    public String method;
    public String body;
    public String charset;
    public String contentType;
    public int statusCode;
    public String reason;
    public String headers;
    public long expireDuration;
    public long expireTime;
    public String event;
    public int version;
    public String hyId;
}
