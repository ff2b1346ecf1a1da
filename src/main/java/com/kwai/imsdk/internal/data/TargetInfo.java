/*
 * Identifies a conversation target by sub-business, target id and target type, and converts it to
 * and from a JSON object with those three keys.
 */
package com.kwai.imsdk.internal.data;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import conversation.model.JsonConvertible;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TargetInfo implements Serializable, JsonConvertible {

    public String subBiz;
    public String target;
    public int targetType;

    public String getSubBiz() {
        return subBiz;
    }

    public String getTarget() {
        return target;
    }

    public int getTargetType() {
        return targetType;
    }

    public TargetInfo(String subBiz, String target, int targetType) {
        this.subBiz = subBiz;
        this.target = target;
        this.targetType = targetType;
    }

    /**
     * If the text is empty or malformed, the fields stay at Java defaults (null strings, type 0),
     * not at the "" and -1 fallbacks that parseJson uses for missing keys.
     */
    public TargetInfo(String json) {
        parseJson(json);
    }

    /**
     * Returns false and leaves the fields untouched on empty or malformed input. Otherwise all
     * three fields are replaced, with absent keys becoming "" or -1.
     */
    public boolean parseJson(String jsonMsgSeq) {
        if (TextUtils.isEmpty(jsonMsgSeq)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonMsgSeq);
            subBiz = jsonObject.optString("subBiz", "");
            target = jsonObject.optString("target", "");
            targetType = jsonObject.optInt("targetType", -1);

            return true;
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return false;
    }

    public String toJsonString() {
        return toJSONObject().toString();
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("subBiz", subBiz);
            jsonObject.put("target", target);
            jsonObject.put("targetType", targetType);
        } catch (JSONException e) {
            MyLog.e(e);
        }

        return jsonObject;
    }
}
