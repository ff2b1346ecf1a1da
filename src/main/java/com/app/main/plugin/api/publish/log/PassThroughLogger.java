/*
 * Turns PassThroughParams into logging data. It builds a QosContext naming the current page with
 * source, sub_source and media_type, a JsonParams map of event fields, and a session id tied to a
 * media path. The builders share no state and each reads the params as given. createClickEvent and
 * buildEventParams accept null params, while buildSessionId requires a non-empty sessionId.
 */
package com.app.main.plugin.api.publish.log;

import android.text.TextUtils;

import app.tab.AppContext;
import app.page.BasePageActivity;
import app.realtimelog.cache.JsonParams;
import app.realtimelog.cache.JsonParams.Builder;
import app.util2.Md5Utils;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.tag.LocationTag;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.editor.qos.QosContext;

import java.util.HashMap;

public final class PassThroughLogger {
    public static QosContext createClickEvent(PassThroughParams passThroughParams) {
        // Null params give null rather than an empty context, so callers must check the result.
        if (passThroughParams == null) {
            return null;
        }
        QosContext qosContext = new QosContext();
        BasePageActivity currentPage = AppContext.getCurrentPage();
        String defaultPageName = "ClipExport";
        // With no current page, the page name falls back to "ClipExport".
        qosContext.pageName = currentPage == null ? defaultPageName : currentPage.getPageName();
        qosContext.extraParams = new HashMap();
        qosContext.extraParams.put("source", passThroughParams.source);
        qosContext.extraParams.put("sub_source", passThroughParams.subSource);
        qosContext.extraParams.put("media_type", passThroughParams.mediaType);
        return qosContext;
    }

    // Keeps the session id up to its first underscore and appends the MD5 of the path.
    public static String buildSessionId(PassThroughParams cachedParams, String path) {
        // A null or empty session id throws a RuntimeException instead of producing an id that
        // starts with a bare underscore.
        if (TextUtils.isEmpty(cachedParams.sessionId)) {
            throw new RuntimeException("sessionId must not be null !!!");
        }
        // For sessionId "abc_1" the index is 3 and the result is "abc_" plus the path's MD5; for
        // "abc", with no underscore, the whole id is kept, which also gives "abc_" plus the MD5.
        int index = cachedParams.sessionId.indexOf("_");
        String pathMd5 = Md5Utils.stringMd5(path);
        if (index != -1) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(cachedParams.sessionId.substring(0, index));
            stringBuilder.append("_");
            stringBuilder.append(pathMd5);
            return stringBuilder.toString();
        }
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(cachedParams.sessionId);
        stringBuilder2.append("_");
        stringBuilder2.append(pathMd5);
        return stringBuilder2.toString();
    }

    public static JsonParams buildEventParams(PassThroughParams params) {
        if (params == null) {
            // Null params give an empty built JsonParams rather than null, unlike
            // createClickEvent.
            return JsonParams.newBuilder().build();
        }
        Builder builder = JsonParams.newBuilder();
        builder.put("source", params.source);
        builder.put("sub_source", params.subSource);
        builder.put("media_type", params.mediaType);
        builder.put("task_id", params.sessionId);
        // shoot_same is true when either the MV template id or the poster template id is
        // non-empty.
        builder.put("shoot_same", !TextUtils.isEmpty(params.mvTemplateId) || !TextUtils.isEmpty(params.posterTemplateId));
        // The four source checks compare against different strings, so at most one branch adds
        // fields, and at most one writes tag_id and tag_name.
        if (TextUtils.equals(params.source, "hash_tag")) {
            putTag(builder, params.hashTagId, params.hashTag);
        }
        // For music_tag the music's id and name become the tag only when musicInfo and its music
        // are present; otherwise no tag fields are added.
        if (TextUtils.equals(params.source, "music_tag") && params.musicInfo != null && params.musicInfo.music != null) {
            Music music = params.musicInfo.music;
            putTag(builder, music.id, music.name);
        }
        // locationTag is read without a null check, so a location_tag source needs a non-null
        // locationTag.
        if (TextUtils.equals(params.source, "location_tag")) {
            LocationTag locationTag = params.locationTag;
            putTag(builder, locationTag.tagId, locationTag.tagName);
        }
        // A music_search source likewise needs musicInfo and its music to be non-null.
        if (TextUtils.equals(params.source, "music_search")) {
            builder.put("search_music_id", params.musicInfo.music.id);
        }
        // is_duet is the string "1" when duetParams is set and "0" otherwise, not a boolean like
        // shoot_same.
        builder.put("is_duet", params.duetParams != null ? "1" : "0");
        return builder.build();
    }

    /**
     * Writes the tag_id and tag_name keys used by each tag source.
     */
    public static void putTag(Builder builder, String id, String name) {
        builder.put("tag_id", id);
        builder.put("tag_name", name);
    }
}
