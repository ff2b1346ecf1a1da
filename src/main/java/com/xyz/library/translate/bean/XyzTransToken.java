/*
 * Token response extending the base result with a token string and a next-chunk number, both read
 * from JSON by Gson. The fields are volatile, so a value written by one thread through the setters
 * is visible to other threads reading through the getters.
 */
package com.xyz.library.translate.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 语音翻译Token
 *
 */
@Keep
public class XyzTransToken extends XyzTransBean {

    @SerializedName("token")
    public volatile String mToken;
    @SerializedName("nextChunk")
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
