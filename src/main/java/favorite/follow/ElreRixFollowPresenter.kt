package favorite.follow

import app.page.ThemedPageActivity as BaseActivity
import com.dalrario.kwik.model.ElreRix

open class ElreRixFollowPresenter(activity: BaseActivity, private val elreRix: ElreRix, source: String) : LikeAction(activity,
        6, elreRix.id, source) {
    /**
     * The follow state is the model's favourite flag, which postLikeEvent writes back.
     */
    override fun isLiked(): Boolean {
        return elreRix.hasFavorite
    }

    /**
     * The model flag is set after the base event is posted, so it holds the final like state.
     */
    override fun postLikeEvent(like: Boolean) {
        super.postLikeEvent(like)
        elreRix.hasFavorite = like
    }
}
