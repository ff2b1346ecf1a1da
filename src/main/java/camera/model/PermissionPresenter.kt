/*
 * Shows a permission dialog when recording permissions are missing, and reacts to how it closes.
 * checkPermission is posted to the main handler once at model binding and again each time any
 * fragment resumes. The permissionRequested flag keeps a second dialog from opening while one is
 * pending. The dialog's callbacks post on the caller context's listener bus: a PermissionItem for
 * each change, INVISIBLE on show, and on dismiss either VISIBLE with the flag cleared or, if any
 * permission is still missing, the activity is finished.
 */
package camera.model

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.common.ui.MainHandler
import app.dialog.BaseDialogFragment
import app.client.core.record.presenter.context.CallerContext
import camera.permission.PermissionChecker
import camera.permission.RecordPermissionFragment
import shoot.draft.ShootDraft
import shoot.state.PermissionItem
import shoot.state.VisibilityEvent

/// 请求录制所需权限的presenter
class PermissionPresenter : RecordBasePresenter() {

    /// 标志权限是否已请求
    private var permissionRequested = false;

    /**
     * Repeated resumes open at most one dialog, because the flag is set before the dialog is built
     * and checked first.
     */
    private fun checkPermission() {
        if (!permissionRequested&& !PermissionChecker.hasAllPermissions()) {
            permissionRequested = true;
            val dialog: RecordPermissionFragment = RecordPermissionFragment()
            dialog.setListener(object : RecordPermissionFragment.PermissionListener {
                override fun onPermissionChanged(type: String) {
                    // Each change is forwarded as a PermissionItem that carries the changed type
                    // string.
                    callerContext!!.listenerBus.post(PermissionItem(type))
                }
            })
            dialog.addDismissListener(object : BaseDialogFragment.DismissListener {
                override fun onDismiss(fragment: BaseDialogFragment?) {
                    // Dismissing without every permission granted finishes the activity and leaves
                    // the flag set. Only full success clears it, so a later resume can check
                    // again.
                    if (!PermissionChecker.hasAllPermissions()) {
                        callerContext!!.activity.finish()
                    } else {
                        permissionRequested = false;
                        callerContext!!.listenerBus.post(VisibilityEvent(View.VISIBLE))
                    }
                }
            })
            dialog.addShowListener(object : BaseDialogFragment.ShowListener {
                override fun onShow(fragment: BaseDialogFragment?) {
                    callerContext!!.listenerBus.post(VisibilityEvent(View.INVISIBLE))
                }
            })
            dialog.attachToActivity(callerContext!!.activity)
        }
    }

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        addFragmentCallback(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                // A zero delay still defers the check to a later main-thread message, after the
                // resume callback has returned.
                MainHandler.mainHandler.postDelayed(Runnable { checkPermission() }, 0)
            }
        })


        // Also checks once right after binding, without waiting for any fragment to resume.
        MainHandler.mainHandler.postDelayed(Runnable { checkPermission() }, 0)
    }
}
