package com.dalrario.kwik.settings;

import static org.junit.Assert.assertEquals;

import static com.dalrario.kwik.profile.ProfileServerTest.fragment;
import static com.dalrario.kwik.profile.ProfileServerTest.laidOut;
import static com.dalrario.kwik.profile.ProfileServerTest.openMeTab;
import static com.dalrario.kwik.profile.ProfileServerTest.openNext;
import static com.dalrario.kwik.profile.ProfileServerTest.settle;
import static com.dalrario.kwik.profile.ProfileServerTest.signIn;
import static com.dalrario.kwik.profile.ProfileServerTest.tapRow;
import static com.dalrario.kwik.profile.ProfileServerTest.waitFor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.profile.GuestProfileActivity;
import com.dalrario.kwik.profile.ProfileServerTest;
import com.dalrario.kwik.settings.block.BlacklistActivity;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.account.VerificationCodeLayout;
import com.dalrario.kwik.settings.account.manage.ManageAccountActivity;
import com.dalrario.kwik.settings.account.number.NumberBindActivity;
import com.dalrario.kwik.settings.privatesetting.PrivateSettingActivity;
import com.dalrario.kwik.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.design.bottomdialog.BottomMenuDialog;
import app.design.bottomdialog.ThemedDialogFragment;
import app.webutil.WebUrlBuilder;
import app.webutil.WebUrls;
import server.Server;
import server.Store;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsServerTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        Me.getInstance().logout();
    }

    /** Settings, as the Me tab's menu opens it. */
    private static SettingActivity openSettings() throws Exception {
        HomeActivity home = openMeTab();
        home.findViewById(com.dalrario.kwik.profile.R.id.right_btn_1).performClick();
        BottomMenuDialog menu = fragment(home, BottomMenuDialog.class);
        tapRow(menu.recyclerView, 0);
        return openNext(home, SettingActivity.class);
    }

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
        dialog(privacy).positiveButton.performClick();
        waitFor(() -> Me.getInstance().isPrivateUser());

        assertEquals("1", server.store.user("1").options.get("privacy_user"));
    }

    /** A sign-in brings the privacy settings the server keeps for the account (made on another device). */
    @Test
    public void aSignInBringsTheAccountsPrivacySettingsFromTheServer() throws Exception {
        server.store.user("1").options.put("privacy_user", "1");
        server.store.user("1").options.put("message_privacy", "2");
        signIn("ann@example.com", "ann-secret");
        waitFor(() -> Me.getInstance().isPrivateUser() && Me.getInstance().getMessagePrivacy() == 2);
    }

    /** Blocking a user from their profile's share panel lists them in the blacklist, which unblocks them. */
    @Test
    public void aBlockedUserIsListedInTheBlacklistWhichUnblocksThem() throws Exception {
        signIn("ann@example.com", "ann-secret");
        GuestProfileActivity bo = ProfileServerTest.openProfile("2", "Bo");
        ProfileServerTest.share(bo, com.dalrario.kwik.share.R.id.platform_id_block);
        waitFor(() -> Store.has(server.store.blocks, "1", "2"));

        SettingActivity settings = openSettings();
        settings.findViewById(R.id.privacy_setting_layout).performClick();
        PrivateSettingActivity privacy = openNext(settings, PrivateSettingActivity.class);
        privacy.findViewById(R.id.block_layout).performClick();
        BlacklistActivity blacklist = openNext(privacy, BlacklistActivity.class);
        ui.refresh.RefreshRecyclerFragment<?> list = fragment(blacklist, ui.refresh.RefreshRecyclerFragment.class);
        waitFor(() -> list.getAdapter2().getItemCount() == 1);
        TextView operate = laidOut(list.getRecyclerView()).findViewById(R.id.operate_tv);
        operate.performClick();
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

        ((EditText) bind.getWindow().getDecorView().findViewWithTag("multi_edit")).setText("5550100");
        bind.findViewById(R.id.next_btn).performClick();
        waitFor(() -> bind.findViewById(R.id.verify_code_layout) != null && code(server) != null);
        ((VerificationCodeLayout) bind.findViewById(R.id.verify_code_layout)).setText(code(server));
        waitFor(bind::isFinishing);

        assertEquals("5550100", server.store.user("1").mobile);
        TextView shown = account.findViewById(R.id.phone_number_tv);
        waitFor(() -> shown.getText().toString().endsWith("55****0100"));
        assertEquals(server.store.user("1").mobileCountryCode + "55****0100", shown.getText().toString());
    }

    /** The code the server sent by SMS (as its log tells it). */
    private static String code(Server server) {
        synchronized (server.store) {
            for (java.util.Map.Entry<String, String> sent : server.store.codes.entrySet()) {
                if (sent.getKey().endsWith(" 5550100")) {
                    return sent.getValue();
                }
            }
        }
        return null;
    }
}
