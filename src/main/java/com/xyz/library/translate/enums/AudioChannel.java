/*
 * Maps mono and stereo to their channel counts, 1 and 2, which getData returns.
 */
package com.xyz.library.translate.enums;

public enum AudioChannel {
    MONO(1), STEREO(2);
    public int data;

    AudioChannel(int data) {
        this.data = data;
    }

    public int getData() {
        return data;
    }
}
