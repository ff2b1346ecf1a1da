/*
 * Runnable that holds its referent weakly and runs doWork with every Throwable caught and printed;
 * run does not check the referent, so doWork must call getReferent and handle null.
 */
package app.util2;

import java.lang.ref.WeakReference;

/**
 * <pre>
 *     desc    : 给定一个弱引用对象，它将保证此对象被回收了就不再继续使用
 * </pre>
 */
public abstract class WeakTask<T> implements Runnable {
    public WeakReference<T> ref;

    public WeakTask(T referent) {
        this.ref = new WeakReference<>(referent);
    }

    public T getReferent() {
        if (isReferenceAlive()) {
            return ref.get();
        }
        return null;
    }

    /**
     * Check reference is alive
     *
     * @return true if alive
     */
    public boolean isReferenceAlive() {
        // A cleared reference and a ref field set to null both count as dead.
        return ref != null && ref.get() != null;
    }

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public abstract void doWork();
}
