/*
 * Binds the notice page. In onModelBound it wires each entry's click, adds the notification
 * module's list fragment once, and registers for badge events. Each bind and each BadgeEvent,
 * delivered on the main thread, redraw every entry's count from the badge store. A tap clears that
 * entry's badge, then opens its list. The EventBus registration is dropped in onDestroy.
 */
package app.notice.list

import android.view.View
import android.widget.TextView
import app.core.badge.BadgeEvent
import app.core.presenter.Presenter2
import com.app.main.plugin.api.notification.NotificationModule
import com.app.main.plugin.api.profile.ProfileModule
import com.dalrario.kwik.notice.official.OfficialActivity
import com.kwai.xyz.notice.R
import com.xyz.library.inject.module.ModuleManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Binds the notice page: each entry shows how many of its notices are unseen (hidden at none),
 * and a tap opens that kind's notice list and clears its badge. Counts follow the badge store
 * while the page is shown. Below the entries the notification module's list shows the
 * conversations.
 */
class NoticePagePresenter : Presenter2<NoticePageModel, NoticeCallerContext>() {

    /**
     * The when covers every Entry, so a new enum value won't compile until it gets its entry and
     * count views here.
     */
    private fun entryView(entry: NoticePageModel.Entry): View = findChildView(
        when (entry) {
            NoticePageModel.Entry.FOLLOWERS -> R.id.notice_followers_entry
            NoticePageModel.Entry.ACTIVITY -> R.id.notice_activity_entry
            NoticePageModel.Entry.COMMENTS -> R.id.notice_comments_entry
            NoticePageModel.Entry.OFFICIAL -> R.id.notice_official_entry
        })

    private fun countView(entry: NoticePageModel.Entry): TextView = findChildView(
        when (entry) {
            NoticePageModel.Entry.FOLLOWERS -> R.id.notice_followers_count
            NoticePageModel.Entry.ACTIVITY -> R.id.notice_activity_count
            NoticePageModel.Entry.COMMENTS -> R.id.notice_comments_count
            NoticePageModel.Entry.OFFICIAL -> R.id.notice_official_count
        })

    override fun onModelBound(model: NoticePageModel, context: NoticeCallerContext) {
        super.onModelBound(model, context)
        for (entry in model.entries) {
            entryView(entry).setOnClickListener { open(entry) }
        }
        val fragments = context.fragment.childFragmentManager
        // Adds the list only when the container is empty, so a fragment the manager already
        // restored isn't added twice. The commit goes through even after state is saved.
        if (fragments.findFragmentById(R.id.notice_message_list) == null) {
            fragments.beginTransaction()
                .replace(R.id.notice_message_list, ModuleManager.getModule(NotificationModule::class.java).createFragment())
                .commitAllowingStateLoss()
        }
        // EventBus throws on a second register of the same object, so each registration must be
        // matched by the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onBind(model: NoticePageModel, context: NoticeCallerContext) {
        super.onBind(model, context)
        showCounts()
    }

    private fun open(entry: NoticePageModel.Entry) {
        val activity = callerContext.activity
        val navigator = ModuleManager.getModule(ProfileModule::class.java)
        // The badge is cleared as the list opens, whether or not the user reads anything in it.
        model.markSeen(entry)
        when (entry) {
            NoticePageModel.Entry.FOLLOWERS -> activity.startActivity(navigator.intentFollowers(activity))
            NoticePageModel.Entry.ACTIVITY -> activity.startActivity(navigator.intentFeed(activity))
            NoticePageModel.Entry.COMMENTS -> activity.startActivity(navigator.intentComment(activity))
            // the server's default list of system messages
            NoticePageModel.Entry.OFFICIAL -> OfficialActivity.start(activity, null)
        }
    }

    private fun showCounts() {
        for (entry in model.entries) {
            val count = model.countOf(entry)
            val view = countView(entry)
            view.text = count.toString()
            // A count of 3 shows "3"; a count of 0 or less hides the view.
            view.visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BadgeEvent) {
        // An event can arrive before the model is bound or after destruction; this check keeps
        // showCounts from running then.
        if (isModelBound && !isDestroyed) {
            showCounts()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
