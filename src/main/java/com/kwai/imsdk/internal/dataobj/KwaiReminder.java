/*
 * Groups a message's reminders into one list and converts that list to and from JSON or a Parcel.
 * In JSON the list is stored under "remind_body" as a string holding a JSON array, not as a nested
 * array. parseJson reads the string back and parses it as an array, so the two methods must keep
 * that double encoding together.
 */
package com.kwai.imsdk.internal.dataobj;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import conversation.model.JsonConvertible;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息提醒,由多个KwaiRemindBody组成
 * 以json格式序列化
 * */
public class KwaiReminder implements JsonConvertible, Parcelable {

    /**
     * Final, so the same list instance is kept. Every constructor and parse call fills or clears
     * it in place instead of replacing it.
     */
    public final List<KwaiRemindBody> remindBodies = new ArrayList<>(4);

    public KwaiReminder() {

    }

    public KwaiReminder(List<KwaiRemindBody> remindBodies) {
        // Copies the given elements; a null list throws.
        this.remindBodies.addAll(remindBodies);
    }

    @Deprecated
    public KwaiReminder(String jsonParams) {
        parseJson(jsonParams);
    }

    /**
     * Returns false without changes on empty input. The list is cleared only after the outer
     * object parses. If "remind_body" is absent, optString yields "", parsing "" as an array
     * throws, and the method returns false with the list already emptied.
     */
    public boolean parseJson(String jsonParams) {
        if (TextUtils.isEmpty(jsonParams)) {
            return false;
        }
        try {
            JSONObject jobj = new JSONObject(jsonParams);
            remindBodies.clear();
            String bodys = jobj.optString("remind_body");
            JSONArray barray = new JSONArray(bodys);
            for (int i = 0; i < barray.length(); i++) {
                JSONObject bobj = barray.optJSONObject(i);
                // Each array element is passed to KwaiRemindBody(JSONObject); optJSONObject yields
                // null for an element that is not an object.
                remindBodies.add(new KwaiRemindBody(bobj));
            }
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
            JSONArray jsonArray = new JSONArray();
            for (KwaiRemindBody body : remindBodies) {
                jsonArray.put(body.toJSONObject());
            }
            // Stored as a string so that parseJson's optString-then-JSONArray path reads it back.
            jsonObject.put("remind_body", jsonArray.toString());
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written with KwaiRemindBody.writeToParcel, and readFromParcel reads them
        // back through the matching CREATOR.
        dest.writeTypedList(remindBodies);
    }

    public KwaiReminder(Parcel in) {
        readFromParcel(in);
    }

    public final void readFromParcel(Parcel in) {
        in.readTypedList(remindBodies, KwaiRemindBody.CREATOR);
    }

    public static final Creator<KwaiReminder> CREATOR = new Creator<KwaiReminder>() {
        @Override
        public KwaiReminder createFromParcel(Parcel in) {
            return new KwaiReminder(in);
        }

        @Override
        public KwaiReminder[] newArray(int size) {
            return new KwaiReminder[size];
        }
    };


}
