package com.kwai.video.westeros.models;

/**
 * Stand-in for the video effect engine's BeautifyVersion (native engine, not served by any registry): the beautify algorithm version.
 */
public enum BeautifyVersion {
    kBeautifyVersion3
}
