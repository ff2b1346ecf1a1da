/*
 * Plots a running bitrate line whose points are stored as fractions of the current time span and
 * bitrate ceiling. addSample first widens either scale if needed and rescales every stored point
 * so it keeps its time and kbps. It then appends the new point and redraws the whole series. Time
 * is not measured: each sample advances elapsedMs by intervalMs.
 */
package app.debug.live;

import android.content.res.Resources;
import android.graphics.Color;

import com.beiing.leafchart.LeafLineChart;
import com.kwai.video.kwaiplayer_debug_tools.R;

import g.f.a.c.a;
import g.f.a.c.b_2;
import g.f.a.c.d_2;
import g.f.a.c.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TrafficChart {
    public final LeafLineChart chart;

    public final Resources resources;

    public float xScale = 2.0f;

    /**
     * Ceiling steps in kbps; the ceiling rises from 100 to the smallest step at or above a sample.
     */
    public static final int[] BITRATE_STEPS = new int[]{
            256, 512, 1024, 2048, 5 * 1024, 10 * 1024, 20 * 1024
    };
    public long intervalMs = 300;
    public long elapsedMs;
    public int maxKbps = 100;
    public List<e_2> points = new ArrayList<>();
    public int maxBitrateSeen = 0;

    public TrafficChart(Resources resources, LeafLineChart chart) {
        this.resources = resources;
        this.chart = chart;
        initAxes();
    }

    public void addSample(int kbps) {
        rescaleTime();
        rescaleBitrate(kbps);

        int index = points.size();
        e_2 item = new e_2();
        // 900 ms elapsed is 0.9 s; with xScale 2 that is stored as 0.45.
        item.m(1.0f * elapsedMs / 1000 * 1.0f / xScale);
        // Stored as a fraction of the ceiling: 300 kbps under 512 gives about 0.59.
        item.n(1.0f * kbps / maxKbps);
        points.add(item);

        // Advanced after storing, so the first sample sits at time 0.
        elapsedMs += intervalMs;

        chart.setChartData(buildSeries(points));
        chart.j();
    }

    public final void rescaleTime() {
        // At scale 2 with 1800 ms elapsed and 300 ms interval, 2100 > 2000, so the scale doubles
        // to 4. Doubling runs up to 16, then +10 to 26 and 36, then +30. The loop adds 30 s steps
        // while one step still falls short.
        if (elapsedMs + intervalMs > xScale * 1000L) {
            // Increase scale
            float oldScale = xScale;
            if (xScale < 15) {
                xScale *= 2;
            } else if (xScale < 30) {
                xScale += 10;
            } else {
                xScale += 30;
            }

            while (xScale * 1000L < elapsedMs + intervalMs) {
                xScale += 30;
            }

            // Update existing points
            for (e_2 item : points) {
                // Multiplying by oldScale / xScale keeps each point's time: 0.45 at scale 2
                // becomes 0.225 at scale 4.
                item.m(item.e() * oldScale / xScale);
            }

            // Update X axis
            chart.setAxisX(buildAxisX());
        }
    }

    public final void rescaleBitrate(int kbps) {
        if (maxBitrateSeen < kbps) {
            maxBitrateSeen = kbps;
        }

        if (maxKbps < kbps) {
            int targetKbps = 0;
            for (int s : BITRATE_STEPS) {
                if (kbps <= s) {
                    targetKbps = s;
                    break;
                }
            }
            if (targetKbps == 0) {
                targetKbps = 20 * 1024;
            }

            int oldMaxKbps = maxKbps;
            maxKbps = targetKbps;
            // False once the ceiling is already 20*1024 and kbps exceeds it, so the points and
            // axis stay as they are.
            if (oldMaxKbps < maxKbps) {
                for (e_2 item : points) {
                    item.n(item.f() * oldMaxKbps / maxKbps);
                }
                chart.setAxisY(buildAxisY());
            }
        }
    }

    public final a buildAxisX() {
        // Six labels from 0 to xScale in fifths: scale 4 gives 0.0, 0.8, … 4.0.
        float stepValues = xScale / 5;
        List<b_2> axisValues = new ArrayList<>();
        int count = 5;
        for (int i = 0; i <= count; i++) {
            b_2 tick = new b_2();
            tick.e(String.format(Locale.US, "%3.1f秒", i * stepValues));
            axisValues.add(tick);
        }

        a axis = new a(axisValues);
        axis.n(resources.getColor(R.color.text_orange));
        axis.u(resources.getColor(R.color.text_white));
        axis.o(false);
        return axis;
    }

    public final a buildAxisY() {
        List<b_2> axisValues = new ArrayList<>();
        int count = 5;
        for (int i = 0; i <= count; i++) {
            b_2 tick = new b_2();
            // Integer division per label: ceiling 512 gives 0, 102, 204, 307, 409, 512.
            tick.e(i * maxKbps / count + " kbps");
            axisValues.add(tick);
        }

        a axis = new a(axisValues);
        axis.n(resources.getColor(R.color.text_orange));
        axis.u(resources.getColor(R.color.text_white));
        axis.o(false);
        axis.p(true);
        return axis;
    }

    public final void initAxes() {
        chart.setAxisX(buildAxisX());
        chart.setAxisY(buildAxisY());
    }

    public void setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    /**
     * Puts the given list into one series with fixed colours; addSample calls this for every
     * sample.
     */
    public final List<d_2> buildSeries(List<e_2> items) {
        List<d_2> cdlist = new ArrayList<>();

        d_2 cd = new d_2(items);
        cd.s(Color.parseColor("#33B5E5"));
        cd.t(1.0f);
        cd.u(Color.YELLOW);
        cd.p(true);
        cd.v(0);
        cd.q(true);
        cd.r(Color.parseColor("#33B5E5"));
        cd.e(true);
        cd.f(Color.parseColor("#33B5E5"));

        cdlist.clear();
        cdlist.add(cd);
        return cdlist;
    }
}
