/*
 * Sends a message through the default IMSDK instance and handles a failed send. On failure it
 * shows a toast if the network is down and records error text in the shared MessageErrorHelper. It
 * then posts a ConversationBatch event carrying the message, and half a second later
 * smooth-scrolls the fragment's list to its last item.
 */
package app.message.link;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.util.ToastUtil;

import ui.refresh.RefreshRecyclerFragment;
import app.main.feature.message.event.ConversationBatch;
import app.util2.NetworkUtils;
import app.core.im.ConversationCallback;
import app.core.im.IMSDK;
import app.core.im.task.Message2;
import app.core.im.upload.UploadTask;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class MessageSendHelper {
    public MessageErrorHelper messageErrors;
    public RefreshRecyclerFragment fragment;

    public MessageSendHelper(RefreshRecyclerFragment fragment, MessageErrorHelper messageErrors) {
        this.messageErrors = messageErrors;
        this.fragment = fragment;
    }

    public final void scrollToBottomDelayed() {
        if (fragment == null) {
            return;
        }
        // The fragment is checked again inside the runnable because the public field can be
        // cleared during the 500 ms delay. An empty adapter gives position -1.
        fragment.getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fragment == null) {
                    return;
                }
                fragment.getRecyclerView().smoothScrollToPosition(fragment.getAdapter2().getItemCount() - 1);
            }
        }, 500);
    }

    public void sendMessage(Message2 message) {
        IMSDK.getDefaultInstance().sendMessage(message, new ConversationCallback() {
            @Override
            public void onSuccess(Message2 message) {
                String s = "onSendSuccess: " + message.getText();
            }

            @Override
            public void onFailure(Message2 message, int errorCode, String errMsg) {
                String s = "onSendFailed: ---------" + message.getText() + "  msgid: " + message.getId() +
                        " send time :" + message.getSentTime() + "   error-code " + errorCode;
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.error(R.string.network_unavailable);
                }
                // The SDK error code goes in as the send status that buildErrorText matches, and
                // errMsg goes in as the JSON it parses. Recording the error before posting the
                // event lets handlers of that event already look it up.
                if (messageErrors != null && message != null) {
                    messageErrors.putError(message, errMsg, errorCode);
                }
                postSendEvent(message);
                scrollToBottomDelayed();
            }

            @Override
            public void onProgress(UploadTask task, float progress) {

            }
        });
    }

    public final void postSendEvent(Message2 message) {
        ArrayList<Message2> entities = new ArrayList<>();
        entities.add(message);
        // Wraps the single message in a list and passes it with the value 2.
        ConversationBatch actor = new ConversationBatch(entities, 2);
        EventBus.getDefault().post(actor);
    }
}
