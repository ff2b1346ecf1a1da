/*
 * Hosts a CommentPhotoDetailFragment that pages through comments from a CommentHolder.
 * openCommentPhoto registers the holder and passes its hashCode as "key_holder";
 * isFragmentRequired finds it by that id and returns false when it is gone. On finish, the id of
 * the comment at the pager's current position goes back as the result, which getCurrentCommentId
 * reads, and onDestroy unregisters the holder.
 */
package com.dalrario.kwik.comment.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import app.activity.callback.ResultCallback
import app.comment.detail.CommentHolder
import app.comment.detail.CommentPhotoDetailFragment
import app.page.FragmentHostActivity
import app.page.ThemedPageActivity
import com.dalrario.kwik.comment.list.CommentPageList
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.detail.widget.PageRecyclerView

class CommentPhotoActivity : FragmentHostActivity() {

    private var holderId: Int = 0
    var holder: CommentHolder? = null
    var photoFragment: CommentPhotoDetailFragment? = null

    override fun createFragment(): Fragment {
        return CommentPhotoDetailFragment().also {
            photoFragment = it
        }
    }

    override fun initSystemBar() {
        // The system bar is left as it is on this page.
    }

    override fun isFragmentRequired(): Boolean {
        // getIntExtra yields 0 when the extra is absent; the !! throws only when the intent itself
        // is null.
        holderId = intent?.getIntExtra("key_holder", 0)!!
        holder = CommentHolder.find(holderId)
        return holder != null
    }

    override fun finish() {
        (photoFragment?.recyclerView as? PageRecyclerView)?.apply {
            val curPosition = currentItem
            val intent = Intent()
            // The extra is null when there is no fragment, adapter or item at that position.
            intent.putExtra("key_current_comment", (photoFragment?.adapter2?.getItem(curPosition) as QComment?)?.id)
            setResult(Activity.RESULT_OK, intent)
        }
        super.finish()
    }

    override fun getPageName(): String {
        return holder?.tips ?: "COMMENT_PHOTO_DETAIL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clearing the bundle before the super call drops any saved state, so the page is rebuilt
        // from the holder.
        savedInstanceState?.clear()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    override fun isEnabled2(): Boolean = false

    override fun isSwipeEnabled(): Boolean =  true

    override fun onDestroy() {
        super.onDestroy()
        // Removing the holder here means the id can no longer be resolved once this page is
        // destroyed.
        CommentHolder.unregister(holderId)
    }

    companion object FACTORY {

        fun getCurrentCommentId(intent:Intent?):String{
            // Returns an empty string when there is no intent or no "key_current_comment" extra.
            return intent?.getStringExtra("key_current_comment") ?: ""
        }

        fun openCommentPhoto(
            activity: ThemedPageActivity,
            pageList: CommentPageList,
            qComment: QComment,
            tipsStr: String?,
            callback: ResultCallback){
            val holder = CommentHolder(pageList, qComment, tipsStr)
            CommentHolder.register(holder)
            val intent = Intent(activity, CommentPhotoActivity::class.java)
            // The holder's hashCode is the same key isFragmentRequired passes to
            // CommentHolder.find.
            intent.putExtra("key_holder", holder.hashCode())
            activity.startResultActivity(intent, 666, callback)
        }
    }
}
