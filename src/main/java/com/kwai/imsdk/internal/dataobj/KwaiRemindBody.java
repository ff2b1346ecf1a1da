/*
 * Describes one reminder inside a message: its type, the message id, who is referenced, the
 * matched text span and the conversation. It is carried in two encodings. JSON goes through
 * parseFromJson and toJSONObject, and Parcel goes through writeToParcel and readFromParcel. Each
 * pair must list the fields in matching keys or matching order. Equality and hashing look only at
 * type and msgId, so reminders that differ in target or span still collapse in sets and maps.
 */
package com.kwai.imsdk.internal.dataobj;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.chat.components.mylogger.MyLog;

import conversation.model.JsonConvertible;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提醒的“内容”
 */

/**
 * ``` json格式
 {
 "type": # 提醒类型
 "msgId": # 被引的消息的msg id
 "targetId": # 被引的消息的target id
 "start_index": # 被引文本开始匹配的索引(包含)
 "length": # 被引文本的匹配长度
 "conversationType" # 会话类型
 "conversationId" # 会话id
 "targetName" # targetName
 }
 */
public class KwaiRemindBody implements JsonConvertible, Parcelable {

    /**
     * 提醒类型
     */
    public int type;

    /**
     * 被@的消息id
     */
    public long msgId;

    /**
     * 被@谁
     */
    public String targetId;

    /**
     * 开始位置
     */
    public int startIndex;

    /**
     * 长度
     */
    public int length;

    /**
     * 会话类型
     */
    public int conversationType;
    /**
     * 会话id
     */
    public String conversationId;
    /**
     * targetName
     */
    public String targetName = "";

    public KwaiRemindBody() {

    }

    public KwaiRemindBody(int type, long msgId, String targetId, int startIndex, int length,
                          String conversationId, int conversationType, String targetName) {
        this.type = type;
        this.msgId = msgId;
        this.targetId = targetId;
        this.startIndex = startIndex;
        this.length = length;
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.targetName = targetName;
    }


    /**
     * Takes an already parsed object; a null argument fails with a NullPointerException inside
     * parseFromJson.
     */
    @Deprecated
    public KwaiRemindBody(JSONObject jsonObject) {
        parseFromJson(jsonObject);
    }

    /**
     * Missing keys give 0 for numbers and "" for strings, not null. The span start uses the
     * snake_case key "start_index", while every other key is camelCase; toJSONObject writes the
     * same key.
     */
    public final void parseFromJson(JSONObject jsonObject) {
        type = jsonObject.optInt("type");
        msgId = jsonObject.optLong("msgId");
        targetId = jsonObject.optString("targetId");
        startIndex = jsonObject.optInt("start_index");
        length = jsonObject.optInt("length");
        conversationType = jsonObject.optInt("conversationType");
        conversationId = jsonObject.optString("conversationId");
        targetName = jsonObject.optString("targetName");
    }

    public String toJsonString() {
        return toJSONObject().toString();
    }

    /**
     * Uses an exact class check, not instanceof, so a subclass instance never equals a base
     * instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || KwaiRemindBody.class != o.getClass()) return false;
        KwaiRemindBody that = (KwaiRemindBody) o;
        // 一般情况只要是类型和消息id一致就认为是同一个提醒
        return type == that.type &&
                msgId == that.msgId;
    }

    /**
     * Hashes the same two fields that equals compares. Example: type 1 and msgId 4294967298
     * (0x100000002) give msgId ^ (msgId >>> 32) = 0x100000003, which casts to 3, so the result is
     * 31 * 1 + 3 = 34.
     */
    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (int) (msgId ^ (msgId >>> 32));
        return result;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("msgId", msgId);
            jsonObject.put("targetId", targetId);
            jsonObject.put("start_index", startIndex);
            jsonObject.put("length", length);
            jsonObject.put("conversationType", conversationType);
            jsonObject.put("conversationId", conversationId);
            jsonObject.put("targetName", targetName);
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return toJsonString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match readFromParcel exactly, including conversationId before
     * conversationType. This order differs from the JSON key order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(msgId);
        dest.writeString(targetId);
        dest.writeInt(startIndex);
        dest.writeInt(length);
        dest.writeString(conversationId);
        dest.writeInt(conversationType);
        dest.writeString(targetName);
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel written by writeToParcel.
     */
    public KwaiRemindBody(Parcel in) {
        readFromParcel(in);
    }

    public final void readFromParcel(Parcel in) {
        type = in.readInt();
        msgId = in.readLong();
        targetId = in.readString();
        startIndex = in.readInt();
        length = in.readInt();
        conversationId = in.readString();
        conversationType = in.readInt();
        targetName = in.readString();
    }

    /**
     * Lets Android, and KwaiReminder's typed-list read, create instances and arrays from parcels.
     */
    public static final Creator<KwaiRemindBody> CREATOR = new Creator<KwaiRemindBody>() {
        @Override
        public KwaiRemindBody createFromParcel(Parcel in) {
            return new KwaiRemindBody(in);
        }

        @Override
        public KwaiRemindBody[] newArray(int size) {
            return new KwaiRemindBody[size];
        }
    };


}
