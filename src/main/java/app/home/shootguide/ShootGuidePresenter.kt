/*
 * Shows a one-off shoot hint on the home screen. A lazily inflated ViewStub with two-size styled
 * text fades in, bobs and fades out under an AnimatorSet. There are two triggers: a 5-second timer
 * started on activity resume, and a ToggleState event that qualifies only on the profile tab.
 * Activity pause and tab-selection events cancel the timer and any running animation, and a
 * recording event hides the hint. Shared fields (timerTicks, shouldShowGuide, guideEnabled,
 * guideAnimator) decide whether a later trigger may start another run.
 */
package app.home.shootguide

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.core.FeatureFlags
import app.activity.callback.ActivityWindowCallbacks
import app.feed.model.RecordActivityCreatedEvent
import app.feed.model.ToggleState
import app.feed.model.BottomTabSelectedEvent
import app.homepage.state.HomeContext
import app.network.scheduler.RxSchedulers
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.model.user.Me
import com.xyz.library.mvps.Presenter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * Shows the animated shoot guide hint, either after a timer or when the post state of the profile tab changes.
 */
class ShootGuidePresenter : Presenter<Any, HomeContext>() {

    private val shootGuideLayout: ViewStub by lazyViewById(R.id.v_shootGuide)

    /**
     * This stays null until the first inflate and also serves as the marker that the stub was
     * already inflated.
     */
    private var guideLayout: ViewGroup? = null

    /**
     * A new set replaces this on each run; the initial empty set makes isRunning checks false
     * before any hint is shown.
     */
    private var guideAnimator: AnimatorSet = AnimatorSet()

    /**
     * Only onPostChangeEvent sets this; it lets selecting a tab replay the hint at once.
     */
    private var shouldShowGuide: Boolean = false

    /**
     * This is refreshed from FeatureFlags on each timer check and starts as true.
     */
    private var guideEnabled: Boolean = true

    /**
     * This counts timer firings; once it is nonzero, startTimer never schedules again.
     */
    private var timerTicks: Int = 0

    private var timerDisposable: Disposable? = null

    private fun inflateGuideLayout() {
        // A ViewStub can be inflated only once, so later calls must return here.
        if (null != guideLayout) return
        val guide: View = shootGuideLayout.inflate()
        val text: TextView = guide.findViewById(R.id.v_hint)!!
        guideLayout = guide.findViewById(R.id.layout_root)
        val string = ResourceUtils.getString(R.string.shoot_guide)
        val largeSize = AbsoluteSizeSpan(DensityUtils.spToPx(16f))
        val largeStyle = StyleSpan(Typeface.BOLD)
        val smallSize = AbsoluteSizeSpan(DensityUtils.spToPx(14f))
        val smallStyle = StyleSpan(Typeface.NORMAL)
        // If the text is "ab\ncd", the index is 3, so "ab\n" gets 16sp bold and "cd" gets 14sp
        // normal. With no newline, the index becomes 0 and the whole text gets the small style.
        val firstReturnIndex = string.indexOf("\n") + 1
        val sp = SpannableStringBuilder(string)
        sp.setSpan(largeSize, 0, firstReturnIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        sp.setSpan(largeStyle, 0, firstReturnIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        sp.setSpan(smallSize, firstReturnIndex, string.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        sp.setSpan(smallStyle, firstReturnIndex, string.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        text.text = sp
    }

    private fun startTimer() {
        if (timerTicks != 0 || !FeatureFlags.isShootGuideEnabled()) return

        // This is a single 5000 ms delay, not a repeating interval.
        timerDisposable = Observable.timer(4_000 + 1_000, TimeUnit.MILLISECONDS)
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long?) {
                    // Counting before the check means the timer fires at most once per presenter,
                    // even when the guide ends up not shown.
                    timerTicks++
                    checkAndShowGuide()
                }
            })
    }

    override fun onModelBound(model: Any, callerContext: HomeContext) {
        super.onModelBound(model, callerContext)
        if (!isModelBound()) {
            EventBus.getDefault().register(this)
        }
        // The listener ties the timer to the activity lifecycle: it pauses stop the timer and
        // hint, and resumes restart the timer.
        callerContext.activity?.addStateListener(object :
            ActivityWindowCallbacks() {
            override fun onActivityPaused(activity: Activity) {
                super.onActivityPaused(activity)
                // A pause before the timer fires leaves timerTicks at 0, so the next resume
                // schedules a full 5 seconds again.
                timerDisposable?.dispose()
                if (guideAnimator.isRunning) {
                    guideAnimator.cancel()
                    guideLayout?.visibility = View.GONE
                }
            }

            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
                startTimer()
            }
        })
    }

