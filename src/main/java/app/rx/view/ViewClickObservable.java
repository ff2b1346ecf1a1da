/*
 * Turns a View's clicks into an Observable that emits Notification.INSTANCE once per click while
 * subscribed. Each subscription installs its own ClickListener on the view; because a View keeps a
 * single click listener, a later subscription replaces an earlier one, and disposing any of them
 * clears the view's listener.
 */
package app.rx.view;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;

import app.rx.util.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ViewClickObservable extends Observable<Object> {
    public final View view;

    public ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        // 如果不满足条件就终止执行
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        ClickListener clickListener = new ClickListener(view, observer);
        // If the observer disposes inside onSubscribe, the listener is still installed on the next
        // line, but onClick's isDisposed check keeps it silent.
        observer.onSubscribe(clickListener);
        view.setOnClickListener(clickListener);
    }

    /*
     * 注册到view上的点击监听器
     */
    public static final class ClickListener extends MainThreadDisposable implements View.OnClickListener {
        public final View view;
        public final Observer<? super Object> observer;

        public ClickListener(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            // 释放点击监听器
            view.setOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            if (!isDisposed()) {
                // 发射Notification对象
                observer.onNext(Notification.INSTANCE);
            }
        }
    }
}
