/*
 * Implements a hold-to-record voice button that can be slid sideways to throw the clip away. A
 * touch first checks login and the audio permission; a down press then starts a tagged session
 * through VoiceRecorderManager and shows the slide hint, timer, wave dots and a blinking mic.
 * Lifting the finger stops the session, and the recorder's onFinished callback either rejects
 * clips under one second or hands the file to the VoiceListener. Sliding past CANCEL_THRESHOLD
 * discards the session and plays the mic-into-bin animation. The recording and sliding flags are
 * shared by the touch handler, the recorder callback and that animation, and decide which of them
 * may act.
 */
package com.dalrario.kwik.voice.view

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.tab.AppContext
import app.feed.model.VoiceRecordStateEvent
import com.app.main.plugin.api.login.LoginModule
import app.media.util.PermissionHelper
import app.media.util.PermissionHelper2
import app.voice.AudioRecorder
import app.voice.VoicePlayer
import app.voice.VoiceRecorderManager
import app.util2.ViewUtils
import app.loading.BouncingDotsDrawable
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.util.ToastUtil
import com.dalrario.kwik.voice.R
import com.xyz.library.inject.module.ModuleManager
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class VoiceRecordLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var voiceView: ImageView
    private lateinit var voiceCancelLayout: View
    private lateinit var micView: ImageView
    private lateinit var voiceTimeView: TextView
    private lateinit var voiceCancelTextView: TextView
    private lateinit var handler: Handler
    private lateinit var garbageCoverView: ImageView
    private lateinit var garbageBinView: ImageView
    private lateinit var voiceWaveView: ImageView
    private lateinit var waveDrawable: BouncingDotsDrawable
    /**
     * Text colors taken from the inflated layout before setMode first runs, so light mode can
     * restore them after dark mode replaced them.
     */
    private lateinit var lightTimeColors: ColorStateList

    /**
     * Session id, set only in beginRecording. cancelRecording and finishRecording pass it to the
     * recorder, so cancelRecording must not be called before the first beginRecording.
     */
    private lateinit var voiceTag: String
    private var voiceListener: VoiceListener? = null

    /**
     * True from beginRecording until the session is stopped or discarded; MOVE, UP and
     * finishRecording do nothing while it is false.
     */
    private var recording = false
    /**
     * True while the discard animation plays, until the delayed unlock runs; it blocks another
     * slide-discard and a release-stop.
     */
    private var sliding = false

    /**
     * Longest clip in milliseconds. onAmplitude shows a countdown during the last 5 seconds and
     * stops the session on reaching it.
     */
    private var maxRecordMs = 15000

    init {
        // Runs after the constructor arguments are stored, so every lateinit view is bound before
        // any public setter can be called.
        initViews()
    }

    fun initViews() {
        // Inflates the layout into this FrameLayout; every findViewById below looks in that
        // inflated tree.
        val rootView: View = ViewUtils.inflate(this, R.layout.voice_recorder_layout, true)

        voiceView = rootView.findViewById<ImageView>(R.id.iv_voice)!!
        voiceCancelLayout = rootView.findViewById<View>(R.id.voice_cancel_root)!!
        micView = rootView.findViewById<ImageView>(R.id.left_voice_view)!!
        voiceTimeView = rootView.findViewById<TextView>(R.id.voice_time)!!
        // Captured before setMode(false) at the end of this method can change the time view's
        // color.
        lightTimeColors = voiceTimeView.textColors
        voiceCancelTextView = rootView.findViewById<TextView>(R.id.voice_cancel_text)!!
        garbageCoverView = rootView.findViewById<ImageView>(R.id.dustin_cover)!!
        garbageBinView = rootView.findViewById<ImageView>(R.id.dustin)!!
        voiceWaveView = rootView.findViewById<ImageView>(R.id.voice_wave_view)!!

        waveDrawable = BouncingDotsDrawable()
        voiceWaveView.setImageDrawable(waveDrawable)

        micView.setImageDrawable(
            DrawableBuilder.ofTinted(R.drawable.ic_mic_none, R.color.color_7547ff).build()
        )

        // 设置左侧图标的尺寸
        val iconDrawable = DrawableBuilder.ofTinted(R.drawable.ic_leftslide, R.color.color_b1b1b7).build()
        // setCompoundDrawables draws with the drawable's current bounds, so these bounds must be
        // set before the call below.
        iconDrawable.setBounds(0, 0, ICON_WIDTH, ICON_HEIGHT)

        // 设置到 voiceCancelTextView
        voiceCancelTextView.setCompoundDrawables(iconDrawable, null, null, null)

        // Main-looper handler, used only for the delayed unlock posted in playReleaseAnimation.
        handler = Handler(Looper.getMainLooper())
        setBackgroundColor(ResourceUtils.getColor2(R.color.color_transparent))
        // The order matters: the touch listener and enabled state come first, then the recording
        // widgets are hidden, and light mode is applied last.
        setupTouchListener()
        enableVoiceView()
        resetRecordingViews()
        setMode(false)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupTouchListener() {
        voiceView.setOnTouchListener { v, event ->
            val action = event.actionMasked

            // On a down press where hasNoServiceToken returns false, the login flow opens and the
            // gesture is consumed without recording.
            if (!Me.getInstance().hasNoServiceToken() && action == MotionEvent.ACTION_DOWN) {
                ModuleManager.getModule(LoginModule::class.java).login(
                    context,
                    "VOICE_RECORD",
                    ResourceUtils.getString3(R.string.comment_to_login),
                    null
                )
                return@setOnTouchListener true
            }

            // Without RECORD_AUDIO, a down press asks for the permission and is consumed. Later
            // events in the same gesture fall through to the when block, but they find recording
            // false.
            if (!PermissionHelper2.hasPermission(AppContext.getCurrentActivity(), Manifest.permission.RECORD_AUDIO)
                && action == MotionEvent.ACTION_DOWN
            ) {
                PermissionHelper.requestPermission(AppContext.getCurrentActivity(),
                    Manifest.permission.RECORD_AUDIO, object : PermissionHelper.PermissionCallback {
                        override fun onGranted(permission: String?, hasScanned: Boolean) {
                            // A grant only notifies the listener; recording starts on the next
                            // press.
                            voiceListener?.onPermissionGranted()
                        }

                        override fun onDenied(
                            permission: String?,
                            neverAllow: Boolean,
                            hasScanned: Boolean,
                            neverAsk: Boolean
                        ) {
                            voiceListener?.onPermissionDenied()
                            // When the system will no longer prompt, a dialog is shown instead,
                            // with PermissionDeniedToast passed to it as a callback.
                            if (neverAsk) {
                                PermissionHelper.showPermissionDialogWithCallbacks(
                                    AppContext.getCurrentActivity(),
                                    R.string.voice_permission_title,
                                    R.string.voice_permission_desc,
                                    null,
                                    PermissionDeniedToast
                                )
                            }
                        }
                    })
                return@setOnTouchListener true
            }

            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // Keeps ancestors from taking over the gesture once recording starts, so MOVE
                    // and UP keep reaching this listener.
                    requestDisallowInterceptTouchEvent(true)
                    beginRecording()
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!recording) return@setOnTouchListener true
                    // The offset is measured from the button's left edge. For example, with the
                    // button at x = 500 and the finger at rawX = 380, the offset is -120.
                    val offset = event.rawX - getVoiceViewInScreenX()
                    // The hint text follows the finger only leftward; positions right of the
                    // button's left edge leave it where it was.
                    if (event.rawX < getVoiceViewInScreenX()) {
                        setCancelTranslationX(offset)
                    }
                    // The absolute value lets a drag far to the right also discard. With
                    // CANCEL_THRESHOLD at 160 px, the -120 example keeps recording and -170
                    // discards. The sliding check stops a second discard while the animation
                    // plays.
                    if (Math.abs(offset) > CANCEL_THRESHOLD && !sliding) {
                        finishRecording()
                        return@setOnTouchListener true
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // Lifting the finger during a normal recording stops and submits the clip;
                    // after a slide-discard, recording is already false.
                    if (!sliding && recording) {
                        cancelRecording()
                    }
                }

                // A cancelled gesture, such as a parent stealing the touch, discards the session
                // with the animation; finishRecording ignores it when idle.
                MotionEvent.ACTION_CANCEL -> finishRecording()
            }
            // Every event is consumed, so the button never falls back to its own click or press
            // handling.
            return@setOnTouchListener true
        }
    }

    /**
     * 录音点击按钮
     */
    fun beginRecording() {
        // A millisecond timestamp gives each press its own tag, which the stop and cancel calls
        // later pass back to the recorder.
        voiceTag = "voiceTag" + System.currentTimeMillis()
        recording = true
        // The selected state switches voiceView to the selected drawables set up by setMode while
        // recording.
        voiceView.isSelected = recording
        startRecordingFlow()

        VoiceRecorderManager.startRecording(voiceTag, object : AudioRecorder.AudioStatusListener {
            override fun onAmplitude(amplitude: Double, time: Long) {
                setVoiceTimeView(time)

                voiceListener?.onAmplitude(amplitude, time)
                // With the default 15000, the countdown starts at time 10000. At time 11200,
                // secLeft = (15000 - 11200) / 1000 + 1 = 4; at 14999 it shows 1.
                if (time >= maxRecordMs - 5 * 1000) {
                    // 倒计时文案
                    val secLeft = (maxRecordMs - time) / 1000 + 1
                    voiceCancelTextView?.text =
                        ResourceUtils.getString3(R.string.voice_sec_left, secLeft)
                }
                // Reaching the limit stops and submits just as a release would, and resets the
                // views.
                if (time >= maxRecordMs) {
                    cancelRecording()
                }
            }

            override fun onFinished(wavName: String?, time: Int) {
                // Clips under 1000 ms are rejected with a toast and reported as a cancel; longer
                // ones go to the listener with their path and duration.
                if (time < 1000) {
                    // 录音不足指定时间
                    ToastUtil.normal(R.string.message_voice_too_short)
                    dispatchCancel()
                } else {
                    dispatchRecordingFinished(wavName, time)
                }
            }
        })
    }

    /**
     * 播放停止动画
     */
    fun playReleaseAnimation() {
        // Set before anything else so touch handling ignores slides and releases while the
        // sequence runs.
        sliding = true // 停止后再次禁用点击
        clearMicAnimations()
        micView.clearAnimation()
        micView.visibility = View.VISIBLE
        micView.rotation = 0f
        // The button stays disabled until the runnable below fires 1250 ms later and clears
        // sliding.
        disableVoiceView() // 停止后禁用点击

        val runnable = Runnable {
            sliding = false
            enableVoiceView()
        }
        // 添加一个延时，确保动画播放完成，再解锁
        handler.postDelayed(runnable, 1250)

        // Stage one: the mic lifts 150 dp, spins half a turn and grows by 0.2 over 500 ms.
        // Meanwhile onAnimationStart opens the bin.
        micView.animate()
            .translationY(-MIC_LIFT_DISTANCE.toFloat())
            .rotation(180f)
            .scaleXBy(.2f)
            .scaleYBy(.2f)
            .setDuration(500)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Stage two starts when stage one ends. The mic drops back and shrinks to 0.8
                    // over 350 ms, and this new listener replaces the stage-one listener on the
                    // mic's animator.
                    micView.animate()
                        .translationY(0F)
                        .scaleX(.8f)
                        .scaleY(.8f)
                        .setDuration(350)
                        .setInterpolator(LinearInterpolator())
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                // The mic is hidden and its transform is reset, so the next
                                // recording's blink starts from a normal pose.
                                micView.visibility = View.INVISIBLE
                                micView.rotation = 0f
                                micView.scaleX = 1f
                                micView.scaleY = 1f
                                // Closes the lid by rotating it back to 0, as though the mic fell
                                // inside.
                                garbageCoverView.animate()
                                    .rotation(0f)
                                    .setDuration(150)
                                    .setStartDelay(50)
                                    .start()

                                // The bin slides out 30 dp to the left. When this slide ends,
                                // dispatchCancel resets the views, which hides the bin and lid,
                                // and notifies listeners.
                                garbageBinView.animate()
                                    .translationX(-VOICE_OFFSET.toFloat())
                                    .setDuration(200)
                                    .setStartDelay(250)
                                    .setInterpolator(DecelerateInterpolator())
                                    .setListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animator: Animator) {
                                            dispatchCancel()
                                        }
                                    })
                                    .start()

                                // View.animate() reuses one animator per view and keeps its
                                // listener, so a no-op listener is set here for the lid.
                                garbageCoverView.animate()
                                    .translationX(-MIC_OFFSET.toFloat())
                                    .setDuration(200)
                                    .setStartDelay(250)
                                    .setInterpolator(DecelerateInterpolator())
                                    .setListener(EmptyAnimatorListener())
                                    .start()
                            }
                        }).start()
                }

                override fun onAnimationStart(animation: Animator) {
                    // The bin and lid start 30 dp to the left and slide in to 0 while the mic
                    // rises.
                    garbageBinView.translationX = -VOICE_OFFSET.toFloat()
                    garbageCoverView.translationX = -MIC_OFFSET.toFloat()
                    // Pivoting at the lid's bottom-left corner makes the -120 degree rotation
                    // swing it open like a hinge.
                    garbageCoverView.pivotX = 0f
                    garbageCoverView.pivotY = garbageCoverView.height.toFloat()

                    garbageCoverView.animate()
                        .translationX(0f)
                        .rotation(-120f)
                        .setDuration(350)
                        .setInterpolator(DecelerateInterpolator())
                        .start()

                    garbageBinView.animate()
                        .translationX(0f)
                        .setDuration(350)
                        .setInterpolator(DecelerateInterpolator())
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                // The bin and lid were hidden by resetRecordingViews; they become
                                // visible only once their slide-in actually starts.
                                garbageBinView.visibility = View.VISIBLE
                                garbageCoverView.visibility = View.VISIBLE
                            }
                        })
                        .start()
                }
            }).start()
    }

    fun disableVoiceView() {
        voiceView.isEnabled = false
    }

    fun enableVoiceView() {
        voiceView.isEnabled = true
    }

    /**
     * 停止录音并提交结果
     */
    fun cancelRecording() {
        // Stops and submits, and does not check the recording flag. The result comes back through
        // the onFinished callback registered in beginRecording.
        recording = false
        voiceView.isSelected = recording
        resetRecordingViews()
        VoiceRecorderManager.stopRecording(voiceTag) //停止录音
    }

    /**
     * 放弃录音并播放丢弃动画
     */
    fun finishRecording() {
        // Guards against a second discard, for example MOVE past the threshold followed by
        // ACTION_CANCEL.
        if (!recording)
            return
        recording = false
        voiceView.isSelected = recording
        // Brings the slide hint back to its original position before the animation hides the
        // widgets.
        setCancelTranslationX(0f)
        playReleaseAnimation()
        VoiceRecorderManager.cancelRecording(voiceTag) //取消录音
    }

    fun startRecordingFlow() {
        // Code 0 is posted when recording starts; dispatchRecordingFinished posts 1, and
        // dispatchCancel posts 4.
        EventBus.getDefault().post(VoiceRecordStateEvent(0))
        // Stops any voice playback before recording begins.
        VoicePlayer.stopAndRelease() // 停止语音播放
        showCancelHint()
        voiceListener?.onStart()
    }

    private fun getVoiceViewInScreenX(): Int {
        val roundLocations = IntArray(2)
        // Index 0 of getLocationOnScreen is the left edge in screen pixels, the same coordinate
        // space as MotionEvent.rawX.
        voiceView!!.getLocationOnScreen(roundLocations)
        return roundLocations[0]
    }

    fun showCancelHint() {
        voiceCancelLayout.visibility = View.VISIBLE
        voiceCancelTextView.text = ResourceUtils.getText3(R.string.slinding_cancel)
        waveDrawable.start()
        startBlinkAnimation()
    }

    fun startBlinkAnimation() {
        // The mic fades from opaque to clear every second, repeating without end until
        // clearMicAnimations clears it.
        val blinkAnimation = AlphaAnimation(1.0f, 0.0f)
        blinkAnimation.duration = 1000
        blinkAnimation.repeatCount = ValueAnimator.INFINITE
        micView.visibility = View.VISIBLE
        micView!!.startAnimation(blinkAnimation)
    }

    private fun setVoiceTimeView(time: Long) {
        // The GMT zone makes the millisecond count format as elapsed time, so 65000 ms shows as
        // "1:05".
        val dateFmt = SimpleDateFormat("m:ss", Locale.US)
        dateFmt.timeZone = TimeZone.getTimeZone("GMT+00:00")
        val resultTime = dateFmt.format(time)
        voiceTimeView.setText(resultTime)
    }

    /**
     * 重置录音相关View
     */
    fun resetRecordingViews() {
        // Returns the widget to its idle look. It is called from init, from cancelRecording and
        // from dispatchCancel.
        voiceCancelLayout.visibility = View.GONE
        garbageBinView.visibility = View.GONE
        garbageCoverView.visibility = View.GONE
        voiceCancelTextView.text = ""
        voiceTimeView.text = ""
        waveDrawable.stop()
        setCancelTranslationX(0f)
        // Stops the blink animation on the mic.
        clearMicAnimations()
    }

    fun clearMicAnimations() {
        micView.clearAnimation()
        voiceCancelTextView.clearAnimation()
    }

    fun setCancelTranslationX(offset: Float) { // 录音时的手势滑动效果
        voiceCancelTextView.translationX = offset
    }

    fun dispatchCancel() {
        // The views are reset before the event and callback fire, so a listener sees the idle
        // state. Both the too-short path and the end of the discard animation arrive here.
        resetRecordingViews()
        EventBus.getDefault().post(VoiceRecordStateEvent(4))
        voiceListener?.onCancel()
    }

    fun dispatchRecordingFinished(voiceFilePath: String?, duration: Int) {
        // Called only from onFinished for clips of 1000 ms or more; the views were already reset
        // when the stop was requested.
        EventBus.getDefault().post(VoiceRecordStateEvent(1))
        voiceListener?.onRecordingFinished(voiceFilePath, duration)
    }

    fun setMaxRecordMs(maxRecordMs: Int) {
        // Read on every onAmplitude tick, so a change takes effect during a running session.
        this.maxRecordMs = maxRecordMs
    }

    fun setMode(dark: Boolean) {
        // Dark mode adds a selected mic icon and white tints. Light mode has no selected icon and
        // brings back the time colors captured at init.
        if (dark) {
            voiceCancelLayout.setBackgroundResource(R.drawable.comment_dark_background)
            val drawable = DrawableBuilder.ofDrawable(R.drawable.comment_dark_background)
            drawable.withSelectedDrawableRes(R.drawable.voice_play_press_background)
            voiceView.background = drawable.build()
            val drawableBuilder = DrawableBuilder.ofTinted(R.drawable.ic_mic_none, R.color.color_ffffff)
            drawableBuilder.withSelectedDrawableRes(R.drawable.ic_massagebar_voice)
            drawableBuilder.pressedColor(R.color.color_main_contrast_color)
            voiceView.setImageDrawable(drawableBuilder.build())
            voiceTimeView.setTextColor(ResourceUtils.getColor2(R.color.color_ffffff))
            waveDrawable.setColor(ResourceUtils.getColor2(R.color.color_ffffff))
            garbageCoverView.setImageDrawable(
                DrawableBuilder.ofTinted(R.drawable.ic_trash_cover, R.color.color_ffffff).build()
            )
            garbageBinView.setImageDrawable(
                DrawableBuilder.ofTinted(R.drawable.ic_trash_bin, R.color.color_ffffff).build()
            )
        } else {
            voiceCancelLayout.setBackgroundResource(R.drawable.comment_light_background)
            val drawable = DrawableBuilder.ofDrawable(R.drawable.comment_light_background)
            drawable.withSelectedDrawableRes(R.drawable.voice_play_press_background)
            voiceView.background = drawable.build()
            val drawableBuilder = DrawableBuilder.ofTinted(R.drawable.ic_mic_none, R.color.color_b1b1b7)
            drawableBuilder.pressedColor(R.color.color_main_contrast_color)
            voiceView.setImageDrawable(drawableBuilder.build())
            // Restores the colors the layout defined, instead of a fixed color resource.
            voiceTimeView.setTextColor(lightTimeColors)
            waveDrawable.setColor(ResourceUtils.getColor2(R.color.color_000000_alpha_24))
            garbageCoverView.setImageDrawable(
                DrawableBuilder.ofTinted(
                    R.drawable.ic_trash_cover,
                    R.color.color_b1b1b7
                ).build()
            )
            garbageBinView.setImageDrawable(
                DrawableBuilder.ofTinted(
                    R.drawable.ic_trash_bin,
                    R.color.color_b1b1b7
                ).build()
            )
        }
    }

    fun setVoiceRecorderListener(voiceListener: VoiceListener) {
        this.voiceListener = voiceListener
    }

    /**
     * Reports that this view can scroll horizontally in both directions, so parents that ask their
     * children before taking a horizontal drag leave the slide gesture to this view.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }

    /**
     * Callbacks for the recording lifecycle. Every call comes from this view's touch, permission
     * or recorder callbacks.
     */
    interface VoiceListener {
        fun onStart()

        fun onAmplitude(amplitude: Double, time: Long)

        fun onRecordingFinished(wavName: String?, time: Int)

        fun onCancel()

        fun onPermissionGranted()

        fun onPermissionDenied()
    }

    companion object {
        /**
         * These pixel sizes are computed once, when the class is first used.
         */
        private val CANCEL_THRESHOLD = DensityUtils.dpToPx(80f)
        private val VOICE_OFFSET = (DensityUtils.dpToPx(30f))
        private val MIC_OFFSET = (DensityUtils.dpToPx(30f))
        private val MIC_LIFT_DISTANCE = (DensityUtils.dpToPx(150f))

        private val ICON_WIDTH = DensityUtils.dpToPx(10f)
        private val ICON_HEIGHT = DensityUtils.dpToPx(14f)
    }
}
