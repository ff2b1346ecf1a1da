/*
 * Builds the horizontal picture list for one detail feed. Each Image item gets a view inflated
 * from the picture item layout and a DetailImagePresenter. The feed, event bus and optional
 * fragment given to the constructor are wrapped in a PictureItemConfig, which is returned as the
 * holder context for the list's items.
 */
package detail.pictures

import android.view.View
import android.view.ViewGroup
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.ViewUtils
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.feed.Image
import app.common.core.detail.slide.presenter.pictures.image.DetailImagePresenter
import org.greenrobot.eventbus.EventBus
import photo.detail.base.BaseDetailFragment

class PictureAdapter(
        private val feed: DetailFeed,
        private val eventBus: EventBus,
        private val config: BaseDetailFragment?
) : BaseItemAdapter<Image>() {

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.item_detail_pictures_image)
    }

    override fun createPresenter(viewType: Int): ItemPresenter<Image> {
        return DetailImagePresenter()
    }

    override fun createHolderContext(): ItemViewHolder.HolderContext {
        return PictureItemConfig(feed,eventBus,config)
    }

}
