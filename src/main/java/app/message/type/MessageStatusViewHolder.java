/*
 * Shows the send-status indicator for a message row and lets the user resend a failed message.
 * Status 2 shows a tinted error icon, and tapping either the icon or its container resends. Status
 * 0 shows a spinning loading icon with no tap action. Any other status hides the indicator and
 * clears its listeners. The indicator is looked up on every bind, inside the message container for
 * text and file messages and inside the status container for all others.
 */
package app.message.type;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrario.kwik.message.R;
import com.kwai.imsdk.msg.TextMsg;

import androidx.annotation.NonNull;

import app.config.DrawableBuilder;
import app.core.im.task.FileMessage;
import app.core.im.task.Message2;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.message.link.MessageErrorHelper;
import app.message.link.MessageSendHelper;
import ui.refresh.RefreshRecyclerFragment;
import app.util2.view.ViewClickHelper;

import io.reactivex.functions.Consumer;

public class MessageStatusViewHolder extends ItemPresenter<Message2> {

    /**
     * This is reassigned on every bind and may be null when the chosen container has no view with
     * that id.
     */
    public ImageView stateView;
    public FrameLayout statusContainer;
    public FrameLayout messageContainer;

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        statusContainer = findChildView(R.id.message_status_container);
        messageContainer = findChildView(R.id.message_container);
    }

    @Override
    public void bindItem(@NonNull final Message2 message, @NonNull ItemViewHolder.HolderContext holderContext) {
        super.bindItem(message, holderContext);
        if (message instanceof TextMsg || message instanceof FileMessage) {
            stateView = messageContainer.findViewById(R.id.message_state_view);
        } else {
            stateView = statusContainer.findViewById(R.id.message_state_view);
        }
        if (stateView == null) {
            return;
        }
        // 2: failed, tap to resend; 0: still sending
        if (message.getSendStatus() == 2) {
            // Clearing here stops a rotation left over from an earlier bind of this holder while
            // the message was sending.
            stateView.clearAnimation();
            statusContainer.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.VISIBLE);
            stateView.setImageDrawable(DrawableBuilder.tinted(R.drawable.ic_new_error, R.color.color_e52556).build());
            ViewClickHelper.bindClick(stateView, new Consumer<Object>() {
                @Override
                public void accept(Object object) throws Exception {
                    resendMessage(message);
                }
            });
            ViewClickHelper.bindClick(statusContainer, new Consumer<Object>() {
                @Override
                public void accept(Object object) throws Exception {
                    resendMessage(message);
                }
            });
        } else if (message.getSendStatus() == 0) {
            statusContainer.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.VISIBLE);
            stateView.setImageDrawable(DrawableBuilder.tinted(R.drawable.img_new_loading, R.color.color_000000_alpha_20).build());
            stateView.startAnimation(AnimationUtils.loadAnimation(getActivity3(), R.anim.rotate));
            // Clearing both listeners keeps a recycled row that once showed a failure from
            // resending a different message.
            stateView.setOnClickListener(null);
            statusContainer.setOnClickListener(null);
        } else {
            // The animation is cleared and both listeners removed, so a reused holder carries
            // nothing over from a failed or sending state.
            stateView.clearAnimation();
            stateView.setVisibility(View.GONE);
            statusContainer.setVisibility(View.GONE);
            stateView.setOnClickListener(null);
            statusContainer.setOnClickListener(null);
        }
    }

    public final void resendMessage(Message2 message) {
        // The context's model is cast to the list fragment. The message is removed from both the
        // presenter and the adapter before being sent again.
        RefreshRecyclerFragment recyclerFragment = (RefreshRecyclerFragment) getContext3().getModel();
        BaseItemAdapter recyclerAdapter = recyclerFragment.getAdapter2();
        recyclerFragment.getPresenter().remove(message);
        recyclerAdapter.removeItem(message);
        // The sent time is reset to now before the retry.
        message.setSentTime(System.currentTimeMillis());
        // State slot 10 must hold a MessageErrorHelper, the same slot MessageTipsViewHolder reads.
        new MessageSendHelper((RefreshRecyclerFragment) getFragment(), (MessageErrorHelper) getContext3().getState(10)).sendMessage(message);
    }

}
