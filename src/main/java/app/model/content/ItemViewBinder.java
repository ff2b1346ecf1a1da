/*
 * Abstract base with plain public display fields; subclasses implement bindView to fill a View.
 */
package app.model.content;

import android.view.View;

public abstract class ItemViewBinder {
    public String title;
    public String subtitle;
    public int startIndex;
    public int endIndex;
    public int maxCount;

    public abstract void bindView(View view);
}
