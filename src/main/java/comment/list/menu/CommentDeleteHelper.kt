/*
 * Confirms and performs the deletion of a comment. showDeleteDialog builds a confirm dialog. Its
 * delete button dismisses the dialog and calls deleteComment, which sends the request behind a
 * loading indicator. On success, DeleteSuccessConsumer broadcasts the deleted comment over
 * EventBus. It then writes the comment into the CommentViewModel's deleteResult.
 */
package comment.list.menu

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import app.comment.viewmodel.CommentViewModel
import app.comment.model.CommentHolder
import app.design.bottomdialog.ThemedDialogFragment
import app.errorhandling.ErrorLogConsumer
import app.feed.article.getExpTag
import app.model.response.NoopResponse
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.ui.loading.LoadingTransformer
import app.util2.DialogUtils
import app.page.ThemedPageActivity as BaseActivity
import com.dalrario.kwik.comment.CommentDialogFragment
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.api.CommentApi
import com.dalrario.kwik.comment.model.QComment
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

object CommentDeleteHelper {

    /**
     * 长按选中菜单（删除）
     */
    fun showDeleteDialog(activity: FragmentActivity, qComment: QComment) {
        // Comments with items get a different warning text from plain comments.
        val message = if (qComment.hasItems) {
            R.string.comment_main_delete_tip
        } else {
            R.string.are_you_sure_to_remove
        }

        val builder = ThemedDialogFragment.DialogBuilder()
        builder.setMessageRes(message)
        builder.setNegativeButtonRes(R.string.cancel, CancelClickListener)
        builder.setPositiveButtonRes(R.string.delete,
            ConfirmDeleteListener(
                activity,
                qComment
            )
        )

        val dialog = builder.create()
        // The activity must be a ThemedPageActivity, or this cast throws.
        DialogUtils.showDialog(activity as BaseActivity, dialog)
    }

    object CancelClickListener : ThemedDialogFragment.ButtonListener {
        override fun onClick(dialog: ThemedDialogFragment) {
            dialog.dismiss()
        }
    }

    private class ConfirmDeleteListener(
        private val activity: FragmentActivity,
        private val comment: QComment
    ) : ThemedDialogFragment.ButtonListener {
        override fun onClick(dialog: ThemedDialogFragment) {
            // The dialog is dismissed before the request starts, so the loading indicator is not
            // shown on top of it.
            dialog.dismiss()

            deleteComment(
                activity,
                comment
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun deleteComment(activity: FragmentActivity, comment: QComment) {
        val builder = LoadingTransformer.Builder(activity as BaseActivity)
        builder.setMessageRes(R.string.processing_and_wait)
        // The dialog fragment may be absent. In that case, feed is null and null is passed to
        // getExpTag.
        val fragment = CommentDialogFragment.FACTORY.findFragment(activity)
        val viewModel = fragment?.getViewModel(CommentViewModel::class.java)

        val feed = viewModel?.feedResult?.value

        // The response goes through ResponseMapper and is wrapped in the loading transformer.
        // singleOrError then requires exactly one emission. Results are delivered on
        // AppSchedulers, and errors go to ErrorLogConsumer.
        CommentApi.deleteComment(comment.comment.id, comment.comment.photoId, feed.getExpTag())
            .map(ResponseMapper())
            .compose(LoadingTransformer(builder))
            .singleOrError()
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe(DeleteSuccessConsumer(comment, activity), ErrorLogConsumer())
    }

    private class DeleteSuccessConsumer(
        private val comment: QComment,
        private val activity: FragmentActivity
    ) : Consumer<NoopResponse> {
        override fun accept(noopResponse: NoopResponse) {
            // The fragment and view model are looked up again here, because they may have changed
            // while the request was in flight.
            EventBus.getDefault().post(CommentHolder(comment))

            val fragment = CommentDialogFragment.FACTORY.findFragment(activity)
            val viewModel = fragment?.getViewModel(CommentViewModel::class.java)
            // Setting the value notifies any observers of deleteResult. Nothing happens if the
            // fragment is gone.
            viewModel?.deleteResult?.value = comment
        }
    }
}
