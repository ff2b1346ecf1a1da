/*
 * Reports whether the app holds camera, audio and storage permissions, each checked against the
 * application context.
 */
package camera.permission

import android.Manifest
import app.media.util.PermissionHelper2
import app.tab.AppContext

object PermissionChecker {

    fun hasCameraPermission(): Boolean {
        return PermissionHelper2.hasPermission(AppContext.appContext(), Manifest.permission.CAMERA)
    }

    fun hasAudioPermission(): Boolean {
        return PermissionHelper2.hasPermission(AppContext.appContext(), Manifest.permission.RECORD_AUDIO)
    }

    fun hasStoragePermission(): Boolean {
        return PermissionHelper2.hasStoragePermission()
    }

    /**
     * True only when all three checks pass. Evaluation stops at the first missing permission.
     */
    fun hasAllPermissions(): Boolean {
        return hasCameraPermission() && hasAudioPermission() && hasStoragePermission()
    }

}
