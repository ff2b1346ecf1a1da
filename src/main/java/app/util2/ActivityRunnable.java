/*
 * Runnable base that holds its activity weakly, so a queued task does not keep it alive; run skips
 * onActivityRun once the activity is collected or finishing, and prints any Exception it throws
 * instead of propagating it.
 */
package app.util2;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * <pre>
 *     desc    : Activity已被回收或正在结束时不执行
 * </pre>
 */
public abstract class ActivityRunnable<T extends Activity> implements Runnable {
    public final WeakReference<T> activityRef;

    public ActivityRunnable(T activity) {
        activityRef = new WeakReference<>(activity);
    }


    @Override
    public void run() {
        T activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            onActivityRun(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onActivityRun(T activity);
}
