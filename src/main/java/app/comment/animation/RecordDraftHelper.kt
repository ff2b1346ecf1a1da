/*
 * Keeps the in-progress record project as JSON in RecordPreferenceHelper and offers to reopen it.
 * checkRecoverableDraft reads and parses the stored project on the IO scheduler and hands the
 * result to RecoverPromptHandler on AppSchedulers. That handler either shows a recover dialog or
 * clears the stored value. cacheProject and clearCachedProject write or clear the value on the IO
 * scheduler, and a project is kept only while it has segments.
 */
package app.comment.animation

import android.annotation.SuppressLint
import android.content.Intent
import app.json.gson
import app.json.toJson
import app.core.RecordPreferenceHelper
import app.tab.AppContext
import app.page.ThemedPageActivity
import app.log.StackTraceLogger
import app.design.bottomdialog.ThemedDialogFragment
import app.net.retrofit.GsonProvider
import shoot.draft.ShootDraft
import app.network.scheduler.RxSchedulers
import app.util2.DialogUtils
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.module.impl.record.RecordIntentParams
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.RecordActivity
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.Callable

/**
 * Keeps the current record project in preferences and offers to recover it.
 */
object RecordDraftHelper {

    @JvmStatic
    @SuppressLint("CheckResult")
    fun checkRecoverableDraft() {
        Observable.fromCallable(RecoverableDraftCheck)
                .subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(RecoverPromptHandler, RecoverErrorHandler)
    }

    /**
     * Unreadable JSON is logged and cleared, so a bad stored value yields a fresh project on this
     * call and on later ones.
     */
    fun loadCurrentProject(): ShootDraft {
        val recordProjectJson = RecordPreferenceHelper.getRecordProject()
        if (recordProjectJson.isNullOrEmpty()) {
            return ShootDraft()
        }

        return try {
            gson.fromJson<ShootDraft>(recordProjectJson, ShootDraft::class.java)
        } catch (ex: Exception) {
            StackTraceLogger.logStackTrace(ex)
            RecordPreferenceHelper.clearRecordProject()
            ShootDraft()
        }
    }

    fun clearCachedProject() {
        RxSchedulers.IoScheduler.scheduleDirect(ClearDraftRunnable)
    }

    @SuppressLint("CheckResult")
    fun cacheProject(project: ShootDraft) {
        // Serializes on a background thread.
        RxSchedulers.IoScheduler.scheduleDirect(SaveProjectTask(project))
    }

    object ClearDraftRunnable : Runnable {
        override fun run() {
            RecordPreferenceHelper.clearRecordProject()
        }
    }

    /**
     * Holds the project reference, so it serializes the project as it stands when the task runs,
     * not as it was when cacheProject was called; a project without segments clears the stored
     * value instead.
     */
    class SaveProjectTask(private val project: ShootDraft) : Runnable {
        override fun run() {
            if (project.videoProject.hasSegments()) {
                RecordPreferenceHelper.setRecordProject(project.toJson(GsonProvider.GSON))
            } else {
                RecordPreferenceHelper.clearRecordProject()
            }
        }
    }

    object RecoverErrorHandler : Consumer<Throwable> {
        /**
         * Any error during the check drops the stored project.
         */
        override fun accept(th: Throwable) {
            RecordPreferenceHelper.clearRecordProject()
            StackTraceLogger.logStackTrace(th)
        }
    }

    object RecoverPromptHandler : Consumer<Boolean> {
        override fun accept(hasRecoverableDraft: Boolean) {
            showRecoverPrompt(hasRecoverableDraft)
        }

        fun showRecoverPrompt(hasRecoverableDraft: Boolean) {
            if (hasRecoverableDraft) {
                val activity = AppContext.getTopActivity()
                val builder = ThemedDialogFragment.DialogBuilder()
                // The dialog cannot be dismissed without a choice: OK opens RecordActivity with a
                // "home" pass-through and leaves the stored project in place, while Cancel clears
                // it.
                builder.setCancelable(false)
                builder.setMessageRes(R.string.record_recover_prompt)
                builder.setPositiveButtonRes(R.string.ok, RecoverOkClickListener(activity))
                builder.setNegativeButtonRes(R.string.cancel, DiscardDraftClickListener)
                DialogUtils.showDialog(activity, builder.create())
            } else {
                // With nothing to recover, any stored value is removed, such as a project without
                // segments.
                RecordPreferenceHelper.clearRecordProject()
            }
        }

        object DiscardDraftClickListener : ThemedDialogFragment.ButtonListener {
            override fun onClick(dialog: ThemedDialogFragment) {
                RecordPreferenceHelper.clearRecordProject()
            }
        }

        class RecoverOkClickListener(private val activity: ThemedPageActivity) :
                ThemedDialogFragment.ButtonListener {
            override fun onClick(dialog: ThemedDialogFragment) {
                activity.startActivity(
                    Intent(AppContext.getContext(), RecordActivity::class.java).putExtra(
                        "record_intent_params",
                        RecordIntentParams(PassThroughParams("home"))
                    )
                )
            }
        }
    }

    object RecoverableDraftCheck : Callable<Boolean> {
        override fun call(): Boolean {
            return hasRecoverableDraft()
        }

        fun hasRecoverableDraft(): Boolean {
            val recordProjectJson = RecordPreferenceHelper.getRecordProject()
            if (recordProjectJson.isNullOrEmpty()) return false

            // Parsing goes through loadCurrentProject, so corrupt JSON is cleared there and counts
            // as no draft.
            val project = loadCurrentProject()
            if (!project.videoProject.hasSegments()) return false

            return true
        }
    }
}
