/*
 * Renders a plain text message as a chat bubble, styled for the sender or for the other side. Each
 * path first tries createLinkSpan. A span is shown with ClickLinkMovement so tapping its ranges
 * works. Otherwise the raw text is shown, and when extra info parses, tapping the whole bubble
 * logs the tap and launches the action through ActionLauncher.
 */
package app.message.type;

import android.text.SpannableString;
import android.widget.TextView;

import com.dalrario.kwik.message.R;

import androidx.annotation.NonNull;

import app.action.launch.ActionLauncher;
import app.core.im.task.Message2;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.message.link.ClickLinkMovement;
import app.message.link.MessageLinkHelper;
import app.message.link.MessageListUtil;
import app.common.ui.ResourceUtils;
import message.tracking.MessageTracker;

public class TextMessageViewHolder extends ItemPresenter<Message2> {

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
            bindSelfText(message);
        } else {
            bindOtherText(message);
        }
    }

    /**
     * Sets the sender's text colour and bubble, and uses a link highlight colour that differs from
     * bindOtherText.
     */
    public final void bindSelfText(Message2 messageText) {
        contentText.setTextColor(ResourceUtils.getColor(R.color.color_main_contrast_color));
        contentText.setBackground(ResourceUtils.getDrawable(R.drawable.ic_local_message_chatbox));
        SpannableString linkSpan = MessageLinkHelper.createLinkSpan(messageText, ResourceUtils.getColor(R.color.color_d8ff00));
        if (linkSpan != null) {
            contentText.setText(linkSpan);
            contentText.setMovementMethod(ClickLinkMovement.getInstance());
        } else {
            contentText.setText(messageText.getText());
            // Extra info is parsed here to decide whether to attach a listener, and parsed again
            // inside the listener at tap time.
            if (MessageLinkHelper.parseExtraInfo(messageText) != null) {
                contentText.setOnClickListener((v) -> {
                    MessageTracker.logOfficialMessage(messageText);
                    ActionLauncher.launch(MessageLinkHelper.parseExtraInfo(messageText).mAction);
                });
            }
        }
    }

    /**
     * Follows the same steps as bindSelfText, with the other side's text colour, white bubble and
     * a different link colour.
     */
    public final void bindOtherText(Message2 messageText) {
        contentText.setTextColor(ResourceUtils.getColor(R.color.color_222222));
        contentText.setBackground(ResourceUtils.getDrawable(R.drawable.ic_local_message_chatbox_white));
        SpannableString linkSpan = MessageLinkHelper.createLinkSpan(messageText, ResourceUtils.getColor(R.color.color_7547ff));
        if (linkSpan != null) {
            contentText.setText(linkSpan);
            contentText.setMovementMethod(ClickLinkMovement.getInstance());
        } else {
            contentText.setText(messageText.getText());
            if (MessageLinkHelper.parseExtraInfo(messageText) != null) {
                contentText.setOnClickListener((v) -> {
                    MessageTracker.logOfficialMessage(messageText);
                    ActionLauncher.launch(MessageLinkHelper.parseExtraInfo(messageText).mAction);
                });
            }
        }
    }
}
