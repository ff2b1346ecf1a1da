package message.bubble;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dalrario.kwik.message.R;

/**
 * The small menu bubble over a long-tapped chat row: a left action (delete) and a right action
 * (copy). The copy action is hidden for messages that are not text, the delete action for
 * messages that another user sent.
 */
public class MessageBubblePopup extends PopupWindow {

    public final View leftView;
    public final View rightView;

    /**
     * @param hideRight 1 hides the right (copy) action
     * @param hideLeft  1 hides the left (delete) action
     */
    public MessageBubblePopup(Context context, int hideRight, int hideLeft) {
        super(LayoutInflater.from(context).inflate(R.layout.message_bubble_popup, null),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        View content = getContentView();
        leftView = content.findViewById(R.id.bubble_left);
        rightView = content.findViewById(R.id.bubble_right);
        leftView.setVisibility(hideLeft == 1 ? View.GONE : View.VISIBLE);
        rightView.setVisibility(hideRight == 1 ? View.GONE : View.VISIBLE);
        content.findViewById(R.id.bubble_divider)
                .setVisibility(hideLeft == 1 || hideRight == 1 ? View.GONE : View.VISIBLE);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /**
     * Shows the bubble centred above the anchor row; with both actions hidden nothing is shown.
     */
    public static void showAtAnchor(View anchor, MessageBubblePopup popup) {
        if (popup.leftView.getVisibility() == View.GONE && popup.rightView.getVisibility() == View.GONE) {
            return;
        }
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = -anchor.getHeight() - content.getMeasuredHeight();
        popup.showAsDropDown(anchor, x, y);
    }
}
