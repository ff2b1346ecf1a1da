/*
 * Drives the app's account flows end to end under Robolectric, clicking real pages against the
 * replacement server and then checking both the screens and the server's store. A small host layer
 * stands in for the system. open() builds the page another page started, back() hands a finished
 * page's result to its opener, and settle() and until() advance the main looper and destroy
 * finished pages. Three statics tie them together: PAGES holds every controller page() built,
 * OPENERS maps pages opened for a result to their opener and intent, and LOG captures System.out
 * so lastCode() can read the server's codes. Each test starts with the server and log reset and
 * the user signed out.
 */
package com.dalrario.kwik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrario.kwik.account.VerificationCodeLayout;
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.init.module.KwaiOfficialCheckInitModule;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.util.ToastUtil;
import com.kwai.xyz.likeanddislike.LikeAndDislikeState;
import com.kwai.xyz.likeanddislike.LikeAndDislikeView;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.ui.ResourceUtils;
import app.core.home.feed.HomeMainFragment;
import app.follow.home.FollowHomeFragment;
import app.follow.pymk.RecommendUsersPresenter;
import app.home.hot.HotHomeFragment;
import app.login.LoginServiceImpl;
import app.login.account.BaseLoginActivity;
import app.share.intent.IntentFactory;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;

import com.app.main.plugin.api.login.LoginModule;
import com.xyz.library.inject.module.ModuleManager;

