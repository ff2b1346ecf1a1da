package app.tab.pager2

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import d.j.k.l_2
import d.j.k.v

class TabPageChangeListener(private val mViewPager: ViewPager) : ViewPager.m_2() {
    private val adapter: FragmentAdapter = mViewPager.adapter as FragmentAdapter
    /**
     * Read once at construction; later changes are tracked only through f.
     */
    private var currentPosition = adapter.currentPosition


    private fun setSaveEnabledRecursively(view: View, enabled: Boolean) {
        // An l_2 is not descended into; other view groups are walked down to every child.
        if (view is l_2) {
            v.m0(view, enabled)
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


    override fun f(position: Int) {
        super.f(position)
        if (currentPosition != position) {
            // The old page's views get false and the new page's get true; selecting the current
            // position again does nothing.
            setFragmentSaveEnabled(adapter.getFragment(currentPosition), false)
            setFragmentSaveEnabled(adapter.getFragment(position), true)
            currentPosition = position
            mViewPager.requestLayout()
        }

    }
}
