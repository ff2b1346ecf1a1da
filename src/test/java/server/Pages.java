package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.init.module.KwaiOfficialCheckInitModule;
import com.dalrario.kwik.login.LoginEntryActivity;
import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.email.EmailAccountActivity;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.ToastUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.common.ui.ViewClickUtils;
import app.core.home.feed.HomeMainFragment;
import app.home.hot.HotHomeFragment;
import g.m.d.f1.i.login.EmailLoginRequest;

/**
 * A user's way through the app's pages, for the tests against the replacement server: the main
 * looper runs with its clock going on (a display's frames at their pace), the window is in touch
 * mode as it is after a tap, pages are driven up to shown (a resumed page is closed by the
 * official-build check), and a page that one starts is built from the intent it started.
 */
public final class Pages {
    private Pages() {
    }

    /** Call before each test. */
    public static void setUp() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // the app's statics outlive a test in this JVM: the toast of an earlier test would hold back this test's
        ToastUtil.sCurrentToast = null;
        ToastUtil.sPendingToasts.clear();
        // a filtered tap of an earlier test (its clock ran further) would drop this test's taps
        ReflectionHelpers.setStaticField(ViewClickUtils.class, "lastGlobalClickTime", 0L);
    }

    /**
     * The seed's posts (the newest an article by Bo) with more: its picture post with three
     * pictures, its newest video 30 s long (longer videos show a seek bar). Gives the article.
     */
    public static Store.Post addPosts(Server server) throws Exception {
        Store s = server.store;
        synchronized (s) {
            byte[] picture = Files.readAllBytes(new File("stubs/server/seed/picture1.png").toPath());
            s.posts.get(1).pictures.add(s.addFile(picture, "picture2.png", null).id);
            s.posts.get(1).pictures.add(s.addFile(picture, "picture3.png", null).id);
            s.posts.get(2).duration = 30_000;
            s.save();
            return s.posts.get(3);
        }
    }

    /** Signs in through the app's own e-mail sign-in. */
    public static void signIn(String email, String password) {
        AtomicReference<Object> answer = new AtomicReference<>();
        EmailLoginRequest.emailLogin(email, password).subscribe(answer::set, answer::set);
        waitFor(() -> answer.get() != null);
    }

    /**
     * Signs in by finger on the sign-in page that the opener started, through its e-mail page. Each
     * page's result goes back to the page that started it as Android hands it back (Robolectric
     * does not), and a finished page is destroyed, as a device does.
     */
    public static void signInOnItsPage(Activity opener, String email, String password) {
        ActivityController<LoginEntryActivity> login = started(LoginEntryActivity.class);
        run(500);
        finger(login.get().findViewById(R.id.login_email_btn));
        ActivityController<EmailAccountActivity> mail = started(EmailAccountActivity.class);
        run(500);
        ((EditText) mail.get().findViewById(R.id.et_content).findViewWithTag("multi_edit")).setText(email);
        finger(mail.get().findViewById(R.id.next_btn));
        waitFor(() -> mail.get().currentStep == 3);
        ((EditText) mail.get().findViewById(R.id.et_content).findViewWithTag("multi_edit")).setText(password);
        finger(mail.get().findViewById(R.id.next_btn));
        waitFor(mail.get()::isFinishing);
        handBack(mail, login.get());
        waitFor(login.get()::isFinishing);
        handBack(login, opener);
    }

    /** The finished page's result, as it set it, to the page that started it; then it is destroyed. */
    private static void handBack(ActivityController<? extends Activity> page, Activity opener) {
        shadowOf(opener).receiveResult(page.get().getIntent(), shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        page.close();
        run(500);
    }

    /** A finger's tap through the view's window, at the middle of its part on the screen. */
    public static void finger(View view) {
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen)) {
            throw new AssertionError(view + " has no part on the screen");
        }
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    seen.exactCenterX(), seen.exactCenterY(), 0));
        }
        run(300);
    }

    /** The launcher's page, shown. */
    public static HomeActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(HomeActivity.class, launch).create().start().postCreate(null).visible().get();
    }

    /** The home page's Hot tab once its list shows this many posts. */
    public static HotHomeFragment hot(HomeActivity home, int posts) {
        HomeMainFragment main = (HomeMainFragment) home.getSupportFragmentManager().findFragmentByTag("home");
        waitFor(() -> main.getCurrentFragment() instanceof HotHomeFragment);
        HotHomeFragment hot = (HotHomeFragment) main.getCurrentFragment();
        waitFor(() -> hot.getAdapter2().getItemCount() == posts && hot.getRecyclerView().getChildCount() > posts);
        return hot;
    }

    /** The posts the Hot list holds. */
    @SuppressWarnings("unchecked")
    public static List<Feed> feeds(HotHomeFragment hot) {
        return (List<Feed>) hot.getAdapter2().getItems2();
    }

    /** The card of the Hot list's post at this place. */
    public static View card(HotHomeFragment hot, int post) {
        RecyclerView list = hot.getRecyclerView();
        return list.getLayoutManager().findViewByPosition(post + hot.getAdapterWrapper().getHeaderCount());
    }

    /** Taps the view and returns the page it started, shown. */
    public static <T extends Activity> T tapToOpen(View view, Class<T> page) {
        view.performClick();
        return open(view, page);
    }

    /** The page that the view's page started last, shown. */
    public static <T extends Activity> T open(View view, Class<T> page) {
        T opened = started(page).get();
        run(500);
        return opened;
    }

    /**
     * The page started last, shown and resumed at once, as a device shows it to the user; the
     * official-build check's callback, which closes a resumed page, is taken off first.
     */
    public static <T extends Activity> T resumed(Class<T> page) {
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        callbacks.removeIf(c -> c.getClass().getName().startsWith(KwaiOfficialCheckInitModule.class.getName() + "$"));
        T opened = started(page).resume().get();
        run(500);
        return opened;
    }

    private static <T extends Activity> ActivityController<T> started(Class<T> page) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!page.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(intent + " opens no " + page.getName());
        }
        return Robolectric.buildActivity(page, intent).create().start().postCreate(null).visible();
    }

    /** Drags a finger across the view, from one point to another. */
    public static void drag(View view, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            run(10);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Whether the view or one below it is a shown text view with this text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper for this long of its clock. */
    public static void run(long ms) {
        for (long left = ms; left > 0; left -= 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, left)));
        }
    }

    /** Runs the main looper, the clock going on, until the condition holds (20 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            run(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
