/*
 * Forces the card's name view visible on every bind, undoing any earlier hiding, and hands the
 * feed's user to that view to render.
 */
package app.feed.cardtext

import android.annotation.SuppressLint
import android.view.View
import app.feed.tag.base.TagFeedPresenter
import app.core.presenter.Presenter2
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.useroperator.name.AuthenticationNameView

class NamePresenter : Presenter2<Feed, TagFeedPresenter>() {
    private val nameView by bindView<AuthenticationNameView>(R.id.name)
    @SuppressLint("SetTextI18n")
    override fun onBind2(feed: Feed, tagFeedPresenter: TagFeedPresenter) {
        super.onBind2(feed, tagFeedPresenter)
        nameView.visibility = View.VISIBLE
        nameView.bind(feed.mUser)
    }
}
