/*
 * A frame layout that passes playback on to its child views. setContent gives each child the
 * content node at the same index. setCurrentTime hides the whole frame outside its time range, and
 * otherwise passes the time to every child. Every child must implement EssayPlayer, and
 * setTimeRange must be called before setCurrentTime.
 */
package g.m.d.m0.b.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.essay.config.EssayConfig;
import app.essay.config.EssayPlayer;
import app.essay.config.EssayTextNode;

public class FrameContainer extends FrameLayout implements EssayPlayer {

    public EssayConfig.TimeRangeConfig timeRange;

    public FrameContainer(@NonNull Context context) {
        this(context, null);
    }

    public FrameContainer(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameContainer(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public void setContent(EssayTextNode content) {
        for (int n = 0; n < getChildCount(); n++) {
            // Child n receives content child n, so the content must have at least as many children
            // as this view.
            EssayPlayer player = (EssayPlayer) getChildAt(n);
            player.setContent(content.mChildren.get(n));
        }
    }

    @Override public void setCurrentTime(double currentTime) {
        // Both bounds are inclusive. While the frame is hidden, its children get no time updates.
        if (currentTime < timeRange.mStart || currentTime > timeRange.mEnd) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
            for (int n = 0; n < getChildCount(); n++) {
                EssayPlayer player = (EssayPlayer) getChildAt(n);
                player.setCurrentTime(currentTime);
            }
        }
    }

    public void setTimeRange(EssayConfig.TimeRangeConfig range) {
        this.timeRange = range;
    }
}
