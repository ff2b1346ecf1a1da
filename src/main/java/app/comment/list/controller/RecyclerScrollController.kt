/*
 * Makes a touch on the comment list stop a fling. While the list is still settling, any
 * intercepted touch calls stopScroll. Returning false leaves the event for the list and its items
 * to handle as usual.
 */
package app.comment.list.controller

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.list.CommentListFragment

class RecyclerScrollController(fragment: CommentListFragment) : BaseCommentController(fragment) {
    override fun onViewAttached() {
        super.onViewAttached()
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    recyclerView.stopScroll()
                }
                return false
            }
        })
    }
}
