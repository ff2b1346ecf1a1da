/*
 * Drives the save-as-draft button on the publish page. A click requires a logged-in user:
 * otherwise it goes to login and resumes through DraftLoginListener. It then needs storage
 * permission, and then it runs saveDraft. saveDraft writes the draft files on the IO scheduler,
 * posts draft events and a toast, and on success returns the draft id to the caller as the
 * activity result and finishes the page.
 */
package app.publish.atuser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.publish.R;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.inject.module.ModuleManager;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import app.network.scheduler.RxSchedulers;
import app.page.ThemedPageActivity;
import app.draft.data.DraftPath;
import app.draft.data.DraftPathInfo;
import app.draft.anim.DraftManager;
import com.app.main.plugin.api.login.LoginModule;
import app.cover.util.CoverThumbnailGenerator;
import app.edit.draft2.DraftFiles;
import app.edit.draft2.StickerRenderer;
import app.publish.draft.DraftInfo;
import app.publish.atuser.empty.DraftSavedEvent;
import app.publish.atuser.params.PublishCallerContext;
import publish.tracking.PublishTracker;
import app.media.util.PermissionUtils;
import app.ui.loading.LoadingTransformer;
import app.util2.ThreadUtils;
import app.util2.view.ViewClickHelper;
import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;

public final class DraftPresenter extends BasePublishPresenter {
    /**
     * Corner radius in pixels for the draft button background, converted from 22dp in the static
     * block.
     */
    public static final int DRAFT_RADIUS;
    public ViewGroup draftLayout;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        this.draftLayout = (ViewGroup) this.findChildView(R.id.draft_layout);
    }

    public void bindDraftClick() {
        ViewClickHelper.setOnClickListener(this.draftLayout, view -> {
            PublishTracker.trackSaveDraft();
            if (!Me.getInstance().isLoggedIn()) {
                ModuleManager.getModule(LoginModule.class).login(this.getCallerContext().activity, "CLICK_POST", ResourceUtils.getString(R.string.post_to_login), new DraftLoginListener(this));
                return;
            }
            this.checkStoragePermissionAndSave();
        });
    }

    @Override
    public void onBind(final DraftInfo draftInfo, final PublishCallerContext callerContext) {
        super.onBind(draftInfo, callerContext);
        // Forced visible on every bind.
        this.draftLayout.setVisibility(View.VISIBLE);
        final GradientBuilder gradientBuilder = DrawableBuilder.gradient(R.color.color_0e0e11, DRAFT_RADIUS);
        gradientBuilder.withStrokeResWidth(R.color.color_ffffff_alpha_30, 1);
        this.draftLayout.setBackground(gradientBuilder.build());
        this.bindDraftClick();
    }

    @SuppressLint({ "CheckResult" })
    public void checkStoragePermissionAndSave() {
        // If permission is denied, or the presenter is destroyed before the answer arrives, the
        // flow ends without saving and without feedback.
        PermissionUtils.requestPermissions(this.getCallerContext().activity, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").subscribeOn(RxSchedulers.IoScheduler).observeOn(RxSchedulers.AppSchedulers).subscribe(granted -> {
            if (granted && !this.isDestroyed()) {
                this.saveDraft();
            }
        });
    }

    @SuppressLint({ "CheckResult" })
    public void saveDraft() {
        // Captured before the id is assigned, so the later steps still know whether this save
        // created the draft.
        final boolean isNewDraft = TextUtils.isEmpty(this.getModel().draftId);
        if (isNewDraft) {
            // The new id is written to the model on the calling thread before the async work
            // starts, and that work reads it from draftInfo.
            this.getModel().draftId = DraftManager.createDraft(Me.getInstance().getUserId());
        }
        // Read once here so the IO-thread work does not go back through getCallerContext.
        final CoverThumbnailGenerator thumbnailGenerator = this.getCallerContext().thumbnailGenerator;
        // Any exception in either doOnNext step skips the later steps and ends in the
        // operation_failed toast, leaving the page open.
        Observable.just(this.getModel()).doOnNext(draftInfo -> {
            // Type 2 saves the draft as it is. Other types first render the cover bitmap from the
            // stickers at coverProgress and save it with the draft.
            if (this.getModel().encodeMediaType == 2) {
                DraftFiles.saveAll(draftInfo, draftInfo.draftId);
            } else {
                DraftFiles.saveWithCover(StickerRenderer.renderStickers(thumbnailGenerator, draftInfo.coverProgress, draftInfo.coverStickers), draftInfo, draftInfo.draftId);
            }
        }).doOnNext(draftInfo -> {
            // New drafts post DraftPath and show the home-page toast after 1000 ms. Existing
            // drafts post DraftPathInfo with the media type and show the draft-page toast at once.
            if (isNewDraft) {
                EventBus.getDefault().post(new DraftPath(draftInfo.draftId));
                ThreadUtils.runDelayed(new DraftSavedToast(this), 1000L);
            } else {
                EventBus.getDefault().post(new DraftPathInfo(draftInfo.draftId, this.getModel().encodeMediaType));
                ToastUtil.normal(R.string.draft_saved_prompt_for_draft_page, new Object[0]);
            }
            this.getCallerContext().eventListener.post(new DraftSavedEvent());
        }).compose(new LoadingTransformer<>())
                .subscribeOn(RxSchedulers.IoScheduler).observeOn(RxSchedulers.AppSchedulers).subscribe(draftInfo -> {
            // The result (RESULT_OK, -1) carries "draft" as RETURN_RESULT and the draft id as
            // TEXT. It is skipped if the presenter was destroyed in the meantime.
            if (!this.isDestroyed()) {
                final Intent intent = new Intent();
                intent.putExtra("android.intent.extra.RETURN_RESULT", "draft");
                intent.putExtra("android.intent.extra.TEXT", draftInfo.draftId);
                final ThemedPageActivity activity = this.getCallerContext().activity;
                activity.setResult(-1, intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_bottom);
            }
        }, error -> ToastUtil.error(R.string.operation_failed, new Object[0]));
    }

    static {
        DRAFT_RADIUS = DensityUtils.dpToPx(22.0F);
    }
}
