/*
 * Sends camera recording UI events to the LogManager singleton. Name-only events go through
 * addTaskEventName. Events with data fill a LogParams builder, put its string form into
 * ExposureParams extras under a fixed session id, and call addTaskEventLegacy. logNext instead
 * sends through addTaskEvent with a page tag and embeds the PhotoMeta built from the draft's
 * segments. logBottomTab also updates the current page's element params before sending its event.
 * The object holds no state, so its methods can be called in any order.
 */
package app.camera.log

import app.debug.params.ActivityParams
import app.debug.params.ElementParams
import app.debug.params.ExposureParams
import app.json.toJson
import app.evmero.log.LogManager
import app.photo.meta.encodeToJson
import app.realtimelog.cache.JsonParams as LogParams
import app.util2.StringUtils2
import com.dalrario.kwik.duet.DuetLocation
import com.dalrario.kwik.filter.model.Filter
import com.dalrario.kwik.speed.SpeedLayout
import shoot.draft.ShootDraft

/**
 * Each call sends one event through Evmero. Most put a small LogParams JSON in the extras under a
 * fixed session id. The name-only variants send no extras.
 */
object RecordLogger {

    /**
     * Shares the "SWITCH_TAB" session id with logBottomTab, and the "type" value ("magic_face"
     * here) tells the two apart.
     */
    fun logMagicFaceTabSwitch(tabId: String, tabIndex: Int) {
        val paramsBuilder = LogParams.newBuilder()
        paramsBuilder.put("type", "magic_face")
        paramsBuilder.put("tab_id", tabId)
        paramsBuilder.put("tab_index", tabIndex)
        // Extras take the builder's own toString() without build(). Every method here that uses
        // LogParams does this except logNext.
        val extraJson: String = paramsBuilder.toString()
        val exposureParamsBuilder = ExposureParams.defaultBuilder()
        exposureParamsBuilder.setSessionId("SWITCH_TAB")
        exposureParamsBuilder.setExtrasJson(extraJson)
        val exposureParams = exposureParamsBuilder.build()
        // Each legacy event starts from ExposureParams.defaultBuilder(), so fields that are not
        // set keep that builder's defaults.
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }

    fun logFlashlight(status: Boolean) {
        val paramsBuilder = LogParams.newBuilder()
        // true logs "checked" and false logs "unchecked", and logCameraBeauty uses the same
        // mapping.
        paramsBuilder.put("status", if (status) "checked" else "unchecked")
        val extraJson: String = paramsBuilder.toString()
        val exposureParamsBuilder = ExposureParams.defaultBuilder()
        exposureParamsBuilder.setSessionId("CAMERA_FLASHLIGHT")
        exposureParamsBuilder.setExtrasJson(extraJson)
        val exposureParams = exposureParamsBuilder.build()
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }

    /**
     * Name-only events like this send just the event name, with no extras JSON.
     */
    fun logClose() {
        LogManager.getInstance().addTaskEventName("CLOSE")
    }

    fun logCountDown(duration: Int) {
        val paramsBuilder = LogParams.newBuilder()
        // The duration goes in as a number, unlike logMusicTrimConfirm, which puts its numbers in
        // as strings.
        paramsBuilder.put("duration", duration)
        val extraJson: String = paramsBuilder.toString()
        val exposureParamsBuilder = ExposureParams.defaultBuilder()
        exposureParamsBuilder.setSessionId("COUNT_DOWN")
        exposureParamsBuilder.setExtrasJson(extraJson)
        val exposureParams = exposureParamsBuilder.build()
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }

    fun logDuetSelect(duet: DuetLocation) {
        val paramsBuilder = LogParams.newBuilder()
        // Logs the enum constant's name, so renaming a DuetLocation constant changes the logged
        // value.
        paramsBuilder.put("direction", duet.name)
        val extraJson: String = paramsBuilder.toString()
        val exposureParamsBuilder = ExposureParams.defaultBuilder()
        exposureParamsBuilder.setSessionId("DUET_SELECT")
        exposureParamsBuilder.setExtrasJson(extraJson)
        val exposureParams = exposureParamsBuilder.build()
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }

    fun logMagicFace() {
        LogManager.getInstance().addTaskEventName("MAGIC_FACE")
    }

    fun logFilter() {
        LogManager.getInstance().addTaskEventName("FILTER")
    }

