/*
 * An immutable description of one home tab: its key, tag id, title, order and the fragment class
 * it shows.
 */
package app.tab.page;

import app.common.ui.ResourceUtils;
import app.fragment.BaseFragment;
import androidx.annotation.NonNull;

public final class TabItem {
    @NonNull
    public final Class<? extends BaseFragment> fragmentClass;

    @NonNull
    public final String title;

    public final String key;

    public final int order;

    public final int tagId;

    public TabItem(String key, int tagId, int refType, int titleId, int order,
                   Class<? extends BaseFragment> fragmentClass) {
        // Resolves the title string resource through ResourceUtils, then uses the String
        // constructor.
        this(key, tagId, refType, ResourceUtils.getString3(titleId), order, fragmentClass);
    }

    public TabItem(String key, int tagId, int refType, @NonNull String title, int order,
                   Class<? extends BaseFragment> fragmentClass) {
        this.key = key;
        this.tagId = tagId;
        this.order = order;
        this.title = title;
        this.fragmentClass = fragmentClass;
    }
}
