package app.core.main.player.view.surface;

/**
 * A video shown on a surface: its size in pixels, which the surface is fitted to.
 */
public interface SurfaceModel {

    int getWidth();

    int getHeight();
}
