/*
 * Tab entry for a tag grid fragment that stores the tab's key as "tag_id" in the fragment
 * arguments.
 */
package app.tag;

import android.os.Bundle;

import app.tab.pager2.TabItem;
import app.tag.page.fragment.TagGridFragment;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

public final class TagPageItem<T extends TagGridFragment> extends TabItem<T> {
  public TagPageItem(PagerSlidingTabStrip.Tab tabItem, Class<T> mClass, Bundle args) {
    // args 为 null 时改用新建的 Bundle
    super(tabItem, mClass, args = args == null ? new Bundle() : args);
    // args now refers to the Bundle passed to super, including a newly created one.
    args.putString("tag_id", tabItem.getKey());
  }
}
