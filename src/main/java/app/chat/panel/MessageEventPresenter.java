/*
 * Keeps the chat list in step with conversation batches arriving on the EventBus. Each batch is
 * cut down to the target user's messages. Its unreadCount then routes it: 1 inserts, 3 removes,
 * and any other value updates in place. Every path edits the list presenter's items and the
 * adapter at the same index, so both stay aligned, and then invalidates item decorations. Each
 * insert also scrolls or vibrates and posts a UserConversationEvent, which MessageDetailFragment
 * answers by marking the conversation.
 */
package app.chat.panel;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import androidx.recyclerview.widget.LinearLayoutManager;

import ui.refresh.RefreshRecyclerFragment;
import app.message.link.MessageListUtil;
import app.main.feature.message.event.ConversationBatch;
import app.main.feature.message.event.UserConversationEvent;
import app.core.presenter.Presenter2;
import app.util2.ThreadUtils;
import app.chat.util.CollectionUtils;
import app.core.im.task.Message2;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageEventPresenter extends Presenter2<MessageModel, MessageParams> {

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull MessageModel model, @androidx.annotation.NonNull MessageParams param) {
        super.onBind2(model, param);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConversationBatch event) {
        // Returns for empty batches and for any batch delivered after this presenter is destroyed
        // but before onDestroy2 unregisters it.
        if (CollectionUtils.isEmptyCollection(event.conversations) || isDestroyed()) {
            return;
        }
        // The conversations are copied into an ArrayList and filtered by the target user id; if
        // nothing is left, the batch is ignored.
        List<Message2> messageList = MessageListUtil.filterByUser(CollectionUtils.toArrayList(event.conversations),
                getContext3().targetUserId);
        if (CollectionUtils.isEmptyCollection(messageList)) {
            return;
        }
        Message2 first = messageList.get(0);
        String newLog = "ONEVENT:" + "type: " + event.unreadCount;
        String msgLog = "ONEVENT: ---------" +
                "   text: " + first.getText() +
                "   seq:  " + first.getSeq() +
                "   id: " + first.getId() +
                "   mState:  " + first.getSendStatus() +
                "   time: " + first.getSentTime();
        // unreadCount acts as an operation code here, e.g. a batch with unreadCount 2 falls into
        // updateMessages.
        if (event.unreadCount == 1) {
            insertMessages(messageList);
        } else if (event.unreadCount == 3) {
            removeMessages(messageList);
        } else {
            updateMessages(messageList);
        }
    }

    public final void insertMessages(List<Message2> data) {
        // Sorting first makes a batch insert oldest to newest, so each message's slot is found in
        // a list that already holds the earlier ones.
        MessageListUtil.sortByTime(data);
        for (Message2 next : data) {

            String msgLog = "NEW: ---------" +
                    "   text: " + next.getText() +
                    "   seq:  " + next.getSeq() +
                    "   id: " + next.getId() +
                    "   mState:  " + next.getSendStatus() +
                    "   time: " + next.getSentTime();
            // This contains check uses Message2 equality and skips messages already in the list.
            if (getListController().getPresenter().getItems().contains(next)) {
                continue;
            }
            // The tips presenter gets onEmpty then onLoaded only when the list is still empty
            // before this insert.
            if (getListController().getPresenter().size() == 0) {
                getListController().getTipsPresenter().onEmpty();
                getListController().getTipsPresenter().onLoaded();
            }
            // Presenter and adapter both get the item at its place by sent time (then seq), so their
            // indexes stay aligned: a new message goes last, an older one filled into a hole before it.
            List<Message2> items = getListController().getPresenter().getItems();
            // Worked example: items with sent times 10, 20, 30 and a new message at 25. The scan
            // starts at 3, steps back past 30 and stops at 20, so the message goes in at index 2.
            int at = items.size();
            while (at > 0 && (items.get(at - 1).getSentTime() > next.getSentTime() || items.get(at - 1).getSentTime()
                    == next.getSentTime() && items.get(at - 1).getSeq() > next.getSeq())) {
                at--;
            }
            // Listed already, stored twice under two client seqs: its seq and time just before its place.
            if (at > 0 && items.get(at - 1).getSeq() == next.getSeq()
                    && items.get(at - 1).getSentTime() == next.getSentTime()) {
                continue;
            }
            getListController().getPresenter().add(at, next);
            getListController().getAdapter2().insertItem(at, next);
            // Decorations are invalidated after each insert because neighbouring items' spacing
            // may change.
            getListController().getRecyclerView().invalidateItemDecorations();

            // The message triggers a scroll when it is the user's own or the view is near the
            // bottom; otherwise it only vibrates for 200 ms.
            if (shouldScrollToBottom(next)) {
                // The scroll is delayed 300 ms and rechecks isDestroyed, since the presenter may
                // be torn down within that delay.
                ThreadUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        getListController().getRecyclerView().scrollToPosition(getListController().getAdapter2().getItemCount() - 1);
                    }
                }, 300);
            } else {
                vibrate4(getContext3().host, 200);
            }
            // The fragment listens for this event and marks the target user's conversation when it
            // arrives.
            EventBus.getDefault().post(new UserConversationEvent(getContext3().targetUserId, next));
        }
    }

    public final void removeMessages(List<Message2> data) {
        MessageListUtil.sortByTime(data);
        for (Message2 next : data) {
            // Removal is by object match in both the presenter and the adapter; a message not in
            // the list changes nothing there.
            getListController().getPresenter().remove(next);
            getListController().getAdapter2().removeItem(next);
            getListController().getRecyclerView().invalidateItemDecorations();
        }

    }

    public final void updateMessages(List<Message2> data) {
        MessageListUtil.sortByTime(data);
        for (Message2 next : data) {
            // indexOfMessage returns -1 for a message not listed, and such updates are dropped
            // rather than inserted.
            int indexOfMessage = MessageListUtil.indexOfMessage(getListController().getPresenter().getItems(), next);
            String indexLog = "UPDATE:" + "   index: " + indexOfMessage;
            String msgLog = "UPDATE: ---------" +
                    "   text: " + next.getText() +
                    "   seq:  " + next.getSeq() +
                    "   id: " + next.getId() +
                    "   state:  " + next.getSendStatus() +
                    "   time: " + next.getSentTime();
            if (indexOfMessage != -1) {
                getListController().getPresenter().set(indexOfMessage, next);
                getListController().getAdapter2().setItem(indexOfMessage, next);
            }
            getListController().getRecyclerView().invalidateItemDecorations();
        }
    }

    public final boolean shouldScrollToBottom(Message2 data) {
        // This runs after the new item was inserted, so count already includes it.
        int count = getListController().getRecyclerView().getAdapter().getItemCount();
        int lastVisible = ((LinearLayoutManager) getListController().getRecyclerView().getLayoutManager()).findLastVisibleItemPosition();
        // Example: count 50 and last visible position 42 gives 8, which is within 10, so the list
        // scrolls.
        return MessageListUtil.isSelfMessage(data) || count - lastVisible <= 10;
    }

    public final RefreshRecyclerFragment<Message2> getListController() {
        // This is the RefreshRecyclerFragment that MessageDetailFragment stores in MessageParams,
        // which is the fragment itself.
        return getContext3().listController;
    }

    public final void vibrate4(Activity activity, long time) {
        ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(time);
    }
}
