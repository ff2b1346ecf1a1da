/*
 * Finishes the recording activity with the draft result once a draft-returning screen succeeds.
 * Binding registers an activity result listener; a matching result starts a background save, then
 * passes the same intent back as RESULT_OK and closes.
 */
package camera.model

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import io.reactivex.internal.functions.Functions
import io.reactivex.Observable
import app.network.scheduler.RxSchedulers
import app.activity.callback.ResultCallback
import com.app.main.plugin.api.publish.IntentExtras
import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft

class ResultHandlerPanel : RecordBasePresenter() {

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        callerContext.activity.addResultListener(object : ResultCallback {
            override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
                // Only request code 50 with RESULT_OK and a draft-type intent is handled; any
                // other result is ignored.
                if (requestCode == 50 &&
                    resultCode == Activity.RESULT_OK &&
                    IntentExtras.isDraftResult(intent)
                ) {
                    saveSelection(model, IntentExtras.getSharedText(intent))

                    callerContext.activity.setResult(Activity.RESULT_OK, intent)
                    callerContext.activity.finish()
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun saveSelection(
        model: ShootDraft,
        caption: String?
    ) {
        val result = Observable.fromCallable(SaveSelectionCallable(model, caption))
            .subscribeOn(RxSchedulers.IoScheduler)
        // The save runs on the IO scheduler and its Disposable is dropped, hence the lint
        // suppression. Success is ignored and errors go to ErrorLogConsumer, so finish() does not
        // wait for the save.
        result.subscribe(Functions.emptyConsumer(), ErrorLogConsumer)
    }
}
