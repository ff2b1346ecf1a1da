package shared.platform.app.session;

import app.media.util.MediaUtils;

/**
 * The edit session of a full-screen editor: it starts when the editor's screen opens and stops when
 * it closes, and each start and stop forgets what the last session read of its media files, so an
 * editor never works from another one's probes.
 */
public final class ScreenSession {

  private ScreenSession() {
  }

  public static void start() {
    MediaUtils.resetEditSession();
  }

  public static void stop() {
    MediaUtils.resetEditSession();
  }
}
