package com.dalrario.kwik.record.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The shoot's progress bar: the filled part is what has been recorded, split where each clip
 * ended. Moving the progress back before a clip's end drops that clip's mark.
 */
public class RecordProgressView extends View {
    /** The progress, for animators. */
    public static final Property<RecordProgressView, Integer> PROGRESS =
            new Property<RecordProgressView, Integer>(Integer.class, "progress") {
                @Override
                public Integer get(RecordProgressView view) {
                    return view.getProgress();
                }

                @Override
                public void set(RecordProgressView view, Integer value) {
                    view.setProgress(value);
                }
            };

    private static final int SEGMENT_GAP_PX = 4;

    private final List<Integer> segmentEnds = new ArrayList<>();
    private final Paint trackPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private final Paint gapPaint = new Paint();
    private int max = 100;
    private int progress;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setColor(0xFFFF675E);
        gapPaint.setColor(Color.WHITE);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        while (!segmentEnds.isEmpty() && segmentEnds.get(segmentEnds.size() - 1) > this.progress) {
            segmentEnds.remove(segmentEnds.size() - 1);
        }
        invalidate();
    }

    /** Marks the current progress as the end of a clip. */
    public void pushSegment() {
        if (segmentEnds.isEmpty() || segmentEnds.get(segmentEnds.size() - 1) < progress) {
            segmentEnds.add(progress);
        }
        invalidate();
    }

    /** The ends of all clips, in order, replacing the ones there were. */
    public void setSegments(int[] ends) {
        segmentEnds.clear();
        for (int end : ends) {
            segmentEnds.add(end);
        }
        invalidate();
    }

    /** Where the last clip ends; 0 without clips. */
    public int getLastSegmentEnd() {
        return segmentEnds.isEmpty() ? 0 : segmentEnds.get(segmentEnds.size() - 1);
    }

    /** Where the clip before the last one ends; 0 when there is at most one clip. */
    public int getPreviousSegmentEnd() {
        return segmentEnds.size() < 2 ? 0 : segmentEnds.get(segmentEnds.size() - 2);
    }

    public void reset() {
        segmentEnds.clear();
        progress = 0;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, trackPaint);
        canvas.drawRect(0, 0, (float) width * progress / max, height, progressPaint);
        for (int end : segmentEnds) {
            float x = (float) width * end / max;
            canvas.drawRect(x - SEGMENT_GAP_PX / 2f, 0, x + SEGMENT_GAP_PX / 2f, height, gapPaint);
        }
    }
}
