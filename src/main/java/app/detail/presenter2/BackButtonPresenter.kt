package app.detail.presenter2

import android.view.View
import app.articledetail.ArticleDetailContext
import app.core.presenter.Presenter2
import com.dalrario.kwik.model.Feed

/**
 * The title bar's back button of the article page: the page is left as by the system back, with
 * "BACK" as the reason the page's play stat reports.
 */
class BackButtonPresenter : Presenter2<Feed, ArticleDetailContext>() {

    override fun onViewAttached() {
        super.onViewAttached()
        getView<View>().setOnClickListener {
            val context = context3 ?: return@setOnClickListener
            context.articleLog.setLeaveReason("BACK")
            context.activity.onBackPressed()
        }
    }
}
