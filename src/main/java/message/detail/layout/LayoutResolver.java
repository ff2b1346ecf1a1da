/*
 * Maps a side flag and base message type to the inner layout resource that
 * MessageAdapter.createView inflates. Text (0), type 3 and any unknown type get a side-specific
 * text layout. Types 1 and 4 share one video layout on both sides, 1101 and 1102 share a user
 * layout, and 1100 uses the feed layout. Link type 1103 has a layout for each side. The type is
 * expected after getBaseType has removed the 2048 offset.
 */
package message.detail.layout;

import com.dalrario.kwik.message.R;

public final class LayoutResolver {
    public static int getLayoutId(boolean me, int type) {
        if (me) {
            switch (type) {
                case 0:
                    return R.layout.message_me_text_type_layout;
                case 1:
                    return R.layout.message_video_type_layout;
                case 3:
                    return R.layout.message_me_text_type_layout;
                case 4:
                    return R.layout.message_video_type_layout;
                case 1101:
                case 1102:
                    return R.layout.message_user_type_layout;
                case 1103:
                    return R.layout.message_me_link_type_layout;
                case 1100:
                    return R.layout.message_feed_layout;
                default:
                    return R.layout.message_me_text_type_layout;
            }
        } else {
            switch (type) {
                case 0:
                    return R.layout.message_target_text_type_layout;
                case 1:
                    return R.layout.message_video_type_layout;
                case 3:
                    return R.layout.message_target_text_type_layout;
                case 4:
                    return R.layout.message_video_type_layout;
                case 1101:
                case 1102:
                    return R.layout.message_user_type_layout;
                case 1103:
                    return R.layout.message_target_link_type_layout;
                case 1100:
                    return R.layout.message_feed_layout;
                default:
                    return R.layout.message_target_text_type_layout;
            }
        }
    }
}
