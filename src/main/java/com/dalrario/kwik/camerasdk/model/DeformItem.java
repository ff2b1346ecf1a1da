/*
 * Plain mutable holder that pairs a float amount with one of thirteen face-deformation kinds: eye
 * distance and size, mouth size, canthus, face shape, jaw, nose and forehead.
 */
package com.dalrario.kwik.camerasdk.model;

public class DeformItem {
    public float value;
    public DeformMode mode;

    public static enum DeformMode {
        DeformMode_EyeDistance,
        DeformMode_EyeSizeX,
        DeformMode_EyeSizeY,
        DeformMode_MouthSizeX,
        DeformMode_MouthSizeY,
        DeformMode_Canthus,
        DeformMode_ThinFace,
        DeformMode_CutFace,
        DeformMode_TinyFace,
        DeformMode_Jaw,
        DeformMode_ThinNose,
        DeformMode_LongNose,
        DeformMode_Forehead,
    }
}
