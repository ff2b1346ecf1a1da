/*
 * Event that pairs a DetailFeed with the refresh fragment listing DetailFeed items.
 */
package detail.interaction

import com.dalrario.kwik.detail.DetailFeed
import ui.refresh.RefreshRecyclerFragment

class DetailFeedFragmentEvent(
        val detailFeed: DetailFeed,
        val fragment: RefreshRecyclerFragment<DetailFeed>
)
