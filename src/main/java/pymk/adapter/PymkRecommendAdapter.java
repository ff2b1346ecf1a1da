/*
 * Adapter for the people-you-may-know list, which mixes User items with other models. setItems
 * puts the RecommendDataProvider items ahead of the given items. Each position maps to a view
 * type, and that type chooses both the presenter and the layout. While attached to a RecyclerView,
 * the adapter listens for RemoveUserEvent and removes the matching item on the main thread. When
 * the list is then empty, or holds only one ItemViewBinder, it posts RecommendListEmptyEvent.
 */
package pymk.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppSession;
import app.main.core.event.RecommendListEmptyEvent;
import app.model.content.ItemViewBinder;
import pymk.recommend.PymkFollowLogger;
import app.rentarel.follow.PlatformHolder;
import app.rentarel.follow.PymkItemHolders;
import pymk.event.RemoveUserEvent;
import app.media.util.RecommendDataProvider;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.util2.ViewUtils;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.pymk.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PymkRecommendAdapter extends BaseItemAdapter {
    public final int mode;
    public final PymkFollowLogger listener;
    public final String source;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public PymkRecommendAdapter(int mode, String source, PymkFollowLogger listener) {
        this.mode = mode;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A User gets type 2 when mode is 1 (the black layout) and type 1 otherwise. Anything else
        // is type 3, which gets PlatformHolder and the platform layout. For example, a User with
        // mode 0 gets type 1.
        return getItem(position) instanceof User ? mode == 1 ? 2 : 1 : 3;
    }

    @Override
    public void setItems(List items) {
        ArrayList<Object> newItems = new ArrayList<>();
        // The provider items always come first, and items must not be null because addAll would
        // throw.
        newItems.addAll(RecommendDataProvider.getItems());
        newItems.addAll(items);
        super.setItems(newItems);
    }

    @Override
    public ItemPresenter createPresenter(int type) {
        if (type == 1 || type == 2)
            return new PymkItemHolders(mode,source,listener);
    return new PlatformHolder();
    }

    @Override
    public View createView(ViewGroup parent, int type) {
        if (type == 1) {
            return ViewUtils.inflate(parent, R.layout.list_item_recommend_user_item);
        }
        return type == 2 ? ViewUtils.inflate(parent,R.layout.list_item_recommend_user_black_item) : ViewUtils.inflate(parent,R.layout.list_item_recommend_platform_item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The adapter must be detached before it is attached again, since EventBus throws when the
        // same subscriber registers a second time.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final RemoveUserEvent event) {
        if (event != null && event.model != null) {
            // remember how often and when a platform card was dismissed
            if (event.model instanceof ItemViewBinder) {
                // The count and time are updated before the item is looked up, so they change even
                // when the model is not in the list.
                AppSession.setPlatformDismissCount(AppSession.getPlatformDismissCount() + 1);
                AppSession.setLastPlatformDismissTime(System.currentTimeMillis());
            }
            mainHandler.post(new Runnable() {
                public void run() {
                    // indexOf compares with equals, so the event's model must equal the stored
                    // item. A miss returns -1 and leaves the list unchanged.
                    int index = getItems2().indexOf(event.model);
                    if (index >= 0) {
                        getItems2().remove(index);
                        notifyItemRemoved(index);
                        // For example, removing the user from [platform card, user] leaves
                        // [platform card], which counts as empty and posts the event.
                        if (getItems2().size() == 0 || (getItems2().size() == 1 && (getItems2().get(0) instanceof ItemViewBinder))) {
                            EventBus.getDefault().post(new RecommendListEmptyEvent());
                        }
                    }
                }
            });
        }
    }
}
