/*
 * Plain Gson model of a push message: the annotated public fields take the payload's keys, and the
 * string constants repeat those key names for code that reads the raw JSON, as the deserializer
 * does for push_notification. The nested Content holds a fallback title and body.
 */
package com.velbeno.gifshow.push.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushMessageData implements Serializable {
    public static final long serialVersionUID = -4846666714020969597L;
    public static final String BODY = "body";
    public static final String CLICK_PAYLOAD = "click_payload";
    public static final String ID = "id";
    public static final String PUSH_BACK = "push_back";
    public static final String PUSH_BADGE = "push_badge";
    public static final String PUSH_CONTENT = "push_notification";
    public static final String PUSH_ID = "push_msg_id";
    public static final String PUSH_LARGE_ICON = "push_large_icon";
    public static final String SERVER_KEY = "server_key";
    public static final String SOUND = "sound";
    public static final String TITLE = "title";
    public static final String URI = "uri";
    @SerializedName("push_badge")
    public int mBadgeCount = -1;
    @SerializedName("body")
    public String mBody;
    @SerializedName("click_payload")
    public boolean mPayloadToPushChannel;
    @SerializedName("push_msg_id")
    public String mPushId;
    public Content mPushContent;
    @SerializedName("push_back")
    public String mPushInfo;
    @SerializedName("server_key")
    public String mServerKey;
    @SerializedName("sound")
    public String mSound;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("uri")
    public String mUri;
    @SerializedName("id")
    public String mId;
    @SerializedName("push_large_icon")
    public String mPushLargeIcon;


    public static class Content implements Serializable {
        public static final long serialVersionUID = 7230944687413951288L;
        @SerializedName("body")
        public String mBody;
        @SerializedName("title")
        public String mTitle;
    }

    public String getPushLargeIcon(){
        return mPushLargeIcon;
    }
}
