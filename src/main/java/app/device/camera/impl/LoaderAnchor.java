/*
 * Empty class whose class loader CameraReflection uses as the parent of the system-jar loader.
 */
package app.device.camera.impl;

public class LoaderAnchor
{
}
