package shoot.draft

import app.camera.log.RecordSegment
import l.l.h_2
import l.t.e_2

const val DEFAULT_MAX_DURATION = 60 * 1000

/**
 * A positive recordDuration wins; elreRix and music durations are used only when it is 0 or
 * less.
 */
fun ShootDraft.getMaxRecordDuration(): Int {
    return if (recordDuration > 0) {
        e_2.e(recordDuration, DEFAULT_MAX_DURATION)
    } else {
        var defaultDuration = DEFAULT_MAX_DURATION
        // A face magic or music duration of 0 or less is ignored.
        if (elreRix != null && elreRix!!.duration > 0) {
            defaultDuration = e_2.e(DEFAULT_MAX_DURATION, elreRix!!.duration)
        }
        if (musicInfo?.music != null && musicInfo!!.music!!.duration > 0) {
            defaultDuration = e_2.e(defaultDuration, musicInfo!!.music!!.duration.toInt())
        }
        defaultDuration.toInt()
    }
}

fun ShootDraft.getRecordedDuration(): Int {
    // Returns 0 unless the first segment's file exists as a regular file.
    return if (videoProject.hasPlayableVideo()) {
        h_2.q(videoProject.endTimes)
    } else 0
}

/**
 * Appends a new feature when none matches, so repeated calls for one index return the same object.
 */
fun ShootDraft.getSegmentFeatureAtIndex(index: Int): RecordSegment {
    var recordSegment = recordFeatures.firstOrNull { it.segmentIndex == index }
    if (recordSegment == null) {
        recordSegment = RecordSegment(index)
        recordFeatures.add(recordSegment)
    }
    return recordSegment
}

// An index of -1 removes the first feature regardless of its segment index.
fun ShootDraft.removeSegmentFeatureAtIndex(index: Int) {
    // Removes one match only, and does nothing when none matches.
    val segment = recordFeatures.firstOrNull { index == -1 || it.segmentIndex == index }
    if (segment != null) {
        recordFeatures.remove(segment)
    }
}
