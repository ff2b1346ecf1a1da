/*
 * Stand-in for the clip kit's subtitle effect filter (animated text drawn by the native image
 * engine, served by no registry). It keeps the subtitles it is given, each under the index it
 * hands out, with their transforms and the effects' resource folder; nothing is rendered.
 */
package com.kwai.video.clipkit;

import android.content.Context;

import org.wysaid.nativePort.CGESubTitleEffect;

import java.util.HashMap;
import java.util.Map;

import app.editor.FrameFilter;

public class SubTitleEffectFilter extends FrameFilter {

    public enum TextAlignment {
        LEFT,
        CENTER,
        RIGHT
    }

    /** One subtitle: its text, font file, colour, size, alignment, effect and time. */
    public static class b_2 {
        /** The text. */
        public String a;
        /** The font file's path. */
        public String b;
        /** The colour as #AARRGGBB. */
        public String d;
        public boolean e;
        /** The size in pixels. */
        public int f;
        public TextAlignment g;
        public CGESubTitleEffect.EffectType h;
        /** Start in milliseconds. */
        public long i;
        /** Duration in milliseconds. */
        public long j;
        public double m;
        public boolean n;
        public boolean o;
    }

    /** Where a subtitle stands: its offset from the frame's centre, scale and rotation. */
    public static class e_2 {
        public float a;
        public float b;
        public float c;
        public float d;
    }

    protected final Context context;
    private final Map<Integer, b_2> subtitles = new HashMap<>();
    private final Map<Integer, e_2> transforms = new HashMap<>();
    private int nextIndex;
    private String resourceDir;

    public SubTitleEffectFilter(Context context) {
        this.context = context;
    }

    /** Adds the subtitle and returns its index. */
    public synchronized int g(b_2 subtitle) {
        int index = nextIndex++;
        subtitles.put(index, subtitle);
        return index;
    }

    /** Removes the subtitle at the index; false when there is none. */
    public synchronized boolean h(int index) {
        transforms.remove(index);
        return subtitles.remove(index) != null;
    }

    public synchronized void updateObject(b_2 subtitle, int index) {
        if (subtitles.containsKey(index)) {
            subtitles.put(index, subtitle);
        }
    }

    public synchronized void updateTransform(e_2 transform, int index) {
        if (subtitles.containsKey(index)) {
            transforms.put(index, transform);
        }
    }

    public void setResourceDir(String resourceDir) {
        this.resourceDir = resourceDir;
    }
}
