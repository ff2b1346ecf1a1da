/*
 * Shows the app cache size on the clear-cache row and plays a clean-up animation when the row is
 * tapped. The size is first computed on the IO executor at bind time. A tap hides the size text,
 * calls StartupTasks.scheduleWarmUp and starts the animation, and the animation's end callback
 * computes and shows the size again. The two view fields are looked up in onViewAttached, so that
 * must run before onBind2 or any click touches them.
 */
package settings.menu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.core.AppSession
import app.core.presenter.Presenter2
import app.settings.main.SettingCallerContext
import app.settings.main.SettingModel
import app.media.util.StartupTasks
import app.util2.ThreadPools
import app.util2.ThreadUtils
import app.net.ping.SafeRunnable
import app.config.DrawableBuilder
import com.dalrario.kwik.settings.R
import com.dalrario.widget.CleanUpView

class CacheClearPresenter : Presenter2<SettingModel, SettingCallerContext>() {
    private lateinit var mCacheSizeTextView: TextView
    private lateinit var mClearUpView: CleanUpView
    override fun onViewAttached() {
        super.onViewAttached()
        mCacheSizeTextView = findViewById(R.id.cache_size_tv) as TextView
        mClearUpView = findViewById(R.id.clean_up_view) as CleanUpView
    }

    override fun onBind2(model: SettingModel, callerContext: SettingCallerContext) {
        super.onBind2(model, callerContext)
        getView<View>().background = DrawableBuilder.solid(R.color.color_transparent).build()
        ThreadPools.ioExecutor.submit(object : SafeRunnable() {
            override fun doWork() {
               updateCacheSize()
            }
        })
        getView<View>().setOnClickListener (this::onCleanClickStatic)


    }

    // 点击开始，清理开始
    private fun onCleanClickStatic(view: View) {
        startClearCache()
    }

    private fun startClearCache() {
        StartupTasks.scheduleWarmUp()
        mCacheSizeTextView.visibility = View.GONE
        mClearUpView.setAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                updateCacheSize()
            }
        })
        mClearUpView.startAnimation()
    }

       private fun updateCacheSize() {
           val sizeInBytes = AppSession.cacheSize()
           // Divides bytes by 1024*1024 and formats with one decimal in the default locale, so
           // 5,242,880 bytes gives 5.0, shown as 5.0MB.
           @SuppressLint("DefaultLocale") var sizeInMb = String.format("%.1f", sizeInBytes / (1024f * 1024f))
           sizeInMb += "MB"
           // The size can be computed off the main thread, so the TextView update is posted to the
           // UI thread.
           ThreadUtils.runOnUiThread {
               mCacheSizeTextView.text = sizeInMb
               mCacheSizeTextView.visibility = View.VISIBLE
           }
    }



}
