package app.detail.presenter2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.articledetail.ArticleDetailContext
import app.core.presenter.Presenter2
import app.main.core.articledetail.adapter.ArticleDetailAdapter
import com.dalrario.kwik.model.Feed

/**
 * The article's item list: the page's loaded items (head image, title, author, body, hashtags)
 * in an ArticleDetailAdapter that reports each shown item to the page's play stat. The title bar
 * reads the list through its LinearLayoutManager and that adapter.
 */
class RecyclerPresenter : Presenter2<Feed, ArticleDetailContext>() {

    private var adapter: ArticleDetailAdapter? = null

    override fun onBind2(model: Feed, callerContext: ArticleDetailContext) {
        super.onBind2(model, callerContext)
        val recyclerView = getView<RecyclerView>()
        val adapter = adapter ?: ArticleDetailAdapter(callerContext.articleLog).also {
            recyclerView.layoutManager = LinearLayoutManager(viewContext)
            recyclerView.adapter = it
            adapter = it
        }
        // The fragment replaces dataList with the loaded items before it binds the page.
        adapter.setItems(callerContext.dataList)
        adapter.notifyDataSetChanged()
    }
}
