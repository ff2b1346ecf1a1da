package app.main.feature.message.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.main.plugin.api.notification.NotificationListFragment;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.message.detail.MessageDetailActivity;
import com.dalrario.kwik.model.user.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.core.im.Conversation;
import app.core.im.upload.event.ConversationsChangedEvent;
import app.core.im.IMSDK;
import app.core.im.ResultCallback;
import app.core.im.task.Message2;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.main.feature.message.event.UserConversationEvent;
import app.message.link.TimeUtil;
import app.model.response.page.Pageable;
import app.paging.PagedListLoader;
import app.network.scheduler.RxSchedulers;
import app.paging.model.PagedCollection;
import app.user.util.UserPropertiesKt;
import app.util2.ViewUtils;
import io.reactivex.Observable;
import user.cache.UserInfoCache;

/**
 * The private message tab: one row per conversation (the other user's avatar and name, the last
 * message and its time, the unread count), newest first. A tap opens the chat with that user; a
 * message sent or received in a chat, and conversations the server sends, reload the list.
 */
public class MessageListFragment extends NotificationListFragment<Conversation> {
    /** Conversations changed while the list was loading. */
    private boolean reloadPending;

    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserConversationEvent event) {
        refresh();
    }

    /**
     * The IM store took in conversations the server sent (a new one, a new last message). A load
     * on its way may have read the store before: the list loads again once that one is done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConversationsChangedEvent event) {
        if (getPresenter() != null && getPresenter().isLoading()) {
            reloadPending = true;
        } else {
            refresh();
        }
    }

    @Override
    public void onLoadSuccess(boolean isRefresh, boolean isNewProgress) {
        super.onLoadSuccess(isRefresh, isNewProgress);
        if (reloadPending) {
            reloadPending = false;
            refresh();
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // All conversations of the category come in one page.
        return false;
    }

    @androidx.annotation.NonNull
    @Override
    public BaseItemAdapter<Conversation> createAdapter() {
        return new BaseItemAdapter<Conversation>() {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return ViewUtils.inflate2(parent, R.layout.message_list_item, false);
            }

            @Override
            public ItemPresenter<Conversation> createPresenter(int viewType) {
                return new ConversationPresenter();
            }
        };
    }

    @androidx.annotation.NonNull
    @Override
    public PagedCollection<?, Conversation> createPresenter() {
        return new ConversationLoader();
    }

    /** One page holding every conversation of category 0. */
    public static class ConversationPage implements Pageable<Conversation> {
        public final List<Conversation> items;

        public ConversationPage(List<Conversation> items) {
            this.items = items;
        }

        @Override
        public List<Conversation> getItems() {
            return items;
        }

        @Override
        public boolean hasMore() {
            return false;
        }
    }

    public static class ConversationLoader extends PagedListLoader<ConversationPage, Conversation> {
        @Override
        public Observable<ConversationPage> createNetworkSource() {
            return Observable.create(emitter -> IMSDK.getDefaultInstance().getConversations(0,
                    new ResultCallback<List<Conversation>>() {
                        @Override
                        public void onSuccess(List<Conversation> result) {
                            emitter.onNext(new ConversationPage(result));
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(int code, String message) {
                            emitter.onError(new Throwable(message));
                        }
                    }));
        }
    }

    /** Binds one conversation row; the user's name and avatar come from UserInfoCache. */
    public static class ConversationPresenter extends ItemPresenter<Conversation> {
        public KwaiImageView avatarView;
        public TextView nameView;
        public TextView textView;
        public TextView timeView;
        public TextView unreadView;

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            avatarView = findChildView(R.id.conversation_avatar);
            nameView = findChildView(R.id.conversation_name);
            textView = findChildView(R.id.conversation_text);
            timeView = findChildView(R.id.conversation_time);
            unreadView = findChildView(R.id.conversation_unread);
        }

        @Override
        public void bindItem(Conversation conversation, ItemViewHolder.HolderContext context) {
            super.bindItem(conversation, context);
            String target = conversation.getTarget();
            nameView.setText(target);
            UserInfoCache.getInstance().observeUser(target).observeOn(RxSchedulers.AppSchedulers)
                    .subscribe(user -> bindUser(conversation, user), Throwable::printStackTrace);
            Message2 last = conversation.getConverted();
            textView.setText(last == null ? conversation.getDraft() : last.getText());
            timeView.setText(conversation.getUpdatedTime() > 0 ? TimeUtil.formatTime(conversation.getUpdatedTime()) : "");
            int unread = conversation.getUnreadCount();
            unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
            getView().setOnClickListener(v -> v.getContext().startActivity(
                    MessageDetailActivity.createIntent(v.getContext(), target)));
        }

        /** A late answer for a row that now shows another conversation is dropped. */
        public void bindUser(Conversation conversation, User user) {
            if (getModel() != conversation) {
                return;
            }
            nameView.setText(UserPropertiesKt.getName(user));
            avatarView.setUserAvatar(user, 90);
        }
    }
}
