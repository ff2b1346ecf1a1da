package com.xyz.library.translate.bean;

import androidx.annotation.Keep;

import g.i.e.t.c_2;

/**
 * 语音翻译API结果基类
 *
 */
@Keep
public class XyzTransBean {

    @c_2("result")
    public int mResultCode;//1:识别成功

    @c_2("error_msg")
    public String mErrorMsg;

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public int getResultCode() {
        return mResultCode;
    }
}
