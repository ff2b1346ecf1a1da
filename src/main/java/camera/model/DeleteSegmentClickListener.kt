/*
 * Handles taps on the delete-segment control by logging the tap and showing a confirmation dialog.
 * Only the positive button deletes the camera's segment and logs the confirmation; cancel just
 * closes the dialog.
 */
package camera.model

import android.view.View
import com.dalrario.kwik.record.R
import app.camera.log.RecordLogger
import app.design.bottomdialog.ThemedDialogFragment
import app.util2.DialogUtils
import app.client.core.record.presenter.context.CallerContext

class DeleteSegmentClickListener(private val callerContext: CallerContext) : View.OnClickListener {
    override fun onClick(view: View?) {
        RecordLogger.logRecordDelete()

        val builder = ThemedDialogFragment.DialogBuilder()
        builder.setMessageRes(R.string.delete_segment_content)
        builder.setPositiveButtonRes(
            R.string.delete,
            object : ThemedDialogFragment.ButtonListener {
                override fun onClick(dialog: ThemedDialogFragment?) {
                    // Deletion runs before the confirm log, so the log is written only if
                    // deleteSegment returns normally.
                    callerContext.camera.deleteSegment()

                    RecordLogger.logRecordDeleteConfirm()
                }
            })
        builder.setNegativeButtonRes(R.string.cancel, null)

        DialogUtils.showDialog(callerContext.activity, builder.create())
    }
}
