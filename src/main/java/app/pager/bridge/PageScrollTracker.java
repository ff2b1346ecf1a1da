/*
 * Converts a ViewPager's raw scroll callbacks into source page, target page and progress for a
 * PageChangeListener. bind attaches a new tracker to the pager, and selection and state changes
 * pass through unchanged. lastPosition keeps the previous fractional position between scroll
 * callbacks so the direction can be told.
 */
package app.pager.bridge;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class PageScrollTracker {
    
    public double lastPosition;
    public PageChangeListener listener;
    
    public static void bind(@NonNull ViewPager pager, @NonNull PageChangeListener listener) {
        PageScrollTracker tracker = new PageScrollTracker();
        tracker.setListener(listener);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tracker.dispatchScrolled(position, positionOffset, positionOffsetPixels);
            }
            
            @Override
            public void onPageSelected(int position) {
                tracker.dispatchSelected(position);
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                tracker.dispatchScrollState(state);
            }
        });
    }
    
    public void dispatchSelected(int position) {
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }
    
    /**
     * Going forward from 0, a callback with position 0 and offset 0.3 reports (1, 0, 0.3). Going
     * back from 0.3 to position 0 and offset 0.2 reports (0, 1, 0.8). A forward callback with
     * offset 0 reports progress 1 toward position - 1.
     */
    public void dispatchScrolled(int position, float positionOffset, int positionOffsetPixels) {
        double current = position + positionOffset;
        boolean leftScroll = lastPosition <= current;
        // A repeated position is dropped, and lastPosition stays as it was.
        if (current == lastPosition) return;
        int target;
        float progress;
        if (leftScroll) {
            if (positionOffset != 0.0f) position++;
            target = position - 1;
            progress = positionOffset == 0.0f ? 1.0f : positionOffset;
        } else {
            target = position + 1;
            progress = 1.0f - positionOffset;
        }
        if (listener != null) {
            listener.onPageScrolled(position, target, progress);
        }
        lastPosition = current;
    }
    
    public void dispatchScrollState(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
    
    public void setListener(PageChangeListener listener) {
        this.listener = listener;
    }
    
}
