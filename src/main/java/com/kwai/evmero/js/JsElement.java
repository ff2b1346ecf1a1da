package com.kwai.evmero.js;

import androidx.annotation.Keep;

import g.i.e.k_2;

@Keep
@Deprecated
public final class JsElement extends JsParams {

    /** 动作。 */
    public String action;

    /** 操作参数。 */
    public k_2 elementParams;

    /** 用户操作内容。 */
    public k_2 content;
}
