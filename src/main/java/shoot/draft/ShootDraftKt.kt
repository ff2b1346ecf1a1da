package shoot.draft

import app.camera.log.RecordSegment

const val DEFAULT_MAX_DURATION = 60 * 1000

/**
 * A positive recordDuration wins; elreRix and music durations are used only when it is 0 or
 * less.
 */
fun ShootDraft.getMaxRecordDuration(): Int {
    return if (recordDuration > 0) {
        recordDuration.coerceAtMost(DEFAULT_MAX_DURATION)
    } else {
        var defaultDuration = DEFAULT_MAX_DURATION
        // A face magic or music duration of 0 or less is ignored.
        if (elreRix != null && elreRix!!.duration > 0) {
            defaultDuration = DEFAULT_MAX_DURATION.coerceAtMost(elreRix!!.duration)
        }
        if (musicInfo?.music != null && musicInfo!!.music!!.duration > 0) {
            defaultDuration = defaultDuration.coerceAtMost(musicInfo!!.music!!.duration.toInt())
        }
        defaultDuration.toInt()
    }
}

fun ShootDraft.getRecordedDuration(): Int {
    // Returns 0 unless the first segment's file exists as a regular file.
    return if (videoProject.hasPlayableVideo()) {
        videoProject.endTimes.last()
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
