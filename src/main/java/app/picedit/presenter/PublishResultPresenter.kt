/*
 * Passes publish results from later screens back through the picture editor and saves the edited
 * pictures when the result is a draft. The presenter registers as a result listener on bind and
 * removes itself on destroy. onActivityResult saves the draft if needed, marks the state loaded,
 * returns the intent with RESULT_OK and finishes. saveDraft writes the whole project, then each
 * picture's edit result, on the RxJava IO scheduler, and ErrorLogConsumer logs any error.
 */
package app.picedit.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import app.activity.callback.ResultCallback
import app.log.StackTraceLogger
import com.app.main.plugin.api.publish.IntentExtras
import app.draft.model.DraftProject
import app.picedit.state.PicEditState
import app.draft.io.DraftProjectUtils
import app.draft.io.DraftStorage
import app.network.scheduler.RxSchedulers
import com.dalrario.kwik.module.impl.edit.params.ImageParams
import com.xyz.library.mvps.Presenter
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

class PublishResultPresenter : Presenter<DraftProject, PicEditState>(), ResultCallback {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A draft result is saved; a draft or post result is passed back and the editor
        // finishes, as the video editor does. Any other result is ignored.
        if (IntentExtras.isDraftOrPostResult(data)) {
            // The shared text of a draft result serves as the draft id. The save runs
            // asynchronously and is not awaited before the activity finishes.
            if (IntentExtras.isDraftResult(data)) saveDraft(IntentExtras.getSharedText(data), data!!)
            callerContext.loaded = true
            this.callerContext.activity?.apply {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isModelBound()) {
            callerContext.activity?.removeResultListener(this)
        }
    }

    override fun onModelBound(model: DraftProject, callerContext: PicEditState) {
        super.onModelBound(model, callerContext)
        callerContext.activity?.addResultListener(this)
    }

    /**
     * Nothing is saved when the state has no project or no picItems.
     */
    @SuppressLint("CheckResult")
    private fun saveDraft(draftId: String, data: Intent) {
        val project = callerContext.project
        project?.also { draft ->
            callerContext.picItems?.also { picItems ->
                Observable.just<DraftProject>(draft)
                    .doOnNext { projectToSave ->
                        projectToSave.draftId = draftId
                        // The main project is stored at position -1 under the new draft id, before
                        // any per-picture entries.
                        DraftStorage.saveDraftWithAssets(-1, projectToSave, draftId)

                        // The list index selects the edit result, while item.position picks the
                        // storage slot, so picItems and editResults must be in the same order. A
                        // picture with no edit result gets a fresh draft built from its original
                        // path.
                        picItems.forEachIndexed { index, item ->
                            val position = item.position
                            val originPath = item.originPath
                            val editResults = callerContext.activity?.picEditCache?.editResults

                            // If the activity or its cache is gone, the per-picture saves are
                            // skipped but the main project stays saved.
                            if (editResults != null) {
                                val resultProject: DraftProject
                                if (editResults[index] == null) {
                                    val images = arrayOf(originPath)
                                    val imageParams = ImageParams(images)
                                    resultProject = DraftProjectUtils.createDraftFromImages(imageParams, null)
                                } else {
                                    resultProject = editResults[index]!!
                                }
                                DraftStorage.saveDraftWithAssets(position, resultProject, draftId)
                            }
                        }
                    }
                    .subscribeOn(RxSchedulers.IoScheduler)
                    .subscribe(Functions.emptyConsumer(), ErrorLogConsumer)
            }
        }
    }

    /**
     * Only logs the stack trace; a failed save is not retried or shown to the user.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            StackTraceLogger.logStackTrace(throwable)
        }
    }
}
