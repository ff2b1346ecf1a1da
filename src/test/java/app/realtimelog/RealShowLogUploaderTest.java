/*
 * Tests that RealShowLogUploader turns shown feeds into an upload batch grouped by list request.
 * buildData makes one row per feed, and buildLog groups the rows by the request id taken from each
 * feed's recommendSource. The batch is serialized and parsed back, so the assertions hold for the
 * bytes that are sent.
 */
package app.realtimelog;

import static org.junit.Assert.assertEquals;

import com.dalrario.kwik.log.realtime.db.RealShow;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.PassBack;
import com.dalrario.kwik.model.Photo;
import com.google.protobuf.nano.MessageNano;

import app.realtimelog.cache.RealShowLogUploader;
import app.realtimelog.proto.RealShowLogBatch;
import app.realtimelog.proto.RealShowLogGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealShowLogUploaderTest {

    /**
     * Only type, photo id and recommendSource are set; photo id "11" comes back as feed id 11L,
     * and recommendSource "7" comes back as llsid 7.
     */
    private static Feed feed(String id, String llsid) {
        Feed feed = new Feed();
        feed.type = 1;
        feed.mPhoto = new Photo();
        feed.mPhoto.mId = id;
        feed.mPassBack = new PassBack();
        feed.mPassBack.recommendSource = llsid;
        return feed;
    }

    @Test
    public void shownFeedsAreSentGroupedByTheirListRequest() throws Exception {
        RealShowLogUploader uploader = new RealShowLogUploader();
        RealShowLogUploader.RealShowParams first = new RealShowLogUploader.RealShowParams(feed("11", "7"), null);
        first.mPosition = 0;
        RealShowLogUploader.RealShowParams second = new RealShowLogUploader.RealShowParams(feed("12", "7"), null);
        second.mPosition = 1;
        RealShow a = uploader.buildData(first);
        RealShow b = uploader.buildData(second);
        RealShow other = uploader.buildData(new RealShowLogUploader.RealShowParams(feed("13", "8"), null));

        RealShowLogBatch sent = MessageNano.mergeFrom(new RealShowLogBatch(),
                MessageNano.toByteArray(uploader.buildLog(Arrays.asList(a, b, other))));

        assertEquals(2, sent.logs.length);
        // Group order in the batch is not assumed, so the group for request 7 is picked by its
        // llsid.
        RealShowLogGroup group = sent.logs[0].llsid == 7 ? sent.logs[0] : sent.logs[1];
        assertEquals(2, group.items.length);
        assertEquals(11L, group.items[0].feedId);
        // Positions are sent one-based.
        assertEquals(1, group.items[0].position);
        assertEquals(2, group.items[1].position);
    }
}
