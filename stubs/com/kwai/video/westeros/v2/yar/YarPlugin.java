package com.kwai.video.westeros.v2.yar;

import com.kwai.video.westeros.WesterosPlugin;

/**
 * Stand-in for the video effect engine's YarPlugin, its augmented reality plugin (native engine, not served by
 * any registry): it does nothing until released.
 */
public class YarPlugin extends WesterosPlugin {
}
