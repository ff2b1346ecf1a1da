package com.kwai.video.westeros;

/**
 * Stand-in for the video effect engine's plugin base (native engine, not served by any registry):
 * a plugin is applied to one Westeros graph and released when the graph is gone.
 */
public abstract class WesterosPlugin {
    protected boolean released;

    public void release() {
        released = true;
    }
}
