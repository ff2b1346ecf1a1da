/*
 * Blocks a caller until an image load hands over its drawable. The loader calls onDrawableReady,
 * which records the result and wakes any thread parked in waitForResult; both get methods lead
 * there. Those methods read and write done and the drawable only while holding this object's
 * monitor. Progress reports are ignored.
 */
package app.image.placeholder;

import android.graphics.drawable.Drawable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DrawableFuture implements Future<Drawable>, ImageCallback {
    public Drawable drawable;
    public boolean done = false;

    public static DrawableFuture create() {
        return new DrawableFuture();
    }


    @Override
    public void onProgress(float progress) {

    }

    @Override
    public synchronized void onDrawableReady(Drawable drawable) {
        this.done = true;
        this.drawable = drawable;
        this.notifyAll();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    /**
     * A timeout of 0 waits with no limit, as Object.wait(0) does. If the thread wakes and no
     * result has arrived, TimeoutException is thrown.
     */
    public final synchronized Drawable waitForResult(long millis) throws InterruptedException, ExecutionException, TimeoutException {
        if (done) return drawable;
        wait(millis);
        if (!done) throw new TimeoutException();
        return drawable;
    }

    @Override
    public Drawable get() throws InterruptedException, ExecutionException {
        try {
            return waitForResult(0);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public Drawable get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return waitForResult(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }
}
