/*
 * Carries the activity, parent and list fragments, video player and recycler view as lateinit
 * fields; each must be assigned before its first read, because reading an unset lateinit property
 * throws UninitializedPropertyAccessException.
 */
package app.feed.tag.base

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.ItemViewHolder.HolderContext
import app.page.ThemedPageActivity
import g.m.d.player.VideoPlayer
import com.dalrario.kwik.model.Feed
import ui.refresh.RefreshRecyclerFragment

// Shared state handed to the tag feed item presenters.
class TagFeedPresenter : HolderContext() {
    lateinit var mActivity: ThemedPageActivity
    lateinit var mParentFragment: Fragment
    lateinit var mFragment: RefreshRecyclerFragment<Feed>
    lateinit var mPlayer: VideoPlayer
    lateinit var mRecyclerView: RecyclerView
}
