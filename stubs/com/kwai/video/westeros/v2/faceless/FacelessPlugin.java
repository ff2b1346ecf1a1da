package com.kwai.video.westeros.v2.faceless;

import android.content.Context;

import com.kwai.video.westeros.WesterosPlugin;

/**
 * Stand-in for the video effect engine's face effect plugin (native engine, not served by any
 * registry): it hands out the one controller that takes the face effect commands.
 */
public class FacelessPlugin extends WesterosPlugin {
    private final FaceMagicController controller = new FaceMagicController();

    public FacelessPlugin(Context context) {
    }

    /** Loads the engine's native libraries; the stand-in has none to load. */
    public static void init(Context context) {
    }

    public FaceMagicController getElreRixController() {
        return released ? null : controller;
    }
}
