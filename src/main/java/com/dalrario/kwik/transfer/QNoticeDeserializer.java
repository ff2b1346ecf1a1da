/*
 * Builds a Notice from a notification JSON object. It reads the sender id, an optional embedded
 * photo as a Feed, sender profile fields from params and an optional comment, then the id, type,
 * timestamp and text. After construction, notice types 8 and 9 take an extra value, from the top
 * level and from params respectively, and type 6 sets the sender's platform id. A sender QUser is
 * built only when params holds from_name; otherwise the notice carries a null user.
 */
package com.dalrario.kwik.transfer;

import app.core.common.data.Notice;
import shared.app.core.reflect.HeadUrlsTypeToken;
import shared.app.util.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.retrofit.Gsons;

import java.lang.reflect.Type;

public class QNoticeDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        QUser qUser;
        JsonObject params;
        JsonObject asJsonObject = (JsonObject) jsonElement;
        // from_id, id and type are read without a presence check, so a notice missing any of them
        // throws rather than getting a default.
        String fromId = asJsonObject.get("from_id").getAsString();
        JsonUtils.getString(asJsonObject, "to_id", null);
        Feed feed = null;
        if (JsonUtils.hasKey(asJsonObject, "photo")) {
            JsonObject jsonObject = asJsonObject.getAsJsonObject("photo");
            feed = (Feed) jsonDeserializationContext.deserialize(jsonObject, Feed.class);
            // Feeds decoded from a notice get source 101 written into their meta.
            feed.meta.source = 101;
        }
        if (JsonUtils.hasKey(asJsonObject, "params")) {
            params = asJsonObject.getAsJsonObject("params");
            if (JsonUtils.hasKey(params, "from_name")) {
                // from_heads is optional; without it the user's head URL array is null. Missing
                // from_sex defaults to "U".
                CDNUrl[] headUrls = JsonUtils.hasKey(params, "from_heads") ? (CDNUrl[]) Gsons.gson.fromJson(JsonUtils.getElement(params, "from_heads"), new HeadUrlsTypeToken(this).getType()) : null;
                qUser = new QUser(fromId, params.get("from_name").getAsString(), JsonUtils.getString(params, "from_sex", "U"), JsonUtils.getString(params, "from_head", (String) null), headUrls);
                // 0 = followed, 1 = follow requested, 2 = not followed
                qUser.followStatus = JsonUtils.getBoolean(params, "isFollowed", false) ? 0 : 2;
                qUser.grade = JsonUtils.getInt(params, "from_grade", 0);
                // us_m and the deny flags are inverted: 0 or a missing key means the action is
                // allowed.
                qUser.shareable = JsonUtils.getInt(params, "us_m", 0) == 0;
                qUser.messageable = JsonUtils.getInt(params, "message_deny", 0) == 0;
                qUser.commentable = JsonUtils.getInt(params, "comment_deny", 0) == 0;
                qUser.downloadable = JsonUtils.getInt(params, "download_deny", 0) == 0;
                qUser.messagePrivacy = JsonUtils.getInt(params, "message_privacy", 0);
                qUser.verified = JsonUtils.getBoolean(params, "verified", false);
                // isBlacked counts only when it is exactly 1; other non-zero values leave blacked
                // false.
                qUser.blacked = JsonUtils.getInt(params, "isBlacked", 0) == 1;
                qUser.banned = JsonUtils.getBoolean(params, "user_banned", false);
                // Runs after the isFollowed mapping, so a pending request gives status 1 even when
                // isFollowed is true.
                if (JsonUtils.getBoolean(params, "followRequesting", false)) {
                    qUser.followStatus = 1;
                }
            } else {
                qUser = null;
            }
        } else {
            params = null;
            qUser = null;
        }
        Comment comment = JsonUtils.hasKey(asJsonObject, "comment") ? (Comment) jsonDeserializationContext.deserialize(asJsonObject.getAsJsonObject("comment"), Comment.class) : null;
        String id = asJsonObject.get("id").getAsString();
        int noticeType = asJsonObject.get("type").getAsInt();
        long timestamp = JsonUtils.getLong(asJsonObject, "timestamp", 0);
        String text = "";
        // Without params the text stays an empty string.
        if (params != null) {
            text = JsonUtils.getString(params, "text", "");
        }
        Notice notice = new Notice(id, noticeType, fromId, comment, qUser, feed, timestamp, text);
        // The checks below are independent, and each one only adds to the built notice.
        if (notice.type == 8) {
            notice.value = JsonUtils.getInt(asJsonObject, "follow_request_status", 0);
        }
        if (notice.type == 9 && params != null) {
            notice.value = JsonUtils.getInt(params, "at_t", 0);
        }
        if (notice.type == 6 && qUser != null) {
            // A non-null qUser implies params was read, so params is safe to use here; platform_id
            // defaults to -1.
            qUser.platformId = JsonUtils.getInt(params, "platform_id", -1);
        }
        JsonUtils.getBoolean(params, "isNewest", false);
        return notice;
    }
}
