/*
 * Stand-in for the app's server (no such server can be had): its tag pages. A post carries the
 * hashtags of its caption (a '#' and what follows it up to a space or the next '#', as the app
 * marks them) and the music, place and face magic it names. Each such tag gets an id the first
 * time the server meets it; its page lists the posts that carry it, newest first.
 */
package server;

import app.tag.model.TagDetail;
import app.tag.model.TagInfo;
import app.tag.model.TagStat;
import app.tag.music.response.MusicTagResponse;
import com.dalrario.kwik.model.ElreRix;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.model.feed.ArticleHashTag;
import com.dalrario.kwik.model.tag.LocationTag;

import app.model.response.PassBackFeedPage;
import g.m.d.l2.j.model.ElreRixResponse;
import hashtag.response.HashTagResponse;
import location.tag.response.LocationTagResponse;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TagCalls {
    /** The kinds of tag a post carries. */
    static final String HASHTAG = "hashtag";
    static final String MUSIC = "music";
    static final String PLACE = "place";
    static final String MAGIC = "magic";

    private static final Pattern HASHTAG_IN_CAPTION = Pattern.compile("#([^\\s#]+)");

    private TagCalls() {
    }

    public static void register(Server server) {
        server.on("kam/feed/tag", TagCalls::hashTag);
        server.on("kam/feed/music", TagCalls::music);
        server.on("kam/feed/location", TagCalls::place);
        server.on("kam/feed/magic", TagCalls::magic);
    }

    /** tag_id or tag_name, pcursor: the hashtag and a page of its posts. */
    static HashTagResponse hashTag(Request r) {
        String name = nameOf(r.store, HASHTAG, r.param("tag_id"), r.param("tag_name", ""));
        List<Store.Post> posts = seen(r, postsWith(r.store, HASHTAG, name));
        HashTagResponse reply = page(r, posts, new HashTagResponse());
        reply.hashTag = hashTagDetail(r, posts.isEmpty() ? null : name, posts);
        return reply;
    }

    /** id, pcursor: the music and a page of the posts that use it. */
    static MusicTagResponse music(Request r) {
        String name = nameOf(r.store, MUSIC, r.param("id"), null);
        List<Store.Post> posts = seen(r, postsWith(r.store, MUSIC, name));
        MusicTagResponse reply = page(r, posts, new MusicTagResponse());
        reply.setMusic(posts.isEmpty() ? null : music(r, name, posts));
        return reply;
    }

    /** id, pcursor: the place and a page of the posts made there. */
    static LocationTagResponse place(Request r) {
        String name = nameOf(r.store, PLACE, r.param("id"), null);
        List<Store.Post> posts = seen(r, postsWith(r.store, PLACE, name));
        LocationTagResponse reply = page(r, posts, new LocationTagResponse());
        reply.locationTag = posts.isEmpty() ? null : place(r, name, posts);
        return reply;
    }

    /** magic_id, pcursor: the face magic and a page of the posts that use it. */
    static ElreRixResponse magic(Request r) {
        String name = nameOf(r.store, MAGIC, r.param("magic_id"), null);
        List<Store.Post> posts = seen(r, postsWith(r.store, MAGIC, name));
        ElreRixResponse reply = page(r, posts, new ElreRixResponse());
        reply.elreRix = posts.isEmpty() ? null : magic(r, name, posts);
        return reply;
    }

    /** The tags a post carries, on the post as the app reads it. */
    static void addTags(Request r, Store.Post p, Photo photo) {
        List<ArticleHashTag> hashTags = new ArrayList<>();
        for (String name : namesOf(p, HASHTAG)) {
            String id = idOf(r.store, HASHTAG, name);
            hashTags.add(new ArticleHashTag(Long.parseLong(id), name, "ks://tag/topic?tagId=" + id
                    + "&tagName=" + URLEncoder.encode(name, StandardCharsets.UTF_8)));
        }
        photo.articleHashTags = hashTags;
        // only a music whose sound's length the server reads: a picture post's page plays it to its end
        Music music = p.music == null ? null : music(r, p.music, postsWith(r.store, MUSIC, p.music));
        photo.music = music != null && music.duration > 0 ? music : null;
        if (p.place != null) {
            photo.location = place(r, p.place, postsWith(r.store, PLACE, p.place));
        }
        if (p.magic != null) {
            photo.elreRix = magic(r, p.magic, postsWith(r.store, MAGIC, p.magic));
        }
    }

    /** The names of this kind that the post carries, each once. */
    static List<String> namesOf(Store.Post p, String kind) {
        List<String> names = new ArrayList<>();
        if (HASHTAG.equals(kind)) {
            Matcher m = HASHTAG_IN_CAPTION.matcher(p.caption == null ? "" : p.caption);
            while (m.find()) {
                if (!containsIgnoreCase(names, m.group(1))) {
                    names.add(m.group(1));
                }
            }
        } else {
            String name = MUSIC.equals(kind) ? p.music : PLACE.equals(kind) ? p.place : p.magic;
            if (name != null && !name.isEmpty()) {
                names.add(name);
            }
        }
        return names;
    }

    /** The id of the tag of this kind and name (names match whatever their case), given when first met. */
    static String idOf(Store store, String kind, String name) {
        String key = kind + ":" + name.toLowerCase(Locale.ROOT);
        String id = store.tagIds.get(key);
        if (id == null) {
            id = store.newId();
            store.tagIds.put(key, id);
        }
        return id;
    }

    /**
     * The name, as the oldest post carrying it spells it, of the tag of this kind that the id names,
     * else of the one with this name; null when no post carries it.
     */
    static String nameOf(Store store, String kind, String id, String name) {
        for (Map.Entry<String, List<Store.Post>> tag : tags(store, kind).entrySet()) {
            if (tag.getKey().equalsIgnoreCase(name) || idOf(store, kind, tag.getKey()).equals(id)) {
                return tag.getKey();
            }
        }
        return null;
    }

    /** Every tag of this kind that posts carry, with its posts newest first, in the order first met. */
    static Map<String, List<Store.Post>> tags(Store store, String kind) {
        Map<String, List<Store.Post>> tags = new LinkedHashMap<>();
        Map<String, String> spelling = new LinkedHashMap<>();
        for (Store.Post p : store.posts) {
            for (String name : namesOf(p, kind)) {
                String key = name.toLowerCase(Locale.ROOT);
                spelling.putIfAbsent(key, name);
                tags.computeIfAbsent(spelling.get(key), k -> new ArrayList<>()).add(0, p);
            }
        }
        return tags;
    }

    /** Those of the posts that the caller may see (Store.visible): a tag's page and search count and show no other. */
    static List<Store.Post> seen(Request r, List<Store.Post> posts) {
        posts.removeIf(p -> !r.store.visible(p, r.user()));
        return posts;
    }

    /** The posts carrying the tag of this kind and name, newest first (none for a null name). */
    static List<Store.Post> postsWith(Store store, String kind, String name) {
        List<Store.Post> posts = new ArrayList<>();
        for (int i = store.posts.size() - 1; name != null && i >= 0; i--) {
            if (containsIgnoreCase(namesOf(store.posts.get(i), kind), name)) {
                posts.add(store.posts.get(i));
            }
        }
        return posts;
    }

    static TagDetail hashTagDetail(Request r, String name, List<Store.Post> posts) {
        if (name == null) {
            return null;
        }
        TagDetail detail = new TagDetail();
        detail.tagInfo = new TagInfo();
        detail.tagInfo.tagId = idOf(r.store, HASHTAG, name);
        detail.tagInfo.tagName = name;
        detail.tagInfo.coverUrls = Models.urls(r, posts.get(0).cover);
        detail.tagInfo.bannerUrls = detail.tagInfo.coverUrls;
        detail.tagState = new TagStat();
        detail.tagState.photoCount = posts.size();
        Store.User viewer = r.user();
        detail.isTagFollowed = viewer != null && Store.has(r.store.favourites, viewer.id, detail.tagInfo.tagId);
        return detail;
    }

    /**
     * A music with the number of posts using it, the newest one's cover, its sound file with its
     * length (used whole), and whether the caller keeps it as a favourite.
     */
    static Music music(Request r, String name, List<Store.Post> posts) {
        Music music = new Music();
        music.id = idOf(r.store, MUSIC, name);
        music.name = name;
        music.avatarUrl = r.fileUrl(posts.get(0).cover);
        String file = MusicCalls.file(posts);
        music.url = r.fileUrl(file);
        music.duration = MusicCalls.length(r.store, file);
        music.setEndTime(music.duration);
        music.setPhotoCount(posts.size());
        Store.User viewer = r.user();
        music.setHasFavorite(viewer != null && Store.has(r.store.favourites, viewer.id, music.id));
        return music;
    }

    static LocationTag place(Request r, String name, List<Store.Post> posts) {
        LocationTag place = new LocationTag();
        place.tagId = idOf(r.store, PLACE, name);
        place.tagName = name;
        String cover = r.fileUrl(posts.get(0).cover);
        place.setBannerUrl(cover == null ? "" : cover);
        place.photoCount = posts.size();
        // its line of places.txt (id|name|address|city|latitude|longitude), found by its name; a place
        // of no line has its name alone
        try {
            for (String line : PublishCalls.lines(r, "places.txt")) {
                String[] f = line.split("\\|", -1);
                if (f.length >= 6 && f[1].equalsIgnoreCase(name)) {
                    place.setAddress(f[2]);
                    place.setCity(f[3]);
                    place.setLatitude(PublishCalls.parse(f[4]));
                    place.setLongitude(PublishCalls.parse(f[5]));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Store.User viewer = r.user();
        place.setTagFollowed(viewer != null && Store.has(r.store.favourites, viewer.id, place.tagId));
        return place;
    }

    static ElreRix magic(Request r, String name, List<Store.Post> posts) {
        ElreRix magic = new ElreRix(idOf(r.store, MAGIC, name), 0, ResourceCalls.title(r.store, name), "", 0, r.fileUrl(posts.get(0).cover), "", null,
                null, false, null, posts.size(), 0, -1);
        Store.User viewer = r.user();
        magic.setHasFavorite(viewer != null && Store.has(r.store.favourites, viewer.id, magic.getId()));
        return magic;
    }

    /** The page of these posts that the call's pcursor names, in this reply. */
    static <T extends PassBackFeedPage> T page(Request r, List<Store.Post> posts, T reply) {
        PassBackFeedPage page = FeedCalls.page(r, posts, "tag");
        reply.mFeeds = page.mFeeds;
        reply.mCursor = page.mCursor;
        reply.mLlsid = page.mLlsid;
        reply.mSource = page.mSource;
        return reply;
    }

    static boolean containsIgnoreCase(List<String> names, String name) {
        for (String n : names) {
            if (n.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
