/*
 * Fans each published frame out to registered sinks; every method locks the publisher, so sinks
 * run while the lock is held.
 */
package app.camera.frame;

import java.util.ArrayList;
import java.util.List;

public class MediaFramePublisher {
  public List<MediaFrameSink> sinks = new ArrayList<>();

  public synchronized void addSink(MediaFrameSink sink) {
    // Duplicate registrations are ignored, so a sink gets each frame once.
    if (!sinks.contains(sink)) {
      sinks.add(sink);
    }
  }

  public synchronized boolean hasSinks() {
    return !sinks.isEmpty();
  }

  public synchronized void publishMediaFrame(MediaFrame mediaFrame) {
    // Sinks are called in the order they were added, on the publishing thread.
    for (MediaFrameSink sink : sinks) {
      sink.onMediaFrame(mediaFrame);
    }
  }

  public synchronized void removeSink(MediaFrameSink sink) {
    if (sinks.contains(sink)) {
      sinks.remove(sink);
    }
  }
}
