package com.dalrario.kwik.message.detail;

import static com.dalrario.kwik.profile.ProfileServerTest.fragment;
import static com.dalrario.kwik.profile.ProfileServerTest.laidOut;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.main.plugin.api.login.LoginModule;
import com.app.main.plugin.api.profile.ProfileModule;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.notice.NoticeActivity;
import com.dalrario.kwik.talrolia.AlbumServerTest;
import com.dalrario.kwik.talrolia.TalroLiaActivity;
import com.dalrario.kwik.transfer.urirouter.UriRouterActivity;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.time.Duration;

import app.core.im.Conversation;
import app.core.im.IMSDK;
import app.core.im.ResultCallback;
import app.cache.disk.CacheManager;
import app.chat.util.UriCache;
import app.core.im.task.Message2;
import app.core.im.task.VideoMessage;
import app.im.biz.MessageBiz;
import app.im.message.sync.MessageFactory;
import app.design.bottomdialog.OptionsMenuDialog;
import app.network.util.ParamKeys;
import app.proto.im.basic.content.TextContent;
import app.proto.im.message.VideoContent;
import app.proto.message.nano.ForwardItem;
import app.proto.message.nano.PullNewRequest;
import app.storage2.DatabaseManager;
import g.m.d.f1.i.login.EmailLoginRequest;
import message.detail.MessageDetailFragment;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;
import ui.refresh.RefreshRecyclerFragment;
import user.cache.UserInfoCache;

