/*
 * Holds the Gson-serialized state of a recording draft: music, segments, speed, per-segment
 * features, filter, duration limit, elreRix choices, tab and pass-through parameters. Extension
 * functions in shoot.draft read these fields. For example, getMaxRecordDuration caps the limit at
 * 60000 ms, and getRecordedDuration takes the last segment end time.
 */
package shoot.draft

import app.camera.log.RecordSegment
import app.main.core.record.shoot.timer.RecordTimerInfo
import app.filter.FilterManager
import app.translate.audio.AudioTranslation
import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.filter.model.Filter
import com.dalrario.kwik.model.ElreRix
import com.dalrario.kwik.model.MusicInfo
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.speed.SpeedLayout

class ShootDraft {
    @SerializedName("draftId")
    var draftId: String? = null

    @JvmField
    @SerializedName("musicParams")
    var musicInfo: MusicInfo? = null

    @JvmField
    @SerializedName("videoProject")
    val videoProject: SegmentList = SegmentList()

    @SerializedName("speed")
    var speed: SpeedLayout.Speed? = null

    @SerializedName("recordFeatures")
    var recordFeatures: MutableList<RecordSegment> = ArrayList()

    @SerializedName("action")
    var recordAction: Int = 0

    @SerializedName("filter")
    var filter: Filter = FilterManager.createNormalFilter()

    @JvmField
    @SerializedName("recordDuration")
    var recordDuration: Int = 0

    @SerializedName("timerInfo")
    var timerInfo: RecordTimerInfo? = null

    @JvmField
    @SerializedName("elreRix")
    var elreRix: ElreRix? = null

    @SerializedName("faceMagics")
    var faceMagics: MutableList<ElreRix?> = ArrayList()

    @SerializedName("initElreRixId")
    var initElreRixId: String? = null

    @SerializedName("tabId")
    var tabId: String = "shoot"

    @SerializedName("elreRixTabId")
    var elreRixTabId: String? = null

    @SerializedName("elreRixSwitchState")
    var isElreRixSwitchOpen: Boolean = false

    @SerializedName("duetType")
    var duetType: Int = 0

    @SerializedName("audioFilterType")
    var audioFilterType: Int = 0

    @SerializedName("subtitleTranslateInfos")
    var subtitleTranslateInfos: List<AudioTranslation> = ArrayList()

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and so does
     * reading it after Gson loads JSON without this key.
     */
    @SerializedName("passThroughParams")
    lateinit var passThroughParams: PassThroughParams
}
