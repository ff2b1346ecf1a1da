/*
 * Builds analytics events for music search, favourites, playback, downloads and channels. Each
 * method gathers its fields with JsonParams.Builder.put, turns them into a JSON string and
 * attaches it as the extras of an ExposureParams whose session id names the event, then queues it
 * with LogManager. logClickMusicFav uses addTaskEvent with the activity's page event; the other
 * methods use addTaskEventLegacy. Because put drops null, empty, false and zero values, those keys
 * are left out of the logged JSON rather than logged with empty values.
 */
package app.realtimelog.cache;

import android.os.SystemClock;

import com.dalrario.kwik.model.Music;

import app.core.ModelPreferenceHelper;
import app.debug.params.ExposureParams;
import app.evmero.log.LogManager;
import app.logproto.client.ContentPackage;
import app.logproto.client.MusicDetail;
import app.logproto.stat.StatEvent;
import app.page.ThemedPageActivity;
import app.util2.StringUtils2;
import app.util2.TapCounter;

public final class MusicLogger2 {
    public static void logSearch(String searchSource, String searchContent) {
        JsonParams.Builder params = JsonParams.newBuilder();
        // If both inputs are null or empty, the object stays empty and the extras string is ""
        // rather than {}.
        params.put("search_source", searchSource);
        params.put("search_content", searchContent);
        String jsonParams = params.build().toString();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("SEARCH");
        builder.setExtrasJson(jsonParams);
        ExposureParams eventParams = builder.build();
        LogManager.getInstance().addTaskEventLegacy(eventParams);
    }

    public static void logClickMusicFav(ThemedPageActivity activity, String source, Music music, boolean fav, int index) {
        StatEvent statEvent = new StatEvent();
        // Joins source and music name with a plus, e.g. "home" and "Song" give "home+Song".
        statEvent.name = source + "+" + music.name;
        statEvent.type = 1;
        statEvent.status = 1;
        statEvent.action = fav ? 1044 : 1166;
        MusicDetail musicDetail = new MusicDetail();
        musicDetail.id = StringUtils2.toStringOrEmpty(music.id);
        musicDetail.name = StringUtils2.toStringOrEmpty(music.name);
        musicDetail.index = index;
        musicDetail.type = String.valueOf(music.type);
        ContentPackage action = new ContentPackage();
        action.musicDetail = musicDetail;
        JsonParams.Builder params = JsonParams.newBuilder();
        params.put("id", music.id);
        params.put("name", music.name);
        params.put("type", music.type);
        // An index of 0 and a fav of false are dropped by put, so unfavouriting the first item
        // logs only the id, name and type that are set.
        params.put("index", index);
        params.put("fav", fav);
        String jsonParams = params.build().toString();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("CLICK_MUSIC_FAV");
        builder.setExtrasJson(jsonParams);
        ExposureParams eventParams = builder.build();
        // Unlike the other methods, this one needs an activity to supply the page event.
        LogManager.getInstance().addTaskEvent(eventParams, activity.buildPageEvent());
    }

    public static void logMusicDownloadSuccess(String host, long downloadedSize, long totalSize, String url, long startTime) {
        long endTime = SystemClock.elapsedRealtime();
        // startTime must come from SystemClock.elapsedRealtime(); e.g. a start of 5000 and an end
        // of 5600 give 600 ms.
        long costTime = endTime - startTime;

        JsonParams.Builder params = JsonParams.newBuilder();
        // Zero sizes and counts are dropped by put, so a download that reports no expected size
        // logs no expectedSize key.
        params.put("ratio", ModelPreferenceHelper.getImageStatisticRatio());
        params.put("downloadedSize", downloadedSize);
        params.put("expectedSize", totalSize);
        params.put("url", StringUtils2.toStringOrEmpty(url));
        params.put("host", StringUtils2.toStringOrEmpty(host));
        params.put("cdnSuccessCount", TapCounter.getImpressionCount(host));
        params.put("cdnFailCount", TapCounter.getClickCount(host));
        // The same elapsed time fills both networkCost and totalCost.
        params.put("networkCost", costTime);
        params.put("totalCost", costTime);
        String jsonParams = params.build().toString();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("MUSIC_DOWNLOAD_SUCCESS");
        builder.setExtrasJson(jsonParams);
        ExposureParams eventParams = builder.build();
        LogManager.getInstance().addTaskEventLegacy(eventParams);
    }

