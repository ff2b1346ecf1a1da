/*
 * Forwards page lifecycle URLs, completion and errors to the emitter stored by subscribe. Anything
 * sent before subscribe is dropped, and a later subscribe replaces the earlier emitter.
 */
package g.o.s.page;

import io.reactivex.ObservableEmitter;

/**
 * LifeCycler的默认实现方法
 */
public class LifeCyclerSubscriber implements PageContext.LifeCycler {

    public ObservableEmitter<String> subscriber;

    @Override
    public void subscribe(ObservableEmitter<String> s) {
        subscriber = s;
    }

    @Override
    public void onNext(String url) {
        if (subscriber != null) {
            subscriber.onNext(url);
        }
    }

    @Override
    public void onComplete() {
        if (subscriber != null) {
            subscriber.onComplete();
        }
    }

    @Override
    public void onError(Throwable t) {
        if (subscriber != null) {
            subscriber.onError(t);
        }
    }
}
