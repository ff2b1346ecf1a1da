/*
 * Exercises the IM conversation store under Robolectric, with the signal manager signed in as a
 * test user in each test and signed off in tearDown. The first test feeds a server session into
 * MessageManager and polls until the conversation is stored and a ConversationsChangedEvent
 * reaches this class's EventBus subscriber. The second lists conversations repeatedly while a
 * thread keeps saving another one. The third signs out and switches users while a thread holds a
 * write transaction open on the first user's store.
 */
package app.im.message.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.kwai.chat.sdk.signal.IMClientAppInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.core.im.Conversation;
import app.core.im.IMSDK;
import app.core.im.ResultCallback;
import app.core.im.upload.ImSubBizManager;
import app.core.im.upload.event.ConversationsChangedEvent;
import app.core.im.upload.sync.ConversationManager;
import app.im.biz.KwaiConversationBiz;
import app.proto.message.nano.MessageRef;
import app.proto.message.nano.SessionPayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class SessionSyncTest {
    /**
     * Synchronized because the subscriber may run on a thread other than the test thread while the
     * test reads the list.
     */
    private final List<ConversationsChangedEvent> announced = Collections.synchronizedList(new ArrayList<>());

    /**
     * POSTING delivers on whatever thread posts the event, with no hop to the main looper, so the
     * polling loop sees it without idling.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ConversationsChangedEvent event) {
        announced.add(event);
    }

    @After
    public void tearDown() {
        // Unregistering both subscribers and logging off keeps a later test from receiving this
        // test's events or inheriting its signed-in user.
        ConversationManager.getManager(null).unregisterEventBus();
        EventBus.getDefault().unregister(this);
        KwaiSignalManager.getInstance().logoff();
    }

    @Test
    public void conversationsTheServerSendsAreStoredAndAnnounced() throws Exception {
        KwaiSignalManager.getInstance().init(RuntimeEnvironment.getApplication(), new IMClientAppInfo.Builder().build(), true);
        KwaiSignalManager.getInstance().login("42", "token", "device", false, null);
        ConversationManager.getManager(null).registerEventBus();
        EventBus.getDefault().register(this);
        // The target must be absent beforehand, so finding it later shows that the sync stored it.
        assertNull(KwaiConversationBiz.getInstance(null).findByTarget("7", 0));

        SessionPayload session = new SessionPayload();
        session.targetType = 0;
        session.chatTarget = new MessageRef();
        session.chatTarget.uid = 7;
        session.unreadCount = 3;
        session.updatedTime = 1000L;
        // Storing happens off the test thread, which is why the loop below polls.
        MessageManager.getInstance(null).processSessions(Collections.singletonList(session), true, 0);

        Conversation stored = null;
        // Polls at most 100 times at 50 ms, about five seconds, until the row is stored and an
        // event has arrived.
        for (int i = 0; i < 100 && (stored == null || announced.isEmpty()); i++) {
            Thread.sleep(50);
            stored = KwaiConversationBiz.getInstance(null).findByTarget("7", 0);
        }
        assertNotNull(stored);
        assertEquals(3, stored.unreadCount);
        assertEquals(1000L, stored.updatedTime);
        // Exactly one event shows that the single session was announced once.
        assertEquals(1, announced.size());
        assertEquals("7", announced.get(0).conversations.get(0).conversation.getTarget());
    }

    /**
     * The messages list (its load lists the store's conversations) while the sync writes another
     * conversation: each such write clears the list's cache, and no list may lack a stored one.
     */
    @Test
    public void aConversationIsListedWhileAnotherIsWritten() throws Exception {
        KwaiSignalManager.getInstance().init(RuntimeEnvironment.getApplication(), new IMClientAppInfo.Builder().build(), true);
        KwaiSignalManager.getInstance().login("42", "token", "device", false, null);
        // Paired with onLogoutSubBiz in the finally block.
        ImSubBizManager.getInstance(null).onLogin();
        Conversation kept = new Conversation("71", 0, 0);
        kept.updatedTime = 1000L;
        // Saved before the writer starts, so every later listing must include target 71.
        KwaiConversationBiz.getInstance(null).save(kept);
        AtomicBoolean done = new AtomicBoolean();
        Thread sync = new Thread(() -> {
            // Each save uses a later updatedTime (2000, 2001, …) so each write changes the row,
            // until done is set.
            for (long time = 2000L; !done.get(); time++) {
                Conversation other = new Conversation("72", 0, 0);
                other.updatedTime = time;
                KwaiConversationBiz.getInstance(null).save(other);
            }
        });
        sync.start();
        try {
            // Two hundred listings give the race between reading and clearing the cache many
            // chances to show.
            for (int i = 0; i < 200; i++) {
                AtomicReference<List<String>> listed = new AtomicReference<>();
                IMSDK.getDefaultInstance().getConversations(0, new ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> result) {
                        List<String> targets = new ArrayList<>();
                        for (Conversation conversation : result) {
                            targets.add(conversation.getTarget());
                        }
                        listed.set(targets);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // An error becomes a one-element list holding its message, so the
                        // assertion fails and prints it.
                        listed.set(Collections.singletonList(message));
                    }
                });
                // The result may arrive through the main looper, so the looper is idled until it
                // does; this loop has no time limit.
                while (listed.get() == null) {
                    Shadows.shadowOf(Looper.getMainLooper()).idle();
                }
                assertTrue("list " + i + ": " + listed.get(), listed.get().contains("71"));
            }
        } finally {
            // The writer is stopped and joined before onLogoutSubBiz, so no save runs during the
            // logout.
            done.set(true);
            sync.join();
            ImSubBizManager.getInstance(null).onLogoutSubBiz();
        }
    }

    /**
     * A sign-out while the sync writes the user's store, then another user, then the first user
     * again: the write ends, and the user's store opens with the written conversation. (Users of
     * their own: the store of a user signed in by an earlier test stays open on that test's files.)
     */
    @Test
    public void aUsersStoreOpensAgainAfterASignOutDuringAWrite() throws Exception {
        KwaiSignalManager.getInstance().init(RuntimeEnvironment.getApplication(), new IMClientAppInfo.Builder().build(), true);
        KwaiSignalManager.getInstance().login("51", "token", "device", false, null);
        // The database handle is taken while user 51 is signed in, so the transaction below stays
        // on that user's store across the switch.
        Database store = KwaiConversationBiz.getInstance(null).getDao().getDatabase();
        CountDownLatch written = new CountDownLatch(1);
        CountDownLatch switched = new CountDownLatch(1);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread sync = new Thread(() -> {
            try {
                // The two latches keep this transaction open from the save until the main thread
                // has switched users.
                store.beginTransaction();
                try {
                    KwaiConversationBiz.getInstance(null).save(new Conversation("71", 0, 0));
                    written.countDown();
                    // Blocks until the main thread has signed in as user 52 and checked its store.
                    switched.await();
                    store.setTransactionSuccessful();
                } finally {
                    // endTransaction runs even if the wait throws; a transaction not marked
                    // successful is rolled back.
                    store.endTransaction();
                }
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        sync.start();
        // Waits until the row has been written inside the open transaction before signing out.
        written.await();
        KwaiSignalManager.getInstance().logoff();
        KwaiSignalManager.getInstance().login("52", "token", "device", false, null);
        // User 52's store must not contain the row written for user 51.
        assertNull(KwaiConversationBiz.getInstance(null).findByTarget("71", 0));
        switched.countDown();
        sync.join();
        KwaiSignalManager.getInstance().logoff();
        KwaiSignalManager.getInstance().login("51", "token", "device", false, null);
        // After signing back in as 51, the committed row must be found in that user's reopened
        // store.
        assertNull(failure.get());
        assertNotNull(KwaiConversationBiz.getInstance(null).findByTarget("71", 0));
    }
}
