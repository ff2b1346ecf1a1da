/*
 * Deprecated data holder that extends JsParams with a page name, an integer status, and page
 * parameters and content kept as raw JSON trees.
 */
package com.kwai.evmero.js;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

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
    public JsonElement pageParams;

    /**
     * 页面内容。
     */
    public JsonElement content;
}
