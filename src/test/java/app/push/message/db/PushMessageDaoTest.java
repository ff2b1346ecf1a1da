/*
 * Tests PushMessageDao queries on a fresh in-memory Room database for each test, opened in open
 * and closed in close. Main-thread queries are allowed so the DAO can be called directly. message
 * varies only id, passive flag, expiry, creation time and business id; every other field is fixed.
 */
package app.push.message.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.xyz.library.push.core.constants.XPushChannel;
import com.xyz.library.push.core.model.bean.XPushMessage;
import com.xyz.library.push.core.model.dao.XPushDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageDaoTest {
    /**
     * A fixed clock is passed to every query, so expiry is judged against 1,000,000 and not
     * against real time.
     */
    private static final long NOW = 1_000_000L;
    private XPushDatabase database;
    private PushMessageDao dao;

    @Before
    public void open() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), XPushDatabase.class)
                .allowMainThreadQueries().build();
        dao = database.getPushMessageDao();
    }

    @After
    public void close() {
        database.close();
    }

    private static XPushMessage message(long id, boolean passive, long expireTime, long createTime, int businessId) {
        return new XPushMessage(id, "title " + id, null, "body", null, null, null, null, "app://home", 0,
                false, passive, expireTime, createTime, 1, businessId, null, 7L, 0, "key-" + id, 1,
                XPushChannel.PULL, false);
    }

    @Test
    public void storedMessagesAreShownNewestFirstAndOnlyOnce() {
        dao.insertMessages(Arrays.asList(
                message(1, false, NOW + 100, 10, 0),
                message(2, false, NOW + 100, 30, 0),
                message(3, true, NOW + 100, 50, 5),
                message(4, false, NOW - 1, 40, 0)));

        // Message 4 has expired at NOW - 1. Message 2, created at 30, comes before message 1,
        // created at 10, while message 3 is not returned though it was created at 50; it is
        // passive and has business id 5.
        XPushMessage next = dao.getNextMessage(NOW);
        assertEquals(2L, next.getId());
        assertEquals(XPushChannel.PULL, next.getChannel());

        // Once 2 is marked shown and saved it is skipped and 1 becomes next, while 3 is still
        // found by its business id.
        next.setHasShown(true);
        dao.updateMessage(next);
        assertEquals(1L, dao.getNextMessage(NOW).getId());
        assertEquals(3L, dao.getMessageByBusinessId(5, NOW).getId());

        List<XPushMessage> expired = dao.getExpiredMessages(NOW);
        assertEquals(1, expired.size());
        assertEquals(4L, expired.get(0).getId());
    }

    @Test
    public void nothingIsShownOnceEveryMessageHasExpired() {
        dao.insertMessages(Arrays.asList(message(1, false, NOW, 10, 0), message(2, false, NOW - 5, 20, 0)));

        // An expiry equal to NOW already counts as expired, so neither message is offered and both
        // are listed as expired.
        assertNull(dao.getNextMessage(NOW));
        assertEquals(2, dao.getExpiredMessages(NOW).size());
    }
}