    private fun checkAndShowGuide() {
        // The guide is shown only while the FeatureFlags flag allows it; onEventExport clears that
        // flag.
        guideEnabled = FeatureFlags.readGuideShownFlag()
        if (guideEnabled) {
            inflateGuideLayout()
            showGuideAnimation()
        }
    }

    private fun showGuideAnimation() {
        // This guard keeps overlapping triggers from restarting a run that is already playing.
        if (guideAnimator.isRunning) return
        guideLayout?.let {
            it.visibility = View.VISIBLE
            // Alpha starts at 0 so the fade-in begins from invisible.
            it.alpha = 0F
            animateGuide(it)
        }
    }

    private fun animateGuide(view: View) {
        // The sequence lasts 300 + 900 × 6 + 300 = 6000 ms, because repeatCount 5 plays the bob
        // six times.
        val displayAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0F, 1F).apply {
            duration = 300
        }
        val hintAnimator =
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -5F, 0F, 5F, 0F, -5F).apply {
                duration = 900
                repeatCount = 5
            }
        val hideAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1F, 0F).apply {
            duration = 300
        }
        // Each run gets a new set, so isRunning always reflects the latest run.
        guideAnimator = AnimatorSet()
        guideAnimator.playSequentially(displayAnimator, hintAnimator, hideAnimator)
        guideAnimator.start()
    }

    /**
     * 拍摄完成事件被触发时 引导不再显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventExport(ignored: RecordActivityCreatedEvent) {
        // This hides the hint and clears the flag, so later timer checks find guideEnabled false.
        if (guideEnabled) {
            guideLayout?.visibility = View.GONE
            FeatureFlags.writeGuideShownFlag(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeTabExport(holder: BottomTabSelectedEvent) {
        // Any tab selection first stops the pending timer and the running hint.
        timerDisposable?.dispose()
        if (guideAnimator.isRunning) {
            guideAnimator.cancel()
            guideLayout?.visibility = View.GONE
        }
        // The timer restarts only while timerTicks is still 0, so a timer that has already fired
        // is not scheduled again.
        if (holder.value == 0 && guideEnabled) {
            // 切出去 继续计时
            startTimer()
        } else if (holder.value == 1 && shouldShowGuide) {
            // 切回来瞬间显示
            showGuideAnimation()
        }
    }

    /**
     * {@link ToggleState 变化} ，显示个人页 投稿引导 气泡
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostChangeEvent(event: ToggleState) {
        val isLogin = Me.getInstance().hasNoServiceToken()
        val isMeFragment = callerContext.tabName == "my_profile"
        // All three conditions must hold; a false event hides the hint only when guideEnabled is
        // already false.
        shouldShowGuide = event.enabled && isLogin && isMeFragment
        val message = "isLogin=$isLogin,isMeFragment=$isMeFragment,show=${event.enabled}"
        if (shouldShowGuide) {
            inflateGuideLayout()
            showGuideAnimation()
        } else {
            if (!guideEnabled) {
                guideAnimator.cancel()
                guideLayout?.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here keeps the timer callback from touching views after destroy.
        timerDisposable?.dispose()
        if (isModelBound()) {
            EventBus.getDefault().unregister(this)
        }
    }
}
