/*
 * Adds a popup action menu to a message row, offering delete on one side and copy text on the
 * other. A click on the row builds a new MessageBubblePopup and stores it in actionMenu. Any
 * scroll-state change or layout change of the list dismisses that menu. Delete asks for
 * confirmation first, then revokes the message through IMSDK. On success it removes the row from
 * the presenter and the adapter, refreshes the neighbouring rows and posts a ConversationBatch
 * event.
 */
package app.message.type;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.util.ToastUtil;
import com.kwai.imsdk.msg.TextMsg;

import androidx.annotation.NonNull;

import message.bubble.MessageBubblePopup;
import app.main.feature.message.event.ConversationBatch;
import app.core.im.IMSDK;
import app.core.im.SuccessListener;
import app.core.im.task.Message2;
import app.design.bottomdialog.ThemedDialogFragment;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.message.link.MessageListUtil;
import app.util2.Clipboard;
import app.util2.DialogUtils;
import app.util2.view.ViewClickHelper;
import ui.refresh.RefreshRecyclerFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageActionViewHolder extends ItemPresenter<Message2> {

    /**
     * Holds the menu most recently shown by showMenu; it stays null until the first one, and
     * dismissMenu does nothing while it is null.
     */
    public MessageBubblePopup actionMenu;
    public View rootView;

    /**
     * The listener is one instance per holder, so bindItem can remove it and add it again without
     * creating duplicates.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            dismissMenu();
        }
    };

    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            dismissMenu();
        }

    };

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        rootView = getView();
    }

    public final void copyToClipboard(String text) {
        Clipboard.copyText(text);
        ToastUtil.normal(R.string.copyed_to_clipboard);
    }


    public final void dismissMenu() {
        if (actionMenu != null) {
            actionMenu.dismiss();
        }
    }

    public void removeMessage() {
        RefreshRecyclerFragment recyclerFragment = (RefreshRecyclerFragment) getFragment();
        BaseItemAdapter recyclerAdapter = recyclerFragment.getAdapter2();
        // The position is read before removal. Afterwards position-1 and position are refreshed,
        // which are the row above and the row that moved into the gap. Removing item 5 refreshes
        // rows 4 and 5.
        int itemPosition = recyclerAdapter.indexOfItem(getModel());
        recyclerFragment.getPresenter().remove(getModel());
        recyclerAdapter.removeItem(getModel());
        // Item decoration offsets are recomputed for the shortened list.
        recyclerFragment.getRecyclerView().invalidateItemDecorations();
        itemPosition = itemPosition - 1;
        try {
            recyclerAdapter.notifyItemChanged(itemPosition);
            recyclerAdapter.notifyItemChanged(itemPosition + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindItem(@NonNull Message2 message, @NonNull ItemViewHolder.HolderContext holderContext) {
        super.bindItem(message, holderContext);

        // The click action is reattached on every bind, so it always opens a menu for the current
        // model.
        ViewClickHelper.setClickAction(rootView, click -> showMenu());
        RecyclerView list = getContext3().getRecyclerView();
        // Removing before adding keeps exactly one registration of each listener per holder, even
        // across repeated binds.
        list.removeOnScrollListener(scrollListener);
        list.addOnScrollListener(scrollListener);
        list.removeOnLayoutChangeListener(layoutListener);
        list.addOnLayoutChangeListener(layoutListener);
    }

    public final void showDeleteDialog() {
        ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder();
        builder.setMessageRes(R.string.sure_to_delete_message);
        builder.setNegativeButtonRes(R.string.cancel, null);
        builder.setPositiveButtonRes(R.string.ok, new ThemedDialogFragment.ButtonListener() {
            @Override
            public void onClick(ThemedDialogFragment dialog) {
                dialog.dismiss();
                // The message is revoked on the server first; the local row is removed only in
                // onSuccess. Any error shows a network toast and leaves the row in place.
                IMSDK.getDefaultInstance().revokeMessage(getModel(), new SuccessListener() {
                    @Override
                    public void onError(int i, String s) {
                        ToastUtil.error(R.string.network_unavailable);
                    }

                    @Override
                    public void onSuccess() {
                        removeMessage();
                        List<Message2> updateList = new ArrayList<>();
                        updateList.add(getModel());
                        // The event carries just this message, with the type value 3.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ConversationBatch(updateList, 3));
                    }
                });
            }
        });
        ThemedDialogFragment dialogFragment = builder.create();
        DialogUtils.showDialog((androidx.fragment.app.FragmentActivity) getActivity3(), dialogFragment);
    }

    public final void showMenu() {
        // The first flag is 1 for anything that is not a TextMsg, and the second is 1 for messages
        // the current user did not send.
        actionMenu = new MessageBubblePopup(getViewContext(), !(getModel() instanceof TextMsg) ? 1 : 0, !MessageListUtil.isSelfMessage(getModel()) ? 1 : 0);
        actionMenu.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissMenu();
                showDeleteDialog();
            }
        });
        actionMenu.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissMenu();
                // This copies the model's getText, whatever the message type.
                copyToClipboard(getModel().getText());
            }
        });
        MessageBubblePopup.showAtAnchor(getView(), actionMenu);
    }
}
