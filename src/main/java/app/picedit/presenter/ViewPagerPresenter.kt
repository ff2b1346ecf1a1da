/*
 * Builds the multi-image pager with one PicEditFragment page per image path, each given its own
 * argument bundle. It then keeps the state's current position and the presenters' Dimensions in
 * step with the selected page. Setup runs once, and later binds return at once.
 */
package app.picedit.presenter

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import picedit.model.Dimensions
import picedit.fragment.PicEditFragment
import app.draft.model.DraftProject
import app.picedit.state.PicEditState
import app.tab.pager2.TabItem
import app.tab.pager2.TabPagerAdapter
import com.dalrario.kwik.picedit.R
import com.xyz.library.mvps.Presenter

class ViewPagerPresenter : Presenter<DraftProject, PicEditState>() {
    private val viewPager: ViewPager by lazyViewById(R.id.vp_multi_pic_edit)

    override fun onModelBound(model: DraftProject, callerContext: PicEditState) {
        super.onModelBound(model, callerContext)
        if (isModelBound()) {
            return
        }

        val adapter = TabPagerAdapter(callerContext.activity, callerContext.fragment?.childFragmentManager)

        model.imagePaths?.let { paths ->
            val count = paths.size
            val params = callerContext.imageParams
            val rects = params?.cropRects
            paths.withIndex().forEach { (i, path) ->
                val bundle = Bundle().apply {
                    // If the host fragment has no arguments, the page gets an empty bundle with no
                    // path or position.
                    callerContext.fragment?.arguments?.let { originArgs ->
                        if (!rects.isNullOrEmpty()) {
                            putParcelable("crop_info", rects[i])
                        }
                        putBundle("data", originArgs)
                        putString("path", path)
                        putInt("position", i)
                        // True whenever image params exist, whether or not crop rects were found.
                        putBoolean("re_select", params != null)
                    }
                }
                val tabItem = TabItem<PicEditFragment>(null, PicEditFragment::class.java, bundle)
                adapter.addItem(tabItem)
            }
            viewPager.adapter = adapter
            callerContext.ignoreListener(adapter)

            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    updatePage(position, count)
                }
            })
            // ViewPager does not call onPageSelected for the initial page, so page 0 is reported
            // by hand.
            updatePage(0, count)
        }
    }

    /**
     * The count is fixed at bind time. With three images, swiping to the second stores position 1
     * and posts Dimensions(1, 3).
     */
    private fun updatePage(position: Int, count: Int) {
        callerContext.position = position
        callerContext.presenters?.post(Dimensions(position, count))
    }
}
