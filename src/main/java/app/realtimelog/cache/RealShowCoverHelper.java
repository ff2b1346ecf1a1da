/*
 * Queues one real-show entry per feed id. It checks and records the id in hasAddedRealFeed, then
 * hands the feed, its cover params and position to the shared RealShowLogUploader.
 */
package app.realtimelog.cache;

import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder;
import com.dalrario.kwik.model.Feed;

import androidx.annotation.NonNull;

import app.base.main.feed.util.FeedUtils;

import java.util.List;

public final class RealShowCoverHelper {
    public static void addCoverParams(@NonNull Feed feed, int position, @NonNull RealShowCoverParamsBuilder builder,
                                      @NonNull List<String> hasAddedRealFeed) {
        //判断是不是实时显示未报
        if (hasAddedRealFeed.contains(FeedUtils.getFeedId(feed))) {
            return;
        }
        // The id is recorded before queueing, so a repeated call returns early even if buildData
        // later drops the record.
        hasAddedRealFeed.add(FeedUtils.getFeedId(feed));
        RealShowLogUploader.RealShowParams params = new RealShowLogUploader.RealShowParams(feed, builder.buildCoverParams());
        // 加入实时显示等待队列
        params.mPosition = position;
        RealShowLogUploader.getInstance().addData(params);
    }
}
