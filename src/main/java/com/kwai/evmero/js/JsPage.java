package com.kwai.evmero.js;

import androidx.annotation.Keep;

import g.i.e.k_2;

@Keep
@Deprecated
public final class JsPage extends JsParams {

    /**
     * 页面状态。
     */
    public int status;

    /**
     * 页面。
     */
    public String page;

    /**
     * 页面参数。
     */
    public k_2 pageParams;

    /**
     * 页面内容。
     */
    public k_2 content;
}
