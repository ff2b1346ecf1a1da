/*
 * Supplies the loading, empty and failed tip views for a refreshable list, inflating its own
 * layouts. Each view is padded to an optional minimum height inside its created callback, after
 * the base class work. Because of that, withMinHeight must be called before the views are created.
 */
package app.ui.tips

import android.view.View
import android.view.ViewGroup
import com.dalrario.kwik.R
import ui.refresh.RefreshRecyclerFragment
import app.util2.ViewUtils

open class ProfileTipsPresenter : TipsItem {

    private var minHeight = 0

    constructor(fragment: RefreshRecyclerFragment<*>?, title: String?, description: String?) : super(fragment, null, title, description, null, null)

    fun withMinHeight(height: Int) : ProfileTipsPresenter {
        this.minHeight = height
        return this
    }

    override fun inflateLoadingView(parent: ViewGroup): View
            = ViewUtils.inflate(parent, R.layout.tips_loading_v2)

    override fun inflateEmptyView(parent: ViewGroup): View
            = ViewUtils.inflate(parent.context, R.layout.tips_empty_v2)

    override fun inflateFailedView(parent: ViewGroup): View
            = ViewUtils.inflate(parent, R.layout.tips_loading_failed_v2)

    override fun onLoadingViewCreated(view: View) {
        super.onLoadingViewCreated(view)
        applyMinHeightPadding(view)
    }

    override fun onFailedViewCreated(view: View) {
        super.onFailedViewCreated(view)
        applyMinHeightPadding(view)
    }

    override fun onEmptyViewCreated(view: View) {
        super.onEmptyViewCreated(view)
        applyMinHeightPadding(view)
    }

    /**
     * An unmeasured view is first measured unconstrained to get its natural height. If it is
     * shorter than minHeight, half the gap becomes top padding: a 600 minimum and a 200 height
     * give 200. Side and bottom padding are reset to 0.
     */
    private fun applyMinHeightPadding(view: View) {
        if (view.measuredHeight == 0) {
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(spec, spec)
        }
        if (view.measuredHeight < minHeight) {
            view.setPadding(0, (minHeight - view.measuredHeight) / 2, 0, 0)
        }
    }
}
