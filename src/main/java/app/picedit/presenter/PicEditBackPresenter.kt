/*
 * Handles leaving the picture editor. Both the back button and system back open an exit
 * confirmation dialog. Confirming either reopens the recorder for the draft or finishes the editor
 * directly. The recorder opens only when the draft id is non-empty, its record-info file exists
 * and UrlPrefixChecker accepts the checked prefix for the activity. In every other case, and also
 * once an activity resumes after the recorder starts, finishEditor queues deletion of the draft's
 * animated sticker directory on the IO pool and finishes the activity.
 */
package app.picedit.presenter

import androidx.fragment.app.FragmentActivity
import android.app.Activity
import android.text.TextUtils
import android.widget.ImageView
import app.tab.AppContext
import app.page.BackPressListener
import app.activity.callback.ActivityLifecycleAdapter
import app.url.UrlPrefixChecker
import app.design.bottomdialog.ThemedDialogFragment
import app.draft.anim.DraftPaths
import app.module.api.record.RecordModuleApi
import app.draft.model.DraftProject
import app.picedit.state.PicEditState
import app.draft.io.AnimatedStickerHelper
import app.util2.DialogUtils
import app.util2.ThreadPools
import app.util2.TouchFeedback
import app.storage.FileUtils
import com.dalrario.kwik.module.impl.record.RecordIntentParams
import com.dalrario.kwik.picedit.R
import com.xyz.library.inject.module.ModuleManager
import com.xyz.library.mvps.Presenter
import java.io.File
import java.util.concurrent.Callable

class PicEditBackPresenter : Presenter<DraftProject, PicEditState>() {

    private val backView: ImageView by lazyViewById(R.id.iv_multi_edit_pic_back)

    /**
     * If any check fails, it falls back to finishing the editor at once instead of opening the
     * recorder.
     */
    private fun openRecord(draftId: String) {
        val file: File = DraftPaths.getRecordInfoFile(draftId)
        val hasUrlPrefix: Boolean =
            UrlPrefixChecker.hasUrlPrefix(callerContext.activity, "ks://post")
        if (TextUtils.isEmpty(draftId) || !file.exists() || !hasUrlPrefix) {
            this.finishEditor()
            return
        }
        val activity: Activity? = callerContext.activity
        val params = RecordIntentParams(draftId)
        activity?.apply {
            val intent =
                ModuleManager.getModule(RecordModuleApi::class.java).createRecordIntent(
                    params
                )
            startActivity(intent)
            // The transition override is called right after startActivity so that it applies to
            // this switch.
            overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_right)
        }
        // The editor is finished only when some activity next resumes, so the recorder can appear
        // first. The callback unregisters itself on that first resume, whichever activity resumes.
        AppContext.getInstance().registerActivityLifecycleCallbacks(object :
            ActivityLifecycleAdapter() {

            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
                AppContext.getInstance().unregisterActivityLifecycleCallbacks(this)
                finishEditor()
            }
        })
    }

    /**
     * Cleanup is submitted to the IO executor and not awaited, so the activity may finish while
     * deletion is still running. It runs only for a non-empty draft id whose sticker directory
     * exists.
     */
    private fun finishEditor() {
        val file: File = AnimatedStickerHelper.getStickerDir(model)
        model.draftId?.let {
            if (it.isNotEmpty() && file.exists()) {
                ThreadPools.ioExecutor.submit(DeleteStickerDirTask(file))
            }
        }
        callerContext.activity?.finish()
    }

    public override fun onModelBound(model: DraftProject, callerContext: PicEditState) {
        super.onModelBound(model, callerContext)
        callerContext.activity?.also { activity ->
            activity.addPageListener(object : BackPressListener {

                // Returning true consumes the back press, so the activity stays open until the
                // dialog is answered.
                override fun onBackPressed(): Boolean {
                    showExitDialog()
                    return true
                }
            })
        }
        backView.setOnClickListener { showExitDialog() }
        TouchFeedback.applyBounce(backView)
    }

    private fun showExitDialog() {
        val activity: Activity? = callerContext.activity
        activity?.also {
            val builder = ThemedDialogFragment.DialogBuilder()
            builder.setMessageRes(R.string.edit_exit_prompt)
            builder.setNegativeButtonRes(R.string.cancel, null)
            builder.setPositiveButtonRes(
                R.string.exit,
                object : ThemedDialogFragment.ButtonListener {

                    override fun onClick(dialog: ThemedDialogFragment?) {
                        // A null draftId skips the recorder and finishes directly. A non-null
                        // empty one reaches openRecord, whose isEmpty check finishes instead.
                        model.draftId?.also { draftId ->
                            openRecord(draftId)
                        } ?: finishEditor()
                    }
                })
            // Requires the activity to be a FragmentActivity; the cast throws otherwise.
            DialogUtils.showDialog(activity as FragmentActivity, builder.create())
        }
    }

    /**
     * Wraps directory deletion as a Callable for the executor; finishEditor does not read the
     * Boolean result.
     */
    private class DeleteStickerDirTask constructor(private val stickerDir: File) : Callable<Boolean> {

        override fun call(): Boolean = deleteDir()

        private fun deleteDir(): Boolean {
            return FileUtils.deleteDirectory(stickerDir)
        }
    }
}
