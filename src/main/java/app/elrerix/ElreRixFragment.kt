/*
 * Shows a slide-up dialog whose content is an ElreRixTabFragment, built by Builder, which copies
 * its fields onto a new instance. onViewReady puts the tab fragment into layout_root, gives that
 * container a rounded background and wires a slide gesture. While the user drags, the container's
 * translationY follows the drag and ScrollListener gets the overlay top and drag percentage. When
 * the dialog shows or is dismissed, ScrollListener gets a settle position. Closing by gesture ends
 * in notifyDismissed.
 */
package app.elrerix

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.ui.DensityUtils
import app.config.DrawableBuilder
import app.dialog.BaseDialogFragment
import app.dialog.SlideDialogFragment
import app.ui.gesture.SlideGestureHelper
import elrerix.tab.ElreRixTabFragment
import com.dalrario.kwik.elrerix.R
import com.dalrario.kwik.model.ElreRix
import com.dalrario.util.gesture.GestureFrameLayout

/**
 * Slide-up dialog that hosts a ElreRixTabFragment. Its settings live in plain fields set by
 * Builder, not in fragment arguments, so they do not survive recreation; isRestoreAllowed returns
 * false.
 */
class ElreRixFragment : SlideDialogFragment() {
    private var elreRix: ElreRix? = null
    /**
     * Read only to become the tab fragment's selectedTabId; this class shows no title itself.
     */
    private var title: String? = null
    /**
     * Passed to the tab fragment's loaded flag; the gesture layout's vertical scrolling is set to
     * true whatever this holds.
     */
    private var allowScroll = false
    private var selectListener: ElreRixSelectListener? = null
    /**
     * Handed to the tab fragment as its pageListener.
     */
    private var eventListener: StringIntListener? = null
    /**
     * Gets onScroll during a drag, onSettle(view.top) on show and onSettle(0) on dismiss.
     */
    private var scrollListener: ScrollListener? = null

    /**
     * attachToRoot is false, so the parent only supplies layout params and the view is returned
     * unattached.
     */
    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        return inflater.inflate(R.layout.face_magic_fragment, parent, false)
    }

    /**
     * Needed because the touch listener set below returns true without ever calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewReady(view: View) {
        val fragment = ElreRixTabFragment()
        fragment.elreRix = elreRix
        fragment.selectedTabId = title
        fragment.loaded = allowScroll
        fragment.subscribeEvents(selectListener)
        fragment.pageListener = eventListener
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.layout_root, fragment)
        // commitAllowingStateLoss does not throw if the fragment's state has already been saved;
        // the transaction may then be lost, which matches isRestoreAllowed returning false.
        transaction.commitAllowingStateLoss()

        // This is the same container that hosts the tab fragment; the !! throws if the layout
        // lacks it.
        val consumedView = view.findViewById<View>(R.id.layout_root)!!
        val drawableBuilder = DrawableBuilder.fill(R.color.color_b2222222)
        // The first two corners get CORNER_RADIUS and the last two stay square.
        drawableBuilder.withCornerRadii(CORNER_RADIUS, CORNER_RADIUS,
                0f, 0f)
        drawableBuilder.withSelectedState(false)
        consumedView.background = drawableBuilder.build()
        // Touches that reach the container and are not handled by a child stop here, so they do
        // not pass through to views behind it.
        consumedView.setOnTouchListener { _, _ -> true }

        addShowListener(object : BaseDialogFragment.ShowListener {
            override fun onShow(dialog: BaseDialogFragment?) {
                // view.top is read when the dialog shows, so it reflects the laid-out position at
                // that moment.
                val topInPixel = view.top
                scrollListener?.onSettle(topInPixel)
            }
        })
        addDismissListener(object : BaseDialogFragment.DismissListener {
            override fun onDismiss(dialog: BaseDialogFragment?) {
                scrollListener?.onSettle(0)
            }
        })

        // The view given here must be a GestureFrameLayout, or this cast throws.
        val gestureFrameLayout = view as GestureFrameLayout
        gestureFrameLayout.setCanScrollVertically(true)
        // The lambda asks the tab fragment for its RecyclerView each time the detector runs, not
        // once now.
        gestureFrameLayout.setTargetViewDetector { fragment.getRecyclerView() }
        SlideGestureHelper.attachDefault(gestureFrameLayout, object : SlideGestureHelper.SlideListener {
            override fun onOpened() {}
            override fun onClosed() {
                notifyDismissed()
            }

            // Example: measuredHeight 800 and percentage -0.25 give translationY 200 px, so the
            // content moves down; any positive percentage gives 0, so it never moves up. onScroll
            // then reports view.top plus that offset.
            override fun onProgress(percentage: Float) {
                val startBottom: Int = consumedView.measuredHeight
                val translationYInPixel = Math.max(0.0f, -percentage * startBottom).toInt()
                consumedView.translationY = translationYInPixel.toFloat()

                scrollListener?.onScroll(view.top + translationYInPixel, percentage)
            }
        })
    }

    /**
     * Unset fields keep null or false, and each setter returns the same Builder for chaining.
     */
    class Builder {
        private var elreRix: ElreRix? = null
        private var title: String? = null
        private var allowScroll = false
        private var selectListener: ElreRixSelectListener? = null
        private var eventListener: StringIntListener? = null
        private var scrollListener: ScrollListener? = null

        /**
         * Each call makes a new fragment and copies the builder's current values one for one.
         */
        fun build(): ElreRixFragment {
            val dialog = ElreRixFragment()
            dialog.elreRix = elreRix
            dialog.title = title
            dialog.allowScroll = allowScroll
            dialog.selectListener = selectListener
            dialog.eventListener = eventListener
            dialog.scrollListener = scrollListener
            return dialog
        }

        fun allowScroll(allowScroll: Boolean): Builder {
            this.allowScroll = allowScroll
            return this
        }

        fun scrollListener(listener: ScrollListener): Builder {
            this.scrollListener = listener
            return this
        }

        fun selectListener(listener: ElreRixSelectListener): Builder {
            this.selectListener = listener
            return this
        }

        fun eventListener(listener: StringIntListener): Builder {
            this.eventListener = listener
            return this
        }

        fun elreRix(elreRix: ElreRix?): Builder {
            this.elreRix = elreRix
            return this
        }

        fun title(title: String?): Builder {
            this.title = title
            return this
        }
    }

    /**
     * Returns false for the base dialog's isStackable check.
     */
    override fun isStackable(): Boolean {
        return false
    }

    override fun isRestoreAllowed(): Boolean {
        return false
    }

    /**
     * Passed to the tab fragment through subscribeEvents.
     */
    interface ElreRixSelectListener {
        fun onSelect(elreRix: ElreRix?, currentSelectIndex: Int, tag: String, tagCounter: Int)
    }

    interface StringIntListener {
        fun onTagChanged(tag: String, tagCounter: Int)
    }

    /**
     * Both callbacks take overlayTop in pixels; onSettle gets no percentage.
     */
    interface ScrollListener {
        fun onScroll(overlayTop: Int, overlayPercentage: Float)
        fun onSettle(overlayTop: Int)
    }

    companion object {
        /**
         * Worked out once, when the companion is first used; the int pixel value is converted to
         * float.
         */
        private val CORNER_RADIUS: Float = DensityUtils.dpToPx(10.0f).toFloat()
    }
}
