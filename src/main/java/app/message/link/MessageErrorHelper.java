/*
 * Remembers, per message, the text to show when sending failed. putError turns a send status and
 * an error JSON into a string and stores it under the message's hashCode. isFailed and
 * hasDisplayableError read that map back, so an entry is found only while the message's hashCode
 * stays the same.
 */
package app.message.link;

import android.text.TextUtils;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.message.event.MessageErrorInfo;

import com.google.gson.Gson;
import app.core.im.task.Message2;
import app.common.ui.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public final class MessageErrorHelper {
    public Map<Integer, String> errorMessages = new HashMap<>();

    public boolean hasDisplayableError(Message2 message) {
        return isFailed(message) && !TextUtils.isEmpty(getErrorMessage(message));
    }

    public void clearErrors() {
        errorMessages.clear();
    }

    /**
     * Gson returns null for null or empty input, which gives -1 here; malformed JSON makes it
     * throw instead.
     */
    public int parseErrorCode(String errorJson) {
        MessageErrorInfo e = new Gson().fromJson(errorJson, MessageErrorInfo.class);
        if (e != null) {
            return e.mErrorCode;
        }
        return -1;
    }

    public String getErrorMessage(Message2 message) {
        return errorMessages.get(message.hashCode());
    }

    public String buildErrorText(int sendStatus, String errorJson) {
        if (sendStatus == 24201) {
            return ResourceUtils.getString3(R.string.need_follow_or_response);
        }

        if (sendStatus == 24202) {
            return ResourceUtils.getString3(R.string.im_other_message_type_error);
        }

        // For 24100 the text depends on the code inside the JSON; any code other than 8001, 8002
        // or 8003 falls through to the empty string.
        if (sendStatus == 24100) {
            int errorCode = parseErrorCode(errorJson);
            if (errorCode == 8001) {
                return ResourceUtils.getString3(R.string.message_limit_blocked);
            } else if (errorCode == 8002) {
                return ResourceUtils.getString3(R.string.message_limit_followed);
            } else if (errorCode == 8003) {
                return ResourceUtils.getString3(R.string.message_limit_followed_each_other);
            }
        }

        return "";
    }

    public boolean isFailed(Message2 message) {
        return errorMessages.containsKey(message.hashCode())
                && message.getSendStatus() == 2;
    }

    /**
     * Even an empty string is stored, so isFailed can be true while hasDisplayableError is false.
     */
    public void putError(Message2 message, String errorJson, int sendStatus) {
        String text = buildErrorText(sendStatus, errorJson);
        errorMessages.put(message.hashCode(), text);
    }
}
