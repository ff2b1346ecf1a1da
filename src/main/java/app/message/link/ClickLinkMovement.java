/*
 * Link touch handling for TextViews that opens a ClickableSpan only on a short tap. A press on a
 * link selects the span's text and records the time, and the release fires onClick only if it
 * comes before the long-press timeout, so holding a link does not open it. Touches off any link
 * clear the selection and fall through to LinkMovementMethod.
 */
package app.message.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class ClickLinkMovement extends LinkMovementMethod {
    public static ClickLinkMovement instance;
    /**
     * Shared by every TextView that uses the instance from getInstance; it stays 0 until the first
     * press on a link, so a release with no recorded press never clicks.
     */
    public long lastDownTime;
    public static final long longPressTimeout = ViewConfiguration.getLongPressTimeout();

    public static ClickLinkMovement getInstance() {
        if (instance == null) {
            instance = new ClickLinkMovement();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            // Converts the touch point to text-layout coordinates by removing padding and adding
            // scroll, so the offset found is the character under the finger.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    //short click
                    if (System.currentTimeMillis() - lastDownTime < longPressTimeout) {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));

                    lastDownTime = System.currentTimeMillis();
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
