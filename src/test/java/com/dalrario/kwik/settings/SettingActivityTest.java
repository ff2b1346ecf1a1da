/*
 * Robolectric tests for the settings page and the pages it leads to, with no server behind them.
 * Each test starts signed out and calls signIn when it needs an account. openSettings builds the
 * page, and openNext follows whatever intent the previous page started. Each page is driven only
 * up to start. Work the page sends off the main thread is waited for with awaitOnMain, which
 * sleeps and idles the main looper in turns until a condition holds. Dialogs are found with
 * shownDialog after the looper is idled, so the fragment transaction behind a dialog has been
 * committed.
 */
package com.dalrario.kwik.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.settings.about.AboutUsActivity;
import com.dalrario.kwik.settings.legalcenter.LegalCenterActivity;
import com.dalrario.kwik.settings.privatesetting.PrivateSettingActivity;
import com.dalrario.kwik.webview.WebViewActivity;
import com.xyz.library.inject.module.ModuleManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppDirs;
import app.core.ConfigModuleManager;
import app.design.bottomdialog.ThemedDialogFragment;
import app.settings.SettingFragment;
import app.share.intent.IntentFactory;
import app.webutil.WebUrls;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Me is reached through getInstance and is shared across tests, so every test begins
        // signed out whatever the previous one left behind.
        Me.getInstance().logout();
    }

    /**
     * Puts a service token on Me and commits it; the tests below rely on this alone to make the
     * pages treat the user as signed in.
     */
    private static void signIn() {
        Me.getInstance().setServiceToken("token");
        Me.getInstance().commitEdits();
    }

    /** The profile menu's settings entry (ProfileMainTitlePresenter) opens the page this way. */
    private static SettingActivity openSettings() {
        Intent intent = ModuleManager.getModule(IntentFactory.class).createDefaultIntent(RuntimeEnvironment.getApplication());
        // resumed, a page is closed by the official-build check of the app start (see
        // BottomMenuDialogTest), so pages are driven up to start
        return Robolectric.buildActivity(SettingActivity.class, intent).create().start().get();
    }

    /**
     * Takes the intent the given page last started from its Robolectric shadow and builds the next
     * page from that same intent, so its extras arrive as the app would pass them; if nothing was
     * started, next is null and the test fails on getComponent.
     */
    private static <T extends Activity> T openNext(Activity from, Class<T> page) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page, next).create().start().get();
    }

    /**
     * Idles the main looper first because showing a dialog fragment commits a transaction that
     * runs only when the looper is idled; returns the first added ThemedDialogFragment, or null,
     * on which callers fail when they dereference it.
     */
    private static ThemedDialogFragment shownDialog(FragmentActivity page) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ThemedDialogFragment && fragment.isAdded()) {
                return (ThemedDialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void settingsShowTheAccountRowsOnlyToASignedInUser() {
        // The signed-out page is checked first, then a separate page is opened after signIn, so
        // each set of assertions reads a page built in one sign-in state.
        SettingActivity signedOut = openSettings();
        assertTrue(signedOut.getCurrentFragment() instanceof SettingFragment);
        assertEquals(View.GONE, signedOut.findViewById(R.id.sign_out_tv).getVisibility());
        assertEquals(View.GONE, signedOut.findViewById(R.id.privacy_setting_layout).getVisibility());
        assertEquals(View.GONE, signedOut.findViewById(R.id.manage_account_layout).getVisibility());

        signIn();
        SettingActivity signedIn = openSettings();
        assertEquals(View.VISIBLE, signedIn.findViewById(R.id.sign_out_tv).getVisibility());
        assertEquals(View.VISIBLE, signedIn.findViewById(R.id.privacy_setting_layout).getVisibility());
        assertEquals(View.VISIBLE, signedIn.findViewById(R.id.manage_account_layout).getVisibility());
    }

    @Test
    public void signingOutAfterTheConfirmationForgetsTheAccountAndClosesSettings() {
        signIn();
        SettingActivity page = openSettings();

        // Signing out only asks first; the account is dropped once the positive button of the
        // dialog with the logout_prompt text is clicked.
        page.findViewById(R.id.sign_out_tv).performClick();
        ThemedDialogFragment confirm = shownDialog(page);
        assertEquals(page.getString(R.string.logout_prompt), confirm.messageView.getText().toString());
        confirm.positiveButton.performClick();
        // Idles the looper so whatever the positive button posts has run before Me and the page's
        // finishing state are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(Me.getInstance().isLoggedIn());
        assertTrue(page.isFinishing());
    }

    @Test
    public void clearingTheCacheDeletesTheCachedFilesAndTheShownSizeDropsToZero() throws Exception {
        // Writes a real file into the image cache directory, creating the directory in case the
        // test sandbox has none, so the page has a non-zero size to show.
        File cached = new File(AppDirs.getImageCacheDir(), "cover.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1572864]);
        }
        SettingActivity page = openSettings();
        TextView size = page.findViewById(R.id.cache_size_tv);
        // The size is worked out off the main thread, so this waits for a label in MB other than
        // "0.0MB"; requiring non-zero rules out reading a starting value before the file was
        // counted.
        awaitOnMain(() -> size.getText().toString().endsWith("MB") && !"0.0MB".equals(size.getText().toString()),
                () -> "shown: " + size.getText());

        page.findViewById(R.id.clear_cache_layout).performClick();
        // Deletion happens in the background too; only once the file is gone is the remaining
        // animation time run off and the label read.
        awaitOnMain(() -> !cached.exists(), () -> "still there");
        // the clean-up animation runs out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("0.0MB", size.getText().toString());
    }

    /** Work the page hands to the IO threads, waited for as the main thread runs on. */
    private static void awaitOnMain(BooleanSupplier done, Supplier<String> what) throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, so about 10 seconds, and idles the main
        // looper each round so results posted back from the IO threads are delivered; the final
        // assertion shows the message from what if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what.get(), done.getAsBoolean());
    }

    @Test
    public void aboutUsShowsTheAppsVersion() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.about_us_layout).performClick();

        // The about page is built from the intent the settings row started, so it reads the
        // version as it would when opened from settings.
        AboutUsActivity about = openNext(settings, AboutUsActivity.class);

        // The version line is "V" followed by the version name held by ConfigModuleManager.
        assertEquals("V" + ConfigModuleManager.getInstance().getVersionName(),
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void theLegalCentersTermsRowOpensTheTermsInTheWebView() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.legal_center_layout).performClick();
        LegalCenterActivity legal = openNext(settings, LegalCenterActivity.class);

        legal.findViewById(R.id.term_of_use_layout).performClick();

        // The web page itself is not built; the test reads its intent, whose parcelable extra
        // under "intent_params" carries the URL to load.
        Intent web = shadowOf(legal).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewIntentParams params = web.getParcelableExtra("intent_params");
        assertEquals(WebUrls.serviceUrl, params.url);
    }

    @Test
    public void privacySettingsShowTheAccountsChoicesAndAskBeforeGoingPrivate() {
        signIn();
        // Seeds Me before the pages open so the privacy page reads a public account whose message
        // privacy is 1, which it shows as the message_permission_set_followed text.
        Me.getInstance().setPrivacyUser(false).setMessagePrivacy(1).commitEdits();
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.privacy_setting_layout).performClick();
        PrivateSettingActivity privacy = openNext(settings, PrivateSettingActivity.class);

        SwitchCompat privateSwitch = privacy.findViewById(R.id.private_account_switch);
        assertFalse(privateSwitch.isChecked());
        assertEquals(privacy.getString(R.string.message_permission_set_followed),
                ((TextView) privacy.findViewById(R.id.message_permission_tv)).getText().toString());

        // going private asks first; declining puts the switch back and changes nothing
        privateSwitch.setChecked(true);
        // Checking the switch brings up the confirmation dialog; the negative button is clicked
        // and the looper idled so the page's reaction has run before the switch and Me are read.
        ThemedDialogFragment ask = shownDialog(privacy);
        ask.negativeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(privateSwitch.isChecked());
        assertFalse(Me.getInstance().isPrivateUser());
    }
}
