/*
 * Holds a width and height with a unit, plus display strings (key, symbol, hint, displayValue),
 * and formats the two sizes as text. NaN marks a missing dimension: isInvalid reports it, while
 * the getters and format methods turn NaN into 0.
 */
package com.app.main.plugin.api.measurement;

import app.util2.FormatUtils;

import java.text.DecimalFormat;

public class Measurement implements Cloneable {
    /**
     * Shared by every instance; the static block raises the fraction digits to six, so values are
     * not cut to whole numbers.
     */
    public static final DecimalFormat decimalFormat = FormatUtils.decimalFormat("#");
    public String displayValue;
    public double width;
    public double height;
    public String unit;
    public String key;
    public String symbol;
    public String hint;

    static {
        decimalFormat.setMaximumFractionDigits(6);
    }

    public Measurement(double width, double height, String unit) {
        this.width = width;
        this.height = height;
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public double getWidth() {
        // NaN becomes 0 here so formatting never sees NaN; use isInvalid to tell a missing width
        // from a real zero.
        return Double.isNaN(width) ? 0 : width;
    }

    public String formatWidth() {
        return decimalFormat.format(getWidth());
    }

    public double getHeight() {
        return Double.isNaN(height) ? 0 : height;
    }

    public String formatHeight() {
        return decimalFormat.format(getHeight());
    }

    public boolean isInvalid() {
        return Double.isNaN(width) || Double.isNaN(height);
    }
}