    fun logImport() {
        LogManager.getInstance().addTaskEventName("IMPORT")
    }

    fun logAddMusic() {
        LogManager.getInstance().addTaskEventName("ADD_MUSIC")
    }

    /**
     * Only this method sends through addTaskEvent with the caller's page tag. The title holds the
     * whole recordFeatures list as JSON, and the extras hold the PhotoMeta JSON plus next_type
     * "record".
     */
    fun logNext(pageTag: ActivityParams, project: ShootDraft) {
        val materialParamsBuilder = ExposureParams.defaultBuilder()
        materialParamsBuilder.setSessionId("NEXT")
        materialParamsBuilder.setTitle(project.recordFeatures.toJson())
        val paramsBuilder: LogParams.Builder = LogParams.newBuilder()
        // A null passThroughParams.source throws at !! before any event is sent. toPhotoMeta can
        // also throw on a filter item whose id is null or not numeric.
        paramsBuilder
                .put("photo_meta_info", project.recordFeatures
                        .toPhotoMeta(project.passThroughParams.source!!, project.musicInfo).encodeToJson())
                .put("next_type", "record")
        // Here the builder is built before toString(), unlike the other methods.
        materialParamsBuilder.setExtrasJson(paramsBuilder.build().toString())
        val exposureParams = materialParamsBuilder.build()
        LogManager.getInstance().addTaskEvent(exposureParams, pageTag)
    }

    fun logReshoot() {
        LogManager.getInstance().addTaskEventName("RESHOOT")
    }

    fun logRecordDelete() {
        LogManager.getInstance().addTaskEventName("RECORD_DELETE")
    }

    fun logRecordDeleteConfirm() {
        LogManager.getInstance().addTaskEventName("RECORD_DELETE_CONFIRM")
    }

    fun logSpeed() {
        LogManager.getInstance().addTaskEventName("SPEED")
    }

    fun logRecordStart() {
        LogManager.getInstance().addTaskEventName("RECORD_START")
    }

    fun logRecordStop() {
        LogManager.getInstance().addTaskEventName("RECORD_STOP")
    }

    /**
     * true logs "opened" and false logs "closed".
     */
    fun logChangeMagicFace(opened: Boolean) {
        val paramsBuilder = LogParams.newBuilder()
        paramsBuilder.put("status", if (opened) "opened" else "closed")
        val extraJson: String = paramsBuilder.toString()
        val exposureParamsBuilder = ExposureParams.defaultBuilder()
        exposureParamsBuilder.setSessionId("CHANGE_MAGIC_FACE")
        exposureParamsBuilder.setExtrasJson(extraJson)
        val exposureParams = exposureParamsBuilder.build()
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }

    fun logMagicFacePicture(sourceType: String) {
        val paramsBuilder = LogParams.newBuilder()
        paramsBuilder.put("source_type", sourceType)
        val extraJson: String = paramsBuilder.toString()
        val exposureParamsBuilder = ExposureParams.defaultBuilder()
        exposureParamsBuilder.setSessionId("MAGIC_FACE_PICTURE")
        exposureParamsBuilder.setExtrasJson(extraJson)
        val exposureParams = exposureParamsBuilder.build()
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }

    fun logMusicTrimConfirm(trimStart: Int, duration: Int, musicId: String?, musicName: String?) {
        val paramsBuilder = LogParams.newBuilder()
        paramsBuilder.put("action", "music_trim_confirm")
        // Both numbers are logged as strings, so a trimStart of 1500 becomes "1500".
        paramsBuilder.put("location", trimStart.toString())
        paramsBuilder.put("duration", duration.toString())
        paramsBuilder.put("music_id", StringUtils2.toStringOrEmpty(musicId))
        paramsBuilder.put("music_name", StringUtils2.toStringOrEmpty(musicName))
        val extraJson: String = paramsBuilder.toString()
        val exposureParamsBuilder = ExposureParams.defaultBuilder()
        // Uses the generic "CLICK_CONFIRM" session id, and the "action" key marks the event as a
        // music trim confirm.
        exposureParamsBuilder.setSessionId("CLICK_CONFIRM")
        exposureParamsBuilder.setExtrasJson(extraJson)
        val exposureParams = exposureParamsBuilder.build()
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }

    fun logClickMusicTrim() {
        LogManager.getInstance().addTaskEventName("CLICK_MUSIC_TRIM")
    }

