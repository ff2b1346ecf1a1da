/*
 * Supplies the ic_lc_list drawable as the icon for a tag item presenter.
 */
package app.discover.tab.list

import com.dalrario.kwik.search.R
import search.recommend.tag.item.TagItemPresenter

class ListTab : TagItemPresenter() {
    override fun getIconResId(): Int {
        return R.drawable.ic_lc_list
    }

}
