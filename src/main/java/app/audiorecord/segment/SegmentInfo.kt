/*
 * Holds a segment's fixed start progress and its adjustable end progress.
 */
package app.audiorecord.segment

data class SegmentInfo(
    val startProgress: Float,
    var endProgress: Float

)
