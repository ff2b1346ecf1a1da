/*
 * Fills the horizontal share-platform strip on the publish page. It preselects the platform used
 * last time and stores each new choice through PublishPreferenceHelper.
 */
package app.publish.atuser;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.publish.R;
import com.xyz.library.inject.module.ModuleManager;

import app.common.ui.DensityUtils;
import app.core.PublishPreferenceHelper;
import app.list.adapter.BaseItemAdapter;
import app.share.platform3.SharePlatformModule;
import app.publish.draft.DraftInfo;
import app.publish.atuser.params.PublishCallerContext;
import app.decoration.LinearSpacingDecoration;

public final class SharePlatformsPresenter extends BasePublishPresenter {
    /**
     * Pixel sizes converted from dp: the fading edge length, plus the spacing and padding values
     * handed to LinearSpacingDecoration.
     */
    public static final int FADING_EDGE_LENGTH = DensityUtils.dpToPx(24.0F);
    public static final int ITEM_SPACING = DensityUtils.dpToPx(16.0F);
    public static final int ITEM_PADDING = DensityUtils.dpToPx(16.0F);
    public RecyclerView platformsList;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        this.platformsList = (RecyclerView)this.findChildView(R.id.share_platforms_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Holders are recycled only when the adapter is a BaseItemAdapter, and always before the
        // adapter is detached.
        if (this.platformsList.getAdapter() instanceof BaseItemAdapter) {
            ((BaseItemAdapter)this.platformsList.getAdapter()).recycleHolders();
        }
        this.platformsList.setAdapter(null);
    }

    @Override
    public void onBind(final DraftInfo draftInfo, final PublishCallerContext callerContext) {
        super.onBind(draftInfo, callerContext);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        this.platformsList.setLayoutManager(new LinearLayoutManager(this.getCallerContext().activity, 0, false));
        // Existing spacing decorations are removed from the end backwards, so the indices stay
        // valid and rebinding does not stack extra spacing.
        for (int i = this.platformsList.getItemDecorationCount() - 1; i >= 0; i--) {
            if (this.platformsList.getItemDecorationAt(i) instanceof LinearSpacingDecoration) {
                this.platformsList.removeItemDecorationAt(i);
            }
        }
        this.platformsList.addItemDecoration(new LinearSpacingDecoration(0, SharePlatformsPresenter.ITEM_SPACING, SharePlatformsPresenter.ITEM_PADDING));
        this.platformsList.setFadingEdgeLength(SharePlatformsPresenter.FADING_EDGE_LENGTH);
        this.platformsList.setHorizontalFadingEdgeEnabled(true);
        // The panel receives whether encodeMediaType is 1 and the last platform's view id from
        // getPlatformViewId, which is 0 when the stored name is unknown. It also receives a
        // callback that stores the chosen name.
        this.platformsList.setAdapter(ModuleManager.getModule(SharePlatformModule.class).createPanel(draftInfo.encodeMediaType == 1, this.getPlatformViewId(PublishPreferenceHelper.getLastSharePlatformName()), PublishPreferenceHelper::setLastSharePlatformName));
    }
}
