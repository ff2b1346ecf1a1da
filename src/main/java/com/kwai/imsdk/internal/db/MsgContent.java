/*
 * Holds one chat message's fields and moves them between three forms: a JSON object (toJSONObject
 * out, parseJson in), an Android Parcel (writeToParcel out, readFromParcel in) and the
 * MessageProperties read-only view that callers use. The JSON and parcel paths are independent,
 * and each has its own field order and null handling. A field added to one writer must therefore
 * be added to its matching reader by hand. Identity for equals and hashCode rests only on sender
 * and clientSeq. Several interface getters return fixed values rather than stored state.
 */
package com.kwai.imsdk.internal.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import app.callback.MessageProperties;
import conversation.model.SeqRange;
import conversation.model.JsonConvertible;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgContent
        implements Parcelable, MessageProperties, JsonConvertible {
    public String attachmentFilePath;
    public long msgId;
    public String sender = "";
    public long seq;
    public int msgType;
    public int readStatus = 0;
    public int outboundStatus = 0;
    public String text;
    public String unknownTip = "";
    /**
     * Starts as an empty array rather than null, so a parcel read with a zero length leaves it
     * empty; parseJson, however, sets it to null when the JSON content is empty, so readers must
     * handle both.
     */
    public byte[] contentBytes = new byte[0];
    public long sendTime;
    public KwaiReminder reminder = null;
    public long createTime;
    public int receiptRequired;
    public String target;
    public int targetType;
    public long clientSeq;
    public byte[] extra = new byte[0];
    public boolean forward = false;

    @Override
    public String getTargetId() {
        return target;
    }

    /**
     * Fields absent from the JSON keep their initializer defaults; for empty or malformed input
     * parseJson returns false and the object stays at those defaults, since this constructor
     * ignores the result.
     */
    public MsgContent(String value) {
        parseJson(value);
    }

    /**
     * The int argument is stored in targetType and replaces any parsed targetType, and target
     * likewise overrides the parsed one; msgType keeps whatever the JSON gave.
     */
    public MsgContent(String value, int msgType, String target) {
        this(value);
        this.target = target;
        this.targetType = msgType;
    }

    @Override
    public int getTargetType() {
        return targetType;
    }

    @Override
    public int getImpactUnread() {
        return 0;
    }

    @Override
    public byte[] getExtra() {
        return extra;
    }

    @Override
    public int getAccountType() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        } else if (another == null || MsgContent.class != another.getClass()) {
            return false;
        }
        MsgContent that = (MsgContent) another;
        // msgId, seq and the content are ignored here; sender is dereferenced, so equality needs a
        // non-null sender.
        return sender.equals(that.sender) && clientSeq == that.clientSeq;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit clientSeq into 32 bits by XOR of its halves, then mixes in sender with
        // multiplier 31; for sender "a" (hash 97) and clientSeq 5 the result is 31*97 + 5 = 3012.
        return 31 * sender.hashCode() + (int) (clientSeq ^ (clientSeq >>> 32));
    }

    @Override
    public String getSender() {
        return sender;
    }

    @Override
    public int getMsgType() {
        return msgType;
    }

    @Override
    public byte[] getContentBytes() {
        return contentBytes;
    }

    @Override
    public Long getId() {
        return msgId;
    }

    @Override
    public SeqRange getPlaceHolder() {
        return null;
    }

    @Override
    public boolean isForward() {
        return forward;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public long getLocalSortSeq() {
        return 0;
    }

    @Override
    public String getAttachmentFilePath() {
        return attachmentFilePath;
    }

    @Override
    public int getCategoryId() {
        return 0;
    }

    @Override
    public int getReadStatus() {
        return readStatus;
    }

    @Override
    public boolean isReceiptRequired() {
        // Only the stored value 1 counts as true; 0, 2 or any other value reads as false.
        return receiptRequired == 1;
    }

    @Override
    public int getOutboundStatus() {
        return outboundStatus;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public KwaiReminder getReminder() {
        return reminder;
    }

    @Override
    public byte[] getLocalExtra() {
        // Returns a new empty array on each call; nothing is stored for local extra.
        return new byte[0];
    }

    /**
     * Nulls are flattened: null text and unknownTip become "", and null byte arrays and a null
     * reminder become "". A JSONException from put is logged, and the partly filled object is
     * still returned.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MSG_ID, msgId);
            jsonObject.put(SENDER, sender);
            jsonObject.put(SEQ, seq);
            jsonObject.put(CLIENT_SEQ, clientSeq);
            jsonObject.put(MSG_TYPE, msgType);
            jsonObject.put(READ_STATUS, readStatus);
            jsonObject.put(OUTBOUND_STATUS, outboundStatus);
            jsonObject.put(TEXT, StringUtils.getStringNotNull(text));
            jsonObject.put(UNKNOWN_TIP, StringUtils.getStringNotNull(unknownTip));
            // An empty array encodes to "", so after a JSON round trip an empty contentBytes comes
            // back as null.
            jsonObject.put(CONTENT, contentBytes != null ? Base64.encodeToString(contentBytes, Base64.DEFAULT) : "");
            jsonObject.put(SEND_TIME, sendTime);
            // The reminder is nested as a string holding its own JSON, not as a JSON object, which
            // matches how parseJson rebuilds it through the KwaiReminder string constructor.
            jsonObject.put(REMINDERS, reminder != null ? reminder.toJsonString() : "");
            jsonObject.put(EXTRA, extra != null ? Base64.encodeToString(extra, Base64.DEFAULT) : "");
            jsonObject.put(RECEIPT_REQUIRED, receiptRequired);
            jsonObject.put(TARGET, target);
            jsonObject.put(TARGET_TYPE, targetType);
            jsonObject.put(FORWARD, forward);
            jsonObject.put(ATTACHMENT_FILE_PATH, attachmentFilePath);
            jsonObject.put(CREATE_TIME, createTime);
        } catch (JSONException e) {
            MyLog.e(e);
        }
        return jsonObject;
    }

    @Override
    public String getUnknownTips() {
        return unknownTip;
    }

    @Override
    public long getSeq() {
        return seq;
    }

    @Override
    public long getSentTime() {
        return sendTime;
    }

    @Override
    public long getClientSeq() {
        return clientSeq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(msgId);
        dest.writeString(sender);
        dest.writeLong(sendTime);
        dest.writeLong(seq);
        dest.writeLong(clientSeq);
        dest.writeInt(msgType);
        dest.writeInt(readStatus);
        dest.writeInt(outboundStatus);
        dest.writeString(text == null ? "" : text);
        dest.writeString(unknownTip == null ? "" : unknownTip);
        dest.writeInt(contentBytes == null ? 0 : contentBytes.length);
        // the array body is only read back when the written length is positive
        if (contentBytes != null && contentBytes.length > 0) {
            dest.writeByteArray(contentBytes);
        }
        dest.writeString(reminder == null ? "" : reminder.toJsonString());
        dest.writeInt(extra == null ? 0 : extra.length);
        if (extra != null && extra.length > 0) {
            dest.writeByteArray(extra);
        }
        dest.writeString(target != null ? target : "");
        dest.writeInt(targetType);
        dest.writeInt(forward ? 1 : 0);
        dest.writeString(attachmentFilePath);
        dest.writeLong(createTime);
    }

    public static final Parcelable.Creator<MsgContent> CREATOR = new Parcelable.Creator<MsgContent>() {
        @Override
        public MsgContent createFromParcel(Parcel in) {
            return new MsgContent(in);
        }

        @Override
        public MsgContent[] newArray(int size) {
            return new MsgContent[size];
        }
    };

    public MsgContent(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Fields written as "" (text, unknownTip, target) come back as "", not null. When a length of
     * 0 is read, the array field keeps its current value, which for a new instance is the empty
     * array from the initializer.
     */
    public final void readFromParcel(Parcel in) {
        msgId = in.readLong();
        sender = in.readString();
        sendTime = in.readLong();
        seq = in.readLong();
        clientSeq = in.readLong();
        msgType = in.readInt();
        readStatus = in.readInt();
        outboundStatus = in.readInt();
        text = in.readString();
        unknownTip = in.readString();
        int length = in.readInt();
        if (length > 0) {
            contentBytes = new byte[length];
            // readByteArray needs a destination of exactly the written length, which is why the
            // array is sized from the int read just before.
            in.readByteArray(contentBytes);
        }
        String reminderStr = in.readString();
        if (!TextUtils.isEmpty(reminderStr)) {
            reminder = new KwaiReminder(reminderStr);
        }
        length = in.readInt();
        if (length > 0) {
            extra = new byte[length];
            in.readByteArray(extra);
        }
        target = in.readString();
        targetType = in.readInt();
        forward = in.readInt() == 1;
        attachmentFilePath = in.readString();
        createTime = in.readLong();
    }

    public MsgContent() {
    }

    /**
     * Returns true when value parses as a JSON object, and false for empty input or malformed
     * JSON. Only the JSONObject constructor can throw here, because the opt getters fall back to
     * defaults, so a false result leaves every field untouched. Missing numeric keys give 0 and
     * missing string keys give "".
     */
    public boolean parseJson(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(value);
            msgId = json.optLong(MSG_ID);
            sender = json.optString(SENDER);
            sendTime = json.optLong(SEND_TIME);
            seq = json.optLong(SEQ);
            clientSeq = json.optLong(CLIENT_SEQ);
            msgType = json.optInt(MSG_TYPE);
            readStatus = json.optInt(READ_STATUS, 0);
            outboundStatus = json.optInt(OUTBOUND_STATUS, 0);
            text = json.optString(TEXT, "");
            unknownTip = json.optString(UNKNOWN_TIP, "");
            String content = json.optString(CONTENT);
            if (!TextUtils.isEmpty(content)) {
                contentBytes = Base64.decode(content, Base64.DEFAULT);
            } else {
                contentBytes = null;
            }
            String reminderStr = json.optString(REMINDERS);
            // With no reminder in the JSON, the current reminder is left as is rather than
            // cleared.
            if (!TextUtils.isEmpty(reminderStr)) {
                reminder = new KwaiReminder(reminderStr);
            }
            content = json.optString(EXTRA);
            if (!TextUtils.isEmpty(content)) {
                extra = Base64.decode(content, Base64.DEFAULT);
            } else {
                extra = null;
            }
            receiptRequired = json.optInt(RECEIPT_REQUIRED);
            target = json.optString(TARGET);
            targetType = json.optInt(TARGET_TYPE);
            forward = json.optBoolean(FORWARD, false);
            attachmentFilePath = json.optString(ATTACHMENT_FILE_PATH);
            createTime = json.optLong(CREATE_TIME);
            return true;
        } catch (JSONException e) {
            MyLog.e(e);
            return false;
        }
    }

    /**
     * These keys are the stored JSON format; "msgtype" and "send_time" must keep their exact
     * spelling, or previously saved messages will no longer parse into the right fields.
     */
    private static final String MSG_ID = "msgId";
    private static final String SENDER = "sender";
    private static final String SEQ = "seq";
    private static final String CLIENT_SEQ = "clientSeq";
    private static final String MSG_TYPE = "msgtype";
    private static final String READ_STATUS = "readStatus";
    private static final String OUTBOUND_STATUS = "outboundStatus";
    private static final String TEXT = "text";
    private static final String UNKNOWN_TIP = "unknownTip";
    private static final String CONTENT = "content";
    private static final String SEND_TIME = "send_time";
    private static final String REMINDERS = "reminders";
    private static final String EXTRA = "extra";
    private static final String RECEIPT_REQUIRED = "receiptRequired";
    private static final String TARGET = "target";
    private static final String TARGET_TYPE = "targetType";
    private static final String FORWARD = "forward";
    private static final String ATTACHMENT_FILE_PATH = "attachmentFilePath";
    private static final String CREATE_TIME = "createTime";
}
