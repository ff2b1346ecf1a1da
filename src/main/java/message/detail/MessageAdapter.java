/*
 * Renders chat messages as RecyclerView items, choosing layouts and child presenters per message
 * type and side. getItemViewType encodes the side into the view type by adding 2048 for other
 * users' messages. createView and createPresenter decode it again with isMeType and getBaseType.
 * The side picks the outer bubble layout, and the base type picks the inner layout via
 * LayoutResolver and the set of child presenters.
 */
package message.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.model.user.Me;

import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import message.detail.layout.LayoutResolver;
import app.message.type.AlbumCoverPresenter;
import app.message.type.FeedMessagePresenter;
import app.message.type.FlaggedMessageViewHolder;
import app.message.type.LinkMessageViewHolder;
import app.message.type.MessageActionViewHolder;
import app.message.type.MessageStatusViewHolder;
import app.message.type.MessageTimeViewHolder;
import app.message.type.MessageTipsViewHolder;
import app.message.type.ProfileMessageViewHolder;
import app.message.type.TagMessagePresenter;
import app.message.type.TextMessageViewHolder;
import app.message.type.UnsupportedMessageViewHolder;
import app.message.type.UserMessagePresenter;
import app.message.type.VideoCoverPresenter;
import app.message.type.VideoMessagePresenter;
import app.message.type.VideoMessageViewHolder;
import app.message.type.VoiceMessagePresenter;
import app.util2.ViewUtils;
import app.core.im.task.Message2;

public class MessageAdapter extends BaseItemAdapter<Message2> {

    @Override
    public int getItemViewType(int position) {
        int type = getItem(position).getMsgType();
        // View types of messages from other users are shifted by 2048
        if (!isFromMe(getItem(position))) {
            // Example: a text message of type 0 from the other user gets view type 2048, while the
            // same message sent by the current user stays 0.
            type += 2048;
        }
        return type;
    }

    /**
     * A message counts as mine when getSender equals the current user's id; two nulls compare equal,
     * one null does not.
     */
    public final boolean isFromMe(Message2 message) {
        return TextUtils.equals(message.getSender(), Me.getInstance().getUserId());
    }

    @Override
    public ItemPresenter<Message2> createPresenter(int type) {
        // Every view type gets the tips, status, time and flag children, whatever its base type.
        ItemPresenter<Message2> model = new ItemPresenter<Message2>();
        model.addChild(R.id.message_tips, new MessageTipsViewHolder());
        model.addChild(0, new MessageStatusViewHolder());
        model.addChild(0, new MessageTimeViewHolder());
        model.addChild(0, new FlaggedMessageViewHolder());

        // Base types without a case, including any unknown msgType, fall to the default and show
        // UnsupportedMessageViewHolder.
        switch (getBaseType(type)) {
            case 0:
                model.addChild(R.id.message_content_text, new TextMessageViewHolder());
                model.addChild(R.id.message_content_text, new MessageActionViewHolder());
                break;
            case 1:
                model.addChild(0, new AlbumCoverPresenter());
                model.addChild(R.id.video_cover, new MessageActionViewHolder());
                break;
            case 3:
                model.addChild(0, new VoiceMessagePresenter());
                model.addChild(R.id.message_content_text, new MessageActionViewHolder());
                break;
            case 4:
                model.addChild(0, new VideoMessageViewHolder());
                model.addChild(R.id.video_cover, new MessageActionViewHolder());
                break;
            case 1101:
                model.addChild(0, new ProfileMessageViewHolder());
                model.addChild(R.id.type_container, new MessageActionViewHolder());
                break;
            case 1102:
                model.addChild(0, new TagMessagePresenter());
                model.addChild(R.id.type_container, new MessageActionViewHolder());
                break;
            case 1103:
                model.addChild(0, new LinkMessageViewHolder());
                model.addChild(R.id.type_container, new MessageActionViewHolder());
                // Link messages attach the action holder twice, once on the type container and
                // once on the text view.
                model.addChild(R.id.message_content_text, new MessageActionViewHolder());
                break;
            case 1100:
                model.addChild(0, new UserMessagePresenter());
                model.addChild(0, new VideoCoverPresenter());
                model.addChild(0, new VideoMessagePresenter());
                model.addChild(0, new FeedMessagePresenter());
                model.addChild(R.id.type_container, new MessageActionViewHolder());
                break;
            default:
                model.addChild(R.id.message_content_text, new UnsupportedMessageViewHolder());
                break;
        }
        return model;
    }

    @Override
    public View createView(ViewGroup parent, int type) {
        // Types below 2048 inflate the current user's bubble layout; higher types inflate the
        // other side's.
        View root = isMeType(type) ? ViewUtils.inflate3(parent, R.layout.message_me_layout) : ViewUtils.inflate3(parent, R.layout.message_target_layout);
        // The message_container in both outer layouts must be a FrameLayout, or this cast throws.
        ViewGroup container = (FrameLayout) root.findViewById(R.id.message_container);
        // The inner layout fills the container's width and wraps its height.
        container.addView(ViewUtils.inflate3(container, LayoutResolver.getLayoutId(isMeType(type), getBaseType(type))),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    public final int getBaseType(int type) {
        // Example: 2051 maps back to base type 3, while 3 is returned unchanged. This holds only
        // for msgType values below 2048.
        return type >= 2048 ? type - 2048 : type;
    }

    public final boolean isMeType(int type) {
        return type < 2048;
    }
}
