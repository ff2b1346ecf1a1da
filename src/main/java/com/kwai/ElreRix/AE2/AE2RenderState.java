/*
 * Wraps a native render state that renders a project at a given size into a framebuffer and
 * exposes its asset renderer.
 */
package com.kwai.ElreRix.AE2;

@SuppressWarnings({"UnusedDeclaration", "JniMissingFunction"})
public class AE2RenderState
{
    public transient long   swigCPtr;
    public transient boolean swigCMemOwn;

    public AE2AssetRenderer getAssetRenderer()
    {
        long cPtr = AE2JNI.AE2RenderState_assetRenderer(swigCPtr, this);

        // A native 0 gives null; any other result is wrapped in an object that owns and frees its
        // native counterpart.
        return (cPtr == 0) ? null : new AE2AssetRenderer(cPtr, true);
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          AE2JNI.delete_AE2RenderState(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public AE2ResizeableFBO render(AE2Project project, AE2TwoD size)
    {
        // The returned framebuffer follows the same rule: null for a native 0, otherwise an owning
        // wrapper.
        long cPtr = AE2JNI.AE2RenderState_renderWithSize(this.swigCPtr, this, AE2Project.getCPtr(project), project, AE2TwoD.getCPtr(size), size);

        return (cPtr == 0) ? null : new AE2ResizeableFBO(cPtr, true);
    }

    @Override
    public void finalize() {
      delete();
    }
}
