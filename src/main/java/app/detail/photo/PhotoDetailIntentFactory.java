/*
 * Builds the intent that opens a post's detail screen from PhotoParams. findFeed picks the post:
 * params.feed when set, otherwise the page list item at currentIndex. When the post came from a
 * page list, createDetailIntent recomputes the page index without the articles and collections
 * before it, then chooses the article or photo activity and stores the params in the cache under a
 * key sent as key_arg_holder. getRequestCode reads those cached params back from a running photo
 * detail activity.
 */
package app.detail.photo;

import android.app.Activity;
import android.content.Intent;

import app.tab.AppContext;
import app.base.main.feed.util.FeedUtils;
import app.feed.listener.DetailIntentFactory;
import app.feed.listener.PhotoParams;
import app.paging.model.ItemCollection;

import com.dalrario.kwik.articledetail.ArticleDetailActivity;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.model.Feed;
import com.xyz.library.inject.module.InjectModule;

import java.util.ArrayList;
import java.util.List;

@InjectModule(moduleApi = DetailIntentFactory.class)
public class PhotoDetailIntentFactory implements DetailIntentFactory {
    public static Feed findFeed(PhotoParams params) {
        if (params == null) {
            return null;
        }
        if (params.feed != null) {
            return params.feed;
        }
        if (params.pageList != null) {
            // Indexes a copy of the items; a currentIndex outside the list gives null.
            List feedList = new ArrayList<>(params.pageList.getItems());
            int index = params.currentIndex;
            if (index >= 0 && index < feedList.size()) {
                return (Feed) feedList.get(index);
            }
        }
        return null;
    }

    @Override
    public Intent createDetailIntent(PhotoParams params) {
        Feed feed = findFeed(params);
        Intent intent;
        // params is read here without a null check, so callers must pass non-null params.
        ItemCollection pageList = params.pageList;
        //若通过 pageList 进入详情，则对 pageList 和 index 进行校正
        if (params.feed == null && pageList != null) {
            List items = pageList.getItems();
            // e.g. items [photo, article, collection, photo] with the post at index 3: removeCount
            // is 2, so the current page becomes 1 among the posts left after filtering.
            int index = items.indexOf(feed);
            int removeCount = 0;
            for (int i = 0; i < index; i ++) {
                Feed tempFeed = (Feed) items.get(i);
                //需要过滤的类型：图文与合集
                if (FeedUtils.isArticle(tempFeed) || tempFeed.isCollectionFeed()) {
                    removeCount++;
                }
            }
            params.feed = feed;
            params.setCurrentPage(index - removeCount);
        }
        // pageType 3 opens the article screen even for a post that is not an article.
        if (FeedUtils.isArticle(feed) || params.pageType == 3) {
            intent = new Intent(AppContext.getContext(), ArticleDetailActivity.class);
        } else {
            intent = new Intent(AppContext.getContext(), PhotoDetailActivity.class);
        }
        // Only the cache key goes into the intent; PhotoDetailFragment reads it back under the
        // same extra name.
        intent.putExtra("key_arg_holder", PhotoParams.saveToCache(params));
        return intent;
    }

    @Override
    public int getRequestCode(Activity activity) {
        // Any other activity, or params missing from the cache, gives request code 0.
        if (!(activity instanceof PhotoDetailActivity)) {
            return 0;
        }
        PhotoParams params = PhotoParams.getFromCache(activity.getIntent().getIntExtra("key_arg_holder", 0));
        return params != null ? params.startIndex : 0;
    }
}
