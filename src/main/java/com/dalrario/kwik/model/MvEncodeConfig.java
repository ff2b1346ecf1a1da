/*
 * EncodeConfig variant whose constructor resets size and replaces the empty x264 preset and
 * parameter strings with fixed values; clone's cast holds because Object.clone keeps the runtime
 * class.
 */
package com.dalrario.kwik.model;

public class MvEncodeConfig extends EncodeConfig {
    public MvEncodeConfig() {
        super();
        // override
        mWidth = 540;
        mHeight = 960;
        mX264Preset = "veryfast";
        mX264Params = "crf=19:rc-lookahead=10:trellis=0:ref=1:subme=2:weightp=1:mixed-refs=0:keyint=90:vbv_maxrate=2000:vbv_bufsize=4000";
    }

    @Override
    public MvEncodeConfig clone() {
        return (MvEncodeConfig) super.clone();
    }
}
