package favorite.photo.adapter

import android.view.View
import android.view.ViewGroup
import app.favorite.feed.presenter.FavoritePresenterGroup
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.util2.ViewUtils
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.Feed

/**
 * The favorite posts grid: every cell is bound by FavoritePresenterGroup.
 */
class FavoritePhotoAdapter : BaseItemAdapter<Feed>() {

    init {
        // Extra 1: the ids of the feeds whose cover was already shown, read by FavoritePhotoCoverPresenter
        setState(1, ArrayList<String>())
    }

    override fun createPresenter(viewType: Int): ItemPresenter<Feed> {
        return FavoritePresenterGroup()
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.item_favorite_photo)
    }
}
