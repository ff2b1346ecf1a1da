/*
 * Once the view is attached, looks up the view_pager child and adds a page change listener to it,
 * a TabPageChangeListener constructed with that same pager.
 */
package comment.tab.presenter

import androidx.viewpager.widget.ViewPager
import app.core.presenter.Presenter2
import app.tab.pager2.TabPageChangeListener
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.model.Feed

class ViewPagerPresenter : Presenter2<Feed, FragmentHolder>() {

    override fun onViewAttached() {
        super.onViewAttached()
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.addOnPageChangeListener(TabPageChangeListener(viewPager))
    }
}
