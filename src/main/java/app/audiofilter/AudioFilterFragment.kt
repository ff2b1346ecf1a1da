/*
 * A bottom slide dialog that lists audio filters horizontally, marks one as selected and tells
 * registered listeners when the user picks another. onViewReady builds the list from AudioFilters.
 * It seeds FilterAdapter with the filter found for selectedIndex, with playOnSelect and with the
 * shared ListenerBus, then posts ScrollRunnable to bring the selected item into view. Each
 * FilterViewHolder reads those three values through adapter state keys 1, 2 and 3, and subscribes
 * itself to the bus, so a click on one item restyles every bound item. onDestroyView detaches the
 * adapter and empties the bus.
 */
package app.audiofilter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import app.decoration.LinearSpacingDecoration
import app.dialog.SlideDialogFragment
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.log.StackTraceLogger
import app.tab.AppContext
import app.ui.gesture.SlideGestureHelper
import app.util2.ViewUtils
import audiofilter.filters.AudioFilters
import audiofilter.player.AudioFilterPlayer
import com.dalrario.kwik.audiofilter.R
import com.dalrario.kwik.audiofilter.widget.FilterWaveImageView
import com.dalrario.util.gesture.GestureFrameLayout
import common.tuple.IntTriple

class AudioFilterFragment : SlideDialogFragment() {

    companion object {
        /**
         * Pixel sizes are converted from dp once, when the companion object is first used, and are
         * shared by every presenter.
         */
        val itemSpacing = DensityUtils.dpToPx(12f)
        val strokeWidth = DensityUtils.dpToPx(2f)
        val itemSize = DensityUtils.dpToPx(32f).toFloat()
        val cornerRadius = DensityUtils.dpToPx(10f).toFloat()
    }

    /**
     * onViewReady passes this to AudioFilters.findByCode as a filter code, so
     * FilterFragmentBuilder.withIndex must run before the view is created.
     */
    private var selectedIndex: Int = 0
    private var playOnSelect: Boolean = false
    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    /**
     * Shared with the adapter under state key 3. Each bound presenter adds one listener here, and
     * listeners from addFilterSelectedListener go into the same list.
     */
    private val listenerBus = ListenerBus()

    /**
     * 筛选选择监听
     */
    interface FilterSelectListener {
        fun onFilterSelected(filter: IntTriple)
    }

    class ListenerBus {
        val listeners = ArrayList<FilterSelectListener>()

        /**
         * Calls listeners in the order they were added, on the calling thread.
         */
        fun dispatch(filter: IntTriple) {
            for (listener in listeners) {
                listener.onFilterSelected(filter)
            }
        }

        fun addListener(listener: FilterSelectListener) {
            listeners.add(listener)
        }

        fun clearListeners() {
            listeners.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The try also covers the lateinit recyclerView: if onViewReady never ran, reading it
        // throws and the error is logged instead of crashing. Holders are recycled before the
        // adapter is removed. Clearing the bus drops the presenter listeners so they stop
        // receiving dispatches.
        try {
            (recyclerView.adapter as BaseItemAdapter<*>?)?.recycleHolders()
            recyclerView.adapter = null
            listenerBus.clearListeners()
        } catch (ignored: Throwable) {
            StackTraceLogger.logStackTrace(ignored)
        }
    }

    override fun isRestoreAllowed(): Boolean {
        return false
    }

    fun addFilterSelectedListener(onFilterSelectedListener: FilterSelectListener) {
        listenerBus.addListener(onFilterSelectedListener)
    }

    fun scrollRecyclerTo(index: Int, view: RecyclerView) {
        // Posting defers the check until after pending layout, when visible positions are known.
        view.post(ScrollRunnable(this, view, index))
    }

