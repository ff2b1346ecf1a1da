/*
 * Shows ElreRix items in a 20-span grid, with refresh, load-more and notifying all turned off.
 * setSelectedMagic and setEventDispatcher only store fields, and createAdapter passes those values
 * to the adapter when it builds it, so both setters must run before the adapter is created. Each
 * view type gets its own span width and spacing provider. After every item update, the list
 * scrolls so the selected item sits at the top.
 */
package app.elrerix.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.presenter.event.EventBus
import app.core.presenter.event.EventListener
import app.elrerix.list.adapter.ElreRixAdapter
import app.fragment.TipsPresenter
import ui.refresh.RefreshRecyclerFragment
import app.list.adapter.BaseItemAdapter
import ui.recycler.tips.TipsCallback
import app.common.ui.DensityUtils
import com.dalrario.kwik.elrerix.R
import com.dalrario.kwik.model.ElreRix
import app.decoration.GridItemSizeDecoration

abstract class ElreRixBaseFragment : RefreshRecyclerFragment<ElreRix>() {
    private var _selectMode: Boolean = false
    private var _eventDispatcher: EventBus<EventListener<*>>? = null
    private var _selectedMagic: ElreRix? = null

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun canNotify(): Boolean {
        return false
    }

    /**
     * The adapter receives copies of the current field values once. Calling setSelectedMagic or
     * setEventDispatcher afterwards does not reach an adapter that already exists.
     */
    override fun createAdapter(): BaseItemAdapter<ElreRix> {
        return ElreRixAdapter(_selectedMagic, _eventDispatcher)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // The grid has 20 spans, so a span size of 5 fits four cells per row, 4 fits five cells,
        // and 20 fills the whole row.
        val gridLayoutManager = GridLayoutManager(activity, 20)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // This assumes the recycler view and its adapter are both attached whenever the
                // layout asks for span sizes; if either is null, the !! throws.
                val itemViewType: Int = recyclerView!!.adapter!!.getItemViewType(position)
                return when {
                    // Type 1 gets 5 spans, type 2 (the splitter) gets the full 20, and every other
                    // type gets 4.
                    itemViewType != 1 -> {
                        if (itemViewType != 2) 4 else 20
                    }
                    else -> 5
                }
            }
        })
        return gridLayoutManager
    }

    override fun createTipsPresenter(): TipsCallback {
        val tipsPresenter: TipsPresenter = object : TipsPresenter(this) {
            override fun onFailedViewCreated(view: View?) {
                super.onFailedViewCreated(view)
                // Hides the icon in the failure tips view; the view itself stays visible.
                view?.findViewById<ImageView?>(R.id.icon)?.visibility = View.GONE
            }
        }
        tipsPresenter.setDarkTheme()
        return tipsPresenter
    }

    override fun updateItems(firstPage: Boolean) {
        super.updateItems(firstPage)
        // Passing offset 0 aligns the selected item with the top edge of the list. The index comes
        // from originAdapter.items, the same list that containsItem checked.
        if (originAdapter.containsItem(_selectedMagic)) {
            (mRecyclerView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(originAdapter.items.indexOf(_selectedMagic), 0)
        }
    }

    fun isSelectMode(): Boolean {
        return _selectMode
    }

    fun setSelectMode(selectMode: Boolean) {
        _selectMode = selectMode
    }

    fun setEventDispatcher(eventBus: EventBus<EventListener<*>>?) {
        _eventDispatcher = eventBus
    }

    fun setSelectedMagic(selectedMagic: ElreRix?) {
        _selectedMagic = selectedMagic
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.face_magic_recycler_fragment, viewGroup, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val gridItemSizeDecoration = GridItemSizeDecoration(EDGE_SPACING, GRID_SPACING, SMALL_SPACING)
        // Type 2 splitter rows get zero spacing on every side.
        gridItemSizeDecoration.setSizeProvider(2, NoOpSpacingCallback())
        // Type 1 rows use SMALL_SPACING between cells, TOP_SPACING at the edge and GRID_SPACING at
        // the sides.
        gridItemSizeDecoration.setSizeProvider(1, SpacingCallback())
        recyclerView?.addItemDecoration(gridItemSizeDecoration)
    }

    class SpacingCallback : GridItemSizeDecoration.GridSpacingProvider {
        override fun getSpacing(recyclerView: RecyclerView?, position: Int): Int {
            return SMALL_SPACING
        }

        override fun getEdgeSpacing(recyclerView: RecyclerView?, position: Int): Int {
            return TOP_SPACING
        }

        override fun getSideSpacing(recyclerView: RecyclerView?, position: Int): Int {
            return GRID_SPACING
        }
    }

    class NoOpSpacingCallback : GridItemSizeDecoration.GridSpacingProvider {
        override fun getSpacing(recyclerView: RecyclerView?, position: Int): Int {
            return 0
        }

        override fun getEdgeSpacing(recyclerView: RecyclerView?, position: Int): Int {
            return 0
        }

        override fun getSideSpacing(recyclerView: RecyclerView?, position: Int): Int {
            return 0
        }
    }

    companion object {
        /**
         * These dp values are converted to pixels once, when the companion object is initialized.
         */
        private val EDGE_SPACING = DensityUtils.dpToPx(10.0f)
        private val TOP_SPACING = DensityUtils.dpToPx(12.0f)
        private val GRID_SPACING = DensityUtils.dpToPx(10.0f)
        private val SMALL_SPACING = DensityUtils.dpToPx(4.0f)
    }
}
