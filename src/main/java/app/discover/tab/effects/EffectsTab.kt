/*
 * Supplies the ic_effects_16 drawable as the icon for a tag item presenter.
 */
package app.discover.tab.effects

import com.dalrario.kwik.search.R
import search.recommend.tag.item.TagItemPresenter

class EffectsTab : TagItemPresenter() {
    override fun getIconResId(): Int {
        return R.drawable.ic_effects_16
    }

}