    fun logClickMusicRemove() {
        LogManager.getInstance().addTaskEventName("CLICK_MUSIC_REMOVE")
    }

    fun logClickMusicReselect() {
        LogManager.getInstance().addTaskEventName("CLICK_MUSIC_RESELECT")
    }

    /**
     * A null feature sends nothing. The extras are the feature object's own JSON from toJson, not
     * a LogParams map.
     */
    fun logMagicFaceSelect(magicFeature: RecordSegment.MagicFeature?) {
        if (magicFeature != null) {
            val exposureParamsBuilder = ExposureParams.defaultBuilder()
            exposureParamsBuilder.setSessionId("MAGIC_FACE_SELECT")
            exposureParamsBuilder.setExtrasJson(magicFeature.toJson())
            val exposureParams = exposureParamsBuilder.build()
            LogManager.getInstance().addTaskEventLegacy(exposureParams)
        }
    }

    /**
     * A null filter sends nothing. The index is whatever the caller passes, not the 1-based index
     * that addFilter stores.
     */
    fun logFilterSelect(filter: Filter?, index: Int) {
        if (filter == null) return
        val paramsBuilder = LogParams.newBuilder()
        paramsBuilder.put("name", filter.name)
        paramsBuilder.put("index", index)
        val extraJson: String = paramsBuilder.toString()
        val exposureParamsBuilder = ExposureParams.defaultBuilder()
        exposureParamsBuilder.setSessionId("FILTER_SELECT")
        exposureParamsBuilder.setExtrasJson(extraJson)
        val exposureParams = exposureParamsBuilder.build()
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }

    fun logSpeedSelect(speed: SpeedLayout.Speed?) {
        val paramsBuilder = LogParams.newBuilder()
        // A null speed still sends the event, with null passed as the "value".
        paramsBuilder.put("value", speed?.name)
        val extraJson: String = paramsBuilder.toString()
        val exposureParamsBuilder = ExposureParams.defaultBuilder()
        exposureParamsBuilder.setSessionId("SPEED_SELECT")
        exposureParamsBuilder.setExtrasJson(extraJson)
        val exposureParams = exposureParamsBuilder.build()
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }

    fun logCameraBeauty(status: Boolean) {
        val paramsBuilder = LogParams.newBuilder()
        paramsBuilder.put("status", if (status) "checked" else "unchecked")
        val extraJson: String = paramsBuilder.toString()
        val exposureParamsBuilder = ExposureParams.defaultBuilder()
        exposureParamsBuilder.setSessionId("CAMERA_BEAUTY")
        exposureParamsBuilder.setExtrasJson(extraJson)
        val exposureParams = exposureParamsBuilder.build()
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }

    /**
     * The `!!` throws when Evmero has no current page. That page's element params are updated
     * before the tab switch event is sent. The page identity becomes pageName, and the page name
     * becomes refer.
     */
    fun logBottomTab(tabId: String, pageParams: LogParams) {
        val manager = LogManager.getInstance()
        val pageRecord = manager.currentPage!!

        val elementBuilder = ElementParams.defaultBuilder()
        elementBuilder.setExtrasJson(pageParams.toString())
        elementBuilder.pageName = pageRecord.identity
        elementBuilder.setRefer(pageRecord.name)
        val elementParams = elementBuilder.build()

        LogManager.getInstance().currentPage?.update(elementParams)

        val paramsBuilder = LogParams.newBuilder()
        paramsBuilder.put("type", "bottom_tab")
        paramsBuilder.put("tab_id", tabId)
        val extraJson: String = paramsBuilder.toString()

        val exposureParamsBuilder = ExposureParams.defaultBuilder()
        exposureParamsBuilder.setSessionId("SWITCH_TAB")
        exposureParamsBuilder.setExtrasJson(extraJson)
        val exposureParams = exposureParamsBuilder.build()
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }

    fun logCameraSwitch(front: Boolean) {
        val paramsBuilder = LogParams.newBuilder()
        // true logs "front" and false logs "back".
        paramsBuilder.put("camera_type", if (front) "front" else "back")
        val extraJson: String = paramsBuilder.toString()
        val exposureParamsBuilder = ExposureParams.defaultBuilder()
        exposureParamsBuilder.setSessionId("CAMERA_SWITCH")
        exposureParamsBuilder.setExtrasJson(extraJson)
        val exposureParams = exposureParamsBuilder.build()
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }
}
