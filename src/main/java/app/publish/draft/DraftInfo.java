/*
 * Holds the full editable state of an unpublished post: caption, privacy switches, hash tags,
 * mentions, product and link data, cover position, editor project, clip result and stickers. All
 * of it sits in public fields that Gson reads and writes under the JSON keys given by
 * @SerializedName. clone copies the object, and isActive and release pass it to StateHelper so
 * shared state code can query or reset it.
 */
package app.publish.draft;

import android.text.TextUtils;

import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.CategoryInfo;
import com.dalrario.kwik.model.LocationInfo;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.PicItem;
import com.dalrario.kwik.model.VideoClipResult;
import com.dalrario.kwik.module.impl.publish.passthrough.MoveEffectInfo;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.log.StackTraceLogger;
import app.util.state.StateHelper;
import app.util.state.Stateful;
import sticker.model.Sticker;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class DraftInfo implements Cloneable, Stateful {
    /**
     * A hash tag attached to a draft, identified only by its name.
     */
    public static class HashTag {
        @SerializedName("id")
        public long mTagId;
        @SerializedName("tagName")
        public String mTagName;
        @SerializedName("tagDesc")
        public String mTagDesc;

        /**
         * Two tags are equal when TextUtils.equals matches their names; id and description are
         * ignored, so tags with ids 1 and 2 that are both named "x" count as the same tag.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HashTag)) {
                return false;
            }
            HashTag hashTag = (HashTag) obj;
            if (hashTag == null) {
                if (this != hashTag) {
                    return false;
                }
                return true;
            }
            return TextUtils.equals(this.mTagName, hashTag.mTagName);
        }

        /**
         * Hashes the same field equals compares, so equal tags land in the same hash bucket and a
         * HashSet keeps one tag per name.
         */
        public int hashCode() {
            return Objects.hashCode(this.mTagName);
        }
    }

    @SerializedName("filePath")
    public String filePath;
    @SerializedName("draftId")
    public String draftId;
    @SerializedName("title")
    public String title;
    @SerializedName("photosCoverPath")
    public String photosCoverPath;
    @SerializedName("music")
    public Music music;
    @SerializedName("status")
    public int status;
    @SerializedName("isAllowComments")
    public boolean isAllowComments;
    @SerializedName("isAllowDuet")
    public boolean isAllowDuet;
    @SerializedName("isAllowDownload")
    public boolean isAllowDownload;
    @SerializedName("isSaveAlbum")
    public boolean isSaveAlbum;
    @SerializedName("locationInfo")
    public LocationInfo locationInfo;
    @SerializedName("categoryInfo")
    public CategoryInfo categoryInfo;
    @SerializedName("hashTags")
    public List<HashTag> hashTags;
    @SerializedName("hashTagIds")
    public List<Long> hashTagIds;
    /**
     * The Java field productIds is stored under the JSON key "products", so a rename here must
     * keep the annotation value.
     */
    @SerializedName("products")
    public List<String> productIds;
    @SerializedName("productName")
    public String productName;
    /**
     * The JSON key starts with a capital L, unlike the "linkName" key in UploadRequest.
     */
    @SerializedName("LinkName")
    public String linkName;
    @SerializedName("users")
    public List<AtUserInfo> users;
    @SerializedName("userIds")
    public List<Long> userIds;
    @SerializedName("picItems")
    public List<PicItem> picItems;
    @SerializedName("tagName")
    public String tagName;
    @SerializedName("tagDesc")
    public String tagDesc;
    @SerializedName("selectLinkType")
    public int selectLinkType;
    @SerializedName("link")
    public String link;
    @SerializedName("coverProgress")
    public float coverProgress;
    @SerializedName("coverProgressChanged")
    public boolean coverProgressChanged;
    @SerializedName("encodedPhotoMeta")
    public String encodedPhotoMeta;
    @SerializedName("encodeMediaType")
    public int encodeMediaType;
    @SerializedName("videoEditorProject")
    public EditorSdk2.VideoEditorProject editorSdkProject;
    @SerializedName("clipResult")
    public VideoClipResult clipResult;
    @SerializedName("coverStickers")
    public List<Sticker<?>> coverStickers;
    @SerializedName("mosaicStickers")
    public List<Sticker<?>> mosaicStickers;
    @SerializedName("textEffectStickers")
    public List<Sticker<?>> textEffectStickers;
    @SerializedName("voteSticker")
    public Sticker<?> voteSticker;
    @SerializedName("passThroughParams")
    public PassThroughParams passThroughParams;
    @SerializedName("moveEffectInfo")
    public MoveEffectInfo moveEffectInfo;

    /**
     * Object.clone makes a shallow copy, so the lists, music, editor project and stickers are
     * shared with the original, and changing a list in the copy also changes the original.
     */
    @Override
    public DraftInfo clone() {
        try {
            return (DraftInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            StackTraceLogger.logStackTrace(e);
            return null;
        }
    }

    /**
     * Delegates entirely to StateHelper.canProceed with this draft.
     */
    @Override
    public boolean isActive() {
        return StateHelper.canProceed(this);
    }

    /**
     * Hands this draft to StateHelper.reset.
     */
    @Override
    public void release() {
        StateHelper.reset(this);
    }
}
