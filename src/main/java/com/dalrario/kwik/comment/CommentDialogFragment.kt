/*
 * Shows a bottom-sheet dialog holding a comment tab fragment for one feed. It posts
 * VisibilityState(true) on the default EventBus when created, and VisibilityState(false) when
 * dismissed or cancelled. The companion's show stores the feed in the activity-scoped
 * FeedViewModel under an id it also writes into the activity intent, builds the fragment with the
 * feed and optional comment as arguments, attaches the page list, and shows it under the tag
 * "CommentDialogFragment", which findFragment looks up. onViewCreated puts the argument feed into
 * the fragment-scoped CommentViewModel before creating the child tab fragment from the same
 * arguments.
 */
package com.dalrario.kwik.comment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.comment.viewmodel.CommentViewModel
import app.feed.callback.FeedViewModel
import app.feed.model.VisibilityState
import app.media.util.FragmentInitializer
import app.paging.model.PagedCollection
import app.util2.DialogUtils
import app.widget.ExpandedBottomSheetDialog as BottomPanelDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dalrario.kwik.comment.list.CommentPageList
import com.dalrario.kwik.model.Comment
import com.dalrario.kwik.model.Feed
import comment.tab.CommentTabFragment
import org.greenrobot.eventbus.EventBus

class CommentDialogFragment : BottomSheetDialogFragment() {
    /**
     * Built on first use without locking, so it should only be read from one thread; view models
     * it returns are scoped to this fragment.
     */
    val mFragmentProvider: ViewModelProvider by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this)
    }

    /**
     * Routing plain dismiss here makes every programmatic dismissal post the hidden state below.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun dismissAllowingStateLoss() {
        // Any throwable from the superclass is printed and swallowed, so the event post after it
        // still runs.
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        EventBus.getDefault().post(VisibilityState(false))
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        EventBus.getDefault().post(VisibilityState(false))
    }

    /**
     * The !! throws if the fragment is not attached to a context.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomPanelDialog(context!!, R.style.Comment_BottomSheetDialog)

    override fun show(manager: FragmentManager, tag: String?) {
        // A failing show is printed and swallowed, so the caller gets no error and the dialog
        // simply does not appear.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T = mFragmentProvider.get(modelClass)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().post(VisibilityState(true))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_comment_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val current = getViewModel(CommentViewModel::class.java).feedResult
        // Null when there are no arguments or no "key_feed" entry.
        current.value = arguments?.run {
            getParcelable("key_feed")
        }
        FragmentInitializer.ensureFragment(childFragmentManager, R.id.comment_container) {
            // Requires arguments, which newInstance always sets.
            CommentTabFragment.newInstance(arguments!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object FACTORY {

        fun findFragment(activity: FragmentActivity): CommentDialogFragment? =
            activity.supportFragmentManager.findFragmentByTag("CommentDialogFragment") as? CommentDialogFragment

        fun newInstance(feed: Feed?, comment: Comment?): CommentDialogFragment {
            val dialog = CommentDialogFragment()
            val args = Bundle()
            args.putParcelable("key_feed", feed)
            // The feed is stored even when null, but "key_comment" is written only for a non-null
            // comment.
            comment?.let {
                args.putParcelable("key_comment", it)
            }
            dialog.arguments = args
            return dialog
        }

        fun show(activity: FragmentActivity, feed: Feed, comment: Comment?, pageList: PagedCollection<*, *>?) {
            // The activity's hashCode is the key, so showing twice from one activity overwrites
            // the same FeedViewModel entry.
            val id: Int = activity.hashCode()
            activity.intent?.putExtra("key_detail_page_id", id)
            ViewModelProviders.of(activity).get(FeedViewModel::class.java).putFeed(id, feed)
            val dialog: CommentDialogFragment = newInstance(feed, comment)
            // Any pageList that is not a CommentPageList becomes null here.
            dialog.pageList = pageList as? CommentPageList
            DialogUtils.showDialogWithTag(activity, dialog, "CommentDialogFragment")
        }
    }

    /**
     * Held only in this field, not in the arguments bundle.
     */
    var pageList: CommentPageList? = null
}
