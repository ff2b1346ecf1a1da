package com.kwai.video.westeros.v2.ycnn;

import com.kwai.video.westeros.WesterosPlugin;

/**
 * Stand-in for the video effect engine's YcnnPlugin, its neural network plugin (native engine, not served by
 * any registry): it does nothing until released.
 */
public class YcnnPlugin extends WesterosPlugin {
}
