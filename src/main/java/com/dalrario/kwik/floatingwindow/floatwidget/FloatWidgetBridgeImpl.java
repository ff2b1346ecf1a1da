/*
 * Keeps one floating coin widget per open activity and runs a shared earn-coin countdown that
 * drives all of them at once. Widgets are stored in mFloatWidgetLinkMap by activity hash code, and
 * mUpdateListener sends status, progress and coin info to every one. A coin request goes through
 * mCoinRequestSubject, whose filters in initData block it while a countdown runs or after certain
 * server errors. A successful response starts a RotateTimer; when its progress reaches 1 the
 * current page plays an open-packet animation and the next request is pushed. initData must run
 * before any push, or the pushes reach no subscriber.
 */
package com.dalrario.kwik.floatingwindow.floatwidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import b.k.e.k_2;
import core.analytics.logger.api.EventLogger;
import core.analytics.logger.event.EventRequest;
import core.analytics.logger.event.EventRequestTypes;
import core.app.main.activity.ActivityStack;
import core.app.main.activity.base.BaseActivity;
import core.app.main.encourage.config.EncourageConfigHelper;
import core.app.main.floating.ActivityState;
import core.app.main.floating.api.CoinTaskApiHolder;
import core.app.main.floating.widget.CoinBurstAnimListener;
import core.app.main.floating.widget.CoinRequestFilter;
import core.app.main.floating.widget.EarnCoinRetryFunction;
import core.app.main.floating.widget.FloatAnimHelper;
import core.app.main.floating.widget.FloatWidgetController;
import core.app.main.floating.widget.RotateAnimListener;
import core.app.main.floating.widget.SoundPlayer;
import core.app.main.floating.widget.listener.FloatWidgetUpdateListener;
import core.app.main.floating.widget.view.FloatWidgetBaseView;
import core.app.main.floating.widget.view.FloatWidgetFullView;
import core.app.main.rx.consumer.ErrorConsumer;
import core.app.main.time.TimeUtils;
import core.app.main.util.collection.CollectionUtils;
import lib.core.prefs.AppPreferences;
import app.network.scheduler.RxSchedulers;
import core.app.utility.RotateTimer;
import core.generated.tools.outline.GeneratedOutlines;

