/*
 * A list adapter of share platforms from which at most one is picked, with Instagram included only
 * when asked. Each row shows the platform's iconId when selected and its groupId otherwise. A tap
 * checks that the app is installed, toggles the selection, passes the chosen platform's name to
 * the callback, redraws every row and scrolls to the tapped row. selectedId is shared by all rows
 * and starts at the caller's id; a value of 0 leaves no row selected.
 */
package app.share.platform;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.model.SharePlatformItem;
import com.dalrario.kwik.util.ToastUtil;

import app.config.DrawableBuilder;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.page.ThemedPageActivity;
import share.analytics.ShareAnalytics;
import app.share.flow.SharePlatforms;
import share.platform.handler.PlatformFactory;
import share.platform.handler.ShareHandler;
import app.share.platform3.StringConsumer;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class PlatformSelector extends BaseItemAdapter<SharePlatformItem> {

    public final StringConsumer callback;
    public int selectedId;

    public PlatformSelector(boolean instagram,
                            int initialId,
                            StringConsumer callback) {
        // Kept as given even if it matches none of the listed platforms, in which case no row
        // shows as selected.
        this.selectedId = initialId;
        this.callback = callback;
        List<Integer> platformIds = new ArrayList<>();
        if (instagram) {
            platformIds.add(R.id.platform_id_instagram);
        }
        platformIds.add(R.id.platform_id_snapchat);
        platformIds.add(R.id.platform_id_facebook);
        platformIds.add(R.id.platform_id_whatsapp);
        platformIds.add(R.id.platform_id_twitter);
        // SharePlatforms sorts the ids before they become items, so the order above need not be
        // the display order.
        SharePlatforms.sortPlatforms(platformIds);
        setItems(SharePlatforms.toPlatformItems(platformIds));
    }

    @Override
    public ItemPresenter<SharePlatformItem> createPresenter(int groupViewType) {
        return new PlatformItemHolder();
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate3(parent, R.layout.publish_share_list_item);
    }

    public class PlatformItemHolder extends ItemPresenter<SharePlatformItem> {

        public ImageView icon;

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            // The icon view is looked up here so that onBind can reuse it.
            icon = getView2().findViewById(R.id.platform_icon);
        }

        /**
         * Maps a platform id to the name handed to the callback. Snapchat is the one lowercase
         * name, and any other id, including 0 after a deselect, gives an empty string.
         */
        public final String platformNameOf(int platformId) {
            if (platformId == R.id.platform_id_facebook) {
                return "FACEBOOK";
            } else if (platformId == R.id.platform_id_whatsapp) {
                return "WHATSAPP";
            } else if (platformId == R.id.platform_id_instagram) {
                return "INSTAGRAM";
            } else if (platformId == R.id.platform_id_twitter) {
                return "TWITTER";
            } else if (platformId == R.id.platform_id_snapchat) {
                return "snapchat";
            } else {
                return "";
            }
        }

        @Override
        @SuppressLint("CheckResult")
        public void onBind(SharePlatformItem item, ItemViewHolder.HolderContext holderContext) {
            super.onBind(item, holderContext);
            boolean selected = selectedId == item.platformId;
            // A selected row uses iconId as its icon id, and every other row uses the value in
            // groupId.
            int iconId = selected ? item.iconId : item.groupId;
            Drawable drawable = DrawableBuilder.of(iconId).build();
            icon.setImageDrawable(drawable);
            getView2().setOnClickListener(v -> {
                // The view's context is cast to ThemedPageActivity, so this list must be hosted in
                // one.
                ThemedPageActivity activity = (ThemedPageActivity) getViewContext();
                ShareHandler handler = PlatformFactory.create(item.platformId, activity);
                // An app that is not installed gets an error toast and leaves the selection and
                // the callback untouched.
                if (!handler.isInstalled()) {
                    ToastUtil.error(R.string.share_not_install);
                    return;
                }
                ShareAnalytics.logChannelSelect(item.platformId);
                // Tapping the selected platform again clears the selection.
                if (selectedId == item.platformId) {
                    selectedId = 0;
                } else {
                    selectedId = item.platformId;
                }
                if (callback != null) {
                    // Sends the name of the new selection, or an empty string when the selection
                    // was just cleared.
                    callback.accept(platformNameOf(selectedId));
                }
                // Every row is redrawn because the previously selected row must switch back to its
                // other icon.
                PlatformSelector.this.notifyDataSetChanged();
                RecyclerView recyclerView = (RecyclerView) getView2().getParent();
                // Posted so the scroll runs after the redraw; the position is read again at that
                // time and the scroll is skipped if the row is no longer in the adapter.
                recyclerView.post(() -> {
                    int position = getPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    recyclerView.smoothScrollToPosition(position);
                });
            });
        }
    }
}
