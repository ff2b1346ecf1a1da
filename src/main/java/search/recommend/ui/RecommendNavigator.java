/*
 * Opens the feed detail player for a feed chosen from a list. A playlist is built through the
 * PlaylistFactory module and filled with the list's feeds. It is then passed, along with the start
 * index, to the detail intent created by the DetailIntentFactory module.
 */
package search.recommend.ui;

import android.app.Activity;
import android.content.Intent;

import app.page.ThemedPageActivity;
import app.feed.listener.DetailIntentFactory;
import app.feed.listener.PhotoParams;
import app.tag.intent.PlaylistFactory;
import app.paging.model.PagedCollection;

import com.dalrario.kwik.model.Feed;
import com.xyz.library.inject.module.ModuleManager;

import java.util.List;

public final class RecommendNavigator {
    public static PagedCollection buildFeedList(String id, String name, List<Feed> list) {
        return ModuleManager.getModule(PlaylistFactory.class).createPlaylist(id, name, list);
    }

    public static void openPlayer(Activity activity, Feed target, List<Feed> sourceList, PagedCollection playlist) {
        Intent detailIntent;
        // indexOf compares by equals and gives -1 when target is not in sourceList. The start
        // index comes from sourceList, not from the playlist.
        int feedDetailIndex = sourceList.indexOf(target);

        // 把 sourceList 中的 feed 依次加入 playlist
        for (Feed f : sourceList) {
            playlist.add(f);
        }

        PhotoParams.Builder builder = new PhotoParams.Builder(2);
        builder.setShowSinglePage(false);
        builder.setPageList(playlist);
        builder.setCurrentIndex(feedDetailIndex);
        PhotoParams params = builder.build();

        // The activity must be a ThemedPageActivity, since the cast below throws otherwise. The
        // intent starts with request code 0.
        detailIntent = ModuleManager.getModule(DetailIntentFactory.class)
                .createDetailIntent(params);
        ((ThemedPageActivity) activity).startResultActivity(detailIntent, 0, null);
    }

    public static void openPlayerFromSearch(Activity activity, Feed target, List<Feed> sourceList, String id, String name) {
        openPlayer(activity, target, sourceList, buildFeedList(id, name, sourceList));
    }
}
