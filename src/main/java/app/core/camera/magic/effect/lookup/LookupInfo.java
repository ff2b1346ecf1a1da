package app.core.camera.magic.effect.lookup;

/**
 * A colour lookup for the camera: the image (kind 0) or effect folder (any other kind) at path,
 * its lookup type and table dimension, and how strongly it is applied (0 to 1).
 */
public class LookupInfo {
    public final String path;
    public final int type;
    public final int dimension;
    public final float intensity;
    public final int kind;

    public LookupInfo(String path, int type, int dimension, float intensity, int kind) {
        this.path = path;
        this.type = type;
        this.dimension = dimension;
        this.intensity = intensity;
        this.kind = kind;
    }
}
