/*
 * Shows one article's detail page. onCreate resolves the cached PhotoParams and the activity's
 * PlaybackStats, onViewCreated builds the presenter and an ArticleDetailContext, and loadArticle
 * fetches the article by photo id. On success the response is flattened into ordered row models,
 * which replace the context's dataList before the presenter binds the feed. The single disposable
 * is shared between loadArticle and onDestroy, so at most one request stays subscribed. An empty,
 * incomplete or failed response finishes the activity.
 */
package app.articledetail

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.detail.presenter2.PicDetailPresenter
import app.detail.service.ArticleDetailServiceHolder
import app.detail.service.model.FeedListResponse
import app.detail.stats.PlaybackStats
import app.feed.article.ArticleEmptyBlock
import app.feed.article.ArticleHashTagGroup
import app.feed.article.ArticleHeadImg
import app.feed.article.ArticleImage
import app.feed.article.ArticleText
import app.feed.article.ArticleTitle
import app.feed.listener.PhotoParams
import app.fragment.BaseFragment
import app.json.gson
import app.json.toJson
import app.ui.loading.LoadingTransformer
import app.base.ui.page.activity.statusbar.StatusBarUtils
import app.util2.ViewUtils
import com.google.gson.internal.LinkedTreeMap
import com.dalrario.kwik.articledetail.ArticleDetailActivity
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.Feed
import io.reactivex.disposables.Disposable
import match.result.ApiResponse
import app.network.scheduler.RxSchedulers
import org.greenrobot.eventbus.EventBus

open class ArticleDetailFragment : BaseFragment() {
    /**
     * Null until onCreate finds a cached holder; after a successful load it returns the fetched
     * feed.
     */
    open fun getFeed(): Feed? {
        return holder?.feed
    }

