/*
 * Makes a text span clickable by forwarding each click to an optional listener. The link is drawn
 * without an underline, while the paint's other settings are kept.
 */
package app.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class ClickableLinkSpan extends ClickableSpan {
    public final View.OnClickListener listener;

    public ClickableLinkSpan(View.OnClickListener listener2) {
        this.listener = listener2;
    }

    @Override
    public void onClick(View widget) {
        View.OnClickListener onClickListener = this.listener;
        // A null listener makes clicks do nothing.
        if (onClickListener != null) {
            onClickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
