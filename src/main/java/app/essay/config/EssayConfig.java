/*
 * Models the JSON settings common to essay elements: a type label, a start and end time pair, and
 * frame layout parameters. It also holds nested padding and background models that element configs
 * reuse. Gson fills the fields by their SerializedName keys, and EssayViewFactory converts the
 * sizes to pixels when it builds views.
 */
package app.essay.config;

import android.view.ViewGroup;

import com.google.gson.annotations.SerializedName;

public class EssayConfig {

    /**
     * Final and set only by the constructor. createView switches on it, so it must be one of the
     * labels registered in EssayConfigLoader.
     */
    @SerializedName("type")
    public final String mType;

    @SerializedName("timeRange")
    @androidx.annotation.NonNull
    public TimeRangeConfig mTimeRange = new TimeRangeConfig();

    @SerializedName("layoutParams")
    @androidx.annotation.NonNull
    public LayoutParamsConfig mLayoutParams = new LayoutParamsConfig();

    public static final class TimeRangeConfig {
        @SerializedName("start")
        public float mStart;

        @SerializedName("end")
        public float mEnd;
    }

    /**
     * Gson can use this class's implicit no-argument constructor, so width and height stay
     * WRAP_CONTENT when the JSON omits them, and the margins and gravity stay zero.
     */
    public static class LayoutParamsConfig {
        @SerializedName("width")
        public int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

        @SerializedName("height")
        public int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        @SerializedName("topMargin")
        public int mTopMargin;

        @SerializedName("bottomMargin")
        public int mBottomMargin;

        @SerializedName("leftMargin")
        public int mLeftMargin;

        @SerializedName("rightMargin")
        public int mRightMargin;

        @SerializedName("gravity")
        public int mGravity;
    }

    public static class ViewParamsConfig {
        @SerializedName("topPadding")
        public int mTopPadding;

        @SerializedName("bottomPadding")
        public int mBottomPadding;

        @SerializedName("leftPadding")
        public int mLeftPadding;

        @SerializedName("rightPadding")
        public int mRightPadding;

        /**
         * May be null, in which case createBackground returns null and the view gets no background
         * drawable.
         */
        @SerializedName("background")
        public BackgroundConfig mBackground;
    }

    public static final class BackgroundConfig {
        @SerializedName("drawableName")
        public String mDrawableName;

        @SerializedName("shape")
        public int mShape;

        @SerializedName("color")
        public int mColor;
    }

    public EssayConfig(String type) {
        mType = type;
    }
}
