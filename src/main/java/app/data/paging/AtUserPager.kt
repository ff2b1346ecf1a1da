/*
 * Pages user lists for a keyword from PublishApi, 20 per request, and collects the distinct
 * categories of loaded users in first-seen order.
 */
package app.data.paging

import com.dalrario.kwik.model.AtUserInfo
import app.model.lists.AtUserList
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import g.m.d.y1.api.PublishApi
import io.reactivex.Observable

class AtUserPager() : PagedListLoader<AtUserList, AtUserInfo>() {

    val categories = ArrayList<String>()
    var keyword: String = ""

    override fun createNetworkSource(): Observable<AtUserList> {
        // A fresh fetch, or no stored response, sends a null cursor for the first page; otherwise
        // the previous response's cursor requests the next page.
        val cur = if (needsFetch() || getResponse() == null) {
            null
        } else {
            getResponse()!!.getCursor()
        }

        return PublishApi.service.getUserList(keyword, cur, 20).map(ResponseMapper<AtUserList>())
    }

    override fun mergeResponse(latest: AtUserList, items: List<AtUserInfo>) {
        items.forEach {
            if (!categories.contains(it.mCategory)) {
                categories.add(it.mCategory)
            }
        }

        super.mergeResponse(latest, items)
    }
}