    /**
     * 启动RecyclerView Scrolling Runnable，调整到选中位置
     */
    class ScrollRunnable(
            val fragment: AudioFilterFragment,
            val recyclerView: RecyclerView,
            val index: Int
    ) : Runnable {

        /**
         * 已滚动到末尾或首项已是目标位置时不再滚动
         */
        override fun run() {
            // The cast relies on the LinearLayoutManager installed in onViewReady.
            val manager = recyclerView.layoutManager as LinearLayoutManager
            val firstPos = manager.findFirstVisibleItemPosition()
            val lastPos = manager.findLastVisibleItemPosition()

            // Stops once the last item is visible or the first visible item is the target.
            // Example: with 10 items, index 5 and items 0..3 visible, it scrolls 5 to the start
            // and checks again 100 ms later; then the first visible item is 5 and it stops. For
            // index 9 the list cannot put 9 first, but the last item becomes visible, which also
            // ends the loop.
            if (lastPos != manager.itemCount - 1 && firstPos != index) {
                manager.scrollToPositionWithOffset(index, 0)
                recyclerView.postDelayed(ScrollRetryRunnable(this), 100)
            }
        }

        class ScrollRetryRunnable(private val scroll: ScrollRunnable) : Runnable {
            override fun run() {
                // Goes back through scrollRecyclerTo, which posts a new ScrollRunnable with the
                // same target.
                scroll.fragment.scrollRecyclerTo(scroll.index, scroll.recyclerView)
            }
        }
    }


    class FilterAdapter(
            selectFilter: IntTriple,
            playOnSelect: Boolean,
            listenerBus: ListenerBus
    ) : BaseItemAdapter<IntTriple>() {

        init {
            // These keys are a contract with FilterViewHolder: 1 holds the selected IntTriple and
            // is replaced on click, 2 says whether a click plays the filter, and 3 holds the
            // ListenerBus.
            setState(1, selectFilter)
            setState(2, playOnSelect)
            setState(3, listenerBus)
        }

        override fun createView(parent: ViewGroup, viewType: Int): View {
            return ViewUtils.inflate(parent, R.layout.audio_filter_item)
        }

        override fun createPresenter(viewType: Int): ItemPresenter<IntTriple> {
            return FilterViewHolder()
        }
    }

    /**
     * AudioFilterFragment 构建器
     */
    class FilterFragmentBuilder() {
        /**
         * Created eagerly; withIndex changes this instance and getFragment returns the same one.
         */
        private val fragment = AudioFilterFragment()

        fun getFragment():AudioFilterFragment {
            return fragment
        }

        fun withIndex(index: Int): FilterFragmentBuilder {
            fragment.selectedIndex = index
            return this
        }
    }

    /**
     * Filter item presenter
     */
    class FilterViewHolder() : ItemPresenter<IntTriple>() {
        private lateinit var coverView: FilterWaveImageView
        private lateinit var background: FrameLayout
        private lateinit var nameView: TextView
        var filterListener: FilterSelectListener? = null

        /**
         * 背景
         */
        fun createBackgroundDrawable(): Drawable {
            // StateListDrawable uses the first entry whose states match, so the transparent
            // wildcard entry must be added last or it would hide the stroked selected drawable.
            val stateListDrawable = StateListDrawable()
            val builder = DrawableBuilder.ofColor(Color.TRANSPARENT, itemSize)
            builder.withInnerStrokeRes(R.color.color_ffffff, strokeWidth)
            val selectedDrawable = builder.build()

            stateListDrawable.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected), selectedDrawable)
            stateListDrawable.addState(StateSet.WILD_CARD, ColorDrawable(Color.TRANSPARENT))
            return stateListDrawable
        }

        override fun onViewAttached() {
            super.onViewAttached()
            background = findChildView(R.id.filter_layout) as FrameLayout
            coverView = findChildView(R.id.filter_cover) as FilterWaveImageView
            nameView = findChildView(R.id.filter_name) as TextView
        }

        override fun onDestroy() {
            super.onDestroy()
            AudioFilterPlayer.stopPlayback()
        }

