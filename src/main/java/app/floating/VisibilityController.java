/*
 * Hides a view while at least one hide reason is recorded, keeping each reason as one bit in a
 * BitSet.
 */
package app.floating;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.BitSet;

public class VisibilityController {

    public final View view;
    public final BitSet hideReasons;

    public VisibilityController(@NonNull View view) {
        this.view = view;
        this.hideReasons = new BitSet();
    }

    /**
     * The reason is a bit index and must be non-negative. After hiding for 2 and 5 and then
     * showing for 2, the view stays GONE until 5 is cleared.
     */
    public void updateVisibility(boolean visible, int reason) {

        if (visible) {
            hideReasons.clear(reason);
        } else {
            hideReasons.set(reason);
        }

        if (hideReasons.cardinality() > 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
