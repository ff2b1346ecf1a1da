/*
 * Pairs a picked media item with its chosen crop option; both public fields are annotated
 * non-null.
 */
package app.talrolia.model;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.CropOption;

public class PickedCrop {

    public @androidx.annotation.NonNull PickedMedia media;
    public @androidx.annotation.NonNull CropOption crop;
}
