/*
 * Hosts a pager whose tabs ElreRixTabHelper fills in asynchronously after the view is created, and
 * relays item selections from its pages. Each page gets this fragment's private EventBus as it is
 * instantiated and posts ElreRixSelectEvent to it. The listener added by subscribeEvents records
 * the chosen item and forwards it with the current tab id and position. The disable button posts a
 * null selection on the same bus, and page changes go out through pageListener.
 */
package elrerix.tab

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.config.DrawableBuilder
import ui.refresh.RefreshRecyclerFragment
import app.tab.pager.TabPagerFragment
import app.tab.pager2.TabItem
import app.core.presenter.event.EventBus
import app.core.presenter.event.EventListener
import app.elrerix.ElreRixFragment
import app.elrerix.list.ElreRixBaseFragment
import app.elrerix.list.adapter.event.ElreRixSelectEvent
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip
import com.dalrario.kwik.elrerix.R
import com.dalrario.kwik.model.ElreRix

class ElreRixTabFragment : TabPagerFragment() {
    var elreRix: ElreRix? = null
    var selectedTabId: String? = null

    var loaded = false
    var pageListener: ElreRixFragment.StringIntListener? = null
    /**
     * Shared with every page through ElreRixTabItem.onInstantiated, so all pages post to and are
     * heard by this one bus.
     */
    private val eventBus: EventBus<EventListener<*>> = EventBus()

    override fun getLayoutId() = R.layout.face_magic_tab_fragment

    /**
     * Starts empty; the helper later replaces the items with setPageItems once the group response
     * arrives.
     */
    override fun getTabs(): List<TabItem<*>> {
        // Tabs are supplied once the groups have loaded
        return listOf()
    }

    /**
     * Returns null unless the current page is a RefreshRecyclerFragment.
     */
    fun getRecyclerView(): RecyclerView? {
        val currentFragment = currentFragment
        return if (currentFragment is RefreshRecyclerFragment<*>) {
            currentFragment.recyclerView
        } else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val disableView = view.findViewById<ImageView>(R.id.disable_view)!!
        disableView.setImageDrawable(
            DrawableBuilder.from(R.drawable.ic_edit_none_24).build()
        )

        ViewClickHelper.bindClick(disableView) {
            // A null item with position -1 is posted, so the subscribed listener clears elreRix
            // and reports the deselection.
            eventBus.post(ElreRixSelectEvent(null, -1))
        }

        addPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                pageListener?.run {
                    onTagChanged(getTabIdAt(position), position)
                }
            }
        })

        // selectedTabId chooses the page opened after loading; when it is null or unmatched, the
        // first tab is shown.
        ElreRixTabHelper.loadTabs(this, selectedTabId)
    }

    /**
     * Selections reach elreRixSelectListener only after this is called.
     */
    fun subscribeEvents(elreRixSelectListener: ElreRixFragment.ElreRixSelectListener?) {
        // Each call registers a new listener object on the bus.
        eventBus.register(object : EventListener<ElreRixSelectEvent>() {
            override fun onEvent(event: ElreRixSelectEvent) {
                // Kept so that pages created later start with this selection.
                elreRix = event.getMagic()
                elreRixSelectListener?.run {
                    onSelect(event.getMagic(), event.getPosition(), getTabIdAt(currentPosition), currentPosition)
                }
            }
        })
    }

    class ElreRixTabItem<T : ElreRixBaseFragment>(
        private val mTabFragment: ElreRixTabFragment, tab: PagerSlidingTabStrip.Tab, fragmentClass: Class<T>,
        args: Bundle?) : TabItem<T>(tab, fragmentClass, args) {

        /**
         * A newly created page receives the shared bus, the current selection and the loaded flag
         * as its select mode.
         */
        public override fun onInstantiated(index: Int, fragment: T) {
            super.onInstantiated(index, fragment)
            fragment.setEventDispatcher(mTabFragment.eventBus)
            fragment.setSelectedMagic(mTabFragment.elreRix)
            fragment.setSelectMode(mTabFragment.loaded)
        }

    }

}