    private var holder: PhotoParams? = null
    private lateinit var mEventBus: EventBus
    private var presenter: PicDetailPresenter? = null
    private var articleLog: PlaybackStats? = null
    private var detailContext: ArticleDetailContext? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance always sets these arguments, so a fragment created any other way throws
        // here.
        val bundle = arguments!!
        // If this yields null, onViewCreated skips all setup and nothing is loaded.
        holder = PhotoParams.getFromCache(bundle.getInt("key_arg_holder"))
        // A detached fragment gives a null logger; an activity of any other type throws on the
        // cast.
        articleLog = (activity as ArticleDetailActivity?)?.logger
        // Each fragment gets its own bus, shared with the presenter through detailContext.
        mEventBus = EventBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ViewUtils.inflate4(context, R.layout.fragment_article_detail)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here keeps a late fetch result from touching a destroyed fragment.
        disposable?.dispose()
        presenter?.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All setup, including the fetch, needs both holder and articleLog to be non-null.
        holder?.let {
            articleLog?.let { articleLog ->
                StatusBarUtils.addPaddingToViews(view.findViewById(R.id.pic_detail_title_bar))
                presenter = PicDetailPresenter()
                presenter?.attachView(view)
                val activity = activity as ArticleDetailActivity
                // The layout must contain pic_detail_recycler, or the non-null assertion throws.
                val recyclerView = view.findViewById<RecyclerView>(R.id.pic_detail_recycler)!!
                // dataList starts empty and is replaced only in loadArticle's success path.
                detailContext = ArticleDetailContext(
                        activity,
                        holder = it,
                        recyclerView = recyclerView,
                        eventBus = mEventBus,
                        articleLog = articleLog,
                        dataList = ArrayList()
                )
                // Uses the feed's photo id first and falls back to the id stored on the holder.
                var photoId = it.feed?.mPhoto?.mId
                if (photoId == null) {
                    photoId = it.photoId
                }
                loadArticle(photoId?: "")
            }
        }
    }

    private fun loadArticle(photoId: String) {
        // Disposing any earlier request first keeps only the latest load subscribed.
        disposable?.dispose()
        // The loading transformer shows progress while fetching, and cancelling it finishes the
        // activity.
        disposable = ArticleDetailServiceHolder.service.fetchArticle(photoId)
                .observeOn(RxSchedulers.AppSchedulers)
                .compose(LoadingTransformer<ApiResponse<FeedListResponse?>>(LoadingTransformer.Builder().setCancelListener(DialogInterface.OnCancelListener { activity?.finish() })))
                .subscribe({ t ->
                    if (t.data?.feeds == null || t.data?.feeds!!.isEmpty()) {
                        activity?.finish()
                        return@subscribe
                    }
                    // Only the first feed is used, and a null entry there also finishes the
                    // activity.
                    val feed = t.data?.feeds!![0] ?: run {
                        activity?.finish()
                        return@subscribe
                    }
                    val article = feed.mPhoto?.article
                    if (article == null) {
                        activity?.finish()
                        return@subscribe
                    }
                    // Rows go in this order: head image, title, the feed's user (mUser must be
                    // non-null), body blocks, hashtags and a trailing blank.
                    val articleList = ArrayList<Any>()
                    // Fills the title's span styles before the same object is wrapped in
                    // ArticleTitle.
                    bindArticle(article.title)
                    article.head?.let {
                        articleList.add(ArticleHeadImg(it))
                    }
                    article.title?.let {
                        articleList.add(ArticleTitle(it))
                    }
                    //补充用户信息
                    articleList.add(feed.mUser!!)
                    for (any in article.body.orEmpty()) {
                        // Each untyped body entry is expected to be a Gson map; any other shape
                        // throws.
                        val bodyAny =any as LinkedTreeMap<*,*>

                        // Entries are re-serialized and parsed into a typed block by their "type"
                        // field, and other types are dropped.
                        when(bodyAny["type"]){
                            "text"->{
                                val b = bodyAny.toJson()
                                val text=gson.fromJson(b,ArticleText::class.java)
                                // Text blocks get the same span position and style filling as the
                                // title.
                                bindArticle(text)
                                text.enabled = true
                                articleList.add(text)
                            }

                            "image"->{
                                val b = bodyAny.toJson()
                                val image = gson.fromJson(b,ArticleImage::class.java)
                                image.enabled = true
                                articleList.add(image)
                            }
                        }
                    }
                    // mPhoto held the article read above, so it is non-null here.
                    articleList.add(ArticleHashTagGroup(feed.mPhoto!!.articleHashTags))
                    //增加一个空白
                    articleList.add(ArticleEmptyBlock())
                    // Applies the rows only while both holder and articleLog are still set.
                    if (holder != null && articleLog != null) {
                        holder?.feed = feed
                        // Counts every row except one, e.g. head, title, user, two texts, one
                        // image, hashtags and blank make 8 rows, so 7.
                        articleLog?.imageNum = articleList.size - 1
                        detailContext?.let {
                            // Page 0 is announced to the activity's photo fragment before the new
                            // rows are handed to the presenter.
                            it.activity.photoDetailFragment?.onPageSwitched(0)
                            it.dataList = articleList
                            presenter?.bindModel(feed, it)
                        }
                    }
                }, {
                    // Any failure in the fetch or in building rows ends the page.
                    it.printStackTrace()
                    activity?.finish()
                })
    }

    // 计算每段span的位置，并用公共样式补全缺失的样式
    private fun bindArticle(title: ArticleText?) {
        title?.let {
            // index is the running offset into the spans' concatenated text.
            var index = 0
            for (span in it.spans.orEmpty()) {
                if (span.style == null) {
                    // A copy gives each span its own style, so setting startIndex below never
                    // changes the shared commonStyle.
                    span.style = it.commonStyle?.copy()
                }
                span.style?.let {style->
                    style.startIndex = index
                    // For spans "Hi" and "there", the first gets startIndex 0 and length 2, and
                    // the second gets startIndex 2 and length 5.
                    style.length = span.text?.length ?: 0
                    style.type = span.type
                    style.uri = span.uri
                    if (style.textColor == null) {
                        style.textColor = title.commonStyle?.textColor
                    }
                    if (style.fontSize == null) {
                        style.fontSize = title.commonStyle?.fontSize
                    }
                    if (style.decoration == null) {
                        style.decoration = title.commonStyle?.decoration
                    }
                    if (style.fontWeight == null) {
                        style.fontWeight = title.commonStyle?.fontWeight
                    }
                }

                // A span with null text adds 0; a span left without any style still advances the
                // offset.
                index += span.text?.length ?: 0
            }
        }
    }

    private var disposable: Disposable? = null

    companion object {
        @JvmStatic
        fun newInstance(holderId: Int): ArticleDetailFragment {
            val articleDetailFragment = ArticleDetailFragment()
            val bundle = Bundle()
            // This key must match the one onCreate reads to find the cached holder.
            bundle.putInt("key_arg_holder", holderId)
            articleDetailFragment.arguments = bundle
            return articleDetailFragment
        }
    }
}
