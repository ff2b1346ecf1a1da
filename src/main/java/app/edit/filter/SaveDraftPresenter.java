/*
 * Saves the project as a draft when an activity started from the editor returns a draft result,
 * then passes that same result back to this activity's caller and finishes.
 */
package app.edit.filter;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.app.main.plugin.api.publish.IntentExtras;
import app.edit.draft.ProjectIoUtils;
import app.edit.presenter.host.EditContext;
import app.edit.presenter.param.EditProject;
import app.log.StackTraceLogger;
import app.network.scheduler.RxSchedulers;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

public final class SaveDraftPresenter extends BasePresenter {
  @Override
  public void onModelBound(EditProject model, EditContext context) {
    super.onModelBound(model, context);
    ((EditContext) getCallerContext()).activity.addResultListener(
        (requestCode, resultCode, data) -> {
          // Only request code 17 with RESULT_OK and a draft result is handled; every other result
          // is ignored here.
          if (requestCode == 17 && resultCode == Activity.RESULT_OK && IntentExtras.isDraftResult(data)) {
            // The draft id is the shared text taken from the result intent.
            saveDraft(IntentExtras.getSharedText(data));
            ((EditContext) getCallerContext()).activity.setResult(-1, data);
            ((EditContext) getCallerContext()).activity.finish();
          }
        });
  }

  @SuppressLint({"CheckResult"})
  public void saveDraft(String draftId) {
    // The save runs on the io scheduler, so finish() is called before the project has been
    // written. The project object is captured by Observable.just when the chain is built.
    Observable.just(getModel())
        .doOnNext(
            project -> {
              ((EditProject) getModel()).draftId = draftId;
              ProjectIoUtils.saveProject(project, draftId);
            })
        .subscribeOn(RxSchedulers.IoScheduler)
        .subscribe(Functions.emptyConsumer(), StackTraceLogger::logStackTrace);
  }
}
