package base.ui.dialog

import android.view.Gravity
import androidx.fragment.app.DialogFragment

/**
 * Base of the profile's bottom dialogs: a DialogFragment whose window sits where setGravity puts
 * it (centred until then).
 */
open class DialogCallbacks : DialogFragment() {
    private var gravity = Gravity.CENTER

    /**
     * Gravity flags for the dialog's window; applied at once when the dialog exists, else when it
     * starts.
     */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
        dialog?.window?.setGravity(gravity)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(gravity)
    }
}
