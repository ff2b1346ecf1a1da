package com.kwai.video.westeros.mmuplugin;

import com.kwai.video.westeros.WesterosPlugin;

/**
 * Stand-in for the video effect engine's MmuPlugin, its media understanding plugin (native engine, not served by
 * any registry): it does nothing until released.
 */
public class MmuPlugin extends WesterosPlugin {
}
