/*
 * Shared base for the sticker presenters. It finds the sticker layout once the view is bound, and
 * on the first model bind it registers startStickerEdit as the layout's edit-state listener.
 * startStickerEdit snapshots the stickers, then opens a timeline editor over the preview player
 * that re-applies effects as the user changes a sticker. Done and cancel both end in
 * refreshStickerViews; cancel first restores the snapshot. Type 4 stickers get
 * applyEffectAndRefresh, and every other type goes through applySubtitleFilter.
 */
package app.edit.presenter.feature;

import com.dalrario.kwik.sticker.widget.StickerLayout;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.edit.filter.BasePresenter;
import app.edit.presenter.host.EditContext;
import app.edit.presenter.param.EditProject;
import app.sticker.editor.filter.SubtitleEffectUtils;
import sticker.model.Sticker;
import sticker.timeline.StickerTimelineFragment;
import sticker.timeline.StickerTimelineFragment.StickerTimelineListener;

import com.dalrario.kwik.edit.R;

/**
 * 贴纸编辑基类，负责贴纸的时间轴编辑
 */
public abstract class BaseStickerPresenter extends BasePresenter {

    /**
     * Both sizes are computed once, when the class is initialised, and every subclass instance
     * shares them.
     */
    public static final int iconSize = DensityUtils.dpToPx(44.0f);
    public static final int timelineHeight = ResourceUtils.getDimensionPixelSize(R.dimen.video_edit_sticker_timeline_height);

    public StickerLayout stickerLayout;

    @Override
    public void onViewBound() {
        super.onViewBound();
        stickerLayout = (StickerLayout) findView(R.id.sticker_view);
    }

    @Override
    public void onModelBound(EditProject model, EditContext callerContext) {
        super.onModelBound(model, callerContext);

        // Listener is added only while isModelBound() is false, so repeated binds do not add it
        // again.
        if (!isModelBound()) {
            stickerLayout.addEditStateListener(this::startStickerEdit);
        }
    }

    /**
     * 退出时间轴编辑，并重新应用贴纸特效
     */
    public final void refreshStickerViews() {
        dispatchScrollEvent(300);
        stickerLayout.exitEditDuration();
        // After leaving timeline edit, each sticker's effect is re-applied; non-mosaic stickers
        // get true here, where the live onStickerChanged callback passes false.
        for (Sticker<?> sticker : stickerLayout.getStickers()) {
            // 4: 马赛克贴纸
            if (sticker.getType() == 4) {
                SubtitleEffectUtils.applyEffectAndRefresh(((EditContext) getCallerContext()).player, sticker);
            } else {
                SubtitleEffectUtils.applySubtitleFilter(((EditContext) getCallerContext()).player, sticker, true);
            }
        }
    }

    public void startStickerEdit(Sticker<?> model) {
        // The snapshot must be taken before the editor opens, because onCancel restores from it.
        stickerLayout.saveStickers();
        StickerTimelineFragment.Builder builder = new StickerTimelineFragment.Builder();
        builder.setActivity(((EditContext) getCallerContext()).activity);
        builder.setPlayerSource(((EditContext) getCallerContext()).player);
        builder.setModel(model);
        builder.setPlayerListener(((EditContext) getCallerContext()).previewController);
        builder.setLayout(stickerLayout);
        builder.setListener(new StickerTimelineListener() {
            @Override
            public void onStickerChanged(Sticker<?> sticker) {
                if (sticker.getType() == 4) {
                    SubtitleEffectUtils.applyEffectAndRefresh(((EditContext) getCallerContext()).player, sticker);
                } else {
                    stickerLayout.invalidate();
                    SubtitleEffectUtils.applySubtitleFilter(((EditContext) getCallerContext()).player, sticker, false);
                }
            }

            @Override
            public void onDone() {
                refreshStickerViews();
            }

            @Override
            public void onCancel() {
                // Restoring before the refresh makes the effects get re-applied to the restored
                // stickers rather than to the edited ones.
                stickerLayout.restoreStickers();
                refreshStickerViews();
            }
        });
        builder.build();

        // Both offsets come from the view height and the two sizes. For example, a 1920 px view, a
        // 132 px icon and a 600 px timeline give 1920-132-600 = 1188 and -(600-132)/2 = -234 under
        // integer division.
        dispatchSeekEvent(getView().getHeight() - iconSize - timelineHeight,
                -(timelineHeight - iconSize) / 2, 300);
    }
}
