/*
 * Handles leaving the publish screen. For a saved draft opened through a draft URI, it sends the
 * user back into the editor that produced the draft; otherwise it falls through to the activity's
 * normal back handling. onBind installs a page listener that routes the first back press into
 * handleBackPressed, and it labels the back view with the editor that back will open. The
 * backPressedHandled flag links the two: once it is set, the listener lets later back presses
 * pass, so the delayed onBackPressed call made after the editor opens closes the publish page
 * instead of looping.
 */
package app.publish.atuser;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.model.PicItem;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.move.MoveEditParams;
import com.dalrario.kwik.module.impl.mv.edit.MVEditIntentParams;
import com.dalrario.kwik.module.impl.poster.PosterIntentParams;
import com.dalrario.kwik.publish.R;
import com.xyz.library.inject.module.ModuleManager;

import app.config.DrawableBuilder;
import app.tab.AppContext;
import app.activity.callback.ActivityLifecycleAdapter;
import app.draft.anim.DraftPaths;
import app.edit.intent.VideoIntentFactory;
import com.app.main.plugin.api.move.MoveEditIntentProvider;
import com.app.main.plugin.api.mv.edit.LyricsModule;
import com.app.main.plugin.api.edit.EditIntentProvider;
import com.app.main.plugin.api.poster.FeatureGateModule;
import app.edit.draft2.DraftPathChecker;
import app.publish.draft.DraftInfo;
import app.publish.atuser.params.PublishCallerContext;
import publish.tracking.PublishTracker;

import java.util.List;

public final class BackPresenter extends BasePublishPresenter {
    /**
     * Set on the first handled back press and never cleared; once it is true, the page listener
     * returns false and back presses reach default handling.
     */
    public boolean backPressedHandled;
    public TextView backView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        this.backView = (TextView)this.getView().findViewById(R.id.back_view);
    }

    /**
     * Choosing the editor: "mv" or "mv_library" with no video edit directory goes to the MV
     * editor. "poster" goes to the poster editor. "move" without the directory goes to the move
     * editor. Everything else, including "mv" or "move" whose video edit directory exists, gets a
     * video edit intent built from draftId and passThroughParams: through EditIntentProvider when
     * encodeMediaType is 2, and through VideoIntentFactory otherwise.
     */
    public void handleBackPressed() {
        // Set before any onBackPressed call below, so the re-entrant back press passes through the
        // page listener instead of calling this method again.
        this.backPressedHandled = true;
        if (!TextUtils.isEmpty(this.getModel().draftId) && DraftPathChecker.isDraftUri(this.getCallerContext().activity)) {
            final String subSource = this.getModel().passThroughParams.subSource;
            Intent intent;
            if (!TextUtils.equals(subSource, "mv") && !TextUtils.equals(subSource, "mv_library")
                    || DraftPaths.getVideoEditDir(this.getModel().draftId).exists()) {
                if (TextUtils.equals(subSource, "poster")) {
                    intent = ModuleManager.getModule(FeatureGateModule.class).createPosterIntent(new PosterIntentParams(this.getModel().draftId));
                } else if (TextUtils.equals(subSource, "move") && !DraftPaths.getVideoEditDir(this.getModel().draftId).exists()) {
                    intent = ModuleManager.getModule(MoveEditIntentProvider.class).createMoveEditIntent(new MoveEditParams(this.getModel().draftId));
                } else if (this.getModel().encodeMediaType == 2) {
                    final List<PicItem> picItems = this.getModel().picItems;
                    if (picItems != null) {
                        final int size = picItems.size();
                        final String[] originPaths = new String[size];
                        for (int i = 0; i < size; i++) {
                            originPaths[i] = picItems.get(i).originPath;
                        }
                    }
                    final VideoEditIntentParams videoEditIntentParams = new VideoEditIntentParams(this.getModel().draftId,
                            this.getModel().passThroughParams);
                    intent = ModuleManager.getModule(EditIntentProvider.class).createEditIntent(videoEditIntentParams);
                } else {
                    intent = ModuleManager.getModule(VideoIntentFactory.class)
                            .createEditIntent(new VideoEditIntentParams(this.getModel().draftId, this.getModel().passThroughParams));
                }
            } else {
                intent = ModuleManager.getModule(LyricsModule.class).createMvEditIntent(new MVEditIntentParams(this.getModel().draftId));
            }
            this.getCallerContext().activity.startActivity(intent);
            this.getCallerContext().activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_right);
            // The callback removes itself on the first activity resume it sees, then asks the
            // publish activity to go back. Because backPressedHandled is already true, that back
            // press is not intercepted, and the publish page closes behind the opened editor.
            AppContext.getApp().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityResumed(final Activity activity) {
                    super.onActivityResumed(activity);
                    AppContext.getApp().unregisterActivityLifecycleCallbacks(this);
                    BackPresenter.this.getCallerContext().activity.onBackPressed();
                }
            });
        }
        else {
            // This is not a draft reopened from a draft URI. With the flag already set, this back
            // press goes straight to default handling.
            this.getCallerContext().activity.onBackPressed();
        }
        // Tracked on both paths.
        PublishTracker.trackClickBack();
    }

    @Override
    public void onBind(final DraftInfo draftInfo, final PublishCallerContext callerContext) {
        super.onBind(draftInfo, callerContext);
        this.getCallerContext().activity.addPageListener(() -> {
            if (this.backPressedHandled) {
                return false;
            }
            else {
                this.handleBackPressed();
                return true;
            }
        });
        this.backView.setTextColor(DrawableBuilder.colorState(R.color.color_ffffff).build());
        this.backView.setCompoundDrawablesWithIntrinsicBounds(DrawableBuilder.drawable(R.drawable.ic_back_white_24).build(), null, null, null);
        // Clicks go through activity.onBackPressed, so they reach handleBackPressed by way of the
        // page listener rather than calling it directly.
        this.backView.setOnClickListener(view -> callerContext.activity.onBackPressed());
        if (!TextUtils.isEmpty(this.getModel().draftId) && DraftPathChecker.isDraftUri(callerContext.activity)) {
            final String subSource = this.getModel().passThroughParams.subSource;
            // These two conditions mirror the branches in handleBackPressed, so the label names
            // the editor that back will open. The text is set only in the draft-URI case.
            final boolean showMvLabel = (TextUtils.equals(subSource, "mv") || TextUtils.equals(subSource, "mv_library")) && !DraftPaths.getVideoEditDir(this.getModel().draftId).exists();
            final boolean showMoveLabel = TextUtils.equals(subSource, "move") && !DraftPaths.getVideoEditDir(this.getModel().draftId).exists();
            if (showMvLabel) {
                this.backView.setText(R.string.back_to_mv);
            }
            else if (showMoveLabel) {
                this.backView.setText(R.string.back_to_move_edit);
            }
            else {
                this.backView.setText(R.string.back_to_edit);
            }
        }
    }
}
