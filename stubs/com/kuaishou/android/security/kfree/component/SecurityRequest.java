package com.kuaishou.android.security.kfree.component;

/**
 * Stand-in for the security SDK's request: a payload, an extra and a tag going in, the result
 * bytes coming back.
 */
public class SecurityRequest {
    private final byte[] payload;
    private final Object extra;
    private final Object tag;
    private byte[] result;

    public SecurityRequest(byte[] payload, Object extra, Object tag) {
        this.payload = payload;
        this.extra = extra;
        this.tag = tag;
    }

    public byte[] getPayload() {
        return payload;
    }

    public Object getExtra() {
        return extra;
    }

    public Object getTag() {
        return tag;
    }

    public byte[] getResult() {
        return result;
    }

    public void setResult(byte[] result) {
        this.result = result;
    }
}
