/*
 * Turns search-screen actions into analytics events and passes each one to the LogManager
 * singleton; every method is static and the class keeps no fields. Most click methods fill a
 * StatPackage whose search result part comes from buildSearchResultPackage. They serialize it with
 * the shared Gson instance into the title of an ExposureParams from the default builder, set a
 * fixed session id and send it as a legacy task event. Trending-word and associative displays
 * instead join keywords with & into an ActionPayload page name and go out as show events. Music
 * events carry a Bundle from createMusicBundle, and int codes become text through
 * getTabSearchName, getSearchSource and getSearchType.
 */
package app.search.result;

import android.os.Bundle;
import android.text.TextUtils;

import app.realtimelog.cache.JsonParams;
import app.evmero.log.LogManager;
import app.debug.params.ActionPayload;
import app.debug.params.ExposureParams;
import app.model.content.SearchHistoryItem;
import app.net.retrofit.GsonProvider;
import app.search.util.SearchViews;
import app.stat.model.event.SearchEvent;
import app.stat.model.event.StatPackage;
import app.util2.ObjectUtils;
import app.util2.StringUtils2;

import com.dalrario.kwik.model.Music;

import java.util.List;

public final class SearchLogger {

    /**
     * Logs a follow on a user search result as a USER item under the fixed session id USER_FOLLOW;
     * the int type is named by getSearchType, e.g. 2 becomes SEARCH.
     */
    public static void logUserFollow(String sessionId, String contentId, int position, String keyword, String name, int type) {
        StatPackage statPackage = new StatPackage();
        statPackage.searchResultPackage = buildSearchResultPackage(
                contentId, position, "USER", keyword, name, getSearchType(type));
        
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("USER_FOLLOW");
        // The event body is the whole StatPackage as JSON text, placed in the title field rather
        // than in the extras.
        builder.setTitle(GsonProvider.GSON.toJson(statPackage));

        ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    /**
     * Marks only that the history was clicked: the event has the default builder's fields plus the
     * CLICK_HISTORY session id and no payload.
     */
    public static void logClickHistory() {
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("CLICK_HISTORY");

        ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    /**
     * Unlike the StatPackage-based methods, the tapped trending word and its position go as a
     * small JSON object with name and index keys in the extras field.
     */
    public static void logClickTrendingWord(String sessionId, int position, String keyword) {
        JsonParams.Builder jsonBuilder = JsonParams.newBuilder();
        jsonBuilder.put("name", keyword);
        jsonBuilder.put("index", position);
        JsonParams params = jsonBuilder.build();

        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("CLICK_TRENDING_WORD");
        builder.setExtrasJson(params.toString());

        ExposureParams exposureParams = builder.build();
        LogManager.getInstance().addTaskEventLegacy(exposureParams);
    }

    /**
     * Name-only event: no parameters are attached, only the event name is recorded.
     */
    public static void logSearchBoxReplacement() {
        LogManager.getInstance().addTaskEventName("SEARCH_BOX_REPLACEMENT");
    }

    public static void logAudioMusic() {
        LogManager.getInstance().addTaskEventName("AUDIO_MUSIC");
    }

    /**
     * Same shape as logUserFollow, but the search type is always the literal ASSOCIATIVE_WORD, the
     * same text getSearchType returns for 3, so no int type is taken.
     */
    public static void logClickProfile(String sessionId, String contentId, int position, String keyword, String name) {
        StatPackage statPackage = new StatPackage();
        statPackage.searchResultPackage = buildSearchResultPackage(
                contentId, position, "USER", keyword, name, "ASSOCIATIVE_WORD");

        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("CLICK_PROFILE");
        builder.setTitle(GsonProvider.GSON.toJson(statPackage));

        ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    /**
     * Besides the search result part, fills a PhotoPackage whose identity is the content id and
     * whose sAuthorId is the source argument, both passed through StringUtils2.toStringOrEmpty.
     */
    public static void logPlayPhoto(
            String contentId, String source, int position, String keyword, String name, int type) {
        
        StatPackage statPackage = new StatPackage();
        
        StatPackage.PhotoPackage photoPackage = new StatPackage.PhotoPackage();
        photoPackage.identity = StringUtils2.toStringOrEmpty(contentId);
        photoPackage.sAuthorId = StringUtils2.toStringOrEmpty(source);
        statPackage.photoPackage = photoPackage;

        statPackage.searchResultPackage = buildSearchResultPackage(
                contentId, position, "PHOTO", keyword, name, getSearchType(type));

        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("PLAY_PHOTO");
        builder.setTitle(GsonProvider.GSON.toJson(statPackage));

        ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    /**
     * Shares the SEARCH_INITIATIVE session id with logSearchInitiativeUser; only the content type
     * in the JSON, TOPIC_TAG here and USER there, tells the two events apart.
     */
    public static void logSearchInitiativeTopic(
            String sessionId, String contentId, int position, String keyword, String name, int type) {
        
        StatPackage statPackage = new StatPackage();
        statPackage.searchResultPackage = buildSearchResultPackage(
                contentId, position, "TOPIC_TAG", keyword, name, getSearchType(type));

        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("SEARCH_INITIATIVE");
        builder.setTitle(GsonProvider.GSON.toJson(statPackage));

        ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    public static void logSearchInitiativeUser(
            String sessionId, String contentId, int position, String keyword, String name, int type) {
        
        StatPackage statPackage = new StatPackage();
        statPackage.searchResultPackage = buildSearchResultPackage(
                contentId, position, "USER", keyword, name, getSearchType(type));

        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("SEARCH_INITIATIVE");
        builder.setTitle(GsonProvider.GSON.toJson(statPackage));

        ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    /**
     * Same extras JSON as logClickTrendingWord, with the keys put in the other order, under the
     * CLICK_ASSOCIATIVE_WORD session id.
     */
    public static void logClickAssociativeWord(String keyword, int position) {
        JsonParams.Builder jsonBuilder = JsonParams.newBuilder();
        jsonBuilder.put("index", position);
        jsonBuilder.put("name", keyword);
        JsonParams params = jsonBuilder.build();

        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("CLICK_ASSOCIATIVE_WORD");
        builder.setExtrasJson(params.toString());

        ExposureParams exposureParams = builder.build();
        LogManager.getInstance().addTaskEventLegacy(exposureParams);
    }

    /**
     * Records the tab by its stat name, not its index; an index past the tab list logs an empty
     * name, as getTabSearchName returns empty text for it.
     */
    public static void logSwitchTab(int tabIndex) {
        JsonParams.Builder jsonBuilder = JsonParams.newBuilder();
        jsonBuilder.put("name", getTabSearchName(tabIndex));
        JsonParams params = jsonBuilder.build();

        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("SWITCH_TAB");
        builder.setExtrasJson(params.toString());

        ExposureParams exposureParams = builder.build();
        LogManager.getInstance().addTaskEventLegacy(exposureParams);
    }

    /**
     * Music use goes as a task event with a Bundle instead of ExposureParams; music must be
     * non-null because createMusicBundle reads its fields directly.
     */
    public static void logMusicItemUse(Music music) {
        Bundle bundle = createMusicBundle(music);
        LogManager.getInstance().addTaskEventWithBundle("MUSIC_ITEM_USE", bundle);
    }

    /**
     * Maps a tab index onto the list from SearchViews.getSearchTabs, shifted by one. With tabs
     * user and music: index 0 gives search_all, index 2 reads tabs.get(1) = music and gives
     * search_music, and index 3 is above size 2 and gives empty text.
     */
    public static String getTabSearchName(int tabIndex) {
        List<String> tabs = SearchViews.getSearchTabs();
        // The test is greater-than rather than greater-or-equal because the lookup uses tabIndex -
        // 1, so tabIndex equal to the size still reads the last tab.
        if (tabIndex > tabs.size()) {
            return "";
        }
        // Index 0 is the combined tab; the others map onto the configured tabs.
        return tabIndex != 0 ? mapTabToSearchName(tabs.get(tabIndex - 1)) : "search_all";
    }

    /**
     * Shared builder for the search result part of the click methods; content id, keyword and name
     * pass through StringUtils2.toStringOrEmpty, while content type and search type are stored as
     * given.
     */
    public static StatPackage.SearchResultPackage buildSearchResultPackage(
            String contentId, int position, String contentType, String keyword, String name, String searchType) {
        
        StatPackage.SearchResultPackage resultPackage = new StatPackage.SearchResultPackage();
        resultPackage.contentId = StringUtils2.toStringOrEmpty(contentId);
        resultPackage.position = position;
        resultPackage.contentType = contentType;
        resultPackage.keyword = StringUtils2.toStringOrEmpty(keyword);
        resultPackage.name = StringUtils2.toStringOrEmpty(name);
        resultPackage.type = searchType;
        return resultPackage;
    }

    /**
     * Translates a configured tab type into its stat name; photo maps to search_video and tag to
     * search_hashtag. Any other value, null included, gives empty text, since TextUtils.equals
     * compares null without throwing.
     */
    public static String mapTabToSearchName(String tabType) {
        if (TextUtils.equals("user", tabType)) {
            return "search_user";
        } else if (TextUtils.equals("music", tabType)) {
            return "search_music";
        } else if (TextUtils.equals("tag", tabType)) {
            return "search_hashtag";
        } else if (TextUtils.equals("photo", tabType)) {
            return "search_video";
        } else if (TextUtils.equals("location", tabType)) {
            return "search_location";
        } else if (TextUtils.equals("face_magic", tabType)) {
            return "search_face_magic";
        }
        return "";
    }

    /**
     * Sends a whole result list as one event: a SearchEvent with fixed type VERTICAL, the source
     * named by getSearchSource and the given packages, serialized into the title under the
     * SEARCH_BOX_REPLACEMENT session id. The build methods of SearchResultBuilder end here.
     */
    public static void logSearchResults(String keyword, int source, StatPackage.SearchResultPackage[] resultPackages) {
        SearchEvent event = new SearchEvent();
        event.keyword = keyword;
        event.type = "VERTICAL";
        // For example, source 2 becomes SEARCH_HISTORY; any value outside 1 to 7 falls to the
        // default text.
        event.source = getSearchSource(source);
        event.searchResultPackages = resultPackages;

        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("SEARCH_BOX_REPLACEMENT");
        builder.setTitle(GsonProvider.GSON.toJson(event));

        ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    /**
     * Skips logging when ObjectUtils.isEmpty3 is true for the list. Otherwise it joins each item's
     * mKeyword with & in list order, e.g. a, b, c gives a&b&c, and sends that as the name with an
     * empty keyword in a show event tagged SHOW_SEARCH_TRENDING_WORDS.
     */
    public static void logShowTrendingWords(String sessionId, List<SearchHistoryItem> items) {
        if (ObjectUtils.isEmpty3(items)) {
            return;
        }

        int itemCount = items.size();
        String joinedNames = "";
        for (int i = 0; i < itemCount; i++) {
            // The separator goes before every item except the first, so the result has no leading
            // or trailing &.
            if (i != 0) {
                joinedNames = joinedNames.concat("&");
            }
            joinedNames = joinedNames.concat(items.get(i).mKeyword);
        }

        StatPackage.SearchResultPackage resultPackage = new StatPackage.SearchResultPackage();
        resultPackage.keyword = "";
        resultPackage.name = joinedNames;

        StatPackage statPackage = new StatPackage();
        statPackage.searchResultPackage = resultPackage;

        ActionPayload.ActionPayloadBuilder builder = ActionPayload.defaultBuilder();
        builder.setTag("SHOW_SEARCH_TRENDING_WORDS");
        // The JSON goes in the page name field of the ActionPayload, and the event is sent as a
        // show event rather than a task event.
        builder.setPageName(GsonProvider.GSON.toJson(statPackage));

        ActionPayload payload = builder.build();
        LogManager.getInstance().addShowEventLegacy(payload);
    }

    /**
     * Display counterpart of logMusicItemUse: same bundle, sent as a show event named MUSIC_ITEM.
     */
    public static void logMusicItemShow(Music music) {
        Bundle bundle = createMusicBundle(music);
        LogManager.getInstance().addShowEventWithBundle("MUSIC_ITEM", bundle);
    }

    /**
     * Joins the strings with & exactly as logShowTrendingWords does, but keeps the searched
     * keyword in the package and tags the event SHOW_ASSOCIATIVE.
     */
    public static void logShowAssociative(String keyword, List<String> items) {
        if (ObjectUtils.isEmpty3(items)) {
            return;
        }

        int itemCount = items.size();
        String joinedNames = "";
        for (int i = 0; i < itemCount; i++) {
            if (i != 0) {
                joinedNames = joinedNames.concat("&");
            }
            joinedNames = joinedNames.concat(items.get(i));
        }

        StatPackage.SearchResultPackage resultPackage = new StatPackage.SearchResultPackage();
        resultPackage.keyword = keyword;
        resultPackage.name = joinedNames;

        StatPackage statPackage = new StatPackage();
        statPackage.searchResultPackage = resultPackage;

        ActionPayload.ActionPayloadBuilder builder = ActionPayload.defaultBuilder();
        builder.setTag("SHOW_ASSOCIATIVE");
        builder.setPageName(GsonProvider.GSON.toJson(statPackage));

        ActionPayload payload = builder.build();
        LogManager.getInstance().addShowEventLegacy(payload);
    }

    /**
     * The bundle holds the music id and the photo count as text, e.g. a count of 12 is stored as
     * the string 12.
     */
    public static Bundle createMusicBundle(Music music) {
        Bundle bundle = new Bundle();
        bundle.putString("music_id", music.id);
        bundle.putString("count", String.valueOf(music.getPhotoCount()));
        return bundle;
    }

    /**
     * Names the caller's source code: 1 to 7 each have their own text, and anything else, zero and
     * negatives included, gives UNKONWN2.
     */
    public static String getSearchSource(int source) {
        switch (source) {
            case 1:
                return "SEARCH_BOX";
            case 2:
                return "SEARCH_HISTORY";
            case 3:
                return "SEARCH_ASSOCIATIVE_WORD";
            case 4:
                return "SEARCH_TRENDING_WORDS";
            case 5:
                return "SEARCH_PUSH";
            case 6:
                return "SEARCH_SILENT";
            case 7:
                return "SEARCH_GUESS";
            default:
                return "UNKONWN2";
        }
    }

    /**
     * Codes 5 to 7 name the same things as in getSearchSource, but 1 to 4 differ: here 1 is
     * RECOMMEND, 2 is SEARCH, 3 is ASSOCIATIVE_WORD and 4 is TRENDING_WORD, where getSearchSource
     * gives SEARCH_BOX, SEARCH_HISTORY, SEARCH_ASSOCIATIVE_WORD and SEARCH_TRENDING_WORDS.
     */
    public static String getSearchType(int type) {
        switch (type) {
            case 1:
                return "RECOMMEND";
            case 2:
                return "SEARCH";
            case 3:
                return "ASSOCIATIVE_WORD";
            case 4:
                return "TRENDING_WORD";
            case 5:
                return "SEARCH_PUSH";
            case 6:
                return "SEARCH_SILENT";
            case 7:
                return "SEARCH_GUESS";
            default:
                return "UNKONWN2";
        }
    }
}
