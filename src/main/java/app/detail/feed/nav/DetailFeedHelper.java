/*
 * Removes a feed from the paged detail list by photo id while keeping the pager and the playback
 * position consistent. removeFeedById finds the first matching item. If it is the only item, the
 * activity is finished. Otherwise it shifts the pager to the neighbour that will take the item's
 * place before dropping the item from the collection and the adapter.
 */
package app.detail.feed.nav;

import android.app.Activity;
import android.text.TextUtils;

import ui.refresh.RefreshRecyclerFragment;
import app.list.adapter.BaseItemAdapter;
import app.detail.feed.playback.FeedPlaybackPresenter;
import app.paging.model.ItemCollection;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.widget.PageRecyclerView;

public final class DetailFeedHelper {
    
    public static void moveToAdjacentPage(RefreshRecyclerFragment fragment, PageRecyclerView detailRecyclerView, int index) {
        int size = fragment.getAdapter2().getItemCount();
        // The item after the removed one is the target. When the removed item is last, the one
        // before it becomes the target instead.
        int targetIndex = index == size - 1 ? index - 1 : index + 1;
        detailRecyclerView.dispatchPageChanged(targetIndex, index);
        if(index == size - 1) {
            index--;
        }
        detailRecyclerView.setCurrentItem(index);
        FeedPlaybackPresenter presenter = (FeedPlaybackPresenter) fragment.getAdapter2();
        // Example: with 5 items and index 2, the target is 3 and the offset is -1, so a pending
        // play position of 3 becomes 2, which is where that item sits after the removal. With
        // index 4 the target and the index are both 3, so the offset is 0. The adapter must be a
        // FeedPlaybackPresenter for the cast to hold.
        presenter.offsetPlayingIndex(index - targetIndex);
        detailRecyclerView.scrollToPage(index);
    }
    
    public static void removeFeedById(String photoId, RefreshRecyclerFragment fragment) {
        PageRecyclerView detailRecyclerView = (PageRecyclerView) fragment.getRecyclerView();
        BaseItemAdapter<DetailFeed> adapter = fragment.getAdapter2();
        ItemCollection<DetailFeed> feedCollection = fragment.getPresenter();
        int size = adapter.getItemCount();
        for(int index = 0; index < size; index++) {
            DetailFeed feed = adapter.getItem(index);
            if(TextUtils.equals(photoId, feed.getPhotoId())) {
                // Removing the sole item would leave an empty pager, so the page is closed
                // instead. An unknown photoId matches nothing and changes nothing.
                if(size == 1) {
                    Activity activity = fragment.getActivity();
                    activity.finish();
                } else {
                    moveToAdjacentPage(fragment, detailRecyclerView, index);
                    feedCollection.remove(feed);
                    adapter.removeAt(index);
                }
                return;
            }
        }
    }
}
