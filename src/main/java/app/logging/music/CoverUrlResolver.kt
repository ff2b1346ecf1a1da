/*
 * Picks cover and banner image URLs for each tag type. One pair of functions works on tag intent
 * parameters, and a matching pair works on tag response items. Each function dispatches on the
 * concrete subtype and follows nullable fields, so a null anywhere along the path, a null item or
 * an unlisted subtype yields null. Hash tags keep lists of URLs and take the first through
 * CdnUrlUtils; music, location and ElreRix tags are read from a single URL field.
 */
package app.logging.music

import app.cdn.CdnUrlUtils
import app.tag.base.BaseTagResponse
import g.m.d.l2.j.model.ElreRixResponse
import hashtag.response.HashTagResponse
import location.tag.response.LocationTagResponse
import app.tag.music.response.MusicTagResponse
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import com.dalrario.kwik.module.impl.tag.TagIntentParams

object CoverUrlResolver {

    /**
     * 处理标签参数，获取对应的封面图 URL
     *
     * @param intentParams 标签参数
     * @return 封面图 URL
     */
    fun getCoverUrl(intentParams: TagIntentParams): String? {
        // Location tags never get a cover here, although getBannerUrl does give them a banner.
        return when(intentParams) {
            is HashTagIntentParams -> CdnUrlUtils.getFirstUrl(intentParams.tagInfo?.tagInfo?.coverUrls)
            is LocationTagIntentParams -> null
            is MusicTagIntentParams -> intentParams.music?.avatarUrl
            is ElreRixTagIntentParams -> intentParams.elreRix?.mCover
            else -> null
        }
    }

    /**
     * 处理标签响应，获取对应的封面图 URL
     *
     * @param item 标签响应项
     * @return 封面图 URL
     */
    fun getCoverUrlForItem(item: BaseTagResponse?): String? {
        // Uses the same mapping as getCoverUrl, but here the hash tag data sits under hashTag
        // instead of the nested tagInfo.tagInfo of the intent parameters. A null item matches no
        // branch and falls to else.
        return when (item) {
            is HashTagResponse -> CdnUrlUtils.getFirstUrl(item.hashTag?.tagInfo?.coverUrls)
            is LocationTagResponse -> null
            is MusicTagResponse -> item.music?.avatarUrl
            is ElreRixResponse -> item.elreRix?.mCover
            else -> null
        }
    }

    /**
     * 处理标签参数，获取对应的横幅图 URL
     *
     * @param intentParams 标签参数
     * @return 横幅图 URL
     */
    fun getBannerUrl(intentParams: TagIntentParams): String? {
        return when(intentParams) {
            is HashTagIntentParams -> {
                // A null tagInfo at either level passes null into getFirstUrl.
                CdnUrlUtils.getFirstUrl(intentParams.tagInfo?.tagInfo?.bannerUrls)
            }
            is LocationTagIntentParams -> {
                intentParams.locationTag?.bannerUrl
            }
            is MusicTagIntentParams -> {
                intentParams.music?.bannerUrl
            }
            is ElreRixTagIntentParams -> {
                intentParams.elreRix?.bannerUrl
            }
            else -> {
                null
            }
        }
    }

    /**
     * 处理标签响应，获取对应的横幅图 URL
     *
     * @param item 标签响应项
     * @return 横幅图 URL
     */
    fun getBannerUrlForItem(item: BaseTagResponse?): String? {
        // Mirrors getBannerUrl for response items, so the two need the same change when a tag type
        // is added.
        return when (item) {
            is HashTagResponse -> {
                CdnUrlUtils.getFirstUrl(item.hashTag?.tagInfo?.bannerUrls)
            }
            is LocationTagResponse -> {
                item.locationTag?.bannerUrl
            }
            is MusicTagResponse -> {
                item.music?.bannerUrl
            }
            is ElreRixResponse -> {
                item.elreRix?.bannerUrl
            }
            else -> {
                null
            }
        }
    }
}
