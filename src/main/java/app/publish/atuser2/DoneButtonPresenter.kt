/*
 * Enables the done button only while callerContext.users is non-empty, and on tap returns a copy
 * of those users as the activity result. The presenter registers with EventBus on its first bind
 * and unregisters in onDestroy2. In between, each ReservedTypeOne event, which UserItemPresenter
 * posts after every selection change, re-runs refreshEnabled so the button follows the selection.
 */
package app.publish.atuser2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.core.presenter.Presenter2
import app.model.lists.Callbacks
import app.model.values.ReservedTypeOne
import g.m.d.publish.hashtag.AtUserContext
import app.util2.ObjectUtils
import app.util2.TouchFeedback
import com.dalrario.kwik.model.AtUserResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DoneButtonPresenter : Presenter2<Callbacks, AtUserContext>() {
    override fun onDestroy2() {
        super.onDestroy2()
        // Unregisters only when isModelBound is true, which matches a registration made during the
        // first bind.
        if (isModelBound) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onBind(atUserProject: Callbacks, callerContext: AtUserContext) {
        super.onBind(atUserProject, callerContext)
        if (!isModelBound) {
            EventBus.getDefault().register(this)
            TouchFeedback.applyAlphaOnTouch(getView(), 0.4f)
        }
        getView<TextView>().setOnClickListener(DoneClickListener(callerContext))
        refreshEnabled()
    }

    fun refreshEnabled() {
        // A null callerContext gives null users, which is passed to ObjectUtils.isEmpty the same
        // way as an empty list.
        getView<TextView>().isEnabled = !ObjectUtils.isEmpty(callerContext?.users)
    }

    /**
     * Runs on the main thread because refreshEnabled changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReservedTypeOne) {
        refreshEnabled()
    }

    class DoneClickListener(private val callerContext: AtUserContext) : View.OnClickListener {
        override fun onClick(v: View) {
            callerContext.activity.run {
                setResult(Activity.RESULT_OK, Intent().also {
                    it.putExtra(Intent.EXTRA_RETURN_RESULT, AtUserResult().also {
                        // The copy into a new ArrayList stops later edits to callerContext.users
                        // from changing the returned result.
                        it.items = ArrayList(callerContext.users)
                    })
                })
                finish()
            }
        }
    }
}
