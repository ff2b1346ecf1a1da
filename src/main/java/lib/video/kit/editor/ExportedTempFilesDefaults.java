package lib.video.kit.editor;

import com.kwai.video.editorsdk2.EncodedSegmentInfo;
import com.kwai.video.editorsdk2.ExportedPipelineTempFilesState;

/**
 * Static fallbacks for an ExportedPipelineTempFilesState that report nothing found.
 */
public final class ExportedTempFilesDefaults {
    /**
     * Each found or valid check returns false.
     */
    public static boolean $default$preprocessedExportInfoFound(ExportedPipelineTempFilesState restObject) {
        return false;
    }

    public static boolean $default$preprocessedAudioFound(ExportedPipelineTempFilesState state) {
        return false;
    }

    public static boolean $default$exportFileFound(ExportedPipelineTempFilesState state) {
        return false;
    }

    public static boolean $default$exportFileValid(ExportedPipelineTempFilesState state) {
        return false;
    }

    /**
     * Returns null rather than an empty array, so callers must check for null before reading
     * segments.
     */
    public static EncodedSegmentInfo[] $default$existSegmentsInfo(ExportedPipelineTempFilesState state) {
        return null;
    }
}
