package app.core.im;

import android.content.Context;
import android.util.Pair;

import com.kwai.chat.sdk.signal.BizDispatcher;

import app.chat.util.ThreadPools;
import app.core.im.task.Message2;
import app.core.im.upload.ChatSyncManager;
import app.core.im.upload.DefaultTaskFactory;
import app.core.im.upload.ImSubBizManager;
import app.core.im.upload.event.LoginEvent;
import app.core.im.upload.store.MessageClient;
import app.im.biz.KwaiConversationBiz;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's entry to the IM SDK, one per sub-business (the main one has the null key): it sets the
 * SDK up, logs the user in, and sends, loads and marks messages and conversations through the
 * sub-business's manager.
 */
public class IMSDK {
    /** The SDK's version, sent with its requests. */
    public static final String VERSION = "3.1.7";

    public static final BizDispatcher<IMSDK> instances = new BizDispatcher<IMSDK>() {
        @Override
        public IMSDK create(String subBiz) {
            return new IMSDK(subBiz);
        }
    };

    public final String subBiz;
    private ConversationLoader eventListener;
    private ConversationChangeListener statusListener;
    private TransferListener transferListener;

    public IMSDK(String subBiz) {
        this.subBiz = subBiz;
    }

    public static IMSDK getDefaultInstance() {
        return instances.get(null);
    }

    public static IMSDK getInstance(String subBiz) {
        return instances.get(subBiz);
    }

    private ImSubBizManager manager() {
        return ImSubBizManager.getInstance(subBiz);
    }

    public String getVersion() {
        return VERSION;
    }

    public void init(Context context, KwaiIMConfig config) {
        manager().init4(context.getApplicationContext() != null ? context.getApplicationContext() : context, config);
    }

    /** Logs the user in on the IM link; the listener hears of token refreshes and link states. */
    public void login(String userId, String serviceToken, String sid, String security, TransferListener listener) {
        transferListener = listener;
        // the sub-business's listeners (the one that syncs once the link can send among them) are in
        // place before the link connects, which it may do at its first poll
        manager().onLogin();
        manager().connect(userId, serviceToken, sid, security, listener);
        EventBus.getDefault().post(new LoginEvent());
    }

    /** The link changed: 1 a sync of the conversations started, 2 the conversations arrived. */
    public void onNetworkChanged(int state) {
        TransferListener listener = transferListener;
        if (listener != null) {
            listener.onProgress(state);
        }
    }

    public void setForeground(boolean foreground) {
        im.signal.client.SignalClient.getInstanceForKey(subBiz).setAppForeground(foreground);
    }

    /** Logs the user out of the IM link. */
    public void stop() {
        manager().onLogout();
    }

    /** Registers how messages of each type are built. */
    public void addInitialization(ConversationFactory factory) {
        DefaultTaskFactory.setMessageFactory(factory);
    }

    /** New, changed and removed messages go to this listener. */
    public void setEventListener(ConversationLoader listener) {
        if (eventListener != null) {
            manager().listeners.remove(eventListener);
        }
        eventListener = listener;
        manager().addListener(listener);
    }

    /** Added and removed conversations go to this listener. */
    public void setStatusListener(ConversationChangeListener listener) {
        if (statusListener != null) {
            manager().unregisterHandler(statusListener);
        }
        statusListener = listener;
        if (listener != null) {
            manager().registerHandler(listener);
        }
    }

    /** The unread messages of the conversations of a category. */
    public void getUnreadCount(final int category, final ResultCallback<Integer> callback) {
        ThreadPools.ioScheduler.scheduleDirect(() -> {
            int count = KwaiConversationBiz.getInstance(subBiz).getTotalUnreadCount(category);
            ThreadPools.defaultScheduler.scheduleDirect(() -> callback.onSuccess(count));
        });
    }

    public void sendMessage(Message2 message, ConversationCallback callback) {
        manager().sendMessage(message, callback);
    }

    /** The conversations of a category, newest first. */
    public void getConversations(final int category, final ResultCallback<List<Conversation>> callback) {
        ThreadPools.ioScheduler.scheduleDirect(() -> {
            List<Conversation> conversations;
            try {
                conversations = manager().listMessages(category);
            } catch (Exception e) {
                ThreadPools.defaultScheduler.scheduleDirect(() -> callback.onError(-1, e.getMessage()));
                return;
            }
            ThreadPools.defaultScheduler.scheduleDirect(() -> callback.onSuccess(conversations));
        });
    }

    /** The conversations with these targets, of one target type. */
    public void getConversationsByIds(final Collection<String> targets, final int targetType,
                                      final ResultCallback<List<Conversation>> callback) {
        ThreadPools.ioScheduler.scheduleDirect(() -> {
            List<Conversation> conversations = new ArrayList<>();
            for (String target : targets) {
                Conversation conversation = KwaiConversationBiz.getInstance(subBiz).findByTarget(target, targetType);
                if (conversation != null) {
                    conversations.add(conversation);
                }
            }
            ThreadPools.defaultScheduler.scheduleDirect(() -> callback.onSuccess(conversations));
        });
    }

    /** The conversation with a target, created on the server when it does not exist yet. */
    public void getConversation(int category, String target, int targetType, ResultCallback<Conversation> callback) {
        manager().fetchContent(target, targetType, callback);
    }

    /** Marks a conversation as read. */
    public void markConversation(Conversation conversation, SuccessListener listener) {
        ThreadPools.ioScheduler.scheduleDirect(() -> {
            MessageClient.of(subBiz).clearUnreadCount(conversation.getTarget(), conversation.getTargetType(), true);
            if (listener != null) {
                ThreadPools.defaultScheduler.scheduleDirect(listener::onSuccess);
            }
        });
    }

    /** Takes a sent message back: it is removed here and on the server. */
    public void revokeMessage(Message2 message, SuccessListener listener) {
        manager().updateMessage(message, listener);
    }

    /** The messages of a conversation kept here. */
    public List<Message2> getMessages(Conversation conversation) {
        if (conversation == null) {
            return Collections.emptyList();
        }
        return manager().getLatestMessages(conversation);
    }

    /** Loads a page of a conversation's messages older (up) or newer than an anchor message. */
    public void sendMessageAsync(Conversation conversation, Message2 anchor, int count, boolean up,
                                 ConversationListListener listener) {
        ThreadPools.ioScheduler.scheduleDirect(() -> {
            // the anchor's server seq (getSeq), which the chat manager pages by
            long seq = anchor == null ? -1 : anchor.getSeq();
            Pair<Boolean, List<Message2>> page = manager().loadHistoryWithCid(
                    conversation, seq, count, up, -1);
            ThreadPools.defaultScheduler.scheduleDirect(() -> listener.onList(page.first, page.second));
        });
    }
}
