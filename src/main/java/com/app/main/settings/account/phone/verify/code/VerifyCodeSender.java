/*
 * Runs a countdown that ticks once a second for resending a verification code, and sends the code
 * request. start builds a CountdownTimer that forwards each tick and the finish to the stored
 * listener, and it returns at once while an earlier timer is still running. cancel stops only a
 * running timer. requestCode passes the network response through ResponseMapper and delivers it on
 * AppSchedulers.
 */
package com.app.main.settings.account.phone.verify.code;

import androidx.annotation.NonNull;

import app.model.response.NoopResponse;
import app.net.retrofit.NetworkServices;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.util2.CountdownTimer;

import io.reactivex.Observable;

public class VerifyCodeSender {
    public CountdownTimer timer;

    /**
     * A call made while a timer runs keeps the first timer and the first listener, and the new
     * listener is dropped; after that timer finishes, a new call starts a fresh one.
     */
    public void start(int timeMillis, @NonNull TickListener listener) {
        if (timer != null) {
            if (timer.isRunning()) {
                return;
            }
        }
        this.listener = listener;
        // The 1000 ms interval makes onTick fire about once per second for the length of
        // timeMillis.
        timer = new CountdownTimer(timeMillis, 1000) {
            @Override
            public void onTick(int second) {
                VerifyCodeSender.this.listener.onTick(second);
            }

            @Override
            public void onFinish() {
                VerifyCodeSender.this.listener.onFinish();
            }
        };
        timer.start();
    }

    public TickListener listener;

    public void cancel() {
        if (timer != null && timer.isRunning()) {
            timer.cancel();
        }
    }

    public Observable<NoopResponse> requestCode(String phone, String code, int codeType) {
        return NetworkServices.getHttpsService().requestMobileCode(phone, code, codeType, false)
                .map(new ResponseMapper<>())
                .observeOn(RxSchedulers.AppSchedulers);
    }

    public interface TickListener {
        void onTick(int second);

        void onFinish();
    }
}
