package app.main.core.articledetail.adapter

import android.view.View
import android.view.ViewGroup
import app.detail.picadapter.PicDetailLoggerHolder
import app.detail.stats.PlaybackStats
import app.feed.article.ArticleEmptyBlock
import app.feed.article.ArticleHashTagGroup
import app.feed.article.ArticleHeadImg
import app.feed.article.ArticleImage
import app.feed.article.ArticleText
import app.feed.article.ArticleTitle
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.ViewUtils
import com.dalrario.kwik.articledetail.presenter.recyclerPresenters.ArticleDetailUserPresenter
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.user.User
import pic.detail.item.AvatarPresenter
import pic.detail.item.HashTagPresenter
import pic.detail.item.ImagePresenter
import pic.detail.item.TextPresenter

/**
 * The article page's item list, top to bottom: head image, title, author, the body's texts and
 * images, the hashtags and a blank end. The view type follows that order, so a type above
 * TYPE_USER means the list is scrolled past the author row (the title bar then shows the author).
 * Each item reports the position it is shown at to the page's stats.
 */
class ArticleDetailAdapter(private val stats: PlaybackStats) : BaseItemAdapter<Any>() {

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ArticleHeadImg -> TYPE_HEAD
            is ArticleTitle -> TYPE_TITLE
            is User -> TYPE_USER
            is ArticleText -> TYPE_TEXT
            is ArticleImage -> TYPE_IMAGE
            is ArticleHashTagGroup -> TYPE_HASHTAGS
            else -> TYPE_EMPTY
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, when (viewType) {
            TYPE_HEAD -> R.layout.item_article_head
            TYPE_TITLE, TYPE_TEXT -> R.layout.item_article_text
            TYPE_USER -> R.layout.item_article_user
            TYPE_IMAGE -> R.layout.item_article_image
            TYPE_HASHTAGS -> R.layout.item_article_hashtags
            else -> R.layout.item_article_empty
        })
    }

    @Suppress("UNCHECKED_CAST")
    override fun createPresenter(viewType: Int): ItemPresenter<Any> {
        return when (viewType) {
            TYPE_HEAD -> AvatarPresenter()
            TYPE_TITLE, TYPE_TEXT -> TextPresenter()
            TYPE_USER -> ArticleDetailUserPresenter()
            TYPE_IMAGE -> ImagePresenter()
            TYPE_HASHTAGS -> HashTagPresenter()
            else -> ItemPresenter()
        } as ItemPresenter<Any>
    }

    override fun createHolderContext(): ItemViewHolder.HolderContext {
        return PicDetailLoggerHolder(stats)
    }

    companion object {
        const val TYPE_HEAD = 1
        const val TYPE_TITLE = 2
        const val TYPE_USER = 3
        const val TYPE_TEXT = 4
        const val TYPE_IMAGE = 5
        const val TYPE_HASHTAGS = 6
        const val TYPE_EMPTY = 7
    }
}
