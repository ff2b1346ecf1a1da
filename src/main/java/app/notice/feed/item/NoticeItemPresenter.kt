/*
 * Adds a long-press menu to each notice row: one item opens the notice's feed, the other asks for
 * confirmation and deletes the notice. After the delete request succeeds, the notice is removed
 * from the hosting NoticeFeedFragment's paged collection and adapter, and an empty list switches
 * the tips view to loading. Dialogs are shown through DialogUtils on the presenter's activity, and
 * every step reads the fragment and activity at the time it runs.
 */
package app.notice.feed.item

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.Fragment
import app.common.ui.ResourceUtils
import app.design.bottomdialog.BottomMenuDialog
import app.design.bottomdialog.ThemedDialogFragment
import app.fragment.BaseFragment
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.model.content.ActivityNoticeDetail
import app.model.response.NoopResponse
import app.network.scheduler.RxSchedulers
import app.notice.api.NoticeApi
import app.notice.feed.NoticeFeedFragment
import app.page.ThemedPageActivity
import app.ui.loading.LoadingTransformer
import app.util2.DialogUtils
import com.dalrario.kwik.R
import androidx.fragment.app.FragmentActivity
import match.result.ApiResponse

class NoticeItemPresenter : ItemPresenter<ActivityNoticeDetail>() {
    override fun bindItem(data: ActivityNoticeDetail, context: ItemViewHolder.HolderContext) {
        super.bindItem(data, context)
        // A new listener is set on each bind so it holds the notice currently shown, not one from
        // an earlier bind of a recycled view.
        getView<View>().setOnLongClickListener(NoticeLongClickListener(data))
    }

    internal inner class NoticeLongClickListener(private val notice: ActivityNoticeDetail) : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            // Returning false leaves the long press unconsumed and shows no menu once the fragment
            // is detached.
            if (getFragment<BaseFragment>().isDetached) {
                return false
            }
            val hostActivity = getActivity3<FragmentActivity>()
            val dialogBuilder = BottomMenuDialog.Builder()

            dialogBuilder.addItem(BottomMenuDialog.MenuItem(R.string.profile))
            dialogBuilder.addItem(BottomMenuDialog.MenuItem(R.string.delete))

            // Menu ids are the string resource ids passed to MenuItem, so onItemClick compares
            // them against the same resources.
            dialogBuilder.setItemClickListener(NoticeMenuListener(this))
            DialogUtils.showDialog(hostActivity, dialogBuilder.build())
            // Returning true consumes the long press, so Android does not also deliver a normal
            // click on release.
            return true
        }

        /**
         * Holds the outer listener only to reach the notice it was built for.
         */
        internal inner class NoticeMenuListener(private val longClickListener: NoticeLongClickListener) : BottomMenuDialog.OnItemClickListener {
            override fun onItemClick(id: Int) {
                if (R.string.profile == id) {
                    NoticeItemViewHolder
                            .openFeed(getActivity3<ThemedPageActivity>(), longClickListener.notice.feed, false)
                } else if (R.string.delete == id) {
                    // The delete item never deletes directly; it goes through a confirmation
                    // dialog first.
                    showDeleteDialog(longClickListener.notice)
                }
            }
        }
    }

    /**
     * Builds a confirmation dialog whose cancel button uses the shared CancelDialogListener and
     * whose delete button dismisses the dialog and then sends the delete request.
     */
    private fun showDeleteDialog(notice: ActivityNoticeDetail) {
        val builder = ThemedDialogFragment.DialogBuilder()
        builder.setMessage(ResourceUtils.getString(R.string.sure_to_delete_notice))
        builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), CancelDialogListener.getInstance())
        builder.setPositiveButton(ResourceUtils.getString(R.string.delete), object : ThemedDialogFragment.ButtonListener {
            override fun onClick(dialogFragment: ThemedDialogFragment) {
                dialogFragment.dismiss()
                callDeleteNotice(notice)
            }
        })
        val dialogFragment = builder.create()
        DialogUtils.showDialog(getActivity3<FragmentActivity>(), dialogFragment)
    }

    @SuppressLint("CheckResult")
    private fun callDeleteNotice(notice: ActivityNoticeDetail) {
        // The response is observed on the app scheduler and wrapped by LoadingTransformer; only
        // the success callback is supplied.
        NoticeApi.http().deleteNotice(notice.id)
                .observeOn(RxSchedulers.AppSchedulers)
                .compose(LoadingTransformer<ApiResponse<NoopResponse>>())
                .subscribe {
                    val feedFragment = getFragment<BaseFragment>() as NoticeFeedFragment?
                    if (feedFragment != null) {
                        // Nothing is changed if the fragment is no longer added or has been
                        // detached by the time the response arrives.
                        if (!(feedFragment.isAdded && !feedFragment.isDetached)) {
                            return@subscribe
                        }
                        if (null != feedFragment.presenter) {
                            feedFragment.presenter?.remove(notice)
                        }
                        // The notice is removed from both the paged collection and the adapter so
                        // the two lists stay in step; a full notifyDataSetChanged then redraws
                        // every row.
                        feedFragment.adapter2.removeItem(notice)
                        feedFragment.adapter2.notifyDataSetChanged()
                        // After the last notice is deleted the tips presenter is put into its
                        // loading state.
                        if (feedFragment.adapter2.itemCount == 0) {
                            feedFragment.tipsPresenter?.onLoading()
                        }
                    }
                }
    }

    /**
     * A stateless button listener that only dismisses, so one shared instance serves every cancel
     * button.
     */
    private class CancelDialogListener private constructor() : ThemedDialogFragment.ButtonListener {

        override fun onClick(dialogFragment: ThemedDialogFragment) {
            dialogFragment.dismiss()
        }

        companion object {
            private val instance: CancelDialogListener = CancelDialogListener()

            fun getInstance(): CancelDialogListener? {
                return instance
            }
        }
    }
}
