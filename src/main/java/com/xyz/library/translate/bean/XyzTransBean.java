/*
 * Base response shape shared by the translation endpoints: Gson fills the result code and error
 * message from the JSON keys "result" and "error_msg", and XyzTransLogicRecognizer treats a result
 * code of 1 as success.
 */
package com.xyz.library.translate.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 语音翻译API结果基类
 *
 */
@Keep
public class XyzTransBean {

    @SerializedName("result")
    public int mResultCode;//1:识别成功

    @SerializedName("error_msg")
    public String mErrorMsg;

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public int getResultCode() {
        return mResultCode;
    }
}
