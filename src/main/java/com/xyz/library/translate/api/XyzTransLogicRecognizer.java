/*
 * Decides whether a network response counts as a logical success: the parsed body must be present
 * and its result code must equal 1, whatever the HTTP status code is.
 */
package com.xyz.library.translate.api;

import android.net.Uri;

import com.android.kwai.foundation.network.core.logicrecognize.ILogicRecognize;
import com.xyz.library.translate.bean.XyzTransBean;

public class XyzTransLogicRecognizer implements ILogicRecognize<XyzTransBean> {
    @Override
    public boolean recognize(Uri requestUri, XyzTransBean data, int statusCode) {
        if (data == null) {
            return false;
        }
        return data.getResultCode() == 1;
    }
}
