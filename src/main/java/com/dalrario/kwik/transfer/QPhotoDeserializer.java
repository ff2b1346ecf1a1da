/*
 * Turns a photo JSON object into a QPhoto in two stages. First it fills a QPhotoEntity field by
 * field, using defaults for absent scalars and decoding nested objects through the Gson context.
 * Then it derives the QPhoto's own fields from that entity: a media type, the first usable URL
 * from the cover-thumbnail, cover and main-video arrays, a color from the ext params, and the
 * timestamp. The second stage reads entity.extParams directly. QPhotoSerializer reads these same
 * QPhoto fields to write the JSON back.
 */
package com.dalrario.kwik.transfer;

import android.text.TextUtils;

import shared.app.core.reflect.CoverThumbnailUrlsTypeToken;
import shared.app.core.reflect.CoverUrlsTypeToken;
import shared.app.core.reflect.ForwardStatsParamsTypeToken;
import shared.app.core.reflect.HostsTypeToken;
import shared.app.core.reflect.LikersTypeToken;
import shared.app.core.reflect.MainMvUrlsH265TypeToken;
import shared.app.core.reflect.MainMvUrlsRateTypeToken;
import shared.app.core.reflect.MainMvUrlsTypeToken;
import shared.app.core.reflect.OverrideCoverThumbnailUrlsTypeToken;
import shared.app.core.reflect.TagsTypeToken;
import shared.app.util.DimenUtils;
import shared.app.util.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalrario.kwik.entity.QPhoto;
import com.dalrario.kwik.entity.QPhotoEntity;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.response.LocationResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class QPhotoDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        int mtype;
        JsonObject asJsonObject = (JsonObject) jsonElement;
        QPhotoEntity qPhotoEntity = new QPhotoEntity();
        QPhoto qPhoto = new QPhoto(qPhotoEntity);
        // User fields come from a nested user object when one exists. Otherwise the whole photo
        // object is decoded as a QUser, which picks up user fields placed flat at the top level.
        if (JsonUtils.hasKey(asJsonObject, "user")) {
            qPhotoEntity.user = (QUser) jsonDeserializationContext.deserialize(JsonUtils.getElement(asJsonObject, "user"), QUser.class);
        } else {
            qPhotoEntity.user = (QUser) jsonDeserializationContext.deserialize(asJsonObject, QUser.class);
        }
        // A missing type defaults to 0, which sends the media-type lookup below to the ext params.
        qPhotoEntity.type = JsonUtils.getInt(asJsonObject, "type", 0);
        if (JsonUtils.hasKey(asJsonObject, "ext_params")) {
            qPhotoEntity.extParams = (QPhotoEntity.ExtParams) jsonDeserializationContext.deserialize(JsonUtils.getElement(asJsonObject, "ext_params"), QPhotoEntity.ExtParams.class);
        }
        // override_cover_size stays unset when absent; the serializer then writes a width and
        // height of 0.
        if (JsonUtils.hasKey(asJsonObject, "override_cover_size")) {
            qPhotoEntity.overrideCoverSize = (QPhotoEntity.CoverSize) jsonDeserializationContext.deserialize(JsonUtils.getElement(asJsonObject, "override_cover_size"), QPhotoEntity.CoverSize.class);
        }
        qPhotoEntity.viewCount = JsonUtils.getInt(asJsonObject, "view_count", 0);
        qPhotoEntity.likeCount = JsonUtils.getInt(asJsonObject, "like_count", 0);
        qPhotoEntity.commentCount = JsonUtils.getInt(asJsonObject, "comment_count", 0);
        // Missing strings default to "" rather than null, so they serialize back as empty strings.
        qPhotoEntity.photoId = JsonUtils.getString(asJsonObject, "photo_id", "");
        qPhotoEntity.caption = JsonUtils.getString(asJsonObject, "caption", "");
        // Each URL array is optional and keeps the entity's default when its key is absent. The
        // type tokens tell the context which generic type to decode into.
        if (JsonUtils.hasKey(asJsonObject, "cover_thumbnail_urls")) {
            qPhotoEntity.coverThumbnailUrls = (CDNUrl[]) jsonDeserializationContext.deserialize(JsonUtils.getElement(asJsonObject, "cover_thumbnail_urls"), new CoverThumbnailUrlsTypeToken(this).getType());
        }
        if (JsonUtils.hasKey(asJsonObject, "override_cover_thumbnail_urls")) {
            qPhotoEntity.overrideCoverThumbnailUrls = (CDNUrl[]) jsonDeserializationContext.deserialize(JsonUtils.getElement(asJsonObject, "override_cover_thumbnail_urls"), new OverrideCoverThumbnailUrlsTypeToken(this).getType());
        }
        if (JsonUtils.hasKey(asJsonObject, "cover_urls")) {
            qPhotoEntity.coverUrls = (CDNUrl[]) jsonDeserializationContext.deserialize(JsonUtils.getElement(asJsonObject, "cover_urls"), new CoverUrlsTypeToken(this).getType());
        }
        if (JsonUtils.hasKey(asJsonObject, "main_mv_urls")) {
            qPhotoEntity.mainMvUrls = (CDNUrl[]) jsonDeserializationContext.deserialize(JsonUtils.getElement(asJsonObject, "main_mv_urls"), new MainMvUrlsTypeToken(this).getType());
        }
        if (JsonUtils.hasKey(asJsonObject, "main_mv_urls_h265")) {
            qPhotoEntity.mainMvUrlsH265 = (CDNUrl[]) jsonDeserializationContext.deserialize(JsonUtils.getElement(asJsonObject, "main_mv_urls_h265"), new MainMvUrlsH265TypeToken(this).getType());
        }
        // main_mv_urls_rate is decoded into a List, unlike the CDNUrl arrays around it.
        if (JsonUtils.hasKey(asJsonObject, "main_mv_urls_rate")) {
            qPhotoEntity.mainMvUrlsRate = (List) jsonDeserializationContext.deserialize(JsonUtils.getElement(asJsonObject, "main_mv_urls_rate"), new MainMvUrlsRateTypeToken(this).getType());
        }
        qPhotoEntity.timestamp = JsonUtils.getLong(asJsonObject, "timestamp", 0);
        qPhotoEntity.time = JsonUtils.getString(asJsonObject, "time", "");
        qPhotoEntity.photoStatus = JsonUtils.getInt(asJsonObject, "photo_status", 0);
        qPhotoEntity.source = JsonUtils.getString(asJsonObject, "source", "");
        qPhotoEntity.expTag = JsonUtils.getString(asJsonObject, "exp_tag", "");
        qPhotoEntity.usD = JsonUtils.getInt(asJsonObject, "us_d", 0);
        qPhotoEntity.usC = JsonUtils.getInt(asJsonObject, "us_c", 0);
        qPhotoEntity.recoReason = JsonUtils.getString(asJsonObject, "reco_reason", "");
        qPhotoEntity.llsid = JsonUtils.getLong(asJsonObject, "llsid", 0);
        qPhotoEntity.showCount = JsonUtils.getLong(asJsonObject, "show_count", 0);
        qPhotoEntity.liveStreamId = JsonUtils.getString(asJsonObject, "liveStreamId", "");
        qPhotoEntity.expectFreeTraffic = JsonUtils.getBoolean(asJsonObject, "expectFreeTraffic", false);
        if (JsonUtils.hasKey(asJsonObject, "poi")) {
            qPhotoEntity.poi = (LocationResponse.Location) jsonDeserializationContext.deserialize(JsonUtils.getElement(asJsonObject, "poi"), LocationResponse.Location.class);
        }
        qPhotoEntity.displayRecoReason = JsonUtils.getString(asJsonObject, "display_reco_reason", "");
        if (JsonUtils.hasKey(asJsonObject, "hosts")) {
            qPhotoEntity.hosts = (List) jsonDeserializationContext.deserialize(JsonUtils.getElement(asJsonObject, "hosts"), new HostsTypeToken(this).getType());
        }
        // liked and hated are kept as ints here. The serializer writes liked as 1 for any positive
        // value, and hated as 1 only for exactly 1.
        qPhotoEntity.liked = JsonUtils.getInt(asJsonObject, "liked", 0);
        if (JsonUtils.hasKey(asJsonObject, "tags")) {
            qPhotoEntity.tags = (List) jsonDeserializationContext.deserialize(JsonUtils.getElement(asJsonObject, "tags"), new TagsTypeToken(this).getType());
        }
        qPhotoEntity.tagTop = JsonUtils.getBoolean(asJsonObject, "tagTop", false);
        qPhotoEntity.hasMusicTag = JsonUtils.getBoolean(asJsonObject, "hasMusicTag", false);
        qPhotoEntity.homePageAutoPlayDurationInMs = JsonUtils.getLong(asJsonObject, "homePageAutoPlayDurationInMs", 0);
        qPhotoEntity.hasMagicFaceTag = JsonUtils.getBoolean(asJsonObject, "hasMagicFaceTag", false);
        qPhotoEntity.tagHashType = JsonUtils.getInt(asJsonObject, "tag_hash_type", 0);
        qPhotoEntity.position = JsonUtils.getInt(asJsonObject, "position", 0);
        qPhotoEntity.snapShowDeadline = JsonUtils.getLong(asJsonObject, "snapShowDeadline", 0);
        if (JsonUtils.hasKey(asJsonObject, "music")) {
            qPhotoEntity.music = (Music) jsonDeserializationContext.deserialize(JsonUtils.getElement(asJsonObject, "music"), Music.class);
        }
        if (JsonUtils.hasKey(asJsonObject, "forward_stats_params")) {
            qPhotoEntity.forwardStatsParams = (HashMap) jsonDeserializationContext.deserialize(JsonUtils.getElement(asJsonObject, "forward_stats_params"), new ForwardStatsParamsTypeToken(this).getType());
        }
        if (JsonUtils.hasKey(asJsonObject, "likers")) {
            qPhotoEntity.likers = (List) jsonDeserializationContext.deserialize(JsonUtils.getElement(asJsonObject, "likers"), new LikersTypeToken(this).getType());
        }
        qPhotoEntity.inappropriate = JsonUtils.getBoolean(asJsonObject, "inappropriate", false);
        qPhotoEntity.profileTopPhoto = JsonUtils.getBoolean(asJsonObject, "profile_top_photo", false);
        qPhotoEntity.redPack = JsonUtils.getBoolean(asJsonObject, "redPack", false);
        qPhotoEntity.hated = JsonUtils.getInt(asJsonObject, "hated", 0);
        qPhotoEntity.hasUgcSound = JsonUtils.getBoolean(asJsonObject, "hasUgcSound", false);
        qPhotoEntity.ugcSoundPhotoId = JsonUtils.getString(asJsonObject, "ugcSoundPhotoId", "");
        qPhotoEntity.ugcSoundAuthorName = JsonUtils.getString(asJsonObject, "ugcSoundAuthorName", "");
        int photoType = qPhotoEntity.type;
        // Types 0 and 1 take their media type from the ext params
        if (photoType > 0 && photoType != 1) {
            mtype = qPhotoEntity.type;
        } else {
            // Negative types land here too, so only types 2 and above are used directly. For
            // example, type 3 gives an mtype of 3, while type 0 or 1 reads extParams.mtype.
            mtype = qPhotoEntity.extParams.mtype;
        }
        // qPhoto.width carries the media type, and the serializer writes it back as
        // ext_params.mtype.
        qPhoto.width = mtype;
        CDNUrl[] coverThumbnailUrls = qPhotoEntity.coverThumbnailUrls;
        if (coverThumbnailUrls != null && coverThumbnailUrls.length > 0) {
            CDNUrl firstThumbnailUrl = null;
            CDNUrl[] thumbnailUrls = coverThumbnailUrls;
            int thumbnailCount = thumbnailUrls.length;
            int thumbnailIndex = 0;
            // Scans for the first entry that is non-null with a non-empty mUrl, skipping leading
            // null or blank entries. For example, entries with URLs "" and " x " pick the second
            // one.
            while (true) {
                if (thumbnailIndex < thumbnailCount) {
                    CDNUrl candidate = thumbnailUrls[thumbnailIndex];
                    if (candidate != null && !TextUtils.isEmpty(candidate.mUrl)) {
                        firstThumbnailUrl = candidate;
                        break;
                    }
                    thumbnailIndex++;
                } else {
                    break;
                }
            }
            // firstThumbnailUrl stays null when no entry qualified, which leaves qPhoto.caption
            // untouched. The chosen URL is trimmed, so " x " becomes "x".
            if (firstThumbnailUrl != null && !TextUtils.isEmpty(firstThumbnailUrl.mUrl)) {
                qPhoto.caption = firstThumbnailUrl.mUrl.trim();
            }
        }
        // Uses the same first-usable-URL scan as above, with the trimmed cover URL stored in
        // qPhoto.userId.
        CDNUrl[] coverUrls = qPhotoEntity.coverUrls;
        if (coverUrls != null && coverUrls.length > 0) {
            CDNUrl firstCoverUrl = null;
            int coverCount = coverUrls.length;
            int coverIndex = 0;
            while (true) {
                if (coverIndex >= coverCount) {
                    break;
                }
                CDNUrl candidate = coverUrls[coverIndex];
                if (candidate != null && !TextUtils.isEmpty(candidate.mUrl)) {
                    firstCoverUrl = candidate;
                    break;
                }
                coverIndex++;
            }
            if (firstCoverUrl != null && !TextUtils.isEmpty(firstCoverUrl.mUrl)) {
                qPhoto.userId = firstCoverUrl.mUrl.trim();
            }
        }
        // Uses the same scan for the main video, stored in qPhoto.photoId. The H.265 array and the
        // rate list are not consulted.
        CDNUrl[] mainMvUrls = qPhotoEntity.mainMvUrls;
        if (mainMvUrls != null && mainMvUrls.length > 0) {
            CDNUrl firstMainMvUrl = null;
            int mainMvCount = mainMvUrls.length;
            int mainMvIndex = 0;
            while (true) {
                if (mainMvIndex >= mainMvCount) {
                    break;
                }
                CDNUrl candidate = mainMvUrls[mainMvIndex];
                if (candidate != null && !TextUtils.isEmpty(candidate.mUrl)) {
                    firstMainMvUrl = candidate;
                    break;
                }
                mainMvIndex++;
            }
            if (firstMainMvUrl != null && !TextUtils.isEmpty(firstMainMvUrl.mUrl)) {
                qPhoto.photoId = firstMainMvUrl.mUrl.trim();
            }
        }
        // The color is prepended with "#" before parsing; for example, a color of ff0000 is parsed
        // as #ff0000. The parsed value goes into qPhoto.height.
        StringBuilder colorBuilder = new StringBuilder("#");
        colorBuilder.append(qPhotoEntity.extParams.color);
        qPhoto.height = DimenUtils.parseColor(colorBuilder.toString(), 0);
        // qPhoto.duration copies the entity timestamp, and the serializer writes this field, not
        // the entity's, as timestamp.
        qPhoto.duration = qPhotoEntity.timestamp;
        return qPhoto;
    }
}
