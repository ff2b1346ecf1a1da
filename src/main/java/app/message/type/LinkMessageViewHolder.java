/*
 * Renders a link message as a chat bubble with optional text and an optional preview image.
 * bindItem picks the sender's or the other side's colours and bubble, then shows the link text in
 * one of two ways. If createLinkSpan returns a span, the text uses that span with
 * ClickLinkMovement; otherwise it is plain text with a click handler when extra info parses.
 * onLinkClick is the shared tap action for both the text and the preview. onViewAttached must run
 * before any bind, because the three view fields it fills are used without null checks.
 */
package app.message.type;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.module.impl.message.msgtype.LinkMsg;

import androidx.annotation.NonNull;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.core.im.task.Message2;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.message.link.ClickLinkMovement;
import app.message.link.MessageLinkHelper;
import app.message.link.MessageListUtil;
import message.tracking.MessageTracker;

import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.drawee.controller.BaseControllerListener;

public class LinkMessageViewHolder extends ItemPresenter<Message2> {

    public View typeContainer;
    public TextView contentText;
    public KwaiImageView linkImage;

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        // These lookups run once per attached view, and every later bind reuses the same widgets.
        contentText = findChildView(R.id.message_content_text);
        linkImage = findChildView(R.id.link_image);
        typeContainer = findChildView(R.id.type_container);
    }

    @Override
    public void bindItem(@NonNull Message2 message, @NonNull ItemViewHolder.HolderContext holderContext) {
        super.bindItem(message, holderContext);
        // The cast requires the bound model to be a LinkMsg; any other Message2 throws
        // ClassCastException here.
        LinkMsg messageText = ((LinkMsg) message);
        // With no link info nothing in the row is rebound.
        if (messageText.mMessageLinkInfo == null) {
            return;
        }
        if (MessageListUtil.isSelfMessage(message)) {
            bindSelfStyle(messageText);
        } else {
            bindOtherStyle(messageText);
        }
    }

    public final void bindSelfStyle(LinkMsg messageText) {
        contentText.setTextColor(ResourceUtils.getColor(R.color.color_main_contrast_color));
        typeContainer.setBackground(ResourceUtils.getDrawable(R.drawable.ic_local_message_chatbox));
        // A non-null span means the text carries its own clickable ranges, so the movement method
        // is set to route taps to them. A null span falls back to plain text, with a whole-view
        // click only when parseExtraInfo returns something.
        SpannableString linkSpan = MessageLinkHelper.createLinkSpan(messageText, ResourceUtils.getColor(R.color.color_d8ff00));
        // Only the visibility depends on the text being empty; the text is still set below.
        contentText.setVisibility(TextUtils.isEmpty(messageText.mMessageLinkInfo.getText()) ? View.GONE : View.VISIBLE);
        if (linkSpan != null) {
            contentText.setText(linkSpan);
            contentText.setMovementMethod(ClickLinkMovement.getInstance());
        } else {
            contentText.setText(messageText.mMessageLinkInfo.getText());
            if (MessageLinkHelper.parseExtraInfo(messageText) != null) {
                contentText.setOnClickListener((v) -> onLinkClick(messageText));
            }
        }
        bindLinkPreview(messageText);
    }

    /**
     * Follows the same steps as bindSelfStyle, with a different text colour, bubble and link
     * highlight colour.
     */
    public final void bindOtherStyle(LinkMsg messageText) {
        contentText.setTextColor(ResourceUtils.getColor(R.color.color_222222));
        typeContainer.setBackground(ResourceUtils.getDrawable(R.drawable.ic_local_message_chatbox_white));
        SpannableString linkSpan = MessageLinkHelper.createLinkSpan(messageText, ResourceUtils.getColor(R.color.color_7547ff));
        contentText.setVisibility(TextUtils.isEmpty(messageText.mMessageLinkInfo.getText()) ? View.GONE : View.VISIBLE);
        if (linkSpan != null) {
            contentText.setText(linkSpan);
            contentText.setMovementMethod(ClickLinkMovement.getInstance());
        } else {
            contentText.setText(messageText.mMessageLinkInfo.getText());
            if (MessageLinkHelper.parseExtraInfo(messageText) != null) {
                contentText.setOnClickListener((v) -> onLinkClick(messageText));
            }
        }
        bindLinkPreview(messageText);
    }

    /**
     * The action is opened and the tap logged only when both the parsed extra info and its mAction
     * are non-null. Otherwise the tap is silently ignored.
     */
    public final void onLinkClick(Message2 message) {
        if (MessageLinkHelper.parseExtraInfo(message) != null && MessageLinkHelper.parseExtraInfo(message).mAction != null) {
            MessageTracker.logOfficialMessage(message);
            MessageLinkHelper.INSTANCE.openLink(MessageLinkHelper.parseExtraInfo(message).mAction);
        }
    }

    public final void bindLinkPreview(LinkMsg messageText) {
        // The preview image comes from the link info URL; an empty or null URL hides the image
        // entirely.
        String imageUrl = messageText.mMessageLinkInfo.getUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            linkImage.setVisibility(View.GONE);
        } else {
            // The declared width is divided by the declared height, so 1200 by 600 gives 2.0. A
            // zero height leaves 0, which means unknown, and no aspect ratio is set here.
            float ratio = 0;
            if (messageText.mMessageLinkInfo.getHeight() != 0) {
                ratio = (float) messageText.mMessageLinkInfo.getWidth() / messageText.mMessageLinkInfo.getHeight();
            }
            if (ratio != 0) {
                linkImage.setAspectRatio(ratio);
            }
            linkImage.setVisibility(View.VISIBLE);
            // Until the image loads, a rounded placeholder with an 8 dp radius fills the preview.
            linkImage.setPlaceHolderImage(DrawableBuilder.roundedBackground(R.color.color_e9e9e9, DensityUtils.dpToPx(8f)).build());
            // The listener below needs an effectively final copy of the ratio.
            float finalRatio = ratio;
            linkImage.setUriImageWithSize(Uri.parse(imageUrl), 0, 0, new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // Without a known ratio, size the preview from the loaded image
                    if (imageInfo != null && finalRatio == 0) {
                        linkImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // For example, a loaded image of 800 by 400 sets the ratio to 2.0, and the
                        // height is switched to wrap content.
                        linkImage.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                    }
                }
            });
            // A tap on the preview does the same thing as a tap on the text.
            linkImage.setOnClickListener((v) -> onLinkClick(messageText));
        }
    }

}