import com.airbnb.lottie.LottieAnimationView;
import com.dalrario.kwik.floatingwindow.R;
import com.dalrario.kwik.floatingwindow.response.EarnCoinResponse;
import com.dalrario.kwik.model.EncourageConfig;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.fission.FloatViewStatus;
import com.dalrario.kwik.module.impl.fission.FloatWidgetBridge;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.retrofit.model.KwaiException;
import com.velbeno.utility.TextUtils;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FloatWidgetBridgeImpl implements FloatWidgetBridge {
    public static final String TAG = "FloatWidgetManager";
    /**
     * Milliseconds per countdown tick; the progress step in createRotateScheduleHandler uses this
     * same value of 30.
     */
    public static final int UPDATE_INTERVAL_MS = 30;
    public boolean mErrorToastShowed;
    public final FloatAnimHelper mFloatAnimHelper = new FloatAnimHelper();
    /**
     * Keyed by activity.hashCode(). Insertion order lets getLastFloatWidget find the most recently
     * added widget.
     */
    public final LinkedHashMap<Integer, FloatWidgetController> mFloatWidgetLinkMap = new LinkedHashMap<>();
    public final Subject<Boolean> mCoinRequestSubject = PublishSubject.create();
    public boolean mIsDestroy;
    public boolean mIsPlaying;
    public boolean mIsRepeatPlay;
    /**
     * Set once the server returns error 370005; the request filter then blocks every request until
     * destroy clears it.
     */
    public boolean mIsolateError;
    public EarnCoinResponse mLastCoinInfo;
    public float mProgress;
    /**
     * Time of the last 370001 error, or 0. The same-day filter blocks requests until the calendar
     * day changes.
     */
    public long mReachDayLimitTime;
    public RotateTimer mRotateScheduleTimer;
    /**
     * Fans each event out to every registered widget, so all pages show the same state and
     * progress.
     */
    public final FloatWidgetUpdateListener mUpdateListener = new FloatWidgetUpdateListener() {
        @Override
        public void onUpdate(Activity activity, int viewType, int status) {
            for (FloatWidgetController it : FloatWidgetBridgeImpl.this.mFloatWidgetLinkMap.values()) {
                it.update(activity, viewType, status);
            }
        }

        @Override
        public void onProgress(float progress) {
            for (FloatWidgetController widget : FloatWidgetBridgeImpl.this.mFloatWidgetLinkMap.values()) {
                widget.mFloatView.getProgressBar().setProgress(progress);
            }
        }

        @Override
        public void onCoinInfo(EarnCoinResponse response) {
            for (FloatWidgetController widget : FloatWidgetBridgeImpl.this.mFloatWidgetLinkMap.values()) {
                // A widget still playing its opening animation is skipped, so new info does not
                // replace the animation. It gets the newest mLastCoinInfo from startOpenPacketAnim
                // when that animation ends or is cancelled.
                if (!widget.mFloatView.isOpening()) {
                    widget.bindCoinInfo(response);
                }
            }
        }
    };

    @Override
    public void initData() {
        // At most one coin request every 5 seconds, and only while a request is allowed
        this.mCoinRequestSubject.throttleFirst(5L, TimeUnit.SECONDS).filter(trigger -> Me.get().isLogin())
                .filter(trigger -> !this.mIsolateError)
                .filter(CoinRequestFilter.INSTANCE)
                .filter(trigger -> this.mRotateScheduleTimer == null)
                .filter(trigger -> {
                    // Clearing the stored time on a new day lets later checks pass without
                    // comparing against the old day again. A stored 0 lies in a past day, so it
                    // never blocks.
                    boolean notSameDay = !TimeUtils.isSameDay(System.currentTimeMillis(), this.mReachDayLimitTime);
                    if (notSameDay) {
                        this.mReachDayLimitTime = 0L;
                    }
                    return notSameDay;
                })
                .subscribe(trigger -> requestEarnCoin());
    }

    /**
     * The countdown only advances on HomeActivity while tab index 0 is selected, or on
     * PhotoDetailActivity. The 370002 error toast is shown only on these pages too.
     */
    private boolean enableResumePage() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            String className = activity.getClass().getSimpleName();
            if (TextUtils.equals(className, "HomeActivity") && ActivityState.sHomeTabIndex == 0) {
                return true;
            }
            if (TextUtils.equals(className, "PhotoDetailActivity")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    private Activity getCurrentActivity() {
        return ActivityStack.getTopActivity();
    }

    /**
     * Both callbacks remove every listener on the view before rebinding, so a replayed animation
     * never fires this one again.
     */
    private void startOpenPacketAnim(final FloatWidgetController controller, final LottieAnimationView lottieView) {
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                lottieView.removeAllAnimatorListeners();
                controller.bindCoinInfo(FloatWidgetBridgeImpl.this.mLastCoinInfo);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottieView.removeAllAnimatorListeners();
                controller.bindCoinInfo(FloatWidgetBridgeImpl.this.mLastCoinInfo);
                // Once the animation ends, the countdown restarts only if the video is not
                // repeating. With the timer already released, resumeRotate pushes a new coin
                // request instead.
                if (!FloatWidgetBridgeImpl.this.mIsRepeatPlay) {
                    FloatWidgetBridgeImpl.this.resumeRotate(false);
                }
            }
        });
        lottieView.setRepeatCount(0);
        lottieView.playAnimation();
    }

    private FloatWidgetController getCurActivityFloatWidget() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // Looks up only the widget of the top activity. Returns null if that activity never
            // got a widget.
            return this.mFloatWidgetLinkMap.get(Integer.valueOf(activity.hashCode()));
        }
        return null;
    }

    private FloatWidgetController getLastFloatWidget() {
        if (CollectionUtils.isEmpty(this.mFloatWidgetLinkMap)) {
            return null;
        }
        // getTail walks every entry, since LinkedHashMap has no direct way to reach its last
        // entry.
        return (FloatWidgetController) getTail(this.mFloatWidgetLinkMap).getValue();
    }

    private Map.Entry<Integer, FloatWidgetController> getTail(LinkedHashMap<Integer, FloatWidgetController> map) {
        Map.Entry<Integer, FloatWidgetController> tail = null;
        Iterator<Map.Entry<Integer, FloatWidgetController>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            tail = iterator.next();
        }
        return tail;
    }

    private void updateFloatWidget(FloatViewStatus status) {
        for (FloatWidgetController mapValue : this.mFloatWidgetLinkMap.values()) {
            mapValue.mFloatView.setStatus(status);
        }
    }

    @Override
    public void guideLoginAnim(Activity activity) {
        // Runs only for logged-out users whose activity already has a widget and a view with the
        // coin id.
        FloatWidgetController widget = this.mFloatWidgetLinkMap.get(Integer.valueOf(activity.hashCode()));
        if (!Me.get().isLogin() && widget != null) {
            ObjectAnimator rotateAnimator = null;
            View coinView = activity.findViewById(R.id.coin);
            if (coinView != null) {
                // Wobbles 0 to 10 to -10 to 0 degrees in 400 ms. With repeat count 4 it plays 5
                // times, 2000 ms in all.
                rotateAnimator = ObjectAnimator.ofFloat(coinView, "rotation", new float[]{0.0f, 10.0f, -10.0f, 0.0f});
                rotateAnimator.setDuration(400L);
                rotateAnimator.setRepeatCount(4);
                rotateAnimator.setInterpolator(new LinearInterpolator());
            }
            if (rotateAnimator != null) {
                FloatWidgetFullView floatWidgetView = widget.mFloatView;
                LottieAnimationView exampleView = (LottieAnimationView) floatWidgetView.findViewById(R.id.coin_example);
                ValueAnimator progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                progressAnimator.setDuration(3000L);
                progressAnimator.addUpdateListener(animation -> FloatAnimHelper.onGuideProgressUpdate(floatWidgetView, animation));
                progressAnimator.addListener(new CoinBurstAnimListener(this.mFloatAnimHelper, floatWidgetView, activity, exampleView));
                // The rotation's listener gets the 3000 ms progress animator, and that animator's
                // listener holds the burst view. This chains the coin wobble, the guide progress
                // and the coin burst.
                rotateAnimator.addListener(new RotateAnimListener(this.mFloatAnimHelper, progressAnimator));
                rotateAnimator.start();
            }
        }
    }

    /**
     * mIsDestroy makes an in-flight response and a finishing countdown skip their work. addWidget
     * clears it again.
     */
    @Override
    public void destroy() {
        releaseRotateScheduleHandler();
        this.mIsDestroy = true;
        this.mErrorToastShowed = false;
        this.mIsRepeatPlay = false;
        this.mProgress = 0.0f;
        this.mLastCoinInfo = null;
        this.mIsPlaying = false;
        this.mIsolateError = false;
        this.mReachDayLimitTime = 0;
    }

    @Override
    public void sycPlayer(boolean isPlaying) {
        // Read on every countdown tick; while false the tick pauses the timer.
        this.mIsPlaying = isPlaying;
    }

    @Override
    public void synVideoEvent(boolean isRepeatPlay) {
        this.mIsRepeatPlay = isRepeatPlay;
        if (isRepeatPlay) {
            // Played only once, the first time a logged-in user sees a video repeat
            if (!AppPreferences.preferences.getBoolean("photoRepeatPlay", false) && Me.get().isLogin()) {
                EncourageConfig.SoundConfig soundConfig = EncourageConfigHelper.getSoundConfig();
                BaseActivity activity = ActivityStack.getTopActivity();
                if (soundConfig != null && activity != null && SoundPlayer.play(activity, soundConfig.mRepeatPlaySound, 0)) {
                    // The flag is saved only if the sound actually started, so a failed play is
                    // tried again at the next repeat.
                    GeneratedOutlines.putBoolean(AppPreferences.preferences, "photoRepeatPlay", true);
                }
            }
        }
    }

    @Override
    public void addWidget(Activity activity) {
        // Clears the destroyed state so responses are handled again after a destroy.
        this.mIsDestroy = false;
        int hashCode = activity.hashCode();
        // Only the first call for an activity creates a widget and logs the event; later calls
        // change nothing.
        if (this.mFloatWidgetLinkMap.get(Integer.valueOf(hashCode)) == null) {
            FloatWidgetController controller = new FloatWidgetController(activity, this.mUpdateListener);
            this.mFloatWidgetLinkMap.put(Integer.valueOf(hashCode), controller);
            k_2 params = new k_2();
            params.a("pendant_status", params.a((Object) (Me.get().isLogin() ? "LOGIN" : "NO_ACTIVE")));
            if (!Me.Holder.INSTANCE.isLogin()) {
                params.a("pendant_type", params.a((Object) "LOGIN_PENDANT"));
            }
            String paramsJson = params.toString();
            EventRequest.Builder builder = EventRequest.builder();
            builder.setName("PENDANT");
            EventRequestTypes.Builder typedBuilder = (EventRequestTypes.Builder) builder;
            typedBuilder.params = paramsJson;
            EventRequest request = typedBuilder.build();
            EventLogger.INSTANCE.log(request);
            EarnCoinResponse lastCoinInfo = this.mLastCoinInfo;
            // Without cached coin info the new widget stays unbound until the response arrives
            // through onCoinInfo. With cached info it continues the shared progress at once.
            if (lastCoinInfo == null) {
                this.mCoinRequestSubject.onNext(true);
                return;
            }
            controller.bindCoinInfo(lastCoinInfo);
            controller.setProgress(this.mProgress);
        }
    }

    @Override
    public void setWidgetVisible(Activity activity, int visible) {
        FloatWidgetController controller = this.mFloatWidgetLinkMap.get(Integer.valueOf(activity.hashCode()));
        boolean enableFission = EncourageConfigHelper.isFissionEnabled();
        if (controller != null) {
            FloatWidgetBaseView floatWidgetView = controller.mFloatView;
            // 0 is the value of View.VISIBLE. The widget is shown only if it is asked to be
            // visible and fission is enabled; in every other case its animations are reset and it
            // is set to 8, View.GONE.
            if (visible == 0 && enableFission) {
                floatWidgetView.setVisibility(0);
                return;
            }
            resetFloatLottieAnim(activity);
            floatWidgetView.setVisibility(8);
        } else if (visible == 0 && enableFission) {
            addWidget(activity);
        }
    }

    @Override
    public void resetFloatLottieAnim(Activity activity) {
        // Acts only on the widget of the given activity; other pages keep their animation state.
        FloatWidgetController current = this.mFloatWidgetLinkMap.get(Integer.valueOf(activity.hashCode()));
        if (current != null) {
            FloatWidgetFullView floatWidgetView = current.mFloatView;
            if (floatWidgetView.mCoinLottieView.f()) {
                floatWidgetView.mCoinLottieView.c();
            }
            if (floatWidgetView.mBurstLottieView.f()) {
                floatWidgetView.mBurstLottieView.c();
            }
        }
    }

    @Override
    public void removeWidget(Activity activity) {
        if (activity != null) {
            // Cleared on any removal, because the repeat state belonged to the page being left.
            this.mIsRepeatPlay = false;
            int hashCode = activity.hashCode();
            FloatWidgetController widget = this.mFloatWidgetLinkMap.get(Integer.valueOf(hashCode));
            if (widget != null) {
                // The view is taken off its parent before the map entry is dropped, so the page no
                // longer shows a widget the bridge has forgotten.
                if (widget.mFloatView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) widget.mFloatView.getParent()).removeView(widget.mFloatView);
                }
                this.mFloatWidgetLinkMap.remove(Integer.valueOf(hashCode));
            }
        }
    }

    @Override
    public void refreshFloatView(Activity activity, FloatViewStatus status) {
        // Cached info is pushed to every widget first, before the status is applied. After a
        // logout it is null.
        this.mUpdateListener.onCoinInfo(this.mLastCoinInfo);
        // Compared by mValue, not by reference. On logout every widget gets LOGOUT, the countdown
        // stops with progress reset, and the cache is cleared, so the next addWidget sends a new
        // request.
        if (status.mValue == FloatViewStatus.LOGOUT.mValue) {
            updateFloatWidget(FloatViewStatus.LOGOUT);
            releaseRotateScheduleHandler();
            this.mLastCoinInfo = null;
        } else if (activity != null) {
            this.mFloatWidgetLinkMap.get(Integer.valueOf(activity.hashCode())).mFloatView.setStatus(status);
        }
    }

    @Override
    public void releaseRotateSchedule() {
        releaseRotateScheduleHandler();
    }

    @Override
    public void resumeRotate(boolean delayOthers) {
        boolean paused = true;
        // delayOthers picks the most recently added widget instead of the top activity's. If that
        // widget is still opening, nothing resumes.
        FloatWidgetController controller = delayOthers ? getLastFloatWidget() : getCurActivityFloatWidget();
        if (controller != null && controller.mFloatView.isOpening()) {
            return;
        }
        if (Me.get().isLogin() && !this.mIsRepeatPlay) {
            if (this.mRotateScheduleTimer != null) {
                RotateTimer rotateTimer = this.mRotateScheduleTimer;
                if (!rotateTimer.mPaused) {
                    paused = false;
                }
                // A timer that is already running is left alone, so it never gets a second
                // message. A paused one is unpaused and sent message 0. Without any timer, a coin
                // request is pushed instead.
                if (paused) {
                    rotateTimer.mPaused = false;
                    rotateTimer.sendEmptyMessage(0);
                }
            } else {
                this.mCoinRequestSubject.onNext(true);
            }
        }
    }

    @Override
    public void pauseRotate() {
        if (this.mRotateScheduleTimer != null) {
            this.mRotateScheduleTimer.pause();
        }
    }

    /**
     * The timer is paused before its reference is dropped so its callback stops running. Nulling
     * it reopens the request filter, and progress restarts at 0.
     */
    public void releaseRotateScheduleHandler() {
        if (this.mRotateScheduleTimer != null) {
            this.mRotateScheduleTimer.pause();
            this.mRotateScheduleTimer = null;
        }
        this.mProgress = 0.0f;
    }

    public void createRotateScheduleHandler(final int duration) {
        releaseRotateScheduleHandler();
        // A zero duration or a logged-out user leaves no timer, so the widgets stay idle until the
        // next request is pushed.
        if (duration != 0 && Me.get().isLogin()) {
            this.mRotateScheduleTimer = new RotateTimer(UPDATE_INTERVAL_MS, () -> {
                boolean enableResumePage = enableResumePage();
                boolean isRepeatPlay = this.mIsRepeatPlay;
                boolean isPlaying = this.mIsPlaying;
                // The tick pauses instead of moving forward if the page is not a resume page, the
                // video repeats, or playback stopped. resumeRotate restarts it later.
                if (!enableResumePage || isRepeatPlay || !isPlaying) {
                    if (this.mRotateScheduleTimer != null) {
                        this.mRotateScheduleTimer.pause();
                    }
                    return;
                }
                // Each tick adds the fraction of the duration that one 30 ms interval covers. For
                // duration 10000 the step is 0.003, so progress reaches 1.0 after 334 ticks.
                this.mProgress = this.mProgress + (30.0f / ((float) duration));
                this.mUpdateListener.onProgress(this.mProgress);
                if (this.mProgress >= 1.0f) {
                    // The timer is released before the next request is pushed, because the filter
                    // drops requests while mRotateScheduleTimer is non-null.
                    releaseRotateScheduleHandler();
                    this.mUpdateListener.onProgress(0.0f);
                    if (!this.mIsDestroy) {
                        // Ordinal 4 of the response's anim type opens with COIN_OPENED and ordinal
                        // 5 with BURST_COIN_OPENED. Any other ordinal opens with
                        // FIRST_OR_END_OPENED.
                        switch (this.mLastCoinInfo.mAnimType.ordinal()) {
                            case 4:
                                openPacketAnim(FloatViewStatus.COIN_OPENED);
                                break;
                            case 5:
                                openPacketAnim(FloatViewStatus.BURST_COIN_OPENED);
                                break;
                            default:
                                openPacketAnim(FloatViewStatus.FIRST_OR_END_OPENED);
                                break;
                        }
                        this.mCoinRequestSubject.onNext(true);
                    }
                }
            });
            resumeRotate(false);
        }
    }

    @SuppressLint({"CheckResult"})
    public void requestEarnCoin() {
        // Sends the task id of the previous response, or null before the first one. The retry
        // function decides whether a failed call is sent again before it reaches the error
        // consumer.
        GeneratedOutlines.applyResponse(CoinTaskApiHolder.SERVICE.earnCoin(this.mLastCoinInfo == null ? null : this.mLastCoinInfo.mTaskId, 2, "encourage")).observeOn(RxSchedulers.AppSchedulers).retryWhen(new EarnCoinRetryFunction()).subscribe(earnCoinResponse -> {
            if (!this.mIsDestroy) {
                // Widgets are notified before the cache is replaced. The countdown restarts from 0
                // with mDurationSeconds turned into milliseconds, so 20 seconds gives 20000 and a
                // step of 0.0015.
                this.mUpdateListener.onCoinInfo(earnCoinResponse);
                this.mLastCoinInfo = earnCoinResponse;
                createRotateScheduleHandler(earnCoinResponse.mDurationSeconds * 1000);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable throwable) throws Exception {
                if (throwable instanceof KwaiException) {
                    KwaiException e = (KwaiException) throwable;
                    // Records the time, which blocks further requests for the rest of the day, and
                    // shows DETAIL_NO_DATA on every widget.
                    if (e.mErrorCode == 370001) {
                        FloatWidgetBridgeImpl.this.mReachDayLimitTime = System.currentTimeMillis();
                        FloatWidgetBridgeImpl.this.updateFloatWidget(FloatViewStatus.DETAIL_NO_DATA);
                    } else if (e.mErrorCode == 370005) {
                        // Blocks every further request until destroy, and shows DETAIL_NO_DATA on
                        // every widget.
                        FloatWidgetBridgeImpl.this.mIsolateError = true;
                        FloatWidgetBridgeImpl.this.updateFloatWidget(FloatViewStatus.DETAIL_NO_DATA);
                    } else if (FloatWidgetBridgeImpl.this.enableResumePage() && !FloatWidgetBridgeImpl.this.mErrorToastShowed && e.mErrorCode == 370002) {
                        FloatWidgetBridgeImpl.this.mErrorToastShowed = true;
                        ToastUtil.error(R.string.alarm_coinwrong, new Object[0]);
                    }
                }
            }
        });
    }

    @Override
    public void updateByConfig(EncourageConfig encourageConfig) {
        boolean enableFission = EncourageConfigHelper.isFissionEnabled(encourageConfig);
        for (FloatWidgetController midinController : this.mFloatWidgetLinkMap.values()) {
            FloatWidgetBaseView floatWidgetView = midinController.mFloatView;
            // Only widgets of type 0 are hidden when fission is turned off. Turning it back on
            // here shows nothing again; setWidgetVisible does that.
            if (floatWidgetView.mType == 0 && !enableFission) {
                floatWidgetView.setVisibility(8);
            }
        }
    }

    public void openPacketAnim(FloatViewStatus status) {
        FloatWidgetController current = getCurActivityFloatWidget();
        // All three are needed: the status to show, a widget on the top activity, and cached coin
        // info for the amount and anim type.
        if (status != null && current != null && this.mLastCoinInfo != null) {
            FloatWidgetFullView floatWidgetView = current.mFloatView;
            FloatViewStatus animType = this.mLastCoinInfo.mAnimType;
            Activity activity = getCurrentActivity();
            EncourageConfig.SoundConfig soundConfig = EncourageConfigHelper.getSoundConfig();
            if (activity != null && soundConfig != null) {
                // The sound depends on the ordinal of the cached anim type (1, 2 or 3), not on the
                // status argument. Other ordinals play no sound.
                switch (animType.ordinal()) {
                    case 1:
                        SoundPlayer.play(activity, soundConfig.mOpenedSound, SoundPlayer.DEFAULT_MODE);
                        break;
                    case 2:
                        SoundPlayer.play(activity, soundConfig.mCoinSound, SoundPlayer.DEFAULT_MODE);
                        break;
                    case 3:
                        SoundPlayer.play(activity, soundConfig.mBurstSound, SoundPlayer.DEFAULT_MODE);
                        break;
                    default:
                        break;
                }
            }
            floatWidgetView.setStatus(status);
            // The burst amount fades in over 1300 ms after a 300 ms delay. The normal coin amount
            // waits 1500 ms, then slides down from -COIN_TEXT_OFFSET while fading in over 300 ms.
            if (status == FloatViewStatus.BURST_COIN_OPENED) {
                startOpenPacketAnim(current, (LottieAnimationView) floatWidgetView.findViewById(R.id.burst_lottie));
                int coinAmount = this.mLastCoinInfo.mCoinAmount;
                TextView amountView = current.mFloatView.mBurstAmountView;
                amountView.setText("+" + coinAmount);
                amountView.setAlpha(0.0f);
                amountView.setVisibility(0);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(amountView, "alpha", new float[]{0.0f, 1.0f})
                        .setDuration(1300L);
                alphaAnimator.setStartDelay(300L);
                alphaAnimator.start();
            } else {
                startOpenPacketAnim(current, (LottieAnimationView) floatWidgetView.findViewById(R.id.coin_lottie));
                int coinAmount = this.mLastCoinInfo.mCoinAmount;
                TextView amountView = current.mFloatView.mCoinAmountView;
                amountView.setText("+" + coinAmount);
                AnimatorSet animatorSet = new AnimatorSet();
                // Offset and alpha are set before the view becomes visible, so the text does not
                // flash in its final place during the start delay.
                amountView.setTranslationY(-FloatAnimHelper.COIN_TEXT_OFFSET);
                amountView.setAlpha(0.0f);
                amountView.setVisibility(0);
                ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(amountView, "translationY", new float[]{-FloatAnimHelper.COIN_TEXT_OFFSET, 0.0f})
                        .setDuration(300L);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(amountView, "alpha", new float[]{0.0f, 1.0f})
                        .setDuration(300L);
                animatorSet.play(translationAnimator).with(alphaAnimator);
                animatorSet.setStartDelay(1500L);
                animatorSet.start();
            }
            // Keeps any running countdown from advancing during the opening; the animation's end
            // callback resumes it.
            pauseRotate();
        }
    }
}
