/*
 * Renders a placeholder bubble for message types with no dedicated view. Whatever the content, the
 * text is always the same unsupported-message string. Only the colour and bubble differ, depending
 * on whether the current user sent the message.
 */
package app.message.type;

import android.widget.TextView;

import com.dalrario.kwik.message.R;

import androidx.annotation.NonNull;

import app.common.ui.ResourceUtils;
import app.core.im.task.Message2;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.message.link.MessageListUtil;

public class UnsupportedMessageViewHolder extends ItemPresenter<Message2> {

    public TextView contentText;

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        contentText = findChildView(R.id.message_content_text);
    }

    @Override
    public void bindItem(@NonNull Message2 message, @NonNull ItemViewHolder.HolderContext holderContext) {
        super.bindItem(message, holderContext);
        if (MessageListUtil.isSelfMessage(message)) {
            bindSelfStyle(message);
        } else {
            bindOtherStyle(message);
        }
        // The text is set after styling, and it ignores the model's own text.
        contentText.setText(ResourceUtils.getString(R.string.message_unsupport));
    }

    public final void bindSelfStyle(Message2 messageText) {
        contentText.setTextColor(ResourceUtils.getColor(R.color.color_main_contrast_color));
        contentText.setBackground(ResourceUtils.getDrawable(R.drawable.ic_local_message_chatbox));
    }

    public final void bindOtherStyle(Message2 messageText) {
        // The other side's unsupported bubble uses a different text colour from
        // TextMessageViewHolder's other-side colour.
        contentText.setTextColor(ResourceUtils.getColor(R.color.color_000000));
        contentText.setBackground(ResourceUtils.getDrawable(R.drawable.ic_local_message_chatbox_white));
    }
}
