/*
 * Turns recorded segments into a PhotoMeta protobuf for logging. addFilter keeps at most one
 * filter item per id within a segment. toPhotoMeta then merges all segments into one Record, using
 * the per-segment mappers for emoji, record and speed parts and a de-duplicated filter list.
 */
package app.camera.log

import app.camera.log.RecordSegment.FilterItem
import app.filter.FilterManager
import com.garrato.log.Music
import com.garrato.log.PhotoMeta
import com.garrato.log.Record
import com.garrato.log.Record.BeautyConfig
import com.garrato.log.Record.FilterConfig
import com.garrato.log.Record.MagicEmoji
import com.garrato.log.Record.RecordPart
import com.garrato.log.Record.SpeedPart
import com.dalrario.kwik.filter.model.Filter
import com.dalrario.kwik.model.MusicInfo

/**
 * Keeps at most one item per filter id in this segment. A second call with the same id leaves the
 * first item, including its intensity, unchanged.
 */
fun RecordSegment.addFilter(filter: Filter) {
    var item = filters.find {
        it.id == filter.id
    }
    if (item != null) return

    item = RecordSegment.FilterItem()
    item.id = filter.id
    item.name = filter.name
    // Stores a 1-based index, so a manager index of 0 is stored as 1.
    item.index = FilterManager.getFilterIndex(filter) + 1
    item.intensity = filter.currIntensity

    filters.add(item)
}

/**
 * distinct() relies on FilterItem equality by id, so a filter used in several segments yields one
 * config, taken from the first item seen. A null id throws at !!, and a non-numeric id throws from
 * toLong.
 */
fun Iterable<FilterItem>.toFilterConfigs(): Iterable<FilterConfig> = distinct().map {
    FilterConfig.newBuilder().apply {
        setId(it.id!!.toLong())
        setName(it.name)
        setValue(it.intensity.toDouble())
    }.build()
}

/**
 * Emits one entry for every segment, and a segment without a feature gets -1 for both ids.
 */
fun Iterable<RecordSegment>.toMagicEmojis(): Iterable<MagicEmoji> = map {
    MagicEmoji.newBuilder().apply {
        id = it.elreRixFeature?.id?.toLong() ?: -1
        groupId = it.elreRixFeature?.tabId?.toLong() ?: -1
    }.build()
}

fun Iterable<RecordSegment>.toRecordParts(): Iterable<RecordPart> = map {
    RecordPart.newBuilder().apply {
        setStart(it.segmentStart.toLong())
        setDuration(it.segmentDuration.toLong())
    }.build()
}

fun Iterable<RecordSegment>.toSpeedParts(): Iterable<SpeedPart> = map {

    SpeedPart.newBuilder().apply {
        setStart(it.segmentStart.toLong())
        setDuration(it.segmentDuration.toLong())
        setScale(it.speedValue)
    }.build()
}

fun Iterable<RecordSegment>.toPhotoMeta(source: String, musicInfo: MusicInfo?): PhotoMeta {
    val beautyConfig = BeautyConfig.newBuilder().apply {
        setId(if (any { it.isUseBeauty }) 1 else 0)
    }.build()

    val recordBuilder = Record.newBuilder().apply {
        // One segment with a camera switch marks the whole record "b". An empty list gives "f", no
        // light, beauty id 0 and no parts.
        setCamera(if (any { it.isUseCameraSwitch }) "b" else "f")
        setLight(map { it.isUseFlashlight }.any { it })

        setBeautyConfig(beautyConfig)
        addAllMagicEmojis(this@toPhotoMeta.toMagicEmojis())
        addAllRecordParts(this@toPhotoMeta.toRecordParts())
        // Segments at speed 1f are left out, so only segments recorded at a changed speed produce
        // speed parts.
        addAllSpeedParts(filter { it.speedValue != 1f }.toSpeedParts())
        addAllFilterConfig(flatMap { it.filters }.toFilterConfigs())

        setCameraRecordType("57s")
        setEnterSource(source)
        musicInfo?.music?.let { music ->
            setMusic(Music.newBuilder().apply {
                setId(music.id?.toLong() ?: 0)
                setName(music.name ?: "")
                setType(music.type)
                setUrl(music.url)
            }.build())
        }
    }

    val photoBuilder = PhotoMeta.newBuilder().apply {
        setRecord(recordBuilder)
    }.build()
    return photoBuilder
}
