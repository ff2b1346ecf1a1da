/*
 * Writes a QPhoto back to the JSON shape that QPhotoDeserializer reads. Most values come from the
 * wrapped entity, but a few come from QPhoto's own fields: timestamp from duration,
 * ext_params.color from height, and ext_params.mtype from width. Nested objects go through the
 * Gson context, several optional collections are emitted only when non-null, and some int flags
 * are normalised to 0 or 1. The entity, its user and its extParams are dereferenced without
 * checks, so all three must be present.
 */
package com.dalrario.kwik.transfer;

import shared.app.util.DimenUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dalrario.kwik.entity.QPhoto;
import com.dalrario.kwik.entity.QPhotoEntity;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.response.LocationResponse;

import java.lang.reflect.Type;
import java.util.List;

public class QPhotoSerializer implements JsonSerializer {
    @Override
    public JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        QPhoto qPhoto = (QPhoto) obj;
        JsonObject jsonObject = new JsonObject();
        JsonObject extParamsObject = new JsonObject();
        JsonObject coverSizeObject = new JsonObject();
        JsonObject locationObject = new JsonObject();
        jsonObject.addProperty("photo_id", qPhoto.entity.photoId);
        jsonObject.addProperty("user_id", qPhoto.entity.user.getId());
        jsonObject.addProperty("user_sex", qPhoto.entity.user.getSex());
        jsonObject.addProperty("user_name", qPhoto.entity.user.getName());
        // The privacy key is filled from the user's blocked flag.
        jsonObject.addProperty("privacy", Boolean.valueOf(qPhoto.entity.user.blocked));
        jsonObject.addProperty("headurl", qPhoto.entity.user.getAvatar());
        jsonObject.add("headurls", jsonSerializationContext.serialize(qPhoto.entity.user.getAvatarUrls()));
        // isFollowed is written as the int 1 or 0 from isNormal().
        jsonObject.addProperty("isFollowed", Integer.valueOf(qPhoto.entity.user.isNormal() ? 1 : 0));
        // i starts at 1 and is reused near the end for the hated key.
        int i = 1;
        // XOR with 1 flips the equality test, so status 0 writes 0 and any other status, such as
        // 5, writes 1.
        jsonObject.addProperty("photo_status", 1 ^ (qPhoto.entity.photoStatus == 0 ? 1 : 0));
        // main_mv_urls_rate is filled from mainMvUrls, the same array as main_mv_urls, not from
        // the entity's rate list.
        jsonObject.add("main_mv_urls_rate", jsonSerializationContext.serialize(qPhoto.entity.mainMvUrls));
        jsonObject.add("main_mv_urls", jsonSerializationContext.serialize(qPhoto.entity.mainMvUrls));
        CDNUrl[] h265Urls = qPhoto.entity.mainMvUrlsH265;
        // A missing H.265 array is written as an empty array; the other URL arrays are serialized
        // as they are, null included.
        if (h265Urls == null) {
            h265Urls = new CDNUrl[0];
        }
        jsonObject.add("main_mv_urls_h265", jsonSerializationContext.serialize(h265Urls));
        jsonObject.add("cover_urls", jsonSerializationContext.serialize(qPhoto.entity.coverUrls));
        jsonObject.add("cover_thumbnail_urls", jsonSerializationContext.serialize(qPhoto.entity.coverThumbnailUrls));
        CDNUrl[] overrideThumbnailUrls = qPhoto.entity.overrideCoverThumbnailUrls;
        if (overrideThumbnailUrls != null) {
            jsonObject.add("override_cover_thumbnail_urls", jsonSerializationContext.serialize(overrideThumbnailUrls));
        }
        jsonObject.addProperty("caption", qPhoto.entity.caption);
        jsonObject.addProperty("timestamp", qPhoto.duration);
        jsonObject.addProperty("view_count", qPhoto.entity.viewCount);
        jsonObject.addProperty("like_count", qPhoto.entity.likeCount);
        jsonObject.addProperty("comment_count", qPhoto.entity.commentCount);
        // ext_params is rebuilt from scratch with only these keys plus an optional atlas.
        extParamsObject.addProperty("interval", qPhoto.entity.extParams.interval);
        extParamsObject.addProperty("w", qPhoto.entity.extParams.width);
        extParamsObject.addProperty("h", qPhoto.entity.extParams.height);
        // qPhoto.height holds the color parsed on read and is formatted back for ext_params.color.
        extParamsObject.addProperty("color", DimenUtils.formatColor(qPhoto.height));
        extParamsObject.addProperty("mtype", qPhoto.width);
        extParamsObject.addProperty("kwaikoin", qPhoto.entity.extParams.kwaikoin);
        QPhotoEntity.ExtParams extParams = qPhoto.entity.extParams;
        QPhotoEntity.Atlas atlas = extParams == null ? null : extParams.atlas;
        // The atlas is written only when its type is 2 or 1; any other type, or no atlas, leaves
        // the key out. Both branches serialize the same extParams.atlas.
        if (atlas != null && atlas.type == 2) {
            extParamsObject.add("atlas", jsonSerializationContext.serialize(extParams == null ? null : extParams.atlas));
        } else {
            QPhotoEntity.ExtParams currentExtParams = qPhoto.entity.extParams;
            QPhotoEntity.Atlas currentAtlas = currentExtParams == null ? null : currentExtParams.atlas;
            if (currentAtlas != null && currentAtlas.type == 1) {
                extParamsObject.add("atlas", jsonSerializationContext.serialize(currentExtParams == null ? null : currentExtParams.atlas));
            }
        }
        jsonObject.add("ext_params", extParamsObject);
        QPhotoEntity.CoverSize coverSize = qPhoto.entity.overrideCoverSize;
        // A missing override cover size still produces an object with a width and height of 0.
        coverSizeObject.addProperty("width", coverSize == null ? 0 : coverSize.width);
        QPhotoEntity.CoverSize heightCoverSize = qPhoto.entity.overrideCoverSize;
        coverSizeObject.addProperty("height", Integer.valueOf(heightCoverSize == null ? 0 : heightCoverSize.height));
        jsonObject.add("override_cover_size", coverSizeObject);
        // location is always an empty object; the place itself goes under poi when one is set.
        jsonObject.add("location", locationObject);
        // Any positive liked value collapses to 1, and zero or negative writes 0.
        jsonObject.addProperty("liked", qPhoto.entity.liked > 0 ? 1 : 0);
        jsonObject.addProperty("source", qPhoto.entity.source);
        jsonObject.addProperty("exp_tag", qPhoto.entity.expTag);
        jsonObject.addProperty("reco_reason", qPhoto.entity.recoReason);
        jsonObject.addProperty("display_reco_reason", qPhoto.entity.displayRecoReason);
        jsonObject.addProperty("us_d", qPhoto.entity.usD);
        jsonObject.addProperty("us_c", qPhoto.entity.usC);
        jsonObject.addProperty("tag_hash_type", qPhoto.entity.tagHashType);
        jsonObject.addProperty("tagTop", Boolean.valueOf(qPhoto.entity.tagTop));
        jsonObject.addProperty("hasMusicTag", Boolean.valueOf(qPhoto.entity.hasMusicTag));
        jsonObject.addProperty("homePageAutoPlayDurationInMs", qPhoto.entity.homePageAutoPlayDurationInMs);
        jsonObject.addProperty("llsid", qPhoto.entity.llsid);
        jsonObject.addProperty("hasMagicFaceTag", Boolean.valueOf(qPhoto.entity.hasMagicFaceTag));
        jsonObject.addProperty("snapShowDeadline", qPhoto.entity.snapShowDeadline);
        jsonObject.addProperty("inappropriate", Boolean.valueOf(qPhoto.entity.inappropriate));
        jsonObject.addProperty("profile_top_photo", Boolean.valueOf(qPhoto.entity.profileTopPhoto));
        jsonObject.addProperty("expectFreeTraffic", Boolean.valueOf(qPhoto.entity.expectFreeTraffic));
        jsonObject.addProperty("redPack", Boolean.valueOf(qPhoto.entity.redPack));
        List<TagItem> list = qPhoto.entity.tags;
        if (list != null) {
            jsonObject.add("tags", jsonSerializationContext.serialize(list));
        }
        Music music = qPhoto.entity.music;
        if (music != null) {
            jsonObject.add("music", jsonSerializationContext.serialize(music));
        }
        // Unlike tags and music, forward_stats_params is written even when null.
        jsonObject.add("forward_stats_params", jsonSerializationContext.serialize(qPhoto.entity.forwardStatsParams));
        jsonObject.addProperty("liveStreamId", qPhoto.entity.liveStreamId);
        jsonObject.addProperty("show_count", qPhoto.entity.showCount);
        LocationResponse.Location location = qPhoto.entity.poi;
        if (location != null) {
            jsonObject.add("poi", jsonSerializationContext.serialize(location));
        }
        List<String> hosts = qPhoto.entity.hosts;
        if (hosts != null) {
            jsonObject.add("hosts", jsonSerializationContext.serialize(hosts));
        }
        List<QUser> likers = qPhoto.entity.likers;
        if (likers != null) {
            List<QUser> likersToWrite = qPhoto.entity.likers;
            // The list is converted to a QUser array before serializing, so Gson sees the concrete
            // element type at runtime.
            jsonObject.add("likers", jsonSerializationContext.serialize((QUser[]) likersToWrite.toArray(new QUser[likersToWrite.size()])));
        }
        // hated writes 1 only when the entity value is exactly 1; for example, 2 writes 0.
        if (qPhoto.entity.hated != 1) {
            i = 0;
        }
        jsonObject.addProperty("hated", i);
        // hasUgcSound is written as the int 1 or 0 rather than a JSON boolean.
        jsonObject.addProperty("hasUgcSound", qPhoto.entity.hasUgcSound ? 1 : 0);
        jsonObject.addProperty("ugcSoundPhotoId", qPhoto.entity.ugcSoundPhotoId);
        jsonObject.addProperty("ugcSoundAuthorName", qPhoto.entity.ugcSoundAuthorName);
        return jsonObject;
    }
}
