/*
 * Requests email or mobile verification codes from the HTTPS service, maps each response through
 * ResponseMapper and observes it on the app scheduler. It also runs one countdown at a time with a
 * 1000 step and forwards its ticks and finish to a listener. Callers cancel the countdown with
 * cancelTimer when their view goes away.
 */
package app.account.verify;

import androidx.annotation.NonNull;

import app.model.response.NoopResponse;
import app.net.retrofit.NetworkServices;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.util2.CountdownTimer;

import io.reactivex.Observable;

public class VerifyCodeManager {
  /**
   * Replaced only when a new countdown starts; the timer callbacks read it through the outer
   * instance.
   */
  public CodeTimerListener listener;
  public CountdownTimer timer;

  public void cancelTimer() {
    if (timer != null && timer.isRunning()) {
      timer.cancel();
    }
  }

  public void startTimer(int interval, @NonNull CodeTimerListener listener) {
    // A start while a countdown runs is ignored, keeping the first listener and its remaining
    // time; a finished or cancelled timer allows a new one.
    if (timer != null && timer.isRunning()) {
      return;
    }
    this.listener = listener;
    // The interval is passed unchanged with a tick step of 1000, so its units follow
    // CountdownTimer.
    timer = new CountdownTimer(interval, 1000) {
      @Override
      public void onFinish() {
        VerifyCodeManager.this.listener.onFinish();
      }

      @Override
      public void onTick(int remaining) {
        VerifyCodeManager.this.listener.onTick(remaining);
      }
    };
    timer.start();
  }

  /**
   * 请求邮箱验证码
   */
  public Observable<NoopResponse> requestEmailCode2(String Email, int resetPasswordBizType) {
    return NetworkServices.getHttpsService().requestEmailCode(Email, resetPasswordBizType)
      .map(new ResponseMapper<>())
      .observeOn(RxSchedulers.AppSchedulers);
  }

  /**
   * 请求手机号验证码
   */
  public Observable<NoopResponse> requestMobileCode2(String countryCode, String mobile, int type) {
    // Always passes check false, the value that sendCode uses for text messages; requestVoiceCode
    // passes true.
    return requestMobileCodeWithCheck(countryCode, mobile, type, false);
  }

  /**
   * 请求手机号验证码
   */
  public Observable<NoopResponse> requestMobileCodeWithCheck(String countryCode, String mobile, int internationalType, boolean check) {
    return NetworkServices.getHttpsService().requestMobileCode(countryCode, mobile, internationalType, check)
      .map(new ResponseMapper<>())
      .observeOn(RxSchedulers.AppSchedulers);
  }

  public interface CodeTimerListener {
    void onFinish();

    void onTick(int secondsInFuture);
  }
}
