/*
 * Translates editor style ids that begin with "#" into numeric-string sticker ids, with the
 * targets kept as private constants grouped by name prefix. mapId is a single lookup: a listed id
 * returns its constant, and any other string, including an unlisted "#" id, comes back unchanged.
 */
package app.sticker.editor.filter

object StickerIdMapper {
    /**
     * Every constant is private and read only by mapId; within a group the values share leading
     * digits and count up from 00.
     */
    private const val STICKER_ID_GRAFFITI = "90000"

    /**
     * "#text_effect_01" has no case, so "#text_effect_02" maps to 50001 and each later key shifts
     * down one.
     */
    private const val STICKER_ID_TYPEWRITER_00 = "50000"
    private const val STICKER_ID_TYPEWRITER_01 = "50001"
    private const val STICKER_ID_TYPEWRITER_02 = "50002"
    private const val STICKER_ID_TYPEWRITER_03 = "50003"
    private const val STICKER_ID_TYPEWRITER_04 = "50004"

    /**
     * Nine keys use these nine values; "#advtext_02" has no case, so "#advtext_03" maps to 40002
     * and "#advtext_09" to 40008.
     */
    private const val STICKER_ID_TIME_00 = "40000"
    private const val STICKER_ID_TIME_01 = "40001"
    private const val STICKER_ID_TIME_02 = "40002"
    private const val STICKER_ID_TIME_03 = "40003"
    private const val STICKER_ID_TIME_04 = "40004"
    private const val STICKER_ID_TIME_05 = "40005"
    private const val STICKER_ID_TIME_06 = "40006"
    private const val STICKER_ID_TIME_07 = "40007"
    private const val STICKER_ID_TIME_08 = "40008"

    /**
     * The ninepatch keys map out of order, e.g. "#ninepatch_00" gives 20009 and "#ninepatch_10"
     * gives 20000; each of these sixteen values is used exactly once.
     */
    private const val STICKER_ID_BALLOON_00 = "20000"
    private const val STICKER_ID_BALLOON_01 = "20001"
    private const val STICKER_ID_BALLOON_02 = "20002"
    private const val STICKER_ID_BALLOON_03 = "20003"
    private const val STICKER_ID_BALLOON_04 = "20004"
    private const val STICKER_ID_BALLOON_05 = "20005"
    private const val STICKER_ID_BALLOON_06 = "20006"
    private const val STICKER_ID_BALLOON_07 = "20007"
    private const val STICKER_ID_BALLOON_08 = "20008"
    private const val STICKER_ID_BALLOON_09 = "20009"
    private const val STICKER_ID_BALLOON_10 = "20010"
    private const val STICKER_ID_BALLOON_11 = "20011"
    private const val STICKER_ID_BALLOON_12 = "20012"
    private const val STICKER_ID_BALLOON_13 = "20013"
    private const val STICKER_ID_BALLOON_14 = "20014"
    private const val STICKER_ID_BALLOON_15 = "20015"


    /**
     * Used only by "#rect_00" and "#rect_01", which map to 30000 and 30001.
     */
    private const val STICKER_ID_FRAME_00 = "30000"
    private const val STICKER_ID_FRAME_01 = "30001"

    /**
     * Eleven surround_bg keys map here out of order, e.g. "#surround_bg_05" gives 10001 and
     * "#surround_bg_01" gives 10008; keys such as "#surround_bg_03" and "#surround_bg_04" have no
     * case and pass through unchanged.
     */
    private const val STICKER_ID_BG_00 = "10000"
    private const val STICKER_ID_BG_01 = "10001"
    private const val STICKER_ID_BG_02 = "10002"
    private const val STICKER_ID_BG_03 = "10003"
    private const val STICKER_ID_BG_04 = "10004"
    private const val STICKER_ID_BG_05 = "10005"
    private const val STICKER_ID_BG_06 = "10006"
    private const val STICKER_ID_BG_07 = "10007"
    private const val STICKER_ID_BG_08 = "10008"
    private const val STICKER_ID_BG_09 = "10009"
    private const val STICKER_ID_BG_10 = "10010"

    /**
     * Matching is exact, case-sensitive string equality, and since the else branch returns the
     * input, the result is never null and never empty unless the input was.
     */
    fun mapId(id: String): String {
        return when (id) {
            "#special_00" -> STICKER_ID_GRAFFITI
            "#rect_00" -> STICKER_ID_FRAME_00
            "#rect_01" -> STICKER_ID_FRAME_01
            "#advtext_00" -> STICKER_ID_TIME_00
            "#advtext_01" -> STICKER_ID_TIME_01
            "#advtext_03" -> STICKER_ID_TIME_02
            "#advtext_04" -> STICKER_ID_TIME_03
            "#advtext_05" -> STICKER_ID_TIME_04
            "#advtext_06" -> STICKER_ID_TIME_05
            "#advtext_07" -> STICKER_ID_TIME_06
            "#advtext_08" -> STICKER_ID_TIME_07
            "#advtext_09" -> STICKER_ID_TIME_08
            "#ninepatch_00" -> STICKER_ID_BALLOON_09
            "#ninepatch_01" -> STICKER_ID_BALLOON_08
            "#ninepatch_02" -> STICKER_ID_BALLOON_10
            "#ninepatch_03" -> STICKER_ID_BALLOON_11
            "#ninepatch_04" -> STICKER_ID_BALLOON_12
            "#ninepatch_05" -> STICKER_ID_BALLOON_13
            "#ninepatch_06" -> STICKER_ID_BALLOON_14
            "#ninepatch_07" -> STICKER_ID_BALLOON_15
            "#ninepatch_08" -> STICKER_ID_BALLOON_06
            "#ninepatch_09" -> STICKER_ID_BALLOON_07
            "#ninepatch_10" -> STICKER_ID_BALLOON_00
            "#ninepatch_11" -> STICKER_ID_BALLOON_01
            "#ninepatch_12" -> STICKER_ID_BALLOON_05
            "#ninepatch_13" -> STICKER_ID_BALLOON_04
            "#ninepatch_14" -> STICKER_ID_BALLOON_03
            "#ninepatch_15" -> STICKER_ID_BALLOON_02
            "#surround_bg_05" -> STICKER_ID_BG_01
            "#surround_bg_07" -> STICKER_ID_BG_00
            "#surround_bg_08" -> STICKER_ID_BG_02
            "#surround_bg_06" -> STICKER_ID_BG_03
            "#surround_bg_09" -> STICKER_ID_BG_04
            "#surround_bg_10" -> STICKER_ID_BG_05
            "#surround_bg_12" -> STICKER_ID_BG_06
            "#surround_bg_13" -> STICKER_ID_BG_07
            "#surround_bg_01" -> STICKER_ID_BG_08
            "#surround_bg_02" -> STICKER_ID_BG_09
            "#surround_bg_11" -> STICKER_ID_BG_10
            "#text_effect_00" -> STICKER_ID_TYPEWRITER_00
            "#text_effect_02" -> STICKER_ID_TYPEWRITER_01
            "#text_effect_03" -> STICKER_ID_TYPEWRITER_02
            "#text_effect_04" -> STICKER_ID_TYPEWRITER_03
            "#text_effect_05" -> STICKER_ID_TYPEWRITER_04
            else -> id
        }
    }
}
