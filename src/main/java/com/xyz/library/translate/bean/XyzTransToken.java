package com.xyz.library.translate.bean;

import androidx.annotation.Keep;

import g.i.e.t.c_2;

/**
 * 语音翻译Token
 *
 */
@Keep
public class XyzTransToken extends XyzTransBean {

    @c_2("token")
    public volatile String mToken;
    @c_2("nextChunk")
    public volatile int mNextChunk;

    public int getNextChunk() {
        return mNextChunk;
    }

    public String getToken() {
        return mToken;
    }

    public void setNextChunk(int nextChunk) {
        mNextChunk = nextChunk;
    }

    public void setToken(String token) {
        mToken = token;
    }
}
