package app.camera.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * What the open camera offers, as the camera controller reports it to the statistics: the camera
 * API, whether it was opened for video, its preview sizes, its highest preview frame rate and its
 * HDR support.
 */
public final class CameraCapability {
  public int apiVersion;
  public boolean recording;
  public List<String> previewSizes = new ArrayList<>();
  public int maxPreviewFps;
  public boolean pictureHdrSupported;
  public boolean previewHdrSupported;

  public static CameraCapabilityBuilder newBuilder() {
    return new CameraCapabilityBuilder();
  }

  @Override
  public String toString() {
    return "api " + apiVersion + ", recording " + recording + ", preview sizes " + previewSizes
        + ", max fps " + maxPreviewFps + ", picture hdr " + pictureHdrSupported
        + ", preview hdr " + previewHdrSupported;
  }

  public static final class CameraCapabilityBuilder {
    private final CameraCapability capability = new CameraCapability();

    public CameraCapabilityBuilder setApiVersion(int apiVersion) {
      capability.apiVersion = apiVersion;
      return this;
    }

    public CameraCapabilityBuilder setRecording(boolean recording) {
      capability.recording = recording;
      return this;
    }

    public CameraCapabilityBuilder setPreviewSizes(List<String> previewSizes) {
      capability.previewSizes = new ArrayList<>(previewSizes);
      return this;
    }

    public CameraCapabilityBuilder setMaxPreviewFps(int maxPreviewFps) {
      capability.maxPreviewFps = maxPreviewFps;
      return this;
    }

    public CameraCapabilityBuilder setPictureHdrSupported(boolean supported) {
      capability.pictureHdrSupported = supported;
      return this;
    }

    public CameraCapabilityBuilder setPreviewHdrSupported(boolean supported) {
      capability.previewHdrSupported = supported;
      return this;
    }

    /** A copy, so later builder calls leave it as it is. */
    public CameraCapability build() {
      CameraCapability copy = new CameraCapability();
      copy.apiVersion = capability.apiVersion;
      copy.recording = capability.recording;
      copy.previewSizes = new ArrayList<>(capability.previewSizes);
      copy.maxPreviewFps = capability.maxPreviewFps;
      copy.pictureHdrSupported = capability.pictureHdrSupported;
      copy.previewHdrSupported = capability.previewHdrSupported;
      return copy;
    }
  }
}
