/*
 * Shared state passed to each presenter on binding: the host activity, event bus, preview player
 * manager, thumbnail cache, and paused and resumed flags.
 */
package app.edit.presenter.host;

import com.dalrario.kwik.edit.video.VideoEditActivity;

import app.editor.preview.PreviewManager;
import app.editor.preview.ThumbnailCache;
import app.event.EventBus;
import app.event.EventListener;

public final class EditContext {
  public VideoEditActivity activity;
  public EventBus<EventListener<?>> eventBus;

  public PreviewManager player;
  public ThumbnailCache previewController;

  public boolean paused;

  public boolean resumed;
}
