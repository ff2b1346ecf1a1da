/*
 * End-to-end tests of the settings pages against a test server started fresh for each test,
 * reached by tapping through the app from the Me tab's menu. Shared helpers from ProfileServerTest
 * sign in, open the next started page, find fragments and wait for background work, since nearly
 * every step here finishes off the main thread. Each test checks both what the pages show and what
 * the server's store holds, and some seed the store first to stand for changes made elsewhere. The
 * store is also written by server threads, so code that reads or clears its codes locks on it.
 * tearDown signs out so the shared Me singleton does not carry an account into the next test.
 */
package com.dalrario.kwik.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.dalrario.kwik.profile.ProfileServerTest.fragment;
import static com.dalrario.kwik.profile.ProfileServerTest.laidOut;
import static com.dalrario.kwik.profile.ProfileServerTest.openMeTab;
import static com.dalrario.kwik.profile.ProfileServerTest.openNext;
import static com.dalrario.kwik.profile.ProfileServerTest.settle;
import static com.dalrario.kwik.profile.ProfileServerTest.signIn;
import static com.dalrario.kwik.profile.ProfileServerTest.tapRow;
import static com.dalrario.kwik.profile.ProfileServerTest.text;
import static com.dalrario.kwik.profile.ProfileServerTest.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.main.settings.api.SettingsApi;
import com.dalrario.kwik.comment.CommentDialogFragment;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.profile.GuestProfileActivity;
import com.dalrario.kwik.profile.ProfileServerTest;
import com.dalrario.kwik.settings.block.BlacklistActivity;
import com.dalrario.kwik.settings.feed.privacy.FeedPrivacySettingActivity;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.account.VerificationCodeLayout;
import com.dalrario.kwik.settings.account.manage.ManageAccountActivity;
import com.dalrario.kwik.settings.account.number.NumberBindActivity;
import com.dalrario.kwik.settings.account.number.NumberUpdateActivity;
import com.dalrario.kwik.settings.privatesetting.PrivateSettingActivity;
import com.dalrario.kwik.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.design.bottomdialog.BottomMenuDialog;
import app.design.bottomdialog.BottomShareDialog;
import app.network.rx.ResponseMapper;
import app.design.bottomdialog.ThemedDialogFragment;
import app.login.phone2.PhoneLogin;
import app.webutil.WebUrlBuilder;
import app.webutil.WebUrls;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsServerTest {
    /**
     * Started anew in setUp for every test; tests seed and read its store, in which the account
     * signed in below is user "1".
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Me is a process-wide singleton, so an account left signed in would leak into the next
        // test.
        Me.getInstance().logout();
    }

    /** Settings, as the Me tab's menu opens it. */
    private static SettingActivity openSettings() throws Exception {
        // Follows the user's path: the Me tab, its top-right button, the menu that opens, then the
        // menu's first row, which is expected to start the settings page.
        HomeActivity home = openMeTab();
        home.findViewById(com.dalrario.kwik.profile.R.id.right_btn_1).performClick();
        BottomMenuDialog menu = fragment(home, BottomMenuDialog.class);
        tapRow(menu.recyclerView, 0);
        return openNext(home, SettingActivity.class);
    }

    /**
     * The confirmation dialog the page is showing, found through the shared fragment helper.
     */
    private static ThemedDialogFragment dialog(FragmentActivity page) throws Exception {
        return fragment(page, ThemedDialogFragment.class);
    }

    /** Settings open from the Me tab's menu; making the account private, once confirmed, is kept by the server. */
    @Test
    public void thePrivateAccountSwitchIsKeptByTheServer() throws Exception {
        signIn("ann@example.com", "ann-secret");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.privacy_setting_layout).performClick();
        PrivateSettingActivity privacy = openNext(settings, PrivateSettingActivity.class);

        ((SwitchCompat) privacy.findViewById(R.id.private_account_switch)).setChecked(true);
        // Going private needs the dialog's confirmation; only then does the change reach Me and
        // the server.
        dialog(privacy).positiveButton.performClick();
        waitFor(() -> Me.getInstance().isPrivateUser());

        // The server stores the choice as the string "1" under the "privacy_user" option of
        // account "1".
        assertEquals("1", server.store.user("1").options.get("privacy_user"));
    }

    /** A sign-in brings the privacy settings the server keeps for the account (made on another device). */
    @Test
    public void aSignInBringsTheAccountsPrivacySettingsFromTheServer() throws Exception {
        // Seeds the server's options before the sign-in so the values can only come from the
        // server, not from anything done on this device.
        server.store.user("1").options.put("privacy_user", "1");
        server.store.user("1").options.put("message_privacy", "2");
        signIn("ann@example.com", "ann-secret");
        // Waits for both values together: "privacy_user" "1" must show up as a private user, and
        // "message_privacy" "2" as message privacy 2.
        waitFor(() -> Me.getInstance().isPrivateUser() && Me.getInstance().getMessagePrivacy() == 2);
    }

    /** Blocking a user from their profile's share panel lists them in the blacklist, which unblocks them. */
    @Test
    public void aBlockedUserIsListedInTheBlacklistWhichUnblocksThem() throws Exception {
        signIn("ann@example.com", "ann-secret");
        GuestProfileActivity bo = ProfileServerTest.openProfile("2", "Bo");
        // Uses the block entry of the share panel on the other user's profile, then waits until
        // the server records a block between accounts "1" and "2".
        ProfileServerTest.share(bo, com.dalrario.kwik.share.R.id.platform_id_block);
        waitFor(() -> Store.has(server.store.blocks, "1", "2"));

        SettingActivity settings = openSettings();
        settings.findViewById(R.id.privacy_setting_layout).performClick();
        PrivateSettingActivity privacy = openNext(settings, PrivateSettingActivity.class);
        privacy.findViewById(R.id.block_layout).performClick();
        BlacklistActivity blacklist = openNext(privacy, BlacklistActivity.class);
        // The blacklist page shows its list through a RefreshRecyclerFragment; the wait for
        // exactly one item makes sure the server's list has loaded.
        ui.refresh.RefreshRecyclerFragment<?> list = fragment(blacklist, ui.refresh.RefreshRecyclerFragment.class);
        waitFor(() -> list.getAdapter2().getItemCount() == 1);
        // The operate button is taken from the laid-out list; with one entry it belongs to the
        // blocked user.
        TextView operate = laidOut(list.getRecyclerView()).findViewById(R.id.operate_tv);
        operate.performClick();
        // Clicking unblocks on the server; the row stays and its button text changes to the
        // black_add label afterwards, which the last wait checks.
        waitFor(() -> !Store.has(server.store.blocks, "1", "2"));

        waitFor(() -> blacklist.getString(R.string.black_add).equals(operate.getText().toString()));
    }

    /** Help and feedback opens the feedback form in the app's web page for a signed-in user. */
    @Test
    public void helpAndFeedbackOpensTheFeedbackForm() throws Exception {
        signIn("ann@example.com", "ann-secret");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.help_feed_layout).performClick();

        WebViewActivity web = openNext(settings, WebViewActivity.class);
        WebViewIntentParams params = web.getIntent().getParcelableExtra("intent_params");
        // The expected URL is built with the same builder and arguments the app uses, so the test
        // checks that the feedback address and its flag are passed, not the URL's exact text.
        assertEquals(WebUrlBuilder.buildH5Url(WebUrls.feedbackUrl, 1), params.url);
    }

    /** The account page binds a phone number with the code the server sent there; the server keeps it. */
    @Test
    public void aPhoneNumberBoundOnTheAccountPageIsKeptByTheServer() throws Exception {
        signIn("ann@example.com", "ann-secret");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.manage_account_layout).performClick();
        ManageAccountActivity account = openNext(settings, ManageAccountActivity.class);
        account.findViewById(R.id.phone_number_layout).performClick();
        NumberBindActivity bind = openNext(account, NumberBindActivity.class);

        // Types the number only after the country is shown, because a number sent before that has
        // no country and the page goes no further.
        waitForCountry(bind);
        ((EditText) bind.getWindow().getDecorView().findViewWithTag("multi_edit")).setText("5550100");
        bind.findViewById(R.id.next_btn).performClick();
        // The code step is reached only after the server has answered, so this waits for both the
        // code field and a code logged for "5550100".
        waitFor(() -> bind.findViewById(R.id.verify_code_layout) != null && code(server) != null);
        ((VerificationCodeLayout) bind.findViewById(R.id.verify_code_layout)).setText(code(server));
        // Entering the code that the server sent completes binding, after which the bind page
        // finishes.
        waitFor(bind::isFinishing);

        // The server keeps the number without its country code.
        assertEquals("5550100", server.store.user("1").mobile);
        TextView shown = account.findViewById(R.id.phone_number_tv);
        // The account row updates asynchronously, so the masked ending is awaited first; the exact
        // assertion then also checks that the server's country code comes first, giving the
        // country code followed by "55****0100".
        waitFor(() -> shown.getText().toString().endsWith("55****0100"));
        assertEquals(server.store.user("1").mobileCountryCode + "55****0100", shown.getText().toString());
    }

    /** On the bind page's code step, the voice button, once confirmed, has the server send a new code by voice. */
    @Test
    public void theVoiceButtonOnTheBindPagesCodeStepAsksTheServerForACode() throws Exception {
        signIn("ann@example.com", "ann-secret");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.manage_account_layout).performClick();
        ManageAccountActivity account = openNext(settings, ManageAccountActivity.class);
        account.findViewById(R.id.phone_number_layout).performClick();
        NumberBindActivity bind = openNext(account, NumberBindActivity.class);
        waitForCountry(bind);
        ((EditText) bind.getWindow().getDecorView().findViewWithTag("multi_edit")).setText("5550100");
        bind.findViewById(R.id.next_btn).performClick();
        waitFor(() -> bind.findViewById(R.id.verify_voice_button) != null && code(server) != null);
        // Clears the logged codes under the store's lock, as server threads write to it, so that
        // the wait below can only pass on a code sent after the voice request.
        synchronized (server.store) {
            server.store.codes.clear();
        }

        bind.findViewById(R.id.verify_voice_button).performClick();
        // The voice button asks for confirmation first; only the positive button makes the
        // request.
        dialog(bind).positiveButton.performClick();
        waitFor(() -> code(server) != null);
    }

    /**
     * The account page's Change takes the code sent to the account's number, then a new number and
     * the code sent there: the server keeps the new number, which the row shows and which signs in
     * by phone while the old one no longer does.
     */
    @Test
    public void aPhoneNumberChangedOnTheAccountPageIsKeptByTheServer() throws Exception {
        // Gives account "1" an existing number, "+1" "5550100", so the phone row leads to changing
        // it rather than binding one.
        server.store.user("1").mobileCountryCode = "+1";
        server.store.user("1").mobile = "5550100";
        signIn("ann@example.com", "ann-secret");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.manage_account_layout).performClick();
        ManageAccountActivity account = openNext(settings, ManageAccountActivity.class);
        account.findViewById(R.id.phone_number_layout).performClick();
        // With a number bound, tapping the row brings up a dialog; its negative button is the one
        // that starts the update page, as openNext checks.
        dialog(account).negativeButton.performClick();
        NumberUpdateActivity update = openNext(account, NumberUpdateActivity.class);

        // The first code step proves the old number: it waits for the code sent to "5550100" and
        // enters it.
        waitFor(() -> update.findViewById(R.id.verify_code_layout) != null && code(server, "5550100") != null);
        ((VerificationCodeLayout) update.findViewById(R.id.verify_code_layout)).setText(code(server, "5550100"));
        // The new-number field appears only after the old number's code is accepted.
        waitFor(() -> update.getWindow().getDecorView().findViewWithTag("multi_edit") != null);
        waitForCountry(update);
        ((EditText) update.getWindow().getDecorView().findViewWithTag("multi_edit")).setText("5550199");
        update.findViewById(R.id.next_btn).performClick();
        // The second code goes to the new number, "5550199", and entering it completes the change.
        waitFor(() -> update.findViewById(R.id.verify_code_layout) != null && code(server, "5550199") != null);
        ((VerificationCodeLayout) update.findViewById(R.id.verify_code_layout)).setText(code(server, "5550199"));
        waitFor(update::isFinishing);

        assertEquals("5550199", server.store.user("1").mobile);
        TextView shown = account.findViewById(R.id.phone_number_tv);
        waitFor(() -> shown.getText().toString().endsWith("55****0199"));
        // Signs out so the following phone logins are judged only by the server's record.
        Me.getInstance().logout();
        AtomicReference<Object> old = new AtomicReference<>();
        // Both success and error are stored in the same reference, so the wait ends either way and
        // the type of the result tells which happened: the old number must now be refused.
        PhoneLogin.loginWithPhone("+1", "5550100", "ann-secret").subscribe(old::set, old::set);
        waitFor(() -> old.get() != null);
        assertTrue(old.get() instanceof Throwable);
        AtomicReference<Object> now = new AtomicReference<>();
        PhoneLogin.loginWithPhone("+1", "5550199", "ann-secret").subscribe(now::set, now::set);
        waitFor(() -> now.get() != null);
        // A login with the new number and the same password signs in account "1".
        assertEquals("1", Me.getInstance().getUserId());
    }

    /**
     * A post's own privacy page, from the share panel of its detail page: Friends, comments off,
     * downloads and duets on are kept by the server and shown when the page opens again; another
     * user sees the post only as a friend, with its comments turned off, and can't change them.
     */
    @Test
    public void aPostsPrivacyPageKeepsItsChangesOnTheServer() throws Exception {
        Pages.setUp();
        signIn("ann@example.com", "ann-secret");
        // The test relies on the card at position 3 of Hot being the store's first post, belonging
        // to the signed-in user; the later waits read that post's fields in the store.
        Store.Post river = server.store.posts.get(0);
        FeedPrivacySettingActivity page = openPostPrivacy(3);
        page.findViewById(R.id.visible_privacy_view).performClick();
        // Row 1 of the visibility menu is the choice that the server stores as status 2 and the
        // page later shows as "Friends".
        tapRow(fragment(page, BottomMenuDialog.class).recyclerView, 1);
        // One click on each switch turns comments off and downloads and duets on, as the server
        // fields in the next wait confirm.
        for (int id : new int[] {R.id.comment_privacy_switch, R.id.download_privacy_switch, R.id.duet_privacy_switch}) {
            page.findViewById(id).performClick();
        }
        waitFor(() -> river.status == 2 && river.denyComment && river.allowDownload && river.allowDuet);

        // A fresh page opened the same way must read the settings back, not keep them from the
        // first page.
        FeedPrivacySettingActivity again = openPostPrivacy(3);
        assertEquals("Friends", text(again, R.id.visible_privacy_current_state_tv));
        assertEquals(List.of(false, true, true), List.of(checked(again, R.id.comment_privacy_switch),
                checked(again, R.id.download_privacy_switch), checked(again, R.id.duet_privacy_switch)));

        Me.getInstance().logout();
        signIn("bo@example.com", "bo-secret");
        // Signed in as the other account, which is not yet a friend, the post is missing from the
        // Hot feed.
        assertFalse(Pages.feeds(Pages.hot(Pages.home(), 3)).stream().anyMatch(f -> f.mPhoto.mId.equals(river.id)));
        AtomicReference<Object> refused = new AtomicReference<>();
        // Calls the visibility API directly as the other account for user "1"'s post;
        // ResponseMapper turns the server's refusal into an error, and the post's status stays 2.
        SettingsApi.getApiService().changeFeedVisibleStatus("1", river.id, 0).map(new ResponseMapper<>())
                .subscribe(refused::set, refused::set);
        waitFor(() -> refused.get() != null);
        assertTrue(refused.get() instanceof Throwable);
        assertEquals(2, river.status);
        // Marks both follows so the two accounts are friends; the post then opens from Hot at
        // position 3, and its comment panel shows comments turned off.
        server.store.mark(server.store.follows, "1", "2", true);
        server.store.mark(server.store.follows, "2", "1", true);
        PhotoDetailActivity detail = Pages.tapToOpen(Pages.card(Pages.hot(Pages.home(), 4), 3), PhotoDetailActivity.class);
        detailPage(detail).findViewById(com.dalrario.kwik.detail.R.id.comment_entry_view).performClick();
        waitFor(() -> CommentDialogFragment.FACTORY.findFragment(detail) != null
                && shows(CommentDialogFragment.FACTORY.findFragment(detail).getView(), "Comments are turned off"));
    }

    /** The signed-in user's post at this place of Hot, its share panel's Privacy page. */
    private static FeedPrivacySettingActivity openPostPrivacy(int post) throws Exception {
        // Opens the detail page by tapping the card at this position of Hot, then goes on to its
        // privacy page.
        return openPostPrivacy(Pages.tapToOpen(Pages.card(Pages.hot(Pages.home(), 4), post), PhotoDetailActivity.class));
    }

    /** The Privacy page of the share panel of the signed-in user's post on this detail page. */
    public static FeedPrivacySettingActivity openPostPrivacy(PhotoDetailActivity detail) throws Exception {
        // The share button lives on the pager's current page, not directly on the activity.
        detailPage(detail).findViewById(com.dalrario.kwik.detail.R.id.share_view).performClick();
        BottomShareDialog panel = fragment(detail, BottomShareDialog.class);
        // Searches the share panel's second row of items for the privacy entry by its id, not by
        // position, so the order of items there can change.
        List<BottomShareDialog.ShareItem> items = ((BottomShareDialog.ShareAdapter) panel.secondRecyclerView.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == com.dalrario.kwik.share.R.id.platform_id_private_and_public) {
                // The panel's list is measured at an exact 4000 px width and up to 800 px high,
                // then laid out, before child i is tapped; this relies on the child views standing
                // in item order from the first.
                panel.secondRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
                panel.secondRecyclerView.layout(0, 0, 4000, panel.secondRecyclerView.getMeasuredHeight());
                return Pages.tapToOpen(panel.secondRecyclerView.getChildAt(i), FeedPrivacySettingActivity.class);
            }
        }
        // Fails the test if the panel offers no privacy entry.
        throw new AssertionError("no Privacy in the share panel");
    }

    /**
     * Waits for the phone number page to show its country, which it works out off the main thread, as
     * a user sees it before typing: a number sent before it has no country, and the page goes no further.
     */
    private static void waitForCountry(FragmentActivity page) throws InterruptedException {
        // The country is shown once the page has worked it out; the tests expect "+1".
        waitFor(() -> page.findViewById(R.id.tv_country_code) != null
                && ((TextView) page.findViewById(R.id.tv_country_code)).getText().toString().endsWith("+1"));
    }

    /**
     * The view of the page the detail pager shows now; findViewByPosition gives null if that page
     * has not been laid out.
     */
    public static View detailPage(PhotoDetailActivity detail) {
        PageRecyclerView pages = detail.findViewById(com.dalrario.kwik.detail.R.id.recycler_view);
        return pages.getLayoutManager().findViewByPosition(pages.getCurrentItem());
    }

    public static boolean checked(FragmentActivity page, int id) {
        return ((SwitchCompat) page.findViewById(id)).isChecked();
    }

    /** Whether a shown text view under this view reads this text. */
    private static boolean shows(View view, String text) {
        // Checks the view itself, then its children depth first; isShown is false if the view or
        // any ancestor is hidden or not attached, so text on a hidden view does not count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The code the server sent by SMS (as its log tells it). */
    private static String code(Server server) {
        // Defaults to "5550100", the number typed in the binding tests.
        return code(server, "5550100");
    }

    /** The code the server sent by SMS to this number (as its log tells it). */
    private static String code(Server server, String number) {
        // Locks on the store because server threads add codes while the test reads them.
        synchronized (server.store) {
            for (java.util.Map.Entry<String, String> sent : server.store.codes.entrySet()) {
                // Keys end with a space and the number, and values are the codes; matching the
                // space too means a key ending in "15550100" does not match "5550100". The first
                // match is returned, or null if none.
                if (sent.getKey().endsWith(" " + number)) {
                    return sent.getValue();
                }
            }
        }
        return null;
    }
}
