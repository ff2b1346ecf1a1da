/*
 * Stand-in for the app's server (no such server can be had): builds the app's own reply models
 * (User, Feed, Photo) from what the Store holds, as the viewer of a call sees them, so that every
 * area answers with the same user and post.
 */
package server;

import com.dalrario.kwik.model.AdaptationSet;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.PassBack;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.model.Representation;
import com.dalrario.kwik.model.feed.Image;
import com.dalrario.kwik.model.feed.Opinion;
import com.dalrario.kwik.model.feed.PhotoCount;
import com.dalrario.kwik.model.feed.Product;
import com.dalrario.kwik.model.feed.Picture;
import com.dalrario.kwik.model.feed.Thumbnail;
import com.dalrario.kwik.model.feed.Video;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.model.user.params.UserInfo;
import com.dalrario.kwik.model.user.params.UserLink;
import com.dalrario.kwik.model.user.params.UserOwnerCount;
import com.dalrario.kwik.model.user.params.UserSettingOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Models {
    private Models() {
    }

    /**
     * The user as the caller sees them: name, avatar, text, counts, whether the caller follows or
     * blocked them, and their privacy settings (the app's profile page tells a private account by
     * them).
     */
    public static User user(Request r, Store.User u) {
        Store store = r.store;
        User user = new User();
        UserInfo info = user.profile;
        info.setId(u.id);
        info.setName(u.name);
        info.setSex(u.sex);
        info.setText(u.text);
        info.setHeadUrls(urls(r, u.avatar));
        info.setBigHeadUrls(urls(r, u.avatar));
        info.setDefaultHead(u.avatar == null);
        info.setBackgroundUrls(urls(r, u.background));
        info.setDefaultBg(u.background == null);
        UserOwnerCount count = user.ownerCount;
        count.setFan(Store.count(store.follows, u.id));
        int following = 0;
        for (Store.Mark m : store.follows) {
            if (m.userId.equals(u.id)) {
                following++;
            }
        }
        count.setFollow(following);
        count.setPhoto((int) store.postsOf(u.id).stream().filter(p -> store.visible(p, r.user())).count());
        count.setPublicPhoto(count.getPhoto());
        UserSettingOption settings = user.userSettingOption;
        settings.setPrivacyUser(Store.on(u, "privacy_user"));
        settings.setCommentDenied(Store.on(u, "comment_deny"));
        settings.setMessagePrivacy(Integer.parseInt(u.options.getOrDefault("message_privacy", "0")));
        // the link on their profile (ProfileCalls.modify)
        if (u.linkUrl != null) {
            user.setUserLink(new UserLink(u.linkName, u.linkUrl, ""));
        }
        Store.User viewer = r.user();
        if (viewer != null) {
            user.isFollowing = Store.has(store.follows, viewer.id, u.id);
            user.setFans(Store.has(store.follows, u.id, viewer.id));
            user.isBlocked = Store.has(store.blocks, viewer.id, u.id);
        }
        return user;
    }

    /** A post as a feed item (type 1, a photo) with its author. */
    public static Feed feed(Request r, Store.Post p) {
        Feed feed = new Feed();
        feed.type = 1;
        feed.mPhoto = photo(r, p);
        Store.User author = r.store.user(p.userId);
        if (author != null) {
            feed.mUser = user(r, author);
        }
        feed.mPassBack = new PassBack();
        feed.mPassBack.mExpTag = "1_" + p.id;
        return feed;
    }

    /** The feed items of those of these posts that the caller may see (Store.visible), in their order. */
    public static List<Feed> feeds(Request r, List<Store.Post> posts) {
        List<Feed> list = new ArrayList<>();
        for (Store.Post p : posts) {
            if (r.store.visible(p, r.user())) {
                list.add(feed(r, p));
            }
        }
        return list;
    }

    /** A post: caption, cover, its video or pictures, counts, and the caller's like or dislike and favourite. */
    public static Photo photo(Request r, Store.Post p) {
        Store store = r.store;
        Photo photo = new Photo();
        photo.mId = p.id;
        photo.mType = p.type;
        photo.desc = p.caption;
        photo.mTimestamp = p.time;
        photo.commentStatus = store.commentsOff(p) ? 1 : 0;
        photo.visibleStatus = p.status;
        photo.downloadStatus = p.allowDownload;
        photo.duetStatus = p.allowDuet ? 1 : 0;
        String coverUrl = r.fileUrl(p.cover);
        photo.thumbnail = new Thumbnail(coverUrl == null ? new String[0] : new String[] {coverUrl},
                "", p.width, p.height);
        if (p.type == Store.Post.VIDEO) {
            Representation representation = new Representation();
            representation.urls = Collections.singletonList(r.fileUrl(p.video));
            representation.width = p.width;
            representation.height = p.height;
            AdaptationSet set = new AdaptationSet();
            set.duration = (int) p.duration;
            set.representation = Collections.singletonList(representation);
            Store.FileEntry file = store.files.get(p.video);
            photo.video = new Video(p.width, p.height, p.duration, file == null ? 0 : file.size,
                    new AdaptationSet[] {set});
        } else if (p.type == Store.Post.ARTICLE) {
            photo.article = PhotoCalls.article(r, p);
        } else {
            List<Image> images = new ArrayList<>();
            long size = 0;
            for (String id : p.pictures) {
                Store.FileEntry file = store.files.get(id);
                images.add(new Image(file.width, file.height, new String[] {r.fileUrl(id)}));
                size += file.size;
            }
            photo.picture = new Picture(size, images.toArray(new Image[0]));
        }
        int comments = 0;
        for (Store.Comment c : store.comments) {
            if (c.postId.equals(p.id)) {
                comments++;
            }
        }
        photo.photoCount = new PhotoCount(comments,
                opinion(r, "like.png", Store.count(store.likes, p.id)), opinion(r, "dislike.png", Store.count(store.dislikes, p.id)), 0);
        TagCalls.addTags(r, p, photo);
        if (!p.products.isEmpty()) {
            photo.products = new ArrayList<>();
            for (Store.Product product : p.products) {
                photo.products.add(product(r, product));
            }
        }
        photo.userLink = PublishCalls.link(p);
        photo.mVote = VoteCalls.info(r, p);
        Store.User viewer = r.user();
        if (viewer != null) {
            photo.attitude = Store.has(store.likes, viewer.id, p.id) ? 1 : Store.has(store.dislikes, viewer.id, p.id) ? -1 : 0;
            photo.favorite = Store.has(store.favourites, viewer.id, p.id);
        }
        return photo;
    }

    /** A product as the shop list and the wish list show it, with whether the caller keeps it as a favourite. */
    static Product product(Request r, Store.Product p) {
        Store.User viewer = r.user();
        return new Product(p.id, p.name, p.price == null ? "" : p.price,
                p.discountPrice == null ? "" : p.discountPrice, p.picture == null ? "" : r.fileUrl(p.picture),
                p.url == null ? "" : p.url, p.platform == null ? "" : p.platform, false,
                viewer != null && Store.has(r.store.favourites, viewer.id, p.id));
    }

    /** A like or dislike count with the server's icon for it. */
    static Opinion opinion(Request r, String icon, int count) {
        String[] url = {r.fileUrl(r.store.assets.get(icon))};
        return new Opinion(url, url, url, url, new String[0], count);
    }

    /** The file's URL as the list the app's models keep (empty for none). */
    public static List<CDNUrl> urls(Request r, String fileId) {
        List<CDNUrl> list = new ArrayList<>();
        if (fileId != null) {
            list.add(new CDNUrl(r.fileUrl(fileId)));
        }
        return list;
    }
}
