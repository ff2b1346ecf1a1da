/*
 * Fades in a tag page's title bar as its AppBarLayout collapses. After the title layout is first
 * measured, its height is cached and copied onto the background view. Each offset change then maps
 * the scrolled distance over that height through an accelerating curve and sets the alpha of both
 * the background and the title. The view pager is also made not scrollable.
 */
package com.dalrario.kwik.tag.base.presenter

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import app.common.ui.ViewClickUtils
import app.tag.page.presenter.TagPagePresenter
import com.google.android.material.appbar.AppBarLayout
import com.dalrario.kwik.module.impl.tag.TagIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.tag.R
import com.dalrario.widget.viewpager.CustomViewPager

open class TagAppBarPresenter<T : TagIntentParams> : TagPagePresenter<T>() {

    private val mAppBarLayout by bindView<AppBarLayout>(R.id.app_bar_layout)
    private val mTitleLayout by bindView<View>(R.id.title_root)
    private val mTitleBgView by bindView<View>(R.id.tag_title_bg_view)
    private val mTitleTv by bindView<View>(R.id.tag_title_view)
    private val mViewPager by bindView<CustomViewPager>(R.id.view_pager)

    private var titleHeight: Int = 0
    private val interpolator: Interpolator = AccelerateInterpolator()

    override fun onCreate() {
        super.onCreate()
        ViewClickUtils.doOnGlobalLayout(mTitleLayout) {
            titleHeight = mTitleLayout.measuredHeight
            mTitleBgView.layoutParams.height = titleHeight
            mTitleBgView.requestLayout()
        }
        mViewPager.setScrollable(false)
        mAppBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                val i = Math.abs(verticalOffset).toFloat()
                // Until the first layout pass has measured the title, titleHeight is 0 and the
                // alphas stay unchanged, which also avoids dividing by zero.
                if (titleHeight > 0) {
                    if (i >= titleHeight) {
                        mTitleBgView.alpha = 1f
                        mTitleTv.alpha = 1f
                    } else {
                        // With its default factor, AccelerateInterpolator returns t squared: with
                        // titleHeight 100 and offset -50, t is 0.5 and alpha is 0.25.
                        val currentAlpha = interpolator.getInterpolation(i / titleHeight)
                        mTitleBgView.alpha = currentAlpha
                        mTitleTv.alpha = currentAlpha
                    }
                }
            }
        })
    }

}
