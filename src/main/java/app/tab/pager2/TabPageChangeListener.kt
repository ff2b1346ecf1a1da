/*
 * When the selected page changes, turns nested scrolling off in the old page's fragment view and
 * on in the new one, then requests a layout of the pager. The pager's adapter is cast to
 * TabPagerAdapter at construction, so it must be set first. currentPosition records which page
 * last had nested scrolling enabled.
 */
package app.tab.pager2

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import androidx.core.view.NestedScrollingChild
import androidx.core.view.ViewCompat

class TabPageChangeListener(private val mViewPager: ViewPager) : ViewPager.SimpleOnPageChangeListener() {
    private val adapter: TabPagerAdapter = mViewPager.adapter as TabPagerAdapter
    /**
     * Read once at construction; later changes are tracked only through onPageSelected.
     */
    private var currentPosition = adapter.currentPosition


    private fun setSaveEnabledRecursively(view: View, enabled: Boolean) {
        // A nested scrolling child is not descended into; other view groups are walked down to every child.
        if (view is NestedScrollingChild) {
            ViewCompat.setNestedScrollingEnabled(view, enabled)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setSaveEnabledRecursively(view.getChildAt(i), enabled)
            }
        }
    }

    private fun setFragmentSaveEnabled(fragment: Fragment?, enabled: Boolean) {
        fragment?.view?.let {
            setSaveEnabledRecursively(it, enabled)
        }
    }


    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Selecting the page that is already current changes nothing.
        if (currentPosition != position) {
            // A missing fragment, or one without a view yet, is skipped without error.
            setFragmentSaveEnabled(adapter.getFragment(currentPosition), false)
            setFragmentSaveEnabled(adapter.getFragment(position), true)
            currentPosition = position
            mViewPager.requestLayout()
        }

    }
}