/**
 * Two users write to each other through the server: A sends B a text from their conversation page,
 * B (signed in next) finds the conversation on the notice page, reads it and answers, and A,
 * signed in again, reads the answer; a picture sent from the chat reaches the other user.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServerTest {
    private static Server server;
    /** The chats a test opened: the app's event bus outlives a test in this JVM, and an open chat reads its conversation's messages. */
    private static final List<ActivityController<MessageDetailActivity>> chats = new ArrayList<>();

    /** Each test starts from the seed. */
    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // the app's statics outlive a test in this JVM: its IM store would stay the earlier test's (in
        // that test's data folder), whose sequence numbers the server, from the seed again, hands out anew;
        // and its users in memory would keep an earlier test's block
        DatabaseManager.getInstance(null).helper = null;
        UserInfoCache.getInstance().userMap.clear();
    }

    /**
     * Leaves the chats the test opened and signs out, as their user would: the IM link outlives a test in
     * this JVM, and the next test's sign-in would otherwise find it still logged in as this test's last user.
     */
    @After
    public void closeChatsAndSignOut() throws Exception {
        for (ActivityController<MessageDetailActivity> chat : chats) {
            chat.pause().stop().destroy();
        }
        chats.clear();
        signOut();
        // its users on disk too: the next test's start reads them before its own cache folder opens
        CacheManager.cache.remove(UserInfoCache.getInstance().buildCacheKey("1"));
        CacheManager.cache.remove(UserInfoCache.getInstance().buildCacheKey("2"));
    }

    @Test
    public void aTextReachesTheOtherUserWhoAnswers() throws Exception {
        signIn("ann@example.com", "ann-secret");
        MessageDetailActivity chat = openChat("2");
        send(chat, "Hello Bo");
        waitFor(() -> texts(chat).contains("Hello Bo"));
        assertEquals(Arrays.asList("Hello Bo"), texts(chat));
        // A's own store holds the conversation once the server's session list came
        waitFor(() -> "Hello Bo".equals(conversations().get("2")));
        assertEquals(Collections.singletonMap("2", "Hello Bo"), conversations());

        // B (signed in once A signed out) finds the conversation on the notice page, opens it,
        // reads the text and answers
        signOut();
        signIn("bo@example.com", "bo-secret");
        waitFor(() -> "Hello Bo".equals(conversations().get("1")));
        MessageDetailActivity bChat = openFromNotices("Ann", "Hello Bo");
        waitFor(() -> texts(bChat).contains("Hello Bo"));
        send(bChat, "Hi Ann");
        waitFor(() -> texts(bChat).contains("Hi Ann"));
        assertEquals(Arrays.asList("Hello Bo", "Hi Ann"), texts(bChat));

        // A, signed in again, finds the answer the same way
        signOut();
        signIn("ann@example.com", "ann-secret");
        waitFor(() -> "Hi Ann".equals(conversations().get("2")));
        MessageDetailActivity aChat = openFromNotices("Bo", "Hi Ann");
        waitFor(() -> texts(aChat).size() >= 2);
        assertEquals(Arrays.asList("Hello Bo", "Hi Ann"), texts(aChat));
    }

    /**
     * A picture picked in the album from the chat's picture button goes back to the chat (the album's
     * Done) and is sent: the server keeps it, and the other user's chat shows it, fetched from there.
     */
    @Test
    public void aPictureFromTheAlbumReachesTheOtherUser() throws Exception {
        signIn("ann@example.com", "ann-secret");
        File picture = sendAlbumPicture(openChat("2"));

        waitFor(() -> !server.store.messages.isEmpty());
        Store.Message sent = server.store.messages.get(0);
        assertEquals(1, sent.type);
        String uri = VideoContent.parseFrom(ForwardItem.parseFrom(Base64.getDecoder().decode(sent.item)).contentBytes).uri;
        File kept = server.store.fileOf(uri.substring(uri.lastIndexOf('/') + 1));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(kept.toPath()));

        signOut();
        signIn("bo@example.com", "bo-secret");
        // once the sign-in's sync brought the conversation, as the other tests here wait
        waitFor(() -> conversations().containsKey("1"));
        MessageDetailActivity bChat = openChat("1");
        waitFor(() -> shownPicture(bChat) != null);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(shownPicture(bChat).toPath()));
    }

    /**
     * A picture as the last message: each user's messages list shows its own text (none), not its
     * address, also once the user's IM store is read again at a later sign-in.
     */
    @Test
    public void aPictureAsLastMessageIsListedWithoutItsAddress() throws Exception {
        signIn("ann@example.com", "ann-secret");
        sendAlbumPicture(openChat("2"));
        waitFor(() -> !server.store.messages.isEmpty());

        String[][] users = {{"bo@example.com", "bo-secret", "Ann"}, {"ann@example.com", "ann-secret", "Bo"},
                {"bo@example.com", "bo-secret", "Ann"}};
        for (String[] user : users) {
            signOut();
            signIn(user[0], user[1]);
            Activity notices = Robolectric.buildActivity(NoticeActivity.class,
                    ModuleManager.getModule(ProfileModule.class).intentNotice(RuntimeEnvironment.getApplication()))
                    .create().start().postCreate(null).visible().get();
            waitFor(() -> user[2].equals(row(notices, R.id.conversation_name)));
            assertEquals("", row(notices, R.id.conversation_text));
        }
    }

    /** Bo takes messages from friends only: Ann's message is refused, and her chat says why. */
    @Test
    public void aMessageTheReceiversSettingRefusesSaysWhy() throws Exception {
        server.store.user("2").options.put("message_privacy", "2");
        signIn("ann@example.com", "ann-secret");
        MessageDetailActivity chat = openChat("2");
        send(chat, "Hello Bo");
        String why = chat.getString(R.string.message_limit_followed_each_other);
        waitFor(() -> Pages.shows(chat.getWindow().getDecorView(), why));

        assertTrue(Pages.shows(chat.getWindow().getDecorView(), why));
        assertTrue(server.store.messages.isEmpty());
    }

    /** Once Ann blocks Bo from their chat's menu, her message to him is refused: the chat says she can't message him. */
    @Test
    public void aMessageAfterABlockFromTheChatIsRefused() throws Exception {
        signIn("ann@example.com", "ann-secret");
        MessageDetailActivity chat = openChat("2");
        // its menu, once the title shows the other user
        waitFor(() -> "Bo".contentEquals(((TextView) chat.findViewById(R.id.title_tv)).getText()));
        chat.findViewById(R.id.right_btn).performClick();
        laidOut(fragment(chat, OptionsMenuDialog.class).recyclerView).getChildAt(0).performClick();
        waitFor(() -> Store.has(server.store.blocks, "1", "2"));
        send(chat, "Hello Bo");
        String why = chat.getString(R.string.message_limit_blocked);
        waitFor(() -> Pages.shows(chat.getWindow().getDecorView(), why));

        assertTrue(Pages.shows(chat.getWindow().getDecorView(), why));
        assertTrue(server.store.messages.isEmpty());
    }

    /**
     * Ann blocks Bo from their chat's menu and signs in again: once the app has fetched her conversations' users
     * anew, the chat's menu offers Unblock, and her text goes through after it.
     */
    @Test
    public void aBlockFromTheChatIsUndoneThereAfterASignIn() throws Exception {
        signIn("ann@example.com", "ann-secret");
        MessageDetailActivity chat = openChat("2");
        send(chat, "Hello Bo");
        waitFor(() -> "Hello Bo".equals(conversations().get("2")));
        chat.findViewById(R.id.right_btn).performClick();
        laidOut(fragment(chat, OptionsMenuDialog.class).recyclerView).getChildAt(0).performClick();
        waitFor(() -> Store.has(server.store.blocks, "1", "2"));
        User cached = UserInfoCache.getInstance().userMap.get("2");
        signOut();
        signIn("ann@example.com", "ann-secret");
        waitFor(() -> UserInfoCache.getInstance().userMap.get("2") != cached);

        MessageDetailActivity again = openChat("2");
        waitFor(() -> "Bo".contentEquals(((TextView) again.findViewById(R.id.title_tv)).getText()));
        again.findViewById(R.id.right_btn).performClick();
        RecyclerView menu = laidOut(fragment(again, OptionsMenuDialog.class).recyclerView);
        assertTrue(Pages.shows(menu.getChildAt(0), again.getString(R.string.unblock)));
        menu.getChildAt(0).performClick();
        waitFor(() -> !Store.has(server.store.blocks, "1", "2"));
        send(again, "Hello again");
        waitFor(() -> server.store.messages.size() == 2);
        assertEquals("Hello again", server.store.messages.get(1).text);
    }

    /**
     * In a chat of 65 messages Ann's text after she blocked Bo is refused and stays listed, stored under
     * the next seq; signed in again, she unblocks him and her next text takes that seq on the server.
     * The chat opened again lists both once: the refused one failed, its error icon shown, as it was at once and
     * after the sign-in; a finger on the icon sends it again, once.
     */
    @Test
    public void aRefusedMessageStaysListedAfterALaterOneIsAccepted() throws Exception {
        List<String> all = new ArrayList<>(put(65, "Chat %02d"));
        signIn("ann@example.com", "ann-secret");
        MessageDetailActivity chat = openFromNotices("Bo", "Chat 65");
        waitFor(() -> "Bo".contentEquals(((TextView) chat.findViewById(R.id.title_tv)).getText()));
        chat.findViewById(R.id.right_btn).performClick();
        laidOut(fragment(chat, OptionsMenuDialog.class).recyclerView).getChildAt(0).performClick();
        waitFor(() -> Store.has(server.store.blocks, "1", "2"));
        send(chat, "Block try 1");
        waitFor(() -> Pages.shows(chat.getWindow().getDecorView(), chat.getString(R.string.message_limit_blocked)));
        assertTrue(failedIconShown(chat, "Block try 1"));
        User cached = UserInfoCache.getInstance().userMap.get("2");
        signOut();
        signIn("ann@example.com", "ann-secret");
        waitFor(() -> UserInfoCache.getInstance().userMap.get("2") != cached);
        MessageDetailActivity again = openChat("2");
        waitFor(() -> "Bo".contentEquals(((TextView) again.findViewById(R.id.title_tv)).getText()));
        waitFor(() -> failedIconShown(again, "Block try 1"));
        assertTrue(failedIconShown(again, "Block try 1"));
        again.findViewById(R.id.right_btn).performClick();
        laidOut(fragment(again, OptionsMenuDialog.class).recyclerView).getChildAt(0).performClick();
        waitFor(() -> !Store.has(server.store.blocks, "1", "2"));
        send(again, "After unblock: hello again");
        waitFor(() -> server.store.messages.size() == 66);
        assertEquals(66, server.store.messages.get(65).seq);

        MessageDetailActivity reopened = openFromNotices("Bo", "After unblock: hello again");
        all.addAll(Arrays.asList("Block try 1", "After unblock: hello again"));
        waitFor(() -> texts(reopened).containsAll(all) && !((MessageDetailFragment) reopened.getCurrentFragment()).getPresenter().isLoading());
        assertEquals(all, texts(reopened));
        List<Message2> listed = ((MessageDetailFragment) reopened.getCurrentFragment()).getAdapter2().getItems2();
        assertEquals(2, listed.get(65).getSendStatus());
        assertEquals(1, listed.get(66).getSendStatus());

        // a finger on its error icon sends it again: the server keeps it once, the chat lists it once as sent
        waitFor(() -> failedIconShown(reopened, "Block try 1"));
        assertTrue(failedIconShown(reopened, "Block try 1"));
        Pages.finger(stateView(reopened, "Block try 1"));
        waitFor(() -> server.store.messages.size() == 67 && !failedIconShown(reopened, "Block try 1"));
        assertEquals(Arrays.asList("Chat 65", "After unblock: hello again", "Block try 1"),
                Arrays.asList(server.store.messages.get(64).text, server.store.messages.get(65).text, server.store.messages.get(66).text));
        List<String> shown = texts(reopened);
        assertEquals(shown.indexOf("Block try 1"), shown.lastIndexOf("Block try 1"));
        assertEquals(1, ((MessageDetailFragment) reopened.getCurrentFragment()).getAdapter2().getItems2()
                .get(shown.indexOf("Block try 1")).getSendStatus());
        assertTrue(!failedIconShown(reopened, "Block try 1"));
    }

    /**
     * A chat of 150 messages of which this device was sent none (as on a new phone): pulled at its top
     * by finger, it loads the older ones until its first message, each once and in order; neither those
     * pulls nor one more at the first message ask the server again for it or what lies below (a
     * PullOld up to its seq 1).
     */
    @Test
    public void aChatOfMoreThanAPageIsPulledAtTheTopToItsFirstMessage() throws Exception {
        List<String> all = put(150, "Chat %03d");
        synchronized (server.store) {
            server.store.packets.removeIf(p -> p.userId.equals("1") && p.command.equals("Push.Message"));
        }
        Pages.setUp();
        signIn("ann@example.com", "ann-secret");
        // once the sign-in's sync brought the conversation, as the other tests here wait
        waitFor(() -> "Chat 150".equals(conversations().get("2")));
        MessageDetailActivity chat = openFromNotices("Bo", "Chat 150");
        waitFor(() -> texts(chat).contains("Chat 150"));
        // the chat's first pages, as it opens
        waitFor(() -> !((MessageDetailFragment) chat.getCurrentFragment()).getPresenter().isLoading());
        Pages.run(3000);

        AtomicInteger belowFirst = new AtomicInteger();
        Map<String, Server.Call> calls = ReflectionHelpers.getField(server, "calls");
        Server.Call send = calls.get("im/link/send");
        server.on("im/link/send", r -> {
            if ("Message.PullOld".equals(r.param("command", ""))
                    && PullNewRequest.parseFrom(Base64.getDecoder().decode(r.param("data", ""))).seqEnd <= 1) {
                belowFirst.incrementAndGet();
            }
            return send.answer(r);
        });
        try {
            for (int pull = 0; pull < 5 && texts(chat).size() < all.size(); pull++) {
                pullAtTop(chat);
            }
            assertEquals(all, texts(chat));
            pullAtTop(chat);
        } finally {
            server.on("im/link/send", send);
        }
        assertEquals(0, belowFirst.get());
        assertEquals(all, texts(chat));
    }

    /**
     * A chat of 65 messages: Bo's odd ones came to Ann by push, her own even ones she sent elsewhere
     * (the server holds them, this device never had them). Once it opens, it shows all 65, once, in order.
     */
    @Test
    public void aChatWithHolesShowsAllItsMessagesOnceItOpens() throws Exception {
        List<String> all = put(65, "Chat %02d");
        Pages.setUp();
        signIn("ann@example.com", "ann-secret");
        MessageDetailActivity chat = openFromNotices("Bo", "Chat 65");
        waitFor(() -> texts(chat).size() >= all.size());
        assertEquals(all, texts(chat));
    }

    /**
     * Ann's device holds a chat of 65 messages; she signs out and, while her link's last poll still waits,
     * Bo sends her 150 more. Signed in again and pulled at its top, her chat lists all 215 once and in
     * order.
     */
    @Test
    public void messagesPutRightAfterASignOutAreListedAfterTheNextSignIn() throws Exception {
        List<String> all = new ArrayList<>(put(65, "Chat %02d"));
        Pages.setUp();
        signIn("ann@example.com", "ann-secret");
        MessageDetailActivity chat = openFromNotices("Bo", "Chat 65");
        waitFor(() -> texts(chat).size() >= all.size());
        String token = Me.getInstance().getServiceToken();
        signOut();
        // once the server has ended that login too: a poll of it that still waits takes nothing then
        waitFor(() -> {
            synchronized (server.store) {
                return !server.store.tokens.containsKey(token);
            }
        });
        all.addAll(put(150, "Later %03d", true));
        signIn("ann@example.com", "ann-secret");
        MessageDetailActivity again = openFromNotices("Bo", "Later 150");
        waitFor(() -> texts(again).contains("Later 150")
                && !((MessageDetailFragment) again.getCurrentFragment()).getPresenter().isLoading());
        for (int pull = 0; pull < 5 && !texts(again).contains("Chat 01"); pull++) {
            pullAtTop(again);
        }
        assertEquals(all, texts(again));
    }

    /**
     * The chat's newest message stored twice, each under a client seq of its own, as two of the writers
     * that store it at about the same time (its push, the sign-in's sync, the chat's pulls) may leave
     * it: listed once whether the second copy comes in the loaded page or by push after it.
     */
    @Test
    public void aMessageStoredTwiceIsListedOnceByPageAndByPush() throws Exception {
        List<String> all = put(65, "Chat %02d");
        signIn("ann@example.com", "ann-secret");
        waitFor(() -> "Chat 65".equals(conversations().get("2")));
        ForwardItem newest = ForwardItem.parseFrom(Base64.getDecoder().decode(server.store.messages.get(64).item));
        DatabaseManager.getInstance(null).getMsgDao().insert(MessageFactory.buildMessage(null, newest, "", 0));
        MessageDetailActivity chat = openChat("2");
        waitFor(() -> texts(chat).size() >= all.size() && !((MessageDetailFragment) chat.getCurrentFragment()).getPresenter().isLoading());
        Pages.run(2000);
        assertEquals(all, texts(chat));

        Message2 pushed = MessageFactory.buildMessage(null, newest, "", 0);
        DatabaseManager.getInstance(null).getMsgDao().insert(pushed);
        MessageBiz.getDefaultInstance().postChangeEvent(Collections.singletonList(pushed), 1);
        Pages.run(2000);
        assertEquals(all, texts(chat));
    }

    /**
     * Puts this many texts between Ann and Bo on the server through its send call, as their apps send
     * them: Bo sends the odd ones, Ann the even ones, or Bo all of them. Their texts, in order.
     */
    static List<String> put(int count, String format) throws Exception {
        return put(count, format, false);
    }

    static List<String> put(int count, String format, boolean allFromBo) throws Exception {
        String[] tokens = new String[3];
        synchronized (server.store) {
            tokens[1] = server.store.signIn(server.store.user("1"));
            tokens[2] = server.store.signIn(server.store.user("2"));
        }
        List<String> texts = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            TextContent content = new TextContent();
            content.text = String.format(format, i);
            ForwardItem item = new ForwardItem();
            item.clientSeq = System.currentTimeMillis() * 10000L + i;
            boolean fromBo = allFromBo || i % 2 == 1;
            item.target = fromBo ? "1" : "2";
            item.contentBytes = MessageNano.toByteArray(content);
            FormBody form = new FormBody.Builder().add(ParamKeys.getTokenKey(), tokens[fromBo ? 2 : 1])
                    .add("command", "Message.Send").add("sub_biz", "")
                    .add("data", Base64.getEncoder().encodeToString(MessageNano.toByteArray(item))).build();
            new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/rest/im/link/send").post(form).build())
                    .execute().close();
            texts.add(content.text);
        }
        return texts;
    }

    /** Drags the chat down by finger to its top, then pulls there once, and lets the load come back. */
    static void pullAtTop(MessageDetailActivity chat) {
        RecyclerView list = ((MessageDetailFragment) chat.getCurrentFragment()).getRecyclerView();
        Rect seen = new Rect();
        list.getGlobalVisibleRect(seen);
        for (int drag = 0; drag < 60 && list.canScrollVertically(-1); drag++) {
            Pages.drag(list.getRootView(), seen.exactCenterX(), seen.top + seen.height() * 0.2f, seen.exactCenterX(), seen.top + seen.height() * 0.9f);
            Pages.run(300);
        }
        Pages.drag(list.getRootView(), seen.exactCenterX(), seen.top + seen.height() * 0.2f, seen.exactCenterX(), seen.top + seen.height() * 0.9f);
        Pages.run(3000);
        waitFor(() -> !((RefreshRecyclerFragment<?>) chat.getCurrentFragment()).mSwipeRefreshLayout.isRefreshing());
    }

    /** Picks a new picture of the device in the album from the chat's picture button and sends it (the album's Done). */
    static File sendAlbumPicture(MessageDetailActivity chat) throws Exception {
        File picture = AlbumServerTest.devicePictures(0xff2266aa).get(0);
        chat.findViewById(R.id.input_inner_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        TalroLiaActivity album = Robolectric.buildActivity(TalroLiaActivity.class, pick.intent)
                .create().start().postCreate(null).visible().get();
        ((View) AlbumServerTest.cells(album, 1).get(0).getParent()).performClick();
        album.findViewById(com.dalrario.kwik.talrolia.R.id.next_click_area).performClick();
        waitFor(album::isFinishing);
        shadowOf(chat).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        return picture;
    }

    /** The file the chat's first picture row shows, once there is one on the device. */
    static File shownPicture(MessageDetailActivity chat) {
        for (Message2 m : ((MessageDetailFragment) chat.getCurrentFragment()).getAdapter2().getItems2()) {
            Uri shown = m instanceof VideoMessage ? UriCache.getInstance().getUri(m) : null;
            if (shown != null && new File(shown.getPath()).length() > 0) {
                return new File(shown.getPath());
            }
        }
        return null;
    }

    /**
     * The notice page, once its conversation row shows the other user and this last message, and
     * the conversation its row opens.
     */
    static MessageDetailActivity openFromNotices(String name, String last) {
        Activity notices = Robolectric.buildActivity(NoticeActivity.class,
                ModuleManager.getModule(ProfileModule.class).intentNotice(RuntimeEnvironment.getApplication()))
                .create().start().postCreate(null).visible().get();
        waitFor(() -> last.equals(row(notices, R.id.conversation_text)) && name.equals(row(notices, R.id.conversation_name)));
        assertEquals(name, row(notices, R.id.conversation_name));
        assertEquals(last, row(notices, R.id.conversation_text));
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        return opened(Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(notices).getNextStartedActivity()));
    }

    /** The app's sign-in, once the IM link is logged in too. */
    static void signIn(String email, String password) throws InterruptedException {
        AtomicReference<Object> signIn = new AtomicReference<>();
        EmailLoginRequest.emailLogin(email, password).subscribe(signIn::set, signIn::set);
        waitFor(() -> signIn.get() != null && KwaiSignalManager.getInstance().getClientUserInfo().isLogin());
    }

    /** The app's sign-out (the settings page's), once the IM link is off too. */
    static void signOut() {
        ModuleManager.getModule(LoginModule.class).logout();
        waitFor(() -> !KwaiSignalManager.getInstance().getClientUserInfo().isLogin());
    }

    /** The conversation page with this user, opened by its link. */
    static MessageDetailActivity openChat(String uid) {
        Activity router = Robolectric.buildActivity(UriRouterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ks://messagedetail?uid=" + uid))).create().get();
        return opened(Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(router).getNextStartedActivity()));
    }

    static MessageDetailActivity opened(ActivityController<MessageDetailActivity> chat) {
        chats.add(chat);
        return chat.create().start().postCreate(null).visible().get();
    }

    static void send(MessageDetailActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.editor)).setText(text);
        chat.findViewById(R.id.iv_comment_send).performClick();
    }

    static List<String> texts(MessageDetailActivity chat) {
        List<String> texts = new ArrayList<>();
        for (Message2 m : ((MessageDetailFragment) chat.getCurrentFragment()).getAdapter2().getItems2()) {
            texts.add(m.getText());
        }
        return texts;
    }

    /** The send state view of the chat's row that shows this text, or null while no row shows it. */
    static View stateView(MessageDetailActivity chat, String text) {
        RecyclerView list = ((MessageDetailFragment) chat.getCurrentFragment()).getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Pages.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i).findViewById(R.id.message_container).findViewById(R.id.message_state_view);
            }
        }
        return null;
    }

    /** Whether the chat's row that shows this text shows its send state as failed (the error icon). */
    static boolean failedIconShown(MessageDetailActivity chat, String text) {
        View state = stateView(chat, text);
        return state != null && state.isShown() && state.getAnimation() == null;
    }

    /** A text of the first conversation row on the notice page, or null while there is none. */
    static String row(Activity notices, int id) {
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        if (list == null || list.getChildCount() == 0) {
            return null;
        }
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    /** The signed-in user's conversations in the IM store: the other user's id to the last message. */
    static Map<String, String> conversations() {
        AtomicReference<Map<String, String>> last = new AtomicReference<>();
        IMSDK.getDefaultInstance().getConversations(0, new ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                Map<String, String> map = new HashMap<>();
                for (Conversation c : list) {
                    Message2 message = c.getConverted();
                    map.put(c.getTarget(), message == null ? null : message.getText());
                }
                last.set(map);
            }

            @Override
            public void onError(int code, String message) {
                last.set(new HashMap<>());
            }
        });
        while (last.get() == null) {
            idle();
        }
        return last.get();
    }

    interface Check {
        boolean ok();
    }

    static void waitFor(Check check) {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!check.ok() && System.currentTimeMillis() < deadline) {
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
