/*
 * Tests the cache-side RealShowLogUploader. Stored rows of serialized items are grouped by request
 * into a batch, including a row whose bytes do not parse. A cache database whose file is stamped
 * with schema version 3 must still open and answer a query.
 */
package app.realtimelog.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.sqlite.SQLiteDatabase;

import com.dalrario.kwik.log.realtime.db.RealShow;
import com.dalrario.kwik.log.realtime.db.RealtimeLogCacheDatabase;
import com.dalrario.kwik.log.realtime.db.RealtimeLogCacheDatabaseKt;
import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.realtimelog.proto.RealShowLogBatch;
import app.realtimelog.proto.RealShowLogGroup;
import app.realtimelog.proto.RealShowLogItem;

@RunWith(RobolectricTestRunner.class)
public class RealShowLogUploaderTest {
  /**
   * Each row holds an item already serialized with protobuf nano, the same form that buildLog must
   * parse back.
   */
  private static RealShow row(long llsid, long feedId, int position) {
    RealShowLogItem item = new RealShowLogItem();
    item.type = 1;
    item.feedId = feedId;
    item.position = position;
    item.coverFormat = "webp";
    return new RealShow(llsid, MessageNano.toByteArray(item), false);
  }

  @Test
  public void storedRowsAreSentGroupedByRequest() throws Exception {
    RealShowLogUploader uploader = RealShowLogUploader.getInstance();
    // The single 0xff byte does not parse as an item, which gives the test a corrupt row.
    RealShow broken = new RealShow(9L, new byte[] {(byte) 0xff}, false);
    RealShowLogBatch batch = uploader.buildLog(Arrays.asList(row(7L, 100L, 1), row(8L, 200L, 1), row(7L, 101L, 2), broken));

    // What goes over the wire reads back as the same groups.
    RealShowLogBatch sent = MessageNano.mergeFrom(new RealShowLogBatch(), MessageNano.toByteArray(batch));
    Map<Long, RealShowLogGroup> groups = new HashMap<>();
    for (RealShowLogGroup group : sent.logs) {
      groups.put(group.llsid, group);
    }
    assertEquals(3, groups.size());
    RealShowLogItem[] first = groups.get(7L).items;
    // Items 100 and 101 share request 7 and keep their input order, even though item 200 sits
    // between them.
    assertArrayEquals(new long[] {100L, 101L}, new long[] {first[0].feedId, first[1].feedId});
    assertEquals(2, first[1].position);
    assertEquals("webp", first[0].coverFormat);
    assertEquals(200L, groups.get(8L).items[0].feedId);
    // A row whose bytes do not parse still gives its request an (empty) group.
    assertEquals(0, groups.get(9L).items.length);
  }

  @Test
  public void aCacheFileAtTheDeclaredVersionOpens() throws Exception {
    RealtimeLogCacheDatabase cache = RealtimeLogCacheDatabaseKt.getREALTIME_LOG_CACHE_DB();
    // getWritableDatabase creates the file and yields its path; the cache is closed before the
    // file is opened directly, so the two handles never overlap.
    String path = cache.getOpenHelper().getWritableDatabase().getPath();
    cache.close();
    // as a build at the declared schema version 3 leaves the file
    SQLiteDatabase file = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    // Stamping version 3 on the raw file means the reopen sees a file already at that version.
    file.setVersion(3);
    file.close();
    // The query runs on its own thread, keeping it off the test's main thread where Room would
    // refuse it, and get waits for it; a non-null list shows the database opened.
    FutureTask<List<RealShow>> read = new FutureTask<>(() -> cache.realShowDao().query(1));
    new Thread(read).start();
    assertNotNull(read.get());
  }
}