/**
 * Sign-up, sign-in, password reset, deletion and sign-out, through the app's own pages against the
 * replacement server; a code "sent" to the user is read from the server's log.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {
    /**
     * Everything printed to System.out since setUp last reset it; lastCode() scans it for the
     * server's code lines.
     */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    /**
     * The real console, kept so the tee still prints to it and so stopReadingTheLog can put it
     * back.
     */
    private static final PrintStream OUT = System.out;
    /**
     * Started once for the class; each test clears its store with reset() instead of starting a
     * new one.
     */
    private static Server server;
    /** Each page opened for a result: the page that opened it and the intent. */
    private static final Map<Activity, Object[]> OPENERS = new HashMap<>();
    /** The pages open, which the system destroys once they finish. */
    private static final List<ActivityController<? extends Activity>> PAGES = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        // Tees each byte to the console and to LOG; the autoflush flag (true) makes println output
        // reach LOG at once.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                OUT.write(b);
                LOG.write(b);
            }
        }, true));
    }

    @AfterClass
    public static void stopReadingTheLog() {
        System.setOut(OUT);
    }

    @Before
    public void setUp() throws Exception {
        // Clearing LOG means lastCode() returns null until this test's server prints a code, so
        // waits on lastCode() != null see a fresh code, not an earlier test's.
        server.reset();
        LOG.reset();
        Application app = RuntimeEnvironment.getApplication();
        // the official-build check closes every page as it resumes: its callback is taken off
        List<Application.ActivityLifecycleCallbacks> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        // Matching by name prefix also removes the module's nested and anonymous callback classes,
        // whose names start with the outer class name followed by $.
        callbacks.removeIf(c -> c.getClass().getName().startsWith(KwaiOfficialCheckInitModule.class.getName()));
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.GET_ACCOUNTS);
        // Signing out before each test as well as after it means every test starts signed out,
        // even when the app's singleton user was left signed in earlier in this JVM.
        signOut();
    }

    /** The signed-in user lives on in the app's singleton across the tests of this JVM. */
    @After
    public void signOut() throws Exception {
        // finish() alone leaves the pages in PAGES; settle() then closes them and removes them, so
        // the next test starts with no pages.
        for (ActivityController<? extends Activity> page : PAGES) {
            page.get().finish();
        }
        OPENERS.clear();
        settle();
        // Logs out only when the singleton still holds a user, so a test that signed nobody in, or
        // already signed out, skips the call.
        if (Me.getInstance().isLogin()) {
            ModuleManager.getModule(LoginModule.class).logout();
        }
        settle();
        // Drains leftover toasts so the next test's toasts() sees only its own.
        toasts();
    }

    @Test
    public void meSignedOutOpensTheLoginPageWhereANewUserSignsUpByPhone() throws Exception {
        HomeActivity home = launch();
        home.findViewById(R.id.me_layout).performClick();
        Activity login = open(home);
        assertTrue(login instanceof LoginEntryActivity);
        login.findViewById(R.id.login_phone_btn).performClick();
        BaseLoginActivity phone = (BaseLoginActivity) open(login);
        // Steps of this page as the test reads currentStep: 2 is the birthday, 3 the code, 4 the
        // password and 5 the name.
        toBirthdayStep(phone, "5550102");
        phone.findViewById(R.id.next_btn).performClick();
        // The click on next asks the server to send a code; the wait ends once the server has
        // printed it to the log.
        until(() -> lastCode() != null);
        enterCode(phone, lastCode());
        until(() -> phone.currentStep == 4);
        type(phone, "cy-secret");
        phone.findViewById(R.id.next_btn).performClick();
        until(() -> phone.currentStep == 5);
        // The user is already signed in at the name step, before choosing a name.
        assertTrue(Me.getInstance().isLogin());
        // the name step: a name another user holds is replaced by a free one the server offers
        type(phone, "Ann");
        phone.findViewById(R.id.done_btn).performClick();
        settle();
        assertTrue(toasts().contains("The name Ann is taken"));
        EditText name = phone.findViewById(R.id.et_content).findViewWithTag("multi_edit");
        // The server's free name is put into the same edit field, so a second click on done
        // accepts it.
        assertEquals("Ann1", name.getText().toString());
        phone.findViewById(R.id.done_btn).performClick();
        until(phone::isFinishing);
        back(phone);
        back(login);
        assertEquals("Ann1", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        Store.User user = server.store.userByMobile("+1", "5550102");
        assertEquals("Ann1", user.name);
        // store.tokens maps a service token to a user id, so this checks that the app's token
        // belongs to the new user.
        assertEquals(user.id, server.store.tokens.get(Me.getInstance().getServiceToken()));
    }

    @Test
    public void aWrongCodeShowsTheError() throws Exception {
        BaseLoginActivity phone = openLoginPage(R.id.login_phone_btn);
        toBirthdayStep(phone, "5550101");
        phone.findViewById(R.id.next_btn).performClick();
        until(() -> lastCode() != null);
        // Drains earlier toasts so the check below sees only the answer to the wrong code.
        toasts();
        // Adding one and wrapping modulo 10000, then padding to four digits, gives a code that
        // differs from the real one but keeps its form: "0412" becomes "0413" and "9999" becomes
        // "0000".
        enterCode(phone, String.format("%04d", (Integer.parseInt(lastCode()) + 1) % 10000));
        settle();
        assertTrue(toasts().contains("The verification code is wrong"));
        // After a wrong code the page stays on the code step.
        assertEquals(3, phone.currentStep);
    }

    @Test
    public void aUserSignsInWithEmailAndPassword() throws Exception {
        BaseLoginActivity mail = openLoginPage(R.id.login_email_btn);
        type(mail, "ann@example.com");
        mail.findViewById(R.id.next_btn).performClick();
        until(() -> mail.currentStep == 3);
        // Drains toasts from reaching the password step so the next check sees only the sign-in
        // error.
        toasts();
        type(mail, "not-ann-secret");
        mail.findViewById(R.id.next_btn).performClick();
        settle();
        assertTrue(toasts().contains("Wrong e-mail or password"));
        assertFalse(Me.getInstance().isLogin());

        type(mail, "ann-secret");
        mail.findViewById(R.id.next_btn).performClick();
        until(mail::isFinishing);
        assertEquals("Ann", Me.getInstance().getName());
        // In the seed data Ann's user id is "1".
        assertEquals("1", server.store.tokens.get(Me.getInstance().getServiceToken()));
    }

    @Test
    public void signingOutEndsTheSession() throws Exception {
        signIn("ann@example.com", "ann-secret");
        String token = Me.getInstance().getServiceToken();
        Activity settings = settings();
        settings.findViewById(R.id.sign_out_tv).performClick();
        settle();
        dialogButton(settings, R.id.positive_btn);
        // The sign-out reaches the server asynchronously, so the test waits until the old token is
        // gone from the store.
        until(() -> !server.store.tokens.containsKey(token));
        assertFalse(Me.getInstance().isLogin());
    }

    /**
     * Ann, who follows Bo and liked her river post, signs out from Settings: Following shows the
     * tip for a signed-out user. Bo, who follows nobody, signs in: Following suggests Ann, and his
     * finger on the river post's like in Hot gives his like, which is kept.
     */
    @Test
    public void anotherUsersSignInAfterASignOutShowsTheirOwnFollowingAndVotes() throws Exception {
        Store.Post river = server.store.posts.get(0);
        // Ann (id "1") follows Bo (id "2"), and the next line records that Ann liked the river
        // post.
        server.store.mark(server.store.follows, "1", "2", true);
        server.store.mark(server.store.likes, "1", river.id, true);
        signIn("ann@example.com", "ann-secret");
        HomeActivity home = launch();
        HotHomeFragment hot = Pages.hot(home, 4);
        HomeMainFragment main = (HomeMainFragment) home.getSupportFragmentManager().findFragmentByTag("home");
        PagerSlidingTabStrip tabs = home.findViewById(R.id.tabs);
        Pages.finger(tabs.getTabAt(0));
        until(() -> main.getCurrentFragment() instanceof FollowHomeFragment);
        FollowHomeFragment following = (FollowHomeFragment) main.getCurrentFragment();
        until(() -> following.getAdapter2().getItemCount() == 3);

        Activity settings = settings();
        settings.findViewById(R.id.sign_out_tv).performClick();
        settle();
        dialogButton(settings, R.id.positive_btn);
        assertFalse(Me.getInstance().isLogin());
        // Signing out empties the Following list; the next line checks that the sign-in prompt
        // shows in its place.
        assertEquals(0, following.getAdapter2().getItemCount());
        assertTrue(Pages.shows(following.getView(), ResourceUtils.getString(R.string.login_now)));

        signIn("bo@example.com", "bo-secret");
        RecommendUsersPresenter tip = (RecommendUsersPresenter) following.getTipsPresenter();
        until(() -> tip.recyclerView3 != null && Pages.shows(tip.recyclerView3, "Ann"));
        // Bo is not suggested to himself.
        assertFalse(Pages.shows(tip.recyclerView3, "Bo"));
        Pages.finger(tabs.getTabAt(1));
        Pages.finger(Pages.card(hot, 3));
        PhotoDetailActivity detail = (PhotoDetailActivity) open(home);
        PageRecyclerView pages = detail.findViewById(com.dalrario.kwik.detail.R.id.recycler_view);
        LikeAndDislikeView vote = pages.getLayoutManager().findViewByPosition(pages.getCurrentItem()).findViewById(com.dalrario.kwik.detail.R.id.vote_view);
        until(vote::isShown);
        Pages.finger(vote.findViewById(com.dalrario.kwik.detail.R.id.like_group));
        // The like is recorded on the server under Bo's id before the vote view's state is
        // checked.
        until(() -> Store.has(server.store.likes, "2", river.id));
        assertEquals(LikeAndDislikeState.LIKE, vote.getState());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeFromTheServersLog() throws Exception {
        BaseLoginActivity mail = openLoginPage(R.id.login_email_btn);
        type(mail, "bo@example.com");
        mail.findViewById(R.id.next_btn).performClick();
        until(() -> mail.currentStep == 3);
        mail.findViewById(R.id.forget_password_button).performClick();
        Activity reset = open(mail);
        // The reset page opens pre-filled with the address typed on the email page.
        assertEquals("bo@example.com", ((EditText) reset.findViewById(R.id.phone_edit)).getText().toString());
        reset.findViewById(R.id.send_code_btn).performClick();
        until(() -> lastCode() != null);
        ((EditText) reset.findViewById(R.id.verify_code)).setText(lastCode());
        ((EditText) reset.findViewById(R.id.password_edit)).setText("bo-new-secret");
        reset.findViewById(R.id.done_btn).performClick();
        until(reset::isFinishing);
        back(reset);
        // The email page has finished by the time the reset page's result has been delivered to
        // it.
        assertTrue(mail.isFinishing());
        // The server stores the password as a SHA-256 hex digest, so this compares against the
        // digest of the new password.
        assertEquals(DigestUtils.sha256Hex("bo-new-secret"), server.store.userByEmail("bo@example.com").password);
        assertEquals("Bo", Me.getInstance().getName());
    }

    @Test
    public void aDeletedAccountCanNoLongerSignIn() throws Exception {
        signIn("bo@example.com", "bo-secret");
        Activity settings = settings();
        settings.findViewById(R.id.manage_account_layout).performClick();
        Activity manage = open(settings);
        manage.findViewById(R.id.delete_account_layout).performClick();
        Activity delete = open(manage);
        // Bo's account has an email address, so deletion is verified by email.
        assertEquals("Verify with email", ((TextView) delete.findViewById(R.id.verify_email)).getText().toString());
        delete.findViewById(R.id.verify_email).performClick();
        until(() -> lastCode() != null);
        enterCode(delete, lastCode());
        delete.findViewById(R.id.delete_action_btn).performClick();
        settle();
        // "Delete" in the confirmation, then "Confirm" once the server deleted the account
        dialogButton(delete, R.id.negative_btn);
        // dialogButton clicks the last DialogFragment the manager lists, so this second call
        // reaches the dialog shown after the deletion.
        dialogButton(delete, R.id.negative_btn);
        until(delete::isFinishing);
        assertFalse(Me.getInstance().isLogin());
        assertNull(server.store.userByEmail("bo@example.com"));

        BaseLoginActivity mail = openLoginPage(R.id.login_email_btn);
        type(mail, "bo@example.com");
        mail.findViewById(R.id.next_btn).performClick();
        settle();
        assertTrue(toasts().contains("This account has been deleted"));
        // The answer about the deleted account also closes the email page.
        assertTrue(mail.isFinishing());
    }

    @Test
    public void googleTwitterFacebookAndInstagramSignInsFailWithTheAppsMessage() throws Exception {
        // Built directly rather than through open(), so the login page has no opener and is never
        // passed to back().
        Activity login = page(LoginEntryActivity.class, new LoginServiceImpl().createLoginIntent("PROFILE", null));
        settle();
        toasts();
        // Play services and the Twitter app are not on the device
        for (int button : new int[] {R.id.login_google_btn, R.id.login_twitter_btn}) {
            login.findViewById(button).performClick();
            settle();
            // Nothing was started, and the test expects only a toast.
            assertNull(shadowOf(login).getNextStartedActivity());
            assertTrue(toasts().contains("The app is not installed"));
        }
        // the Facebook SDK's stand-in signs nobody in
        login.findViewById(R.id.login_facebook_btn).performClick();
        Activity facebook = open(login);
        // The Facebook page finishes by itself before the test acts on it.
        assertTrue(facebook.isFinishing());
        assertTrue(toasts().contains("Login failed, please try again"));
        back(facebook);
        // Instagram's page opens in the browser; the app's own page comes back without an account
        login.findViewById(R.id.login_ins_btn).performClick();
        Activity instagram = open(login);
        // The Instagram page at once starts its own authorization page, which is opened here as
        // well.
        Activity auth = open(instagram);
        assertTrue(auth.isFinishing());
        back(auth);
        assertTrue(instagram.isFinishing());
        assertTrue(toasts().contains("Cancel"));
        assertFalse(login.isFinishing());
        assertFalse(Me.getInstance().isLogin());
    }

    // ---- the user's steps ----

    private HomeActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent supplies the action and categories; page() fixes the class
        // to HomeActivity whatever component the intent names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = page(HomeActivity.class, launch);
        settle();
        return home;
    }

    /** The login page as the login module builds it, and the page one of its buttons opens. */
    private BaseLoginActivity openLoginPage(int button) throws Exception {
        Activity login = page(LoginEntryActivity.class, new LoginServiceImpl().createLoginIntent("PROFILE", null));
        settle();
        login.findViewById(button).performClick();
        // The cast requires that the clicked button opens a BaseLoginActivity.
        return (BaseLoginActivity) open(login);
    }

    private void signIn(String email, String password) throws Exception {
        BaseLoginActivity mail = openLoginPage(R.id.login_email_btn);
        type(mail, email);
        mail.findViewById(R.id.next_btn).performClick();
        // On the email page, step 3 is the password.
        until(() -> mail.currentStep == 3);
        type(mail, password);
        mail.findViewById(R.id.next_btn).performClick();
        until(mail::isFinishing);
        assertTrue(Me.getInstance().isLogin());
    }

    /** The settings page, as the profile's settings button opens it. */
    private Activity settings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the IntentFactory module, but page() fixes the class to
        // SettingActivity.
        Intent intent = ModuleManager.getModule(IntentFactory.class).createDefaultIntent(app);
        Activity settings = page(com.dalrario.kwik.settings.SettingActivity.class, intent);
        settle();
        return settings;
    }

    /** A new number, and the birthday step (its default, an adult's) taken. */
    private void toBirthdayStep(BaseLoginActivity phone, String number) throws Exception {
        type(phone, number);
        phone.findViewById(R.id.next_btn).performClick();
        // The click on next takes the number step; reaching step 2 shows the birthday step, whose
        // default is kept by the next click on next.
        until(() -> phone.currentStep == 2);
    }

    private static void type(Activity page, String text) {
        // Each step's input is the EditText tagged multi_edit inside et_content; a step without
        // one fails here with a NullPointerException.
        EditText edit = page.findViewById(R.id.et_content).findViewWithTag("multi_edit");
        edit.setText(text);
    }

    private static void enterCode(Activity page, String code) throws Exception {
        VerificationCodeLayout layout = page.findViewById(R.id.verify_code_layout);
        ((EditText) layout.getChildAt(layout.getChildCount() - 1)).setText(code);
        settle();
    }

    private static void dialogButton(Activity page, int button) throws Exception {
        androidx.fragment.app.Fragment dialog = null;
        // The loop keeps the last DialogFragment in the manager's list, so with several open the
        // one added most recently is clicked.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) {
                dialog = f;
            }
        }
        assertNotNull(dialog);
        dialog.requireView().findViewById(button).performClick();
        settle();
    }

    // ---- the host's side: pages opened and closed, the clock, toasts, the server's log ----

    /** The page this one started, opened as the system opens it. */
    @SuppressWarnings("unchecked")
    private Activity open(Activity from) throws Exception {
        // Settling first lets the click's posted work start the new page before the shadow is
        // asked for it.
        settle();
        IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        // A page started for a result is preferred; otherwise the plain started intent is used.
        Intent intent = forResult != null ? forResult.intent : shadowOf(from).getNextStartedActivity();
        assertNotNull("no page was opened from " + from, intent);
        // Pause, then create the new page, then stop the old one, in the order the system uses
        // when one page opens another.
        ActivityController<? extends Activity> previous = controller(from).pause();
        // The class comes from the intent's component, so the intent must name it explicitly.
        Activity page = page((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        previous.stop();
        if (forResult != null) {
            // Only pages started for a result are recorded, because back() needs their opener and
            // their intent.
            OPENERS.put(page, new Object[] {from, intent});
        }
        settle();
        return page;
    }

    private static <T extends Activity> T page(Class<T> type, Intent intent) {
        // setup() takes the page through create, start, postCreate, resume and visible; every
        // controller is kept so settle() can destroy it later.
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        PAGES.add(page);
        return page.get();
    }

    /** A closed page's result back to the page that opened it for one. */
    private void back(Activity closed) throws Exception {
        // Precondition: the closed page was opened by open() for a result; otherwise there is no
        // opener entry and the lines below fail.
        Object[] opener = OPENERS.remove(closed);
        assertTrue(closed.isFinishing());
        ActivityController<? extends Activity> previous = controller((Activity) opener[0]);
        // The result is delivered after restart and before resume, the order the system uses.
        previous.restart();
        shadowOf((Activity) opener[0]).receiveResult((Intent) opener[1],
                shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        // An opener that finished itself while handling the result is not resumed.
        if (!previous.get().isFinishing()) {
            previous.resume();
        }
        settle();
    }

    private static ActivityController<? extends Activity> controller(Activity page) {
        // Pages are matched by identity against the controllers that page() built.
        for (ActivityController<? extends Activity> c : PAGES) {
            if (c.get() == page) {
                return c;
            }
        }
        throw new AssertionError(page + " is not open");
    }

    private static void settle() throws Exception {
        // Ten rounds: each sleeps 20 ms of real time so background work such as server calls can
        // progress, then runs 100 ms of the main looper's clock, about 200 ms real and 1 s
        // simulated in all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // a page that finished is destroyed, as the system does
            for (ActivityController<? extends Activity> page : new ArrayList<>(PAGES)) {
                if (page.get().isFinishing()) {
                    PAGES.remove(page);
                    page.close();
                }
            }
        }
    }

    private static void until(BooleanSupplier done) throws Exception {
        // Each wait may take up to 20 s of real time before the test fails with "timed out".
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Once the condition holds, a full settle lets what follows from it run and closes any
        // page that finished.
        settle();
    }

    /** The texts of the toasts shown and waiting, which are then closed. */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        // Each pass records the pending toast's text, cancels it and idles the looper so the next
        // queued toast, if any, becomes current.
        while (ToastUtil.getCurrentToast() != null) {
            texts.add(String.valueOf(ToastUtil.sCurrentPendingToast.sequence));
            ToastUtil.getCurrentToast().cancel();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return texts;
    }

    /** The last code the server "sent", as its log shows it. */
    private static String lastCode() {
        // All matches are scanned and the last one wins, so a resent code replaces an earlier one;
        // the result is null until a code has been printed since LOG was reset.
        Matcher m = Pattern.compile("code (\\d{4}) sent").matcher(LOG.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
