/*
 * Gson-mapped config for one text element, tagged "TEXT_VIEW", grouping font, layout, style and
 * render parameters. RenderParams holds the optional per-effect settings that renderers read:
 * marquee range, typer window, linear shader list, background, transforms and stroke. Nested
 * objects that have defaults keep them when the JSON omits a key. Ones without defaults stay null,
 * so readers such as MarqueeRenderer check them before use.
 */
package g.m.d.m0.b.text;

import android.graphics.Color;
import android.view.Gravity;

import java.util.List;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import app.log.StackTraceLogger;
import app.essay.config.EssayConfig;

public final class TextConfig extends EssayConfig {

    /**
     * Starts as a fresh object, so a config with no font section still gets white text.
     */
    @SerializedName("textFont") @NonNull public TextFontParams mTextParams = new TextFontParams();

    @SerializedName("viewParams") @NonNull public TextViewParams mViewParams = new TextViewParams();

    @SerializedName("style") public int mStyle;

    @SerializedName("renderParams") @NonNull public RenderParams mRenderParams = new RenderParams();

    public TextConfig() {
        super("TEXT_VIEW");
    }

    public static final class TextFontParams {
        @SerializedName("ttfName") public String mTtfName;
        @SerializedName("textSize") public int mTextSize;
        /**
         * Colors are packed ARGB ints; opaque white is used when the JSON gives none.
         */
        @SerializedName("textColor") public int mTextColor = Color.WHITE;
        /**
         * Null when absent.
         */
        @SerializedName("shadowLayer") public TextShadowParams mShadowLayer;
    }

    public static final class TextShadowParams {

        @SerializedName("radius") public float mRadius;
        @SerializedName("dx") public float mDx;
        @SerializedName("dy") public float mDy;
        @SerializedName("color") public int mColor;
    }

    public static final class TextViewParams extends ViewParamsConfig {
        @SerializedName("gravity") public int mGravity = Gravity.CENTER;
        @SerializedName("minWidth") public int mMinWidth;
        @SerializedName("minHeight") public int mMinHeight;
        /**
         * Integer.MAX_VALUE leaves the width, height and line count effectively unlimited unless
         * set.
         */
        @SerializedName("maxWidth") public int mMaxWidth = Integer.MAX_VALUE;
        @SerializedName("maxHeight") public int mMaxHeight = Integer.MAX_VALUE;
        @SerializedName("maxLength") public int mMaxLength = 40;
        @SerializedName("maxLines") public int mMaxLines = Integer.MAX_VALUE;
    }

    public static final class ProgressRange {
        /**
         * Fractions of the element's 0 to 1 progress. MarqueeRenderer holds the text still before
         * the start and scrolls it linearly up to the end.
         */
        @SerializedName("startProgress") public float mStartProgress;
        @SerializedName("endProgress") public float mEndProgress;
    }

    public static final class TimerParams {
        @SerializedName("formatTime") public String mFormatTime = "%sS";
        @SerializedName("start") public int mStartNumber;
        @SerializedName("end") public int mEndNumber;
    }

    public static final class TyperParams {
        /**
         * By default the typing window covers the first half of progress.
         */
        @SerializedName("startProgress") public float mStartProgress = 0;
        @SerializedName("endProgress") public float mEndProgress = 0.5f;
    }

    public static final class LinearShaderParams {
        /**
         * The string fields here are expressions that MultiGradientRenderer evaluates against the
         * text view. The width scales a unit-wide gradient, so it is in canvas units.
         */
        @SerializedName("shaderWidth") public String mShaderWidthExpression;
        /**
         * In degrees, since it feeds Matrix.postRotate.
         */
        @SerializedName("shaderRotation") public String mShaderRotationExpression;
        @SerializedName("startProgress") public float mStartProgress = 0;
        @SerializedName("endProgress") public float mEndProgress = 0.5f;

        @SerializedName("startX") public String mStartXExpression;
        @SerializedName("startY") public String mStartYExpression;
        @SerializedName("endX") public String mEndXExpression;
        @SerializedName("endY") public String mEndYExpression;

        /**
         * Passed to LinearGradient, which needs at least two colors. Positions may be null for
         * even spacing; otherwise they must match the colors in length.
         */
        @SerializedName("colors") public int[] mColors;
        @SerializedName("positions") public float[] mPositions;
        /**
         * The name of a Shader.TileMode constant, such as CLAMP, REPEAT or MIRROR.
         */
        @SerializedName("tileMode") public String mTitleMode;
        /**
         * The name of a PorterDuff.Mode constant; empty or null means normal drawing.
         */
        @SerializedName("xfermode") public String mPorterDuffXfermode;
    }

    /**
     * Every object field is null when absent, and the two stroke values default to 0.
     */
    public static final class RenderParams {
        @SerializedName("timerParams") public TimerParams mTimerParams;

        @SerializedName("marqueeParams") public ProgressRange mMarqueeParams;

        @SerializedName("typerParams") public TyperParams mTyperParams;

        @SerializedName("linearShaderParams") public List<LinearShaderParams> mLinearShaderParams;

        @SerializedName("background") public BackgroundConfig mBackground;

        @SerializedName("transforms") public List<TransformParams> mTransforms;

        @SerializedName("strokeColor") public int mStrokeColor;

        @SerializedName("strokeWidth") public float mStrokeWidth;
    }

    public static final class TransformParams implements Cloneable{
        @SerializedName("time") public float mTime;
        @SerializedName("pivotX") public float mPivotX = 0.5f;
        @SerializedName("pivotY") public float mPivotY = 0.5f;

        /**
         * The defaults leave the element unchanged: scale 1, fully opaque, no rotation.
         */
        @SerializedName("scaleX") public float mScaleX = 1f;
        @SerializedName("scaleY") public float mScaleY = 1f;
        @SerializedName("alpha") public float mAlpha = 1f;
        @SerializedName("rotation") public float mRotation;

        @Deprecated
        @SerializedName("translateX") public float mTranslateX;
        @Deprecated
        @SerializedName("translateY") public float mTranslateY;
        @Deprecated
        @SerializedName("translateXRelativeParent") public float mTranslateXRelativeParent;
        @Deprecated
        @SerializedName("translateYRelativeParent") public float mTranslateYRelativeParent;

        @SerializedName("translateXExpression") public String mTranslateXExpression;
        @SerializedName("translateYExpression") public String mTranslateYExpression;
        @SerializedName("interpolator") public String mInterpolator = "linear";

        @SerializedName("colors") public int[] mColors;
        @SerializedName("shadowRadius") public int mShadowRadius;

        /**
         * A shallow copy: the colors array is shared between the original and the clone, so
         * changing one changes the other.
         */
        @Override public TransformParams clone() {
            try {
                return (TransformParams) super.clone();
            } catch (CloneNotSupportedException e) {
                StackTraceLogger.logStackTrace(e);
            }
            return null;
        }
    }
}
