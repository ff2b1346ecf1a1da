/*
 * Tag page for ElreRix tags, built on TagBaseFragment: it supplies the layout, a tab list holding
 * a single list tab, and the page presenter.
 */
package app.tag.elrerix

import app.common.ui.ResourceUtils as ResourcesUtil
import app.tag.TagPageItem
import g.m.d.l2.j.fragment.ElreRixTagFragment as ElreRixTagListFragment
import g.m.d.l2.j.presenter.ElreRixTagPagePresenter
import app.tag.page.TagBaseFragment
import app.tag.page.presenter.TagPagePresenter
import app.tab.pager2.TabItem
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams
import com.dalrario.kwik.tag.R
import java.util.Locale

class ElreRixTagFragment : TagBaseFragment<ElreRixTagIntentParams>() {

  override fun getLayoutId(): Int {
    return R.layout.fragment_face_magic_tag
  }

  override fun getTabs(): MutableList<TabItem<*>> {
    val tabs = mutableListOf<TabItem<*>>()

    // The title is uppercased with the default locale, so its letters depend on the device
    // language; the tab key is "normal".
    val hotTab = createTabInfo("normal", ResourcesUtil.getString(R.string.newest).uppercase(Locale.getDefault()))
    // The fragment's own arguments are handed on to the list fragment, so it receives the same
    // arguments.
    val hotFragment = TagPageItem(hotTab, ElreRixTagListFragment::class.java, arguments)
    tabs.add(hotFragment)

    return tabs
  }

  override fun createPresenter(): TagPagePresenter<ElreRixTagIntentParams> {
    return ElreRixTagPagePresenter()
  }
}
