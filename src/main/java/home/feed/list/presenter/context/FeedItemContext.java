package home.feed.list.presenter.context;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.model.Feed;

import app.list.adapter.ItemViewHolder;
import app.page.ThemedPageActivity;
import feed.player.FeedPlayer;
import ui.refresh.RefreshRecyclerFragment;

/**
 * What the home feed's card presenters share: the page that hosts the list, the list fragment
 * and its parent, and the looping player the card's video plays in.
 */
public class FeedItemContext extends ItemViewHolder.HolderContext {
    public ThemedPageActivity activity;
    public Fragment parentFragment;
    public RefreshRecyclerFragment<Feed> fragment;
    public FeedPlayer player;
    public Context context;
}
