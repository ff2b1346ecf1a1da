/*
 * Times the interval with SystemClock.elapsedRealtime, which keeps counting through deep sleep.
 * The difference is taken in milliseconds from onViewAttached to onDestroy2.
 */
package comment.tab.presenter

import android.os.SystemClock
import app.comment.log.CommentLogger
import app.core.presenter.Presenter2
import com.dalrario.kwik.model.Feed

/**
 * Reports how long the comment tab stayed attached before being destroyed.
 */
class ViewTimePresenter : Presenter2<Feed?, FragmentHolder?>() {
    private var startTime: Long = 0
    override fun onViewAttached() {
        super.onViewAttached()
        startTime = SystemClock.elapsedRealtime()
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // No time is logged if no Feed was ever bound, because the logger is given a non-null
        // model.
        if (model != null) {
            val stayTime = SystemClock.elapsedRealtime() - startTime
            CommentLogger.logCommentStayTime(stayTime, model!!)
        }
    }
}
