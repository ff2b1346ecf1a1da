package com.xyz.library.translate.enums;

/**
 * The encoding of the audio sent for translation; data is the name the request carries.
 */
public enum AudioEncode {
    PCM("PCM"), MP4("MP4");

    public String data;

    AudioEncode(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
