package lib.video.kit.editor;

import com.kwai.video.editorsdk2.ExternalFilterDataFormatConfig;
import com.kwai.video.editorsdk2.ExternalFilterFrameInfo;
import com.kwai.video.editorsdk2.ExternalFilterInitParams;
import com.kwai.video.editorsdk2.ExternalFilterReleaseParams;
import com.kwai.video.editorsdk2.ExternalFilterRequest;
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV3;
import com.kwai.video.editorsdk2.ExternalFilterResult;

/**
 * Static fallback bodies for an ExternalFilterRequestListenerV3, each taking the listener as its
 * first argument. Init and release do nothing.
 */
public final class ExternalFilterDefaults {
    /**
     * Both format hooks return null, so they ask for no particular data format.
     */
    public static ExternalFilterDataFormatConfig $default$willFilterOriginalFrame(ExternalFilterRequestListenerV3 restObject, ExternalFilterFrameInfo info) {
        return null;
    }

    public static ExternalFilterDataFormatConfig $default$willFilterProcessedFrame(ExternalFilterRequestListenerV3 restObject, ExternalFilterFrameInfo info) {
        return null;
    }

    public static void $default$init(ExternalFilterRequestListenerV3 restObject, ExternalFilterInitParams params) {

    }

    /**
     * Both filter calls return null and produce no filter result.
     */
    public static ExternalFilterResult $default$filterOriginalFrame(ExternalFilterRequestListenerV3 restObject, ExternalFilterRequest request) {
        return null;
    }

    public static ExternalFilterResult $default$filterProcessedFrame(ExternalFilterRequestListenerV3 restObject, ExternalFilterRequest request) {
        return null;
    }

    public static void $default$releaseFilter(ExternalFilterRequestListenerV3 restObject, ExternalFilterReleaseParams params) {

    }

}
