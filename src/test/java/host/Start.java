package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.core.ConfigModuleManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The start (README "Start"; not a test: its name keeps it out of the suite). It does the host's
 * part: the server given as -Dstart.server=host:port goes to the app's own server setting (as its
 * URL, http://host:port), the
 * application is built from the manifest, then the manifest's launcher activity opens, then the
 * link given as -Dstart.uri (a VIEW intent), then each page the app starts. Each page is created and
 * shown, the main looper runs for a set time (not until it is idle: an animation may restart itself),
 * the page is printed with its visible texts and the toasts shown over it, then it is resumed, where
 * the official-build check acts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class Start {
    private static final Duration RUN = Duration.ofSeconds(5);
    /** How long a resumed page runs, for the official-build check to act. */
    private static final Duration CHECK = Duration.ofSeconds(1);

    @Test
    public void start() throws Exception {
        String server = System.getProperty("start.server", "");
        if (!server.isEmpty()) {
            // as its URL: the replacement server speaks plain HTTP, and the app reaches a bare host of
            // its https server types (the sign-in's among them) over https
            System.setProperty(ConfigModuleManager.SERVER_OVERRIDE_PROPERTY, server.contains("://") ? server : "http://" + server);
        }
        Application app = RuntimeEnvironment.getApplication();
        open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
        String uri = System.getProperty("start.uri", "");
        if (!uri.isEmpty()) {
            open(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName()));
        }
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            open(next);
        }
    }

    /** Opens the activity the manifest resolves the intent to, runs the looper, prints the page. */
    private static void open(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            return;
        }
        Class<? extends Activity> page = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        intent.setClassName(info.activityInfo.packageName, page.getName());
        // shown up to where the official-build check acts (on resume), then resumed
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        int shown = toasts.size();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, intent)
                .create().start().postCreate(null).visible();
        run(RUN);
        Activity activity = controller.get();
        System.out.println(page.getName());
        print(activity.getWindow().getDecorView());
        if (!activity.isFinishing()) {
            controller.resume().postResume().topActivityResumed(true);
            run(CHECK);
        }
        for (Toast toast : toasts.subList(shown, toasts.size())) {
            System.out.println("  toast: " + (toast.getView() != null ? texts(toast.getView()).trim() : ""));
        }
        if (activity.isFinishing()) {
            System.out.println(page.getName() + " closed");
        }
    }

    /** Runs the main looper for the set time, its clock keeping pace with this machine's. */
    private static void run(Duration time) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long begin = SystemClock.uptimeMillis();
        for (long start = System.nanoTime(), ms; (ms = (System.nanoTime() - start) / 1_000_000) < time.toMillis(); ) {
            if (SystemClock.uptimeMillis() < begin + ms) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(begin + ms - SystemClock.uptimeMillis()));
            }
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
    }

    /** A toast's texts (its own window is not one of the pages printed). */
    private static String texts(View view) {
        String texts = view instanceof TextView && view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", "\n  "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
