/*
 * Converts the items of a search result list into StatPackage.SearchResultPackage records and logs
 * the whole list in one call to SearchLogger.logSearchResults. Each build method walks its list in
 * order and numbers entries from 1, so a position follows the order of the list passed in.
 * buildSearchResults handles tag responses through buildTagResult and buildPhotoPackages,
 * buildMixedResults dispatches on the runtime class of each item, and the per-type methods fill
 * the same fields for a single content kind. All methods are static and no state is kept between
 * calls.
 */
package app.search.result;

import android.util.Pair;

import app.media.util.MentionParser;
import app.media.music.MusicTypeHelper;
import app.feed.banner.tag.TagBundle;
import app.feed.banner.tag.TagUtilsKt;
import app.model.response.HostTagListResponse;
import app.user.util.UserPropertiesKt;
import app.search.util.SearchViews;
import app.stat.model.event.StatPackage;
import app.util2.ObjectUtils;
import app.util2.StringUtils2;

import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.user.User;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultBuilder {
    
    /**
     * Logs a tag search response, and returns without logging when the response is null or
     * ObjectUtils.isEmpty3 is true for its items. When isHashtagTab is true the tab type goes to
     * buildTagResult as is; otherwise it is first mapped with SearchViews.getTypeCode, and
     * buildTagResult then names it with SearchLogger.getSearchType.
     */
    public static void buildSearchResults(
            String sessionId, HostTagListResponse response, String keyword, int tabType, String sortType, boolean isHashtagTab) {
        
        if (response == null || ObjectUtils.isEmpty3(response.getItems())) {
            return;
        }

        List<TagBundle> tags = response.getItems();
        StatPackage.SearchResultPackage[] packages = new StatPackage.SearchResultPackage[tags.size()];
        
        // Pre-increment means the first tag is built with position 1 and stored at index 0, so
        // position - 1 fills the array in list order; e.g. the third tag has position 3 and lands
        // in slot 2.
        int position = 0;
        for (TagBundle tag : tags) {
            StatPackage.SearchResultPackage pkg = buildTagResult(
                    tag, keyword, ++position, tag.mPhotoCount, sortType, 
                    isHashtagTab ? tabType : SearchViews.getTypeCode(tabType));
            
            // Set here because buildTagResult leaves photoPackage unset; a tag with an empty feed
            // list gets null.
            pkg.photoPackage = buildPhotoPackages(tag.mFeeds);
            packages[position - 1] = pkg;
        }
        // Logged with the caller's keyword and tab type.
        SearchLogger.logSearchResults(keyword, tabType, packages);
    }
    
    /**
     * Logs a mixed list in which users, music, tags and pairs of feeds each become packages with
     * their own content type; items of any other class are skipped. Type text comes from
     * SearchViews.getTypeName, and every package carries the secondary type
     * focus_search_box_recommend.
     */
    public static void buildMixedResults(List<Object> items, String keyword, int tabType) {
        List<StatPackage.SearchResultPackage> packages = new ArrayList<>();
        // One counter serves all item kinds and advances only when a package is added, so a user,
        // an unknown object and a music item get positions 1 and 2.
        int position = 1;
        
        for (Object item : items) {
            if (item instanceof User) {
                StatPackage.SearchResultPackage pkg = new StatPackage.SearchResultPackage();
                User user = (User) item;
                pkg.contentId = UserPropertiesKt.getUserId(user);
                pkg.position = position++;
                pkg.contentType = "USER";
                pkg.keyword = keyword;
                pkg.type = SearchViews.getTypeName(tabType);
                pkg.name = UserPropertiesKt.getName(user);
                pkg.secondaryType = "focus_search_box_recommend";
                packages.add(pkg);
                
            } else if (item instanceof Music) {
                StatPackage.SearchResultPackage pkg = new StatPackage.SearchResultPackage();
                Music music = (Music) item;
                pkg.contentId = music.id;
                pkg.position = position++;
                pkg.contentType = "MUSIC_TAG";
                pkg.keyword = keyword;
                pkg.type = SearchViews.getTypeName(tabType);
                pkg.name = music.name;
                // Only music packages get musicType, named by MusicTypeHelper from the music's
                // type; tag packages get count instead.
                pkg.musicType = MusicTypeHelper.getMusicTypeName(music.type);
                pkg.secondaryType = "focus_search_box_recommend";
                packages.add(pkg);
                
            } else if (item instanceof TagItem) {
                StatPackage.SearchResultPackage pkg = new StatPackage.SearchResultPackage();
                TagItem tag = (TagItem) item;
                // The numeric tag id becomes text by concatenation with an empty string.
                pkg.contentId = tag.mTagId + "";
                pkg.position = position++;
                pkg.contentType = "TOPIC_TAG";
                pkg.keyword = keyword;
                pkg.type = SearchViews.getTypeName(tabType);
                pkg.name = tag.mTag;
                pkg.count = tag.mCount;
                pkg.secondaryType = "focus_search_box_recommend";
                packages.add(pkg);
                
            } else if (item instanceof Pair) {
                // Each non-null feed of a pair takes its own position.
                Pair<Feed, Feed> feedPair = (Pair<Feed, Feed>) item;
                
                // If only the second feed is set, it takes the next position, e.g. 3; if both are
                // set, they take 3 and 4, first then second.
                if (feedPair.first != null) {
                    Feed feed = feedPair.first;
                    StatPackage.SearchResultPackage pkg = new StatPackage.SearchResultPackage();
                    pkg.contentId = feed.mPhoto.mId;
                    pkg.position = position++;
                    pkg.contentType = "PHOTO";
                    pkg.keyword = keyword;
                    pkg.type = SearchViews.getTypeName(tabType);
                    // The photo description passes through MentionParser.plainText before it
                    // becomes the name.
                    pkg.name = MentionParser.plainText(feed.mPhoto.desc);
                    pkg.secondaryType = "focus_search_box_recommend";
                    
                    // Each photo result carries a one-element PhotoPackage array with the author's
                    // user id and the photo id, both passed through StringUtils2.toStringOrEmpty.
                    StatPackage.PhotoPackage[] photoPackages = new StatPackage.PhotoPackage[] {
                            new StatPackage.PhotoPackage() };
                    photoPackages[0].sAuthorId = StringUtils2.toStringOrEmpty(UserPropertiesKt.getUserId(feed.mUser));
                    photoPackages[0].identity = StringUtils2.toStringOrEmpty(feed.mPhoto.mId);
                    pkg.photoPackage = photoPackages;
                    packages.add(pkg);
                }
                
                if (feedPair.second != null) {
                    Feed feed = feedPair.second;
                    StatPackage.SearchResultPackage pkg = new StatPackage.SearchResultPackage();
                    pkg.contentId = feed.mPhoto.mId;
                    pkg.position = position++;
                    pkg.contentType = "PHOTO";
                    pkg.keyword = keyword;
                    pkg.type = SearchViews.getTypeName(tabType);
                    pkg.name = MentionParser.plainText(feed.mPhoto.desc);
                    pkg.secondaryType = "focus_search_box_recommend";
                    
                    StatPackage.PhotoPackage[] photoPackages = new StatPackage.PhotoPackage[] {
                            new StatPackage.PhotoPackage() };
                    photoPackages[0].sAuthorId = StringUtils2.toStringOrEmpty(UserPropertiesKt.getUserId(feed.mUser));
                    photoPackages[0].identity = StringUtils2.toStringOrEmpty(feed.mPhoto.mId);
                    pkg.photoPackage = photoPackages;
                    packages.add(pkg);
                }
            }
        }

        // Copies the list into the array form logSearchResults takes, keeping the order and so the
        // positions.
        StatPackage.SearchResultPackage[] resultPackages = new StatPackage.SearchResultPackage[packages.size()];
        int index = 0;
        for (StatPackage.SearchResultPackage pkg : packages) {
            resultPackages[index++] = pkg;
        }
        // The tab type is passed as the source argument, so getSearchSource turns it into the
        // event's source text.
        SearchLogger.logSearchResults(keyword, tabType, resultPackages);
    }
    
    /**
     * Music-only variant: each item gets MUSIC_TAG, its name and its music type name, numbered
     * from 1. There is no early return, so an empty list still logs an event with an empty array.
     */
    public static void buildMusicResults(List<Music> musics, String keyword, int tabType) {
        List<StatPackage.SearchResultPackage> packages = new ArrayList<>();
        int position = 1;
        
        for (Music music : musics) {
            StatPackage.SearchResultPackage pkg = new StatPackage.SearchResultPackage();
            pkg.contentId = music.id;
            pkg.position = position++;
            pkg.contentType = "MUSIC_TAG";
            pkg.keyword = keyword;
            pkg.type = SearchViews.getTypeName(tabType);
            pkg.name = music.name;
            pkg.musicType = MusicTypeHelper.getMusicTypeName(music.type);
            pkg.secondaryType = "focus_search_box_recommend";
            packages.add(pkg);
        }

        StatPackage.SearchResultPackage[] resultPackages = new StatPackage.SearchResultPackage[packages.size()];
        int index = 0;
        for (StatPackage.SearchResultPackage pkg : packages) {
            resultPackages[index++] = pkg;
        }
        SearchLogger.logSearchResults(keyword, tabType, resultPackages);
    }
    
    /**
     * Topic-only variant: the tag id becomes text and the tag's count is stored beside its name;
     * an empty list also logs an event with no packages.
     */
    public static void buildTopicResults(List<TagItem> tags, String keyword, int tabType) {
        List<StatPackage.SearchResultPackage> packages = new ArrayList<>();
        int position = 1;
        
        for (TagItem tag : tags) {
            StatPackage.SearchResultPackage pkg = new StatPackage.SearchResultPackage();
            pkg.contentId = tag.mTagId + "";
            pkg.position = position++;
            pkg.contentType = "TOPIC_TAG";
            pkg.keyword = keyword;
            pkg.type = SearchViews.getTypeName(tabType);
            pkg.name = tag.mTag;
            pkg.count = tag.mCount;
            pkg.secondaryType = "focus_search_box_recommend";
            packages.add(pkg);
        }

        StatPackage.SearchResultPackage[] resultPackages = new StatPackage.SearchResultPackage[packages.size()];
        int index = 0;
        for (StatPackage.SearchResultPackage pkg : packages) {
            resultPackages[index++] = pkg;
        }
        SearchLogger.logSearchResults(keyword, tabType, resultPackages);
    }
    
    /**
     * User-only variant: id and name are read through UserPropertiesKt, and the content type is
     * USER.
     */
    public static void buildUserResults(List<User> users, String keyword, int tabType) {
        List<StatPackage.SearchResultPackage> packages = new ArrayList<>();
        int position = 1;
        
        for (User user : users) {
            StatPackage.SearchResultPackage pkg = new StatPackage.SearchResultPackage();
            pkg.contentId = UserPropertiesKt.getUserId(user);
            pkg.position = position++;
            pkg.contentType = "USER";
            pkg.keyword = keyword;
            pkg.type = SearchViews.getTypeName(tabType);
            pkg.name = UserPropertiesKt.getName(user);
            pkg.secondaryType = "focus_search_box_recommend";
            packages.add(pkg);
        }

        StatPackage.SearchResultPackage[] resultPackages = new StatPackage.SearchResultPackage[packages.size()];
        int index = 0;
        for (StatPackage.SearchResultPackage pkg : packages) {
            resultPackages[index++] = pkg;
        }
        SearchLogger.logSearchResults(keyword, tabType, resultPackages);
    }
    
    /**
     * Photo-only variant. Unlike the pair branch of buildMixedResults, author id and photo id are
     * stored as returned, without StringUtils2.toStringOrEmpty, and the author id stays unset when
     * the feed has no user.
     */
    public static void buildPhotoResults(List<Feed> feeds, String keyword, int tabType) {
        List<StatPackage.SearchResultPackage> packages = new ArrayList<>();
        int position = 1;
        
        for (Feed feed : feeds) {
            StatPackage.SearchResultPackage pkg = new StatPackage.SearchResultPackage();
            pkg.contentId = feed.mPhoto.mId;
            pkg.position = position++;
            pkg.contentType = "PHOTO";
            pkg.keyword = keyword;
            pkg.type = SearchViews.getTypeName(tabType);
            pkg.name = MentionParser.plainText(feed.mPhoto.desc);
            pkg.secondaryType = "focus_search_box_recommend";
            
            StatPackage.PhotoPackage[] photoPackages = new StatPackage.PhotoPackage[] {
                    new StatPackage.PhotoPackage() };
            if (feed.mUser != null) {
                photoPackages[0].sAuthorId = UserPropertiesKt.getUserId(feed.mUser);
            }
            if (feed.mPhoto != null) {
                photoPackages[0].identity = feed.mPhoto.mId;
            }
            pkg.photoPackage = photoPackages;
            packages.add(pkg);
        }

        StatPackage.SearchResultPackage[] resultPackages = new StatPackage.SearchResultPackage[packages.size()];
        int index = 0;
        for (StatPackage.SearchResultPackage pkg : packages) {
            resultPackages[index++] = pkg;
        }
        SearchLogger.logSearchResults(keyword, tabType, resultPackages);
    }
    
    /**
     * Builds one PhotoPackage per feed with the photo id and the author's user id, in feed order.
     * It returns null rather than an empty array when ObjectUtils.isEmpty3 is true for the list.
     */
    public static StatPackage.PhotoPackage[] buildPhotoPackages(List<Feed> feeds) {
        if (ObjectUtils.isEmpty3(feeds)) {
            return null;
        }

        StatPackage.PhotoPackage[] packages = new StatPackage.PhotoPackage[feeds.size()];
        int index = 0;
        for (Feed feed : feeds) {
            StatPackage.PhotoPackage pkg = new StatPackage.PhotoPackage();
            pkg.identity = feed.mPhoto.mId;
            pkg.sAuthorId = UserPropertiesKt.getUserId(feed.mUser);
            packages[index++] = pkg;
        }
        return packages;
    }
    
    /**
     * A null tag yields an empty package, so the caller's array slot is still filled. The content
     * type is picked in order: location, then music, then isElreRixType as MAGIC_FACE_TAG, else
     * TOPIC_TAG, so a tag passing several checks takes the first match.
     */
    public static StatPackage.SearchResultPackage buildTagResult(
            TagBundle tag, String keyword, int position, int count, String sortType, int tabType) {
        
        if (tag == null) {
            return new StatPackage.SearchResultPackage();
        }

        StatPackage.SearchResultPackage pkg = new StatPackage.SearchResultPackage();
        pkg.contentId = TagUtilsKt.getTagId(tag);
        pkg.position = position;
        
        if (TagUtilsKt.isLocationType(tag)) {
            pkg.contentType = "LOCATION_TAG";
        } else if (TagUtilsKt.isMusicType(tag)) {
            // Only the music branch sets musicType, from the tag's music type.
            pkg.musicType = MusicTypeHelper.getMusicTypeName(TagUtilsKt.getMusicType(tag));
            pkg.contentType = "MUSIC_TAG";
        } else if (TagUtilsKt.isElreRixType(tag)) {
            pkg.contentType = "MAGIC_FACE_TAG";
        } else {
            pkg.contentType = "TOPIC_TAG";
        }
        
        pkg.keyword = keyword;
        // The int tab type is named with SearchLogger.getSearchType, e.g. 3 gives
        // ASSOCIATIVE_WORD.
        pkg.type = SearchLogger.getSearchType(tabType);
        pkg.name = TagUtilsKt.getTagName(tag);
        pkg.count = count;
        // Here the sort type fills secondaryType, in place of the fixed focus_search_box_recommend
        // that the other build methods use.
        pkg.secondaryType = StringUtils2.toStringOrEmpty(sortType);
        
        return pkg;
    }
}
