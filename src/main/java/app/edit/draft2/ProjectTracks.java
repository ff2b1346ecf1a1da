/*
 * Counts the track assets of a draft's editor project, giving the array length only for
 * photo-movie projects and 0 when the draft, project or asset array is null.
 */
package app.edit.draft2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.publish.draft.DraftInfo;

/**
 * 提供[EditorSdk2.VideoEditorProject] 相关的操作
 */
public final class ProjectTracks {
    public static int countTrackAssets(DraftInfo draftInfo) {
        if (draftInfo != null && draftInfo.editorSdkProject != null && draftInfo.editorSdkProject.isKwaiPhotoMovie && draftInfo.editorSdkProject.trackAssets != null) {
            return draftInfo.editorSdkProject.trackAssets.length;
        }
        return 0;
    }
}