    public static void logMusicDownloadFail(String extraMessage, String host, long downloadedSize, long totalSize, String url, long startTime) {
        long endTime = SystemClock.elapsedRealtime();
        long costTime = endTime - startTime;

        JsonParams.Builder params = JsonParams.newBuilder();
        params.put("ratio", ModelPreferenceHelper.getImageStatisticRatio());
        params.put("downloadedSize", downloadedSize);
        params.put("expectedSize", totalSize);
        // An empty result for url or host is dropped by put, just as null would be.
        params.put("url", StringUtils2.toStringOrEmpty(url));
        params.put("host", StringUtils2.toStringOrEmpty(host));
        params.put("cdnSuccessCount", TapCounter.getImpressionCount(host));
        params.put("cdnFailCount", TapCounter.getClickCount(host));
        params.put("networkCost", costTime);
        params.put("totalCost", costTime);
        // extraMessage is the only field beyond those of the success event, and it is left out
        // when null or empty.
        params.put("extraMessage", extraMessage);
        String jsonParams = params.build().toString();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("MUSIC_DOWNLOAD_FAIL");
        builder.setExtrasJson(jsonParams);
        ExposureParams eventParams = builder.build();
        LogManager.getInstance().addTaskEventLegacy(eventParams);
    }

    public static void logSearchBox() {
        // Sent with no extras; only the session id identifies this event.
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("SEARCH_BOX");
        ExposureParams eventParams = builder.build();
        LogManager.getInstance().addTaskEventLegacy(eventParams);
    }

    // Not logged while the search result page is on top.
    public static void logStopMusic(String id, String name, int position) {
        // equals is called on the first element of peekPage()'s result, so that element must not
        // be null.
        if (PageStack.peekPage().getFirst().equals("MUSIC_SEARCH_RESULT")) {
            return;
        }

        JsonParams.Builder params = JsonParams.newBuilder();
        params.put("id", id);
        params.put("name", name);
        // A position of 0 is dropped by put, so the first item logs only its id and name.
        params.put("position", position);
        String jsonParams = params.build().toString();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("STOP_MUSIC");
        builder.setExtrasJson(jsonParams);
        ExposureParams eventParams = builder.build();
        LogManager.getInstance().addTaskEventLegacy(eventParams);
    }

    // Not logged while the search result page is on top.
    public static void logPlayMusic(String id, String name, int position) {
        // Same page check and fields as logStopMusic, under the PLAY_MUSIC session id.
        if (PageStack.peekPage().getFirst().equals("MUSIC_SEARCH_RESULT")) {
            return;
        }

        JsonParams.Builder params = JsonParams.newBuilder();
        params.put("id", id);
        params.put("name", name);
        params.put("position", position);
        String jsonParams = params.build().toString();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("PLAY_MUSIC");
        builder.setExtrasJson(jsonParams);
        ExposureParams eventParams = builder.build();
        LogManager.getInstance().addTaskEventLegacy(eventParams);
    }

    public static void logMusicChannel(Long id, String name) {
        JsonParams.Builder params = JsonParams.newBuilder();
        // A null id is dropped, and so is an id of 0, since put checks Long values against zero.
        params.put("music_channel_id", id);
        params.put("music_channel_name", name);
        String jsonParams = params.build().toString();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("MUSIC_CHANNEL");
        builder.setExtrasJson(jsonParams);
        ExposureParams eventParams = builder.build();
        LogManager.getInstance().addTaskEventLegacy(eventParams);
    }
}
