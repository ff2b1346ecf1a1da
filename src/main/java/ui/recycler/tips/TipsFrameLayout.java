/*
 * Plain FrameLayout subtype that marks a parent as a tips wrapper; TipsContainer and TipsUtils
 * detect it with instanceof.
 */
package ui.recycler.tips;

import android.content.Context;
import android.widget.FrameLayout;

public class TipsFrameLayout extends FrameLayout {

    public TipsFrameLayout(Context context) {
        super(context);
    }
}
