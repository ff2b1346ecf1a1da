package app.edit.filter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import app.activity.callback.ActivityLifecycleAdapter;
import app.module.api.record.RecordModuleApi;
import com.app.main.plugin.api.move.MoveEditIntentProvider;
import com.app.main.plugin.api.mv.edit.LyricsModule;
import app.design.bottomdialog.ThemedDialogFragment;
import app.draft.anim.DraftPaths;
import app.edit.draft.SubAssetAnimator;
import app.edit.event.LoadingStateEvent;
import app.edit.presenter.host.EditContext;
import app.edit.presenter.param.EditProject;
import app.event.EventListener;
import app.storage.FileUtils;
import app.tab.AppContext;
import app.url.UrlPrefixChecker;
import app.util2.DialogUtils;
import app.util2.ThreadPools;
import app.util2.TouchFeedback;
import app.util2.ViewUtils;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.module.impl.move.MoveEditParams;
import com.dalrario.kwik.module.impl.mv.edit.MVEditIntentParams;
import com.dalrario.kwik.module.impl.record.RecordIntentParams;
import com.xyz.library.inject.module.ModuleManager;

import java.io.File;

public final class ExitPresenter extends BasePresenter {
  /**
   * Set only by the dialog's exit button and never reset here, so after confirmation every later
   * back press passes the page listener without a prompt.
   */
  public boolean exitConfirmed;
  public ImageView closeButton;

  /**
   * Static accessors let the anonymous listeners reach the close button and finishActivity.
   */
  public static ImageView getCloseButton(ExitPresenter exitPresenter) {
    return exitPresenter.closeButton;
  }

  public static void finishAndExit(ExitPresenter exitPresenter) {
    exitPresenter.finishActivity();
  }

  @Override
  public void onModelBound(EditProject model, EditContext context) {
    super.onModelBound(model, context);
    ((EditContext) getCallerContext()).activity.addPageListener(
        () -> {
          // finishActivity calls onBackPressed, which comes back through this listener, so the
          // flag must already be true by then or the prompt would show again.
          if (exitConfirmed) {
            return false;
          }
          showExitPrompt();
          return true;
        });
    ((EditContext) getCallerContext()).eventBus.register(
        new EventListener<LoadingStateEvent>() {
          @Override
          public void onEvent(LoadingStateEvent event) {
            // The close button's visibility follows each LoadingStateEvent, using its state and
            // visible fields.
            ViewUtils.setVisibilityAnimated(
                ExitPresenter.getCloseButton(ExitPresenter.this), event.state, event.visible);
          }
        });
    // The close button goes through onBackPressed rather than finishing directly, so the page
    // listener's prompt applies to it too.
    closeButton.setOnClickListener(
        view -> context.activity.onBackPressed());
    TouchFeedback.applyBounce(closeButton);
  }

  public void showExitPrompt() {
    ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder();
    builder.setMessageRes(R.string.edit_exit_prompt);
    // Cancel has no listener, so exitConfirmed stays false and the next back press prompts again.
    builder.setNegativeButtonRes(R.string.cancel, null);
    builder.setPositiveButtonRes(
        R.string.exit,
        dialog -> {
          // The flag is set before navigating because finishActivity's onBackPressed re-enters the
          // page listener.
          exitConfirmed = true;
          navigateAfterExit();
        });
    DialogUtils.showDialog(((EditContext) getCallerContext()).activity, builder.create());
  }

  public final void finishActivity() {
    File stickerFile = SubAssetAnimator.getStickerFile(getModel());
    // The sticker file is deleted only when the project has no draftId, so a saved draft keeps its
    // file. Deletion runs on the io executor, and onBackPressed does not wait for it.
    if (stickerFile.exists() && TextUtils.isEmpty(((EditProject) getModel()).draftId)) {
      ThreadPools.ioExecutor.submit(() -> FileUtils.deleteFile(stickerFile));
    }
    ((EditContext) getCallerContext()).activity.onBackPressed();
  }

  public final void navigateAfterExit() {
    if (!TextUtils.isEmpty(((EditProject) getModel()).draftId)
        && DraftPaths.getRecordInfoFile(((EditProject) getModel()).draftId).exists()
        && UrlPrefixChecker.hasUrlPrefix(((EditContext) getCallerContext()).activity, "ks://post")) {
      RecordIntentParams params = new RecordIntentParams(((EditProject) getModel()).draftId);
      // Only the record branch passes on the project's passThroughParams; the MV and move params
      // get just the draftId.
      params.passThroughParams = ((EditProject) getModel()).passThroughParams;
      ((EditContext) getCallerContext())
          .activity
          .startActivity(
              ModuleManager.getModule(RecordModuleApi.class)
                  .createRecordIntent(params));
      ((EditContext) getCallerContext())
          .activity
          .overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_right);
      // Finishing waits until the application reports an activity resume, whichever activity that
      // is. The callback unregisters itself first so it runs only once.
      AppContext.getApplication()
          .registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
              super.onActivityResumed(activity);
              AppContext.getApplication().unregisterActivityLifecycleCallbacks(this);
              // This goes through finishActivity, but the sticker cleanup is skipped because
              // draftId is non-empty in every branch that reaches here.
              ExitPresenter.finishAndExit(ExitPresenter.this);
            }
          });
    } else if (!TextUtils.isEmpty(((EditProject) getModel()).draftId)
        && DraftPaths.getMvEditInfoFile(((EditProject) getModel()).draftId).exists()
        && UrlPrefixChecker.hasUrlPrefix(((EditContext) getCallerContext()).activity, "ks://post")) {
      ((EditContext) getCallerContext())
          .activity
          .startActivity(
              ModuleManager.getModule(LyricsModule.class)
                  .createMvEditIntent(
                      new MVEditIntentParams(((EditProject) getModel()).draftId)));
      ((EditContext) getCallerContext())
          .activity
          .overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_right);
      AppContext.getApplication()
          .registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
              super.onActivityResumed(activity);
              AppContext.getApplication().unregisterActivityLifecycleCallbacks(this);
              ExitPresenter.finishAndExit(ExitPresenter.this);
            }
          });
    } else if (!TextUtils.isEmpty(((EditProject) getModel()).draftId)
        && DraftPaths.getMoveEditInfoFile(((EditProject) getModel()).draftId).exists()
        && UrlPrefixChecker.hasUrlPrefix(((EditContext) getCallerContext()).activity, "ks://post")) {
      ((EditContext) getCallerContext())
          .activity
          .startActivity(
              ModuleManager.getModule(MoveEditIntentProvider.class)
                  .createMoveEditIntent(
                      new MoveEditParams(((EditProject) getModel()).draftId)));
      ((EditContext) getCallerContext())
          .activity
          .overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_right);
      AppContext.getApplication()
          .registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
              super.onActivityResumed(activity);
              AppContext.getApplication().unregisterActivityLifecycleCallbacks(this);
              ExitPresenter.finishAndExit(ExitPresenter.this);
            }
          });
    } else {
      finishActivity();
    }
  }

  @Override
  public void onViewBound() {
    super.onViewBound();
    // closeButton is assigned here and then used in onModelBound, so view binding has to come
    // first.
    this.closeButton = (ImageView) findView(R.id.close_btn);
  }
}
