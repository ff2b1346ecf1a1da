/*
 * Hosts the record fragment in a screen-on, immersive window and keeps the export scheduler
 * blocked from creation until destruction. While it is alive, it listens on the default EventBus
 * for ArgumentsHolder events, which change the page name and statistics parameters it reports. It
 * also strips Android keys from every saved-state bundle.
 */
package com.dalrario.kwik.record

import android.os.Bundle
import android.os.PersistableBundle
import android.view.WindowManager
import app.core.export.ExportScheduler
import app.feed.model.ArgumentsHolder
import app.feed.model.RecordActivityCreatedEvent
import app.page.FragmentHostActivity
import app.realtimelog.cache.JsonParams
import app.main.core.record.RecordFragment
import app.ui.ImmersiveUi
import app.util2.BundleCleaner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecordActivity : FragmentHostActivity() {

    private var pageName = "RECORD"
    private var presenter: JsonParams? = null

    override fun createFragment(): RecordFragment = RecordFragment()

    override fun getPageName(): String  = pageName

    /**
     * presenter stays null until the first ArgumentsHolder event, so the inherited parameters are
     * used until then.
     */
    override fun getStatParams(): JsonParams? = presenter ?: super.getStatParams()

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        // Paired with onSlotReleased in onDestroy.
        ExportScheduler.blockRunning()
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(RecordActivityCreatedEvent())
    }

    override fun onDestroy() {
        ExportScheduler.onSlotReleased()
        // Without unregistering, the bus would keep a reference to the destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicLibraryPageEvent(event: ArgumentsHolder) {
        if (event.arguments == null) {
            pageName = "RECORD"
            presenter = super.getStatParams()
        } else {
            // A non-null pair gives the page name first and a bundle second. The bundle is merged
            // into a copy of the inherited parameters, which must be non-null here.
            pageName = event.arguments!!.first
            val builder = super.getStatParams()!!.toBuilder()
            val value = event.arguments!!.second
            builder.putBundle(value)
            presenter = builder.build()
        }
        // Runs after both fields change, so the report carries the new name and parameters.
        reportPageStat()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        BundleCleaner.removeAndroidKeys(outState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        BundleCleaner.removeAndroidKeys(outState)
    }

    override fun onStart() {
        ImmersiveUi.setImmersiveMode(this)
        super.onStart()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            ImmersiveUi.setImmersiveMode(this)
        }
        super.onWindowFocusChanged(hasFocus)
    }
}