        override fun onBind(model: IntTriple, callerContext: ItemViewHolder.HolderContext) {
            super.onBind(model, callerContext)
            // The background is built only when isModelBound() returns false, so rebinding does
            // not allocate a new drawable each time.
            if (!isModelBound()) {
                background.background = createBackgroundDrawable()
            }
            // model.first is used as a string resource id, and model.third serves as the filter's
            // code in every comparison and in playback.
            nameView.setText(ResourceUtils.getString(model.first))
            coverView.bindModel(model)

            // Selection is compared by third, not by instance, so a different IntTriple with the
            // same code still shows as selected.
            val selected = callerContext.getState(1) as IntTriple?
            applySelection(selected != null && selected.third == model.third)

            // Storing the clicked model under key 1 lets later binds of recycled views see it. The
            // dispatch then restyles every presenter on the bus, including this one. Playback
            // starts only when state 2 is true.
            getView<View>().setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    callerContext.putState(1, model)
                    val listenerBus = getExtra2<ListenerBus>(3)
                    listenerBus.dispatch(model)
                    if (callerContext.getState(2) as Boolean) {
                        AudioFilterPlayer.selectFilter(model.third)
                    }
                }
            })

            // The null check registers one listener per presenter however often it is rebound. The
            // listener reads getModel() when it is called, so it compares against whatever the
            // presenter shows at dispatch time, not the model bound here.
            if (filterListener == null) {
                filterListener = object : FilterSelectListener {
                    override fun onFilterSelected(filter: IntTriple) {
                        val code = filter.third
                        val selectedCode = getModel()?.third
                        val isSelected = selectedCode != null && code == selectedCode

                        // Skips restyling when the cover already has the wanted state.
                        if (coverView.isSelected != isSelected) {
                            applySelection(isSelected)
                        }
                    }
                }
                val listenerBus = getExtra2<ListenerBus>(3)
                listenerBus.addListener(filterListener!!)
            }
        }

        /**
         * Text color, cover and background change together so the selected state drawable and the
         * text stay in step.
         */
        fun applySelection(selected: Boolean){
            nameView.setTextColor(if (selected) ResourceUtils.getColor(R.color.color_ffffff) else ResourceUtils.getColor(R.color.color_b2ffffff))
            coverView.isSelected = selected
            background.isSelected = selected
        }

    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.audio_filter_fragment, container,false)
    }

    override fun onViewReady(view: View) {
        // The inflated root must be a GestureFrameLayout, since it is cast to one below.
        super.onViewReady(view)
        // Both views are assigned before the slide listener, which reads rootView, is attached.
        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        rootView = view.findViewById<View>(R.id.layout_root)!!

        (view as GestureFrameLayout).let { frame ->
            frame.setCanScrollVertically(true)
            frame.setTargetView(recyclerView)
            SlideGestureHelper.attachDefault(frame, object : SlideGestureHelper.SlideListener {
                override fun onClosed() {
                    notifyDismissed()
                }

                override fun onProgress(progress: Float) {
                    // Only negative progress moves the panel: progress -0.25 with a measured
                    // height of 400 px gives translationY 100, and positive progress clamps to 0.
                    val translation = Math.max(0f, -progress * rootView.measuredHeight).toInt()
                    rootView.translationY = translation.toFloat()
                }

                override fun onOpened() {}
            })
        }

        // The first two radii get cornerRadius and the last two get 0.
        rootView.background = DrawableBuilder.ofColorRes(R.color.color_0c0d1a_alpha_64)
                .withCornerRadii(cornerRadius, cornerRadius, 0f, 0f).build()

        recyclerView.addItemDecoration(LinearSpacingDecoration(0, 0, itemSpacing))

        // Must be set before scrollRecyclerTo, because ScrollRunnable casts it to
        // LinearLayoutManager.
        recyclerView.layoutManager = LinearLayoutManager(AppContext.getContext(), RecyclerView.HORIZONTAL, false)
        val selectFilter = AudioFilters.findByCode(selectedIndex)
        val adapter = FilterAdapter(selectFilter, playOnSelect, listenerBus)
        recyclerView.adapter = adapter

        // Items are set before the scroll is posted so that itemCount is not zero when
        // ScrollRunnable runs.
        adapter.setItems(AudioFilters.getFilters())

        val index = AudioFilters.indexOfFilter(selectFilter)
        scrollRecyclerTo(index, recyclerView)
    }
}
