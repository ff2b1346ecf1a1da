package lib.core.app.notice.official

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.common.model.OfficialMessage
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.media.util.TimeFormatter
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import app.paging.model.PagedCollection
import app.util2.ViewUtils
import base.app.core.service.ApiService
import com.dalrario.kwik.model.User
import com.dalrario.kwik.model.response.OfficialMessageResponse
import com.kwai.xyz.notice.R
import io.reactivex.Observable
import ui.refresh.RefreshRecyclerFragment

/**
 * The official account's messages (ks://official/message), newest first and paged by the
 * server's cursor. The list asked for is the one of the account the screen was opened with
 * ("arg_user"); without one the server's default list is asked for.
 */
class OfficialMessageFragment : RefreshRecyclerFragment<OfficialMessage>() {

    override fun createAdapter(): BaseItemAdapter<OfficialMessage> = OfficialMessageAdapter()

    override fun createPresenter(): PagedCollection<*, OfficialMessage> {
        val user = activity?.intent?.getParcelableExtra<User>("arg_user")
        return OfficialMessageLoader(user?.id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return ViewUtils.inflate(container, R.layout.fragment_feed_layout)
    }

    class OfficialMessageLoader(private val listId: String?) :
        PagedListLoader<OfficialMessageResponse, OfficialMessage>() {

        override fun createNetworkSource(): Observable<OfficialMessageResponse> {
            // A refresh starts from the first page; a further page sends the last cursor.
            val cursor = if (!needsFetch()) response?.cursor else null
            return ApiService.getService().getOfficialMessage(listId, cursor).map(ResponseMapper())
        }
    }

    class OfficialMessageAdapter : BaseItemAdapter<OfficialMessage>() {
        override fun createView(parent: ViewGroup, viewType: Int): View =
            ViewUtils.inflate(parent, R.layout.official_message_item_layout)

        override fun createPresenter(viewType: Int): ItemPresenter<OfficialMessage> {
            val presenter = ItemPresenter<OfficialMessage>()
            presenter.addChild(0, OfficialMessagePresenter())
            return presenter
        }
    }

    /** One message: its title, its text and how long ago it was sent. */
    class OfficialMessagePresenter : ItemPresenter<OfficialMessage>() {
        override fun bindItem(model: OfficialMessage, context: ItemViewHolder.HolderContext) {
            super.bindItem(model, context)
            val title = findChildView<TextView>(R.id.official_message_title)
            title.text = model.mTitle
            title.visibility = if (model.mTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            findChildView<TextView>(R.id.official_message_content).text = model.mContent
            findChildView<TextView>(R.id.official_message_time).text = TimeFormatter.formatTimeAgo(model.mTimestamp)
        }
    }
}
