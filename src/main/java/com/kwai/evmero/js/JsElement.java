/*
 * Deprecated data holder that extends JsParams with an action name, its parameters and user
 * content kept as raw JSON trees.
 */
package com.kwai.evmero.js;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

@Keep
@Deprecated
public final class JsElement extends JsParams {

    /** 动作。 */
    public String action;

    /** 操作参数。 */
    public JsonElement elementParams;

    /** 用户操作内容。 */
    public JsonElement content;
}
