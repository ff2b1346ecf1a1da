/*
 * Feeds the profile list and can put one draft entry ahead of the feed items. With showDraft true,
 * position 0 returns Boolean true, has view type 1, inflates the draft layout and uses
 * DraftEntryPresenter. Every other position maps to the base item one lower, e.g. position 3 reads
 * base item 2. Counts and emptiness include the draft row.
 */
package app.profile.feed.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.profile.R;

import app.list.adapter.ItemPresenter;
import app.profile.album.AlbumListAdapter;
import app.util2.ViewUtils;
import profile.feed.FeedItemPresenter;
import profile.draft.DraftEntryPresenter;

public class ProfileFeedAdapter extends AlbumListAdapter<Object> {

    public boolean showDraft;

    public ProfileFeedAdapter(boolean showDraft) {
        this.showDraft = showDraft;
    }

    public void setDraftShown(boolean shown) {
        // An unchanged value returns early, skipping a full redraw.
        if (showDraft == shown) return;
        showDraft = shown;
        notifyDataSetChanged();
    }

    // While a draft is shown, the first position holds the draft entry.
    @Override
    public Object getItem(int position) {
        if (showDraft && position == 0) {
            return true;
        }
        return super.getItem(position - (showDraft ? 1 : 0));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (showDraft ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the Boolean marker from getItem gets type 1.
        return getItem(position) instanceof Boolean ? 1 : 0;
    }

    @Override
    public ItemPresenter createPresenter(int viewType) {
        return viewType == 0 ? new FeedItemPresenter() : new DraftEntryPresenter();
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return ViewUtils.inflate(parent, R.layout.list_item_draft_profile);
        }
        return super.createView(parent, viewType);
    }

    @Override
    public boolean isEmpty2() {
        // Counts the draft row, so a shown draft alone makes the list non-empty.
        return getItemCount() == 0;
    }

}
