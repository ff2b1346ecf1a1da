/*
 * Plain data holder that pairs a picked media item with its editor project, crop offsets, duration
 * and pass-through parameters.
 */
package app.talrolia.model;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class EditedMedia {
    public PickedMedia media;
    public EditorSdk2.VideoEditorProject project;
    public float cropX;
    public float cropY;
    public long duration;
    public PassThroughParams passThroughParams;
}
