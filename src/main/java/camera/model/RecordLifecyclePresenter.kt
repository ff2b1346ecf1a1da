/*
 * Keeps the cached copy of the draft project in step with recording and screen state. A segment
 * that ends or is deleted, or a fragment stop while the activity is still alive, caches the model
 * again. Deleting all segments, a stop while finishing, a destroyed fragment view, or an activity
 * result for request 50 that is a draft or post result clears the cache.
 */
package camera.model

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.app.main.plugin.api.publish.IntentExtras
import app.activity.callback.ResultCallback
import camera.callback.SafeCameraProgressCallback
import app.comment.animation.RecordDraftHelper
import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft
import app.camera.settings.MediaInfo

class RecordLifecyclePresenter : RecordBasePresenter() {

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext)
    {
        super.onModelBound(model, callerContext)
        // The callback captures the bound model so later stops cache the current draft instead of
        // a copy.
        addFragmentCallback(FragmentStateCallback(model))
        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {
            override fun onAllSegmentsDeleted() {
                super.onAllSegmentsDeleted()
                RecordDraftHelper.clearCachedProject()
            }

            override fun onSegmentDeleted(index: Int) {
                super.onSegmentDeleted(index)
                RecordDraftHelper.cacheProject(model)
            }

            override fun onSegmentEnd(index: Int, recordingStats: MediaInfo, isLast: Boolean) {
                super.onSegmentEnd(index, recordingStats, isLast)
                RecordDraftHelper.cacheProject(model)
            }
        })

        // One shared object serves every instance, since it only clears the cache and holds no
        // state.
        callerContext.activity.addResultListener(ActivityResultCallback)
    }

    private class FragmentStateCallback(val model:ShootDraft) : FragmentManager.FragmentLifecycleCallbacks()
    {
        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            super.onFragmentStopped(fm, f)

            // A finishing activity drops the cached project, otherwise it is kept
            if (f.activity?.isFinishing == true)
                RecordDraftHelper.clearCachedProject()
            else
                RecordDraftHelper.cacheProject(model)
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentViewDestroyed(fm, f)
            // Runs after any cache made in onFragmentStopped, so a destroyed view always ends with
            // the cache cleared.
            RecordDraftHelper.clearCachedProject()
        }
    }

    object ActivityResultCallback : ResultCallback
    {
        override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
            // Both checks must hold: other request codes, or intents that are not a draft or post
            // result, leave the cache alone.
            if (requestCode == 50 && IntentExtras.isDraftOrPostResult(intent)) {
                RecordDraftHelper.clearCachedProject()
            }
        }
    }
}
