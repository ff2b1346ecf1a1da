package base.lib.app.status.response;

import com.dalrario.kwik.model.response.FeedResponse;

/** The statuses that the media with the asked md5s were posted as, read like a feed page. */
public class StatusByMd5Response extends FeedResponse {
}
