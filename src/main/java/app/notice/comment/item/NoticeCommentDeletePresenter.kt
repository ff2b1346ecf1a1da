/*
 * Adds long-press handling to a comment-notice row. A long press opens a bottom menu with profile
 * and delete entries. Profile opens the comment detail through the shared navigator, and delete
 * opens a confirmation dialog. Confirming sends the delete request, and its result removes the
 * notice from the list of the hosting CommentFragment. The listener classes keep the presenter and
 * notice so that later menu and dialog callbacks act on the row that was pressed.
 */
package app.notice.comment.item

import android.annotation.SuppressLint
import android.view.View
import app.common.ui.ResourceUtils
import app.design.bottomdialog.BottomMenuDialog
import app.design.bottomdialog.ThemedDialogFragment
import app.fragment.BaseFragment
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.model.content.ActivityNotice
import app.model.response.NoopResponse
import app.network.scheduler.RxSchedulers
import app.notice.api.NoticeApi
import app.notice.comment.CommentFragment
import app.page.ThemedPageActivity
import app.ui.loading.LoadingTransformer
import app.util2.DialogUtils
import com.dalrario.kwik.R
import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.Consumer
import match.result.ApiResponse

class NoticeCommentDeletePresenter : ItemPresenter<ActivityNotice>() {

    override fun bindItem(notice: ActivityNotice, callerContext: ItemViewHolder.HolderContext) {
        super.bindItem(notice, callerContext)
        // The listener is replaced on each bind, so it always carries the notice currently shown
        // in the reused view.
        getView<View>().setOnLongClickListener(ItemLongClickListener(this, notice))
    }

    class ItemLongClickListener(val presenter: NoticeCommentDeletePresenter, val notice: ActivityNotice) : View.OnLongClickListener {

        override fun onLongClick(v: View?): Boolean {
            // Returning false when the fragment is detached leaves the press unconsumed and shows
            // no menu.
            if (presenter.getFragment<BaseFragment>().isDetached) {
                return false
            }

            val builder = BottomMenuDialog.Builder()
            builder.addItem(BottomMenuDialog.MenuItem(R.string.profile))
            builder.addItem(BottomMenuDialog.MenuItem(R.string.delete))
            builder.setItemClickListener(ItemMenuListener(this))
            // The host activity must be a FragmentActivity, or this cast throws.
            DialogUtils.showDialog(presenter.getActivity3<FragmentActivity>(), builder.build())
            return true
        }
    }

    class ItemMenuListener(private val longClickListener: ItemLongClickListener) : BottomMenuDialog.OnItemClickListener {
        override fun onItemClick(which: Int) {
            // Menu entries are matched by the string resource id used as their label, so which
            // must equal the id passed to MenuItem.
            if (R.string.profile == which) {
                NoticeCommentItemPresenter.navigator.startCommentDetail(
                        longClickListener.presenter.getActivity3<ThemedPageActivity>(),
                        longClickListener.notice.feed,
                        longClickListener.notice.comment)
                return
            }

            if (R.string.delete == which) {
                longClickListener.presenter.showDeleteDialog(longClickListener.notice)
            }
        }
    }

    /**
     * Builds a confirmation dialog: the negative button only dismisses, and the positive button
     * dismisses and then starts the delete request.
     */
    private fun showDeleteDialog(notice: ActivityNotice) {

        val builder = ThemedDialogFragment.DialogBuilder()
        builder.setMessage(ResourceUtils.getString(R.string.sure_to_delete_notice))
        builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), ConfirmDeleteClick)
        builder.setPositiveButton(ResourceUtils.getString(
                R.string.delete), object : ThemedDialogFragment.ButtonListener {
            override fun onClick(dialog: ThemedDialogFragment) {
                dialog.dismiss()
                deleteNotice(notice)
            }
        })
        val dialog = builder.create()
        DialogUtils.showDialog(getActivity3<FragmentActivity>(), dialog)
    }

    object ConfirmDeleteClick : ThemedDialogFragment.ButtonListener {
        override fun onClick(dialog: ThemedDialogFragment) {
            dialog.dismiss()
        }
    }

    @SuppressLint("CheckResult")
    private fun deleteNotice(notice: ActivityNotice) {
        // The reply is handled on the app scheduler, and LoadingTransformer is applied to the
        // stream; only a successful reply is consumed here.
        NoticeApi.http().deleteNotice(notice.id)
                .observeOn(RxSchedulers.AppSchedulers)
                .compose(LoadingTransformer())
                .subscribe(object : Consumer<ApiResponse<NoopResponse>> {
                    override fun accept(response: ApiResponse<NoopResponse>?) {
                        // The host fragment must be a CommentFragment or null, or this cast
                        // throws.
                        val fragment = this@NoticeCommentDeletePresenter.getFragment<BaseFragment>() as CommentFragment?
                        if (null != fragment && fragment.isAdded && !fragment.isDetached) {
                            // The notice is removed from both the paged data and the adapter's
                            // items, then the whole list is redrawn.
                            fragment.presenter?.remove(notice)
                            fragment.adapter2.removeItem(notice)
                            fragment.adapter2.notifyDataSetChanged()

                            // When the last row has been removed, the tips presenter, if any, is
                            // switched to its loading state.
                            if (fragment.adapter2.itemCount == 0) {
                                val tipsCallback = fragment.tipsPresenter
                                tipsCallback?.onLoading()
                            }
                        }
                    }
                })
    }
}
