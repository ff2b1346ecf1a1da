/*
 * Binds the horizontal header to the first two entries from RecommendDataProvider. Each entry sets
 * one text view's text and background colour, and a click on it calls the entry's bindView with
 * the clicked view. With fewer than two entries the failed get throws, is caught and printed, so
 * with one entry only the first view is bound and the second keeps its previous state.
 */
package app.rentarel.holder;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.pymk.R;

import java.util.List;

import app.common.ui.ResourceUtils;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.media.util.RecommendDataProvider;
import app.model.content.ItemViewBinder;
import app.rentarel.RecommendAdapter;

public class PlatformFriendsHolder extends ItemPresenter<RecommendAdapter.HeaderItem> {

    public TextView firstFriendView;
    public TextView secondFriendView;



    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Both ids must exist in the header layout used for view type 2.
        firstFriendView = getView2().findViewById(R.id.platform_friends_view0);
        secondFriendView = getView2().findViewById(R.id.platform_friends_view1);
    }



    public final void bindFriend(TextView friendText, ItemViewBinder item) {
        friendText.setText(item.startIndex);
        // maxCount is used as a color resource id, not as a drawable.
        friendText.setBackgroundColor(ResourceUtils.getColor2(item.maxCount));
        // Each bind installs a new listener tied to this entry.
        friendText.setOnClickListener(new FriendClickListener(item));
    }

    @Override
    public void bindItem(RecommendAdapter.HeaderItem headerItem, ItemViewHolder.HolderContext context) {
        super.bindItem(headerItem, context);

        List<ItemViewBinder> data = RecommendDataProvider.getItems();
        // Example: with an empty list, data.get(0) throws right away, and neither view is changed.
        try {
            bindFriend(firstFriendView, data.get(0));
            bindFriend(secondFriendView, data.get(1));
        } catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Holds one entry and passes the clicked view to that entry's bindView.
     */
    public static final class FriendClickListener implements View.OnClickListener {

        public final ItemViewBinder item;

        public FriendClickListener(@androidx.annotation.NonNull ItemViewBinder item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            item.bindView(v);
        }
    }
}
