/*
 * Deprecated data holder that extends JsParams with a task type, a status, an action, operation
 * direction and type, a session id, and event parameters and content kept as raw JSON trees.
 */
package com.kwai.evmero.js;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

@Keep
@Deprecated
public final class JsTask extends JsParams {

    /**
     * 任务类型。
     */
    public int taskType;

    /**
     * 任务状态。
     */
    public int status;

    /**
     * 事件内容。
     */
    public JsonElement elementParams;

    /**
     * 动作。
     */
    public String action;

    /**
     * 操作方向。
     */
    public int operationDirection;

    /**
     * 操作类型。
     */
    public int operationType;

    /** 会话 ID。 */
    public String sessionId;

    /**
     * 内容。
     */
    public JsonElement content;
}
