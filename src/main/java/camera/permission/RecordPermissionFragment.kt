/*
 * A slide-up panel that lists the camera, audio and storage permissions, each as a selectable
 * button that is selected once granted. Tapping an ungranted button requests that permission. On
 * grant, the optional listener is told and the panel either dismisses itself, once all permissions
 * are held, or refreshes. On denial, a toast is shown that depends on the permission and on
 * whether the user chose never to ask again. Every resume re-reads the permission state, so grants
 * made in system settings are picked up.
 */
package camera.permission

import android.Manifest
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common.ui.DensityUtils
import app.config.DrawableBuilder
import app.dialog.SlideDialogFragment
import app.media.util.PermissionHelper
import app.media.util.PermissionHelper2
import app.tab.AppContext
import com.dalrario.kwik.record.R
import com.dalrario.kwik.util.ToastUtil

class RecordPermissionFragment : SlideDialogFragment() {

    /**
     * Optional callback, set through the chainable setListener before the panel is shown.
     */
    private var listener: PermissionListener? = null

    fun setListener(listener: PermissionListener): RecordPermissionFragment {
        this.listener = listener
        return this
    }

    /**
     * Requires the view to exist, and throws otherwise, so it is called only from onViewReady.
     */
    private fun setupPermissionView(permissionViewId: Int, permission: String) {
        val permissionView = view!!.findViewById<TextView>(permissionViewId)!!
        permissionView.background = DrawableBuilder.gradient(0).withCornerRadius(CORNER_RADIUS)
                .withStroke(R.color.color_1affffff, STROKE_WIDTH).withInnerColorRes(R.color.color_1affffff).build()
        // The text colour state list dims the label while the button is selected, which means the
        // permission is granted.
        permissionView.setTextColor(DrawableBuilder.colorState(R.color.color_ffffff)
                .withSelectedColorRes(R.color.color_45ffffff).build())
        permissionView.isSelected = PermissionHelper2.hasPermission(AppContext.appContext(), permission)
        permissionView.setOnClickListener {
            // An already-granted permission ignores taps.
            if (it.isSelected) {
                return@setOnClickListener
            }
            PermissionHelper.requestPermission(AppContext.topActivity(), permission, object : PermissionHelper.PermissionCallback {
                override fun onGranted(permissionStr: String, showDialog: Boolean) {
                    listener?.onPermissionChanged(permissionStr)
                    // Once the last missing permission is granted, the panel closes. Otherwise,
                    // the buttons are refreshed and, if the helper asks for it, an explanation
                    // dialog is shown.
                    if (PermissionChecker.hasAllPermissions()) {
                        notifyDismissed()
                    } else {
                        updatePermissionViews()
                        if (showDialog) {
                            PermissionHelper.showPermissionDialog(AppContext.topActivity(),
                                    R.string.record_permission_title, R.string.record_permission_desc)
                        }
                    }
                }

                override fun onDenied(permissionStr: String, isDenied: Boolean, neverAskAgain: Boolean, showDialog: Boolean) {
                    // Only camera and audio denials get a toast. A storage denial produces only
                    // the optional dialog.
                    if (permissionStr == Manifest.permission.CAMERA && isDenied) {
                        if (!neverAskAgain) {
                            ToastUtil.normal(R.string.first_deny_record_camera_toast)
                        } else {
                            ToastUtil.normal(R.string.not_ask_deny_record_camera_toast)
                        }
                    } else if (permissionStr == Manifest.permission.RECORD_AUDIO && isDenied) {
                        if (!neverAskAgain) {
                            ToastUtil.normal(R.string.first_deny_record_audio_toast)
                        } else {
                            ToastUtil.normal(R.string.not_ask_deny_record_audio_toast)
                        }
                    }

                    if (showDialog) {
                        PermissionHelper.showPermissionDialog(AppContext.topActivity(),
                                R.string.record_permission_title, R.string.record_permission_desc)
                    }
                }
            })
        }
    }

    /**
     * Reads all three permissions fresh and dismisses the panel once every one of them is granted.
     */
    private fun updatePermissionViews() {
        view!!.findViewById<View>(R.id.camera_permission_view)!!.isSelected = PermissionChecker.hasCameraPermission()
        view!!.findViewById<View>(R.id.audio_permission_view)!!.isSelected = PermissionChecker.hasAudioPermission()
        view!!.findViewById<View>(R.id.storage_permission_view)!!.isSelected = PermissionChecker.hasStoragePermission()

        if (PermissionChecker.hasAllPermissions()) {
            notifyDismissed()
        }
    }

    override fun onResume() {
        super.onResume()
        updatePermissionViews()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.record_permissions_fragment_layout, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewReady(view: View) {
        super.onViewReady(view)

        val rootLayoutView = view.findViewById<View>(R.id.root_layout)!!
        // The root layout consumes every touch, so taps on its background do not fall through.
        rootLayoutView.setOnTouchListener(TouchConsumer)
        rootLayoutView.background = DrawableBuilder.solid(R.color.color_b2222222).withCornerRadii(CORNER_RADIUS, CORNER_RADIUS, 0f, 0f)
                .withSelectedState(false).build()
        val params = rootLayoutView.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the panel 65 dp down from the top edge.
        params.topMargin = LAYOUT_TOP_MARGIN

        val closeView = view.findViewById<ImageView>(R.id.close_view)!!
        closeView.setImageDrawable(DrawableBuilder.drawable(R.drawable.ic_off_white_24).build())
        closeView.setOnClickListener { notifyDismissed() }
        setupPermissionView(R.id.camera_permission_view, Manifest.permission.CAMERA)
        setupPermissionView(R.id.audio_permission_view, Manifest.permission.RECORD_AUDIO)
        // The storage button requests WRITE_EXTERNAL_STORAGE, whereas its granted state comes from
        // PermissionHelper2.hasStoragePermission.
        setupPermissionView(R.id.storage_permission_view, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Swallows every touch so it does not reach the views behind the panel.
    object TouchConsumer : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Returns false so that the panel is not recreated during state restoration.
     */
    override fun isRestoreAllowed(): Boolean {
        return false
    }

    interface PermissionListener {
        fun onPermissionChanged(permission: String)
    }

    companion object {
        /**
         * Pixel sizes are computed once, from dp values, when the companion object is first
         * loaded.
         */
        private val STROKE_WIDTH = DensityUtils.dpToPx(1f)
        private val LAYOUT_TOP_MARGIN = DensityUtils.dpToPx(65f)
        private val CORNER_RADIUS = DensityUtils.dpToPx(8f).toFloat()
    }

}
