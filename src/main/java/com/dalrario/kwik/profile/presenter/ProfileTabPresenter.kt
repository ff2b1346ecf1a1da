/*
 * Makes every tab in the strip share the screen width equally, after a fixed 96dp reserve is taken
 * off, by setting each tab view's minimum width when a user model is bound.
 */
package com.dalrario.kwik.profile.presenter

import app.util2.ScreenSize
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip
import app.profile.main.ProfileEventPresenter
import profile.state.ProfileState
import profile.state.UserHolder
import app.common.ui.DensityUtils

class ProfileTabPresenter : ProfileEventPresenter() {
    companion object {
        /**
         * Resolved once for the class. It is subtracted from the screen width before the width is
         * split, so the tabs' minimum widths add up to at most the screen width minus this amount.
         */
        private val reservedWidth = DensityUtils.dpToPx(96f)
    }

    val mTabStrip by lazy { rootView as PagerSlidingTabStrip }

    override fun onModelBound(model: UserHolder, callerContext: ProfileState) {
        super.onModelBound(model, callerContext)
        // 每个tab宽度
        val tabWidth = (ScreenSize.getScreenWidth() - reservedWidth) / mTabStrip.tabCount
        // Example: a 1080px screen at density 3 reserves 288px. With 4 tabs, (1080 - 288) / 4 =
        // 198px for each tab, and integer division drops any remainder.
        for (i in 0 until mTabStrip.tabCount) {
            val tabView = mTabStrip.tabsContainer.getChildAt(i)
            tabView.minimumWidth = tabWidth
        }
    }
}
