/*
 * Holds a target's read and max message sequence numbers and whether its read acknowledgement was
 * sent, and converts them to and from a JSON string. parseJson and toJSONObject use the same five
 * keys, so toJsonString output parses back into the same field values. Keys missing from the input
 * fall back to the values the fields start with: -1 for numbers, an empty string for target and
 * true for the acknowledgement flag.
 */
package com.kwai.imsdk.internal.data;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import conversation.model.JsonConvertible;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgSeqInfo implements Serializable, JsonConvertible {

    /**
     * -1 is the "not set" value here and also the fallback when the JSON lacks the key.
     */
    public long readSeq = -1;

    public long maxSeq = -1;

    public String target = "";

    public int targetType = -1;
    // 已读Ack是否发送成功
    public boolean sendReadAckSuccess = true;

    public long getMaxSeq() {
        return maxSeq;
    }

    public long getReadSeq() {
        return readSeq;
    }

    public String getTarget() {
        return target;
    }

    public int getTargetType() {
        return targetType;
    }

    public boolean isSendReadAckSuccess() {
        return sendReadAckSuccess;
    }

    public MsgSeqInfo() {
    }

    public MsgSeqInfo(String target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }

    /**
     * A parse failure here is silent, and the instance keeps its field defaults.
     */
    public MsgSeqInfo(String jsonMsgSeq) {
        parseJson(jsonMsgSeq);
    }

    /**
     * Returns false on null or empty input. It also returns false, after logging, when the text is
     * not a JSON object; only the JSONObject constructor can throw, so no field changes in either
     * case. On success every field is overwritten, and absent keys reset to their defaults instead
     * of keeping earlier values.
     */
    public boolean parseJson(String jsonMsgSeq) {
        if (TextUtils.isEmpty(jsonMsgSeq)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonMsgSeq);
            readSeq = jsonObject.optLong("readSeq", -1);
            maxSeq = jsonObject.optLong("maxSeq", -1);
            target = jsonObject.optString("target", "");
            targetType = jsonObject.optInt("targetType", -1);
            sendReadAckSuccess = jsonObject.optBoolean("sendReadAckSuccess", true);

            return true;
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return false;
    }

    public String toJsonString() {
        return toJSONObject().toString();
    }


    public void setMaxSeq(long maxSeq) {
        this.maxSeq = maxSeq;
    }

    public void setReadSeq(long readSeq) {
        this.readSeq = readSeq;
    }

    public void setSendReadAckSuccess(boolean sendReadAckSuccess) {
        this.sendReadAckSuccess = sendReadAckSuccess;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only logged, and whatever keys were already added are still
        // returned.
        try {
            jsonObject.put("readSeq", readSeq);
            jsonObject.put("maxSeq", maxSeq);
            jsonObject.put("target", target);
            jsonObject.put("targetType", targetType);
            jsonObject.put("sendReadAckSuccess", sendReadAckSuccess);
        } catch (JSONException e) {
            MyLog.e(e);
        }

        return jsonObject;
    }

    public boolean isValid() {
        return true;
    }
}
