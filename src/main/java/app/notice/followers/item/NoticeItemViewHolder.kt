/*
 * Gives each follower row a long-press menu with profile and delete entries. On long press, a
 * BottomMenuDialog is built whose item listener holds the long-click listener and reaches the
 * holder and notice through it. Delete asks for confirmation and calls the delete API. On success,
 * it removes the notice from the fragment's paged collection and adapter, and calls the tips
 * presenter's loading state once no rows remain.
 */
package app.notice.followers.item

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.design.bottomdialog.BottomMenuDialog
import app.design.bottomdialog.ThemedDialogFragment
import app.fragment.BaseFragment
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.list.adapter.ItemViewHolder.HolderContext
import app.model.content.SimpleNotification
import app.model.response.NoopResponse
import app.notice.api.NoticeApi
import app.notice.followers.FollowersFragment
import app.page.ThemedPageActivity
import app.common.ui.ResourceUtils
import app.ui.loading.LoadingTransformer
import app.util2.DialogUtils
import app.network.scheduler.RxSchedulers
import match.result.ApiResponse
import com.app.main.plugin.api.userprofile.UserProfileModule
import com.dalrario.kwik.R
import com.dalrario.kwik.model.user.User
import com.kwai.xyz.notice.api.NoticeHttpService
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.functions.Consumer

class NoticeItemViewHolder : ItemPresenter<SimpleNotification>() {
    override fun onBind(model: SimpleNotification, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        // A new listener per bind captures the current model and replaces the one from any earlier
        // bind of this view.
        getView<View>().setOnLongClickListener(ItemLongClickListener(this, model))
    }

    class ItemLongClickListener(private val holder: NoticeItemViewHolder, private val notice: SimpleNotification) : View.OnLongClickListener {
        class ItemMenuClickListener(private val longClickListener: ItemLongClickListener) : BottomMenuDialog.OnItemClickListener {

            override fun onItemClick(itemId: Int) {
                // Menu items are keyed by string resource ids, so these checks match the items
                // added in onLongClick.
                if (R.string.profile == itemId) {
                    longClickListener.holder.startProfile(longClickListener.holder.getActivity3<ThemedPageActivity>(),
                            longClickListener.notice.user)
                } else if (R.string.delete == itemId) {
                    longClickListener.holder.showDeleteDialog(longClickListener.notice)
                }
            }

        }

        override fun onLongClick(view: View): Boolean {
            val fragment = holder.getFragment<BaseFragment>()
            // Returning false leaves the long press unconsumed when the fragment is detached.
            if (fragment.isDetached) {
                return false
            }
            val activity = holder.getActivity3<FragmentActivity>()
            val builder = BottomMenuDialog.Builder()
            builder.addItem(BottomMenuDialog.MenuItem(R.string.profile))
            builder.addItem(BottomMenuDialog.MenuItem(R.string.delete))
            builder.setItemClickListener(ItemMenuClickListener(this))
            DialogUtils.showDialog(activity, builder.build())
            // Returning true consumes the long press, so it is not also handled as a click.
            return true
        }

    }

    fun showDeleteDialog(notice: SimpleNotification) {
        val builder = ThemedDialogFragment.DialogBuilder()
        builder.setMessage(ResourceUtils.getString(R.string.sure_to_delete_notice))
        builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), DismissDialogListener)
        builder.setPositiveButton(ResourceUtils.getString(R.string.delete), object : ThemedDialogFragment.ButtonListener {
            override fun onClick(dialog: ThemedDialogFragment) {
                // The confirm dialog is dismissed before the delete request starts.
                dialog.dismiss()
                deleteNotice(notice)
            }
        })
        val dialog = builder.create()
        DialogUtils.showDialog(getActivity3<FragmentActivity>(), dialog)
    }

    @SuppressLint("CheckResult")
    fun deleteNotice(notice: SimpleNotification) {
        val service: NoticeHttpService = NoticeApi.http()
        service.deleteNotice(notice.id)
                .observeOn(RxSchedulers.AppSchedulers)
                .compose<ApiResponse<NoopResponse>>(LoadingTransformer())
                .subscribe(Consumer {
                    val fragment: FollowersFragment = getFragment<FollowersFragment>() ?: return@Consumer
                    if (!fragment.isAdded || fragment.isDetached) {
                        return@Consumer
                    }
                    val collection = fragment.presenter
                    // The notice is removed from both the collection and the adapter, then the
                    // whole list is redrawn.
                    collection?.remove(notice)
                    fragment.adapter2.removeItem(notice)
                    fragment.adapter2.notifyDataSetChanged()
                    // When the last row is gone, the tips presenter's onLoading is called;
                    // tipsPresenter may be null.
                    if (fragment.adapter2.itemCount == 0) {
                        val tipsCallback = fragment.tipsPresenter
                        tipsCallback?.onLoading()
                    }
                })
    }

    /**
     * Builds the same guest profile intent as FollowerItemViewHolder.openProfile and launches it
     * from the given activity.
     */
    fun startProfile(activity: ThemedPageActivity, user: User) {
        activity.startActivity(ModuleManager.getModule(UserProfileModule::class.java).createGuestProfileIntent(user))
    }

    /**
     * Holds no state, so this one object serves the cancel button of every delete dialog.
     */
    private object DismissDialogListener : ThemedDialogFragment.ButtonListener {
        override fun onClick(dialog: ThemedDialogFragment) {
            dialog.dismiss()
        }
    }
}
