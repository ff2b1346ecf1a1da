package message.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.message.detail.widget.SmoothScrollLayoutManager;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.page.ThemedPageActivity;
import app.list.adapter.BaseItemAdapter;
import app.message.link.MessageErrorHelper;
import list.paging.PagedRecyclerFragment;
import app.message.decoration.ItemSpaceDecoration;
import app.message.chatlist.ChatListLoader;
import app.message.chatlist.ChatListResult;
import app.chat.panel.MessageModel;
import app.chat.panel.MessageParams;
import app.chat.panel.MessagePresenterGroup;
import app.main.feature.message.event.UserConversationEvent;
import message.tracking.MessageTracker;
import app.paging.model.PagedCollection;
import app.core.im.Conversation;
import app.core.im.IMSDK;
import app.core.im.ResultCallback;
import app.core.im.task.Message2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment hosting the chat with one user: a paged message list plus the panel presenters around
 * it. onCreate reads the target user id and registers on the EventBus. onViewCreated sets up the
 * RecyclerView and attaches the presenter group. onActivityCreated then fills pageParams and binds
 * the group, so it relies on the group already existing. The Conversation is loaded once and
 * cached in targetUser, then marked through IMSDK on activity creation, on view destruction and on
 * each UserConversationEvent for this user.
 */
public class MessageDetailFragment extends PagedRecyclerFragment<Message2> {

    public MessagePresenterGroup presenters;
    /**
     * pageParams is shared with every presenter as their context and exposes this fragment as the
     * list controller.
     */
    public MessageParams pageParams = new MessageParams();
    public String targetUserId;

    public MessageErrorHelper messageMonitor = new MessageErrorHelper();
    public Conversation targetUser;
    /**
     * Despite its name, this field holds the ItemSpaceDecoration added to the RecyclerView.
     */
    public ItemSpaceDecoration mMessageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_detail_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView2();
        presenters = new MessagePresenterGroup();
        presenters.attachView(view);
    }


    private void initRecyclerView2() {
        mMessageAdapter = new ItemSpaceDecoration();
        getRecyclerView().addItemDecoration(mMessageAdapter);
        // DefaultItemAnimator animates the inserts, removals and item sets that
        // MessageEventPresenter performs.
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
    }


    @androidx.annotation.NonNull
    @Override
    public BaseItemAdapter<Message2> createAdapter() {
        BaseItemAdapter<Message2> adapter = new MessageAdapter();
        // The adapter receives the same error helper that pageParams passes to the presenters.
        adapter.setState(10, messageMonitor);
        return adapter;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new SmoothScrollLayoutManager(getContext());
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @androidx.annotation.NonNull
    @Override
    public PagedCollection<ChatListResult, Message2> createPresenter() {
        // ChatListLoader reads targetUserId, which is set in onCreate.
        return new ChatListLoader(targetUserId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This expects the fragment to have been created with arguments that contain the
        // target_user key.
        targetUserId = getArguments().getString("target_user");
        // Errors recorded by the monitor are cleared on create and again on onDestroyView.
        releaseResources();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MessageModel model = new MessageModel();
        pageParams.host = ((ThemedPageActivity) getActivity());
        pageParams.listController = this;
        pageParams.targetUserId = targetUserId;
        pageParams.messageMonitor = messageMonitor;
        MessageTracker.logShowMessage(targetUserId);
        // Binding comes after every params field is set, because presenters read them through
        // getContext3().
        presenters.bindModel(model, pageParams);

        refreshTargetUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The conversation is marked once more as the view goes away, then errors are cleared and
        // the presenters destroyed.
        refreshTargetUser();
        releaseResources();
        presenters.destroy();
    }

    public final void releaseResources() {
        messageMonitor.clearErrors();
    }

    public final Observable<Conversation> loadTargetUser() {
        return Observable.create(new ObservableOnSubscribe<Conversation>() {
            @Override
            public void subscribe(ObservableEmitter<Conversation> emitter) throws Exception {
                // Only the first call queries IMSDK. Later calls emit the cached Conversation
                // without completing.
                if (targetUser == null) {
                    IMSDK.getDefaultInstance().getConversation(0, targetUserId, 0, new ResultCallback<Conversation>() {
                        @Override
                        public void onSuccess(Conversation data) {
                            targetUser = data;
                            emitter.onNext(targetUser);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(int i, String s) {
                            // On a lookup error the stream completes without an item, so
                            // refreshTargetUser marks nothing.
                            emitter.onComplete();
                        }
                    });
                } else {
                    emitter.onNext(targetUser);
                }
            }
        });
    }

    public final void refreshTargetUser() {
        loadTargetUser().subscribe(new Consumer<Conversation>() {
            @Override
            public void accept(Conversation conversation) throws Exception {
                // markConversation receives the loaded Conversation and a null callback.
                IMSDK.getDefaultInstance().markConversation(conversation, null);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserConversationEvent event) {
        // UserConversationEvents for other users are ignored.
        if (TextUtils.equals(event.userId, targetUserId)) {
            refreshTargetUser();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
