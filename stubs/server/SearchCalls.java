/*
 * Stand-in for the app's server (no such server can be had): its search calls. A keyword finds
 * the users whose name holds it, the posts whose caption holds it, and the hashtags, music,
 * places and face magics (see TagCalls) whose name holds it, whatever the case; tags come most
 * used first. A list comes a page at a time; the cursor is the place of the next page.
 */
package server;

import app.model.response.ElreRixPage;
import app.model.response.FeedListResponse;
import app.model.response.FeedPage;
import app.model.response.LocationPage;
import app.model.response.MusicListResponse;
import app.model.response.PagedResponse;
import app.model.response.SuggestPage;
import app.model.response.TagPage;
import app.model.response.UserPage;
import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.model.ElreRix;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.tag.LocationTag;
import com.dalrario.kwik.model.user.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class SearchCalls {
    /** Items a page, unless the call asks for a count. */
    static final int PAGE = 20;
    /** Items of each kind that the "all" tab shows. */
    static final int ALL = 4;
    /** Suggestions at most. */
    static final int SUGGESTIONS = 10;

    private SearchCalls() {
    }

    public static void register(Server server) {
        server.on("kam/search/suggest", SearchCalls::suggest);
        server.on("kam/search/all", SearchCalls::all);
        server.on("kam/user/search", SearchCalls::users);
        server.on("kam/tag/search", SearchCalls::hashTags);
        server.on("kam/location/search", SearchCalls::places);
        server.on("kam/music/search", SearchCalls::musics);
        server.on("kam/contents/search", SearchCalls::posts);
        server.on("kam/magic/search", SearchCalls::magics);
    }

    /** keyword: the names of users and tags that hold it. */
    static SuggestPage suggest(Request r) {
        String keyword = keyword(r, "keyword");
        SuggestPage reply = new SuggestPage();
        reply.mKeywords = new ArrayList<>();
        for (Store.User u : users(r.store, keyword)) {
            reply.mKeywords.add(u.name);
        }
        for (String kind : new String[] {TagCalls.HASHTAG, TagCalls.MUSIC, TagCalls.PLACE, TagCalls.MAGIC}) {
            for (String name : tags(r, kind, keyword).keySet()) {
                if (!TagCalls.containsIgnoreCase(reply.mKeywords, name)) {
                    reply.mKeywords.add(name);
                }
            }
        }
        if (reply.mKeywords.size() > SUGGESTIONS) {
            reply.mKeywords = new ArrayList<>(reply.mKeywords.subList(0, SUGGESTIONS));
        }
        return reply;
    }

    /** keyword: the first few of each kind. */
    static FeedListResponse all(Request r) {
        String keyword = keyword(r, "keyword");
        FeedListResponse reply = new FeedListResponse();
        reply.mUsers = first(userModels(r, users(r.store, keyword)));
        reply.mTags = first(tagItems(r, tags(r, TagCalls.HASHTAG, keyword)));
        reply.mMusics = first(musics(r, tags(r, TagCalls.MUSIC, keyword)));
        reply.mLocations = first(places(r, tags(r, TagCalls.PLACE, keyword)));
        reply.mFaceMagics = first(magics(r, tags(r, TagCalls.MAGIC, keyword)));
        reply.mFeeds = first(Models.feeds(r, posts(r.store, keyword)));
        reply.mUssid = ussid(r);
        reply.mCursor = FeedCalls.NO_MORE;
        return reply;
    }

    /** user_name, ussid, pcursor, count. */
    static UserPage users(Request r) {
        UserPage reply = new UserPage();
        reply.mUsers = page(r, userModels(r, users(r.store, keyword(r, "user_name"))), reply);
        reply.mUssid = ussid(r);
        return reply;
    }

    /** keyword (none: every hashtag), ussid, pcursor, count. The publish page's hashtag list asks it too. */
    static TagPage hashTags(Request r) {
        TagPage reply = new TagPage();
        reply.mTags = page(r, tagItems(r, tags(r, TagCalls.HASHTAG, keyword(r, "keyword"))), reply);
        reply.mUssid = ussid(r);
        return reply;
    }

    /** keyword, pcursor, count. */
    static LocationPage places(Request r) {
        LocationPage reply = new LocationPage();
        reply.mLocations = page(r, places(r, tags(r, TagCalls.PLACE, keyword(r, "keyword"))), reply);
        reply.mUssid = ussid(r);
        return reply;
    }

    /** keyword, pcursor. */
    static MusicListResponse musics(Request r) {
        MusicListResponse reply = new MusicListResponse();
        reply.mMusics = page(r, musics(r, tags(r, TagCalls.MUSIC, keyword(r, "keyword"))), reply);
        return reply;
    }

    /** keyword, pcursor, count: the posts whose caption holds it, newest first. */
    static FeedPage posts(Request r) {
        FeedPage reply = new FeedPage();
        List<Store.Post> posts = posts(r.store, keyword(r, "keyword"));
        reply.mFeeds = Models.feeds(r, page(r, posts, reply));
        return reply;
    }

    /** keyword, pcursor, count. */
    static ElreRixPage magics(Request r) {
        ElreRixPage reply = new ElreRixPage();
        reply.mElreRixList = page(r, magics(r, tags(r, TagCalls.MAGIC, keyword(r, "keyword"))), reply);
        return reply;
    }

    /** The keyword in lower case, without the '#' a hashtag is typed with ("" for none). */
    static String keyword(Request r, String name) {
        String keyword = r.param(name, "").trim().toLowerCase(Locale.ROOT);
        return keyword.startsWith("#") ? keyword.substring(1) : keyword;
    }

    static boolean holds(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword);
    }

    static List<Store.User> users(Store store, String keyword) {
        List<Store.User> users = new ArrayList<>();
        for (Store.User u : store.users) {
            if (!keyword.isEmpty() && holds(u.name, keyword)) {
                users.add(u);
            }
        }
        return users;
    }

    /** Posts whose caption holds the keyword, newest first. */
    static List<Store.Post> posts(Store store, String keyword) {
        List<Store.Post> posts = new ArrayList<>();
        for (int i = store.posts.size() - 1; i >= 0; i--) {
            if (!keyword.isEmpty() && holds(store.posts.get(i).caption, keyword)) {
                posts.add(store.posts.get(i));
            }
        }
        return posts;
    }

    /** The tags of this kind whose name holds the keyword, with the posts the caller may see, most used first. */
    static Map<String, List<Store.Post>> tags(Request r, String kind, String keyword) {
        Map<String, List<Store.Post>> tags = TagCalls.tags(r.store, kind);
        tags.keySet().removeIf(name -> !holds(name, keyword));
        tags.values().removeIf(posts -> TagCalls.seen(r, posts).isEmpty());
        List<Map.Entry<String, List<Store.Post>>> sorted = new ArrayList<>(tags.entrySet());
        sorted.sort((a, b) -> b.getValue().size() - a.getValue().size());
        Map<String, List<Store.Post>> result = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, List<Store.Post>> e : sorted) {
            result.put(e.getKey(), e.getValue());
        }
        return result;
    }

    static List<User> userModels(Request r, List<Store.User> users) {
        List<User> list = new ArrayList<>();
        for (Store.User u : users) {
            list.add(Models.user(r, u));
        }
        return list;
    }

    static List<TagItem> tagItems(Request r, Map<String, List<Store.Post>> tags) {
        List<TagItem> list = new ArrayList<>();
        for (Map.Entry<String, List<Store.Post>> tag : tags.entrySet()) {
            TagItem item = new TagItem();
            item.mTagId = Long.parseLong(TagCalls.idOf(r.store, TagCalls.HASHTAG, tag.getKey()));
            item.mTag = tag.getKey();
            item.mCount = tag.getValue().size();
            list.add(item);
        }
        return list;
    }

    static List<Music> musics(Request r, Map<String, List<Store.Post>> tags) {
        List<Music> list = new ArrayList<>();
        for (Map.Entry<String, List<Store.Post>> tag : tags.entrySet()) {
            list.add(TagCalls.music(r, tag.getKey(), tag.getValue()));
        }
        return list;
    }

    static List<LocationTag> places(Request r, Map<String, List<Store.Post>> tags) {
        List<LocationTag> list = new ArrayList<>();
        for (Map.Entry<String, List<Store.Post>> tag : tags.entrySet()) {
            list.add(TagCalls.place(r, tag.getKey(), tag.getValue()));
        }
        return list;
    }

    static List<ElreRix> magics(Request r, Map<String, List<Store.Post>> tags) {
        List<ElreRix> list = new ArrayList<>();
        for (Map.Entry<String, List<Store.Post>> tag : tags.entrySet()) {
            list.add(TagCalls.magic(r, tag.getKey(), tag.getValue()));
        }
        return list;
    }

    /** The page of the list that the call's pcursor and count name; the reply gets the next page's cursor. */
    static <T> List<T> page(Request r, List<T> all, PagedResponse<?> reply) {
        int from = Math.min(Math.max(r.intParam("pcursor", 0), 0), all.size());
        int to = Math.min(from + Math.max(r.intParam("count", PAGE), 1), all.size());
        reply.mCursor = to < all.size() ? String.valueOf(to) : FeedCalls.NO_MORE;
        return new ArrayList<>(all.subList(from, to));
    }

    static <T> List<T> first(List<T> list) {
        return list.size() > ALL ? new ArrayList<>(list.subList(0, ALL)) : list;
    }

    /** The search session the call names, or a new one. */
    static String ussid(Request r) {
        return r.param("ussid", UUID.randomUUID().toString().replace("-", ""));
    }
}
