/*
 * Turns parsed essay configs into Android views. createView dispatches on the config's type label
 * to build an EssayTextView or a FrameContainer, and frame configs recurse into createView for
 * their children. Sizes, margins and paddings go through ExpressionEvaluator.toPixels, and
 * backgrounds are either loaded from the page folder or built as shape drawables. Text views get a
 * progress renderer chosen by style number. Both builders hide the view they create and attach the
 * config's time range, while getInterpolator maps names to shared interpolator instances.
 */
package app.essay.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.dalrario.kwik.essay.R;

import app.common.ui.ResourceUtils;
import g.m.d.m0.b.frame.FrameConfig;
import g.m.d.m0.b.frame.FrameContainer;
import g.m.d.m0.b.text.TextConfig;
import g.m.d.m0.b.text.EssayTextView;
import app.core.main.essay.config.expression.ExpressionEvaluator;
import app.log.StackTraceLogger;
import app.tab.AppContext;
import app.ui.progress.anim.ClipFadeRenderer;
import app.ui.progress.anim.CircleFadeRenderer;
import app.ui.progress.anim.CountdownTextDrawer;
import app.ui.progress.anim.FrameBarsRenderer;
import app.ui.progress.anim.FadeOutRenderer;
import app.ui.progress.anim.GradientRenderer;
import app.ui.progress.anim.MarqueeRenderer;
import app.ui.progress.anim.MaskRenderer;
import app.ui.progress.anim.MultiGradientRenderer;
import app.ui.progress.anim.PlainRenderer;
import app.ui.progress.anim.RectOutlineRenderer;
import app.ui.progress.anim.TypewriterTextDrawer;
import app.core.main.essay.config.text.anim.base.ProgressDrawer;

import java.io.File;

public final class EssayViewFactory {
    /**
     * Single shared instances, so every getInterpolator call with the same name returns the same
     * object.
     */
    public static final Interpolator FAST_OUT_SLOW_IN = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    public static final Interpolator ACCELERATE_DECELERATE = new AccelerateDecelerateInterpolator();
    public static final Interpolator ACCELERATE = new AccelerateInterpolator();
    public static final Interpolator DECELERATE = new DecelerateInterpolator();
    public static final Interpolator LINEAR = new LinearInterpolator();

    public static View createView(@androidx.annotation.NonNull Context context,
                                  @androidx.annotation.NonNull EssayConfig config,
                                  String pagePath) {
        View view;

        // A null type would throw NullPointerException from the string switch, and an unknown
        // label throws RuntimeException. The casts rely on the loader having created the subtype
        // that matches the label.
        switch (config.mType) {
            case "TEXT_VIEW":
                view = createTextView(context, (TextConfig) config, pagePath);
                break;
            case "FRAME_LAYOUT":
                view = createFrameLayout(context, (FrameConfig) config, pagePath);
                break;
            default:
                throw new RuntimeException("unsupported essay config type");
        }

        return view;
    }

    public static EssayTextView createTextView(@androidx.annotation.NonNull Context context,
                                           @androidx.annotation.NonNull TextConfig config,
                                           String pagePath) {
        EssayTextView textView = new EssayTextView(context);
        TextConfig.TextFontParams fontParams = config.mTextParams;
        textView.setTextColor(fontParams.mTextColor);
        // The size is converted once by toPixels and applied in raw pixel units, so the platform
        // does not scale it again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ExpressionEvaluator.toPixels(fontParams.mTextSize));
        TextConfig.TextShadowParams shadowLayer = fontParams.mShadowLayer;
        if (shadowLayer != null) {
            textView.setShadowLayer(shadowLayer.mRadius, shadowLayer.mDx, shadowLayer.mDy, shadowLayer.mColor);
        }
        // A null or empty font name keeps the view's default typeface; named families map to
        // built-in faces or to faces named in resources.
        if (!TextUtils.isEmpty(fontParams.mTtfName)) {
            try {
                switch (fontParams.mTtfName) {
                    case "bold":
                        textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                        break;
                    case "sans-serif":
                        textView.setTypeface(Typeface.SANS_SERIF);
                        break;
                    case "sans-serif-thin":
                        textView.setTypeface(Typeface.create(ResourceUtils.getString(R.string.font_family_thin), Typeface.NORMAL));
                        break;
                    case "sans-serif-medium":
                        textView.setTypeface(Typeface.create(ResourceUtils.getString(R.string.font_family_medium), Typeface.NORMAL));
                        break;
                    case "sans-serif-black":
                        textView.setTypeface(Typeface.create(ResourceUtils.getString(R.string.font_family_black), Typeface.NORMAL));
                        break;
                    default:
                        // Any other name is a font file inside the page folder.
                        File fontFile = new File(pagePath, fontParams.mTtfName);
                        // A name that is not a file in the page folder falls back to sans-serif. A
                        // file that cannot be loaded as a font throws and is caught below, with
                        // the same fallback.
                        if (fontFile.exists()) {
                            textView.setTypeface(Typeface.createFromFile(fontFile));
                        } else {
                            textView.setTypeface(Typeface.SANS_SERIF);
                        }
                        break;
                }
            } catch (Throwable e) {
                // Any failure while choosing a face, including the resource lookups, is logged and
                // ends in sans-serif.
                StackTraceLogger.logStackTrace(e);
                textView.setTypeface(Typeface.SANS_SERIF);
            }
        }

        // Min sizes and paddings are always converted, while max sizes are converted only when
        // they are below Integer.MAX_VALUE.
        TextConfig.TextViewParams viewParams = config.mViewParams;
        textView.setGravity(viewParams.mGravity);
        textView.setMinWidth(ExpressionEvaluator.toPixels(viewParams.mMinWidth));
        // Integer.MAX_VALUE marks no limit and is passed through unconverted; a smaller value such
        // as 200 becomes toPixels(200).
        textView.setMaxWidth(viewParams.mMaxWidth < Integer.MAX_VALUE ? ExpressionEvaluator.toPixels(viewParams.mMaxWidth) : Integer.MAX_VALUE);
        textView.setMinHeight(ExpressionEvaluator.toPixels(viewParams.mMinHeight));
        textView.setMaxHeight(viewParams.mMaxHeight < Integer.MAX_VALUE ? ExpressionEvaluator.toPixels(viewParams.mMaxHeight) : Integer.MAX_VALUE);
        textView.setPadding(
                ExpressionEvaluator.toPixels(viewParams.mLeftPadding),
                ExpressionEvaluator.toPixels(viewParams.mTopPadding),
                ExpressionEvaluator.toPixels(viewParams.mRightPadding),
                ExpressionEvaluator.toPixels(viewParams.mBottomPadding));
        textView.setMaxLines(viewParams.mMaxLines);
        textView.setBackground(createBackground(viewParams.mBackground, pagePath));
        textView.setLayoutParams(createLayoutParams(config));
        // The renderer is picked from mStyle by createRenderer and receives the render params,
        // whose translation expressions were filled during parsing.
        textView.attach(createRenderer(config), config.mRenderParams);
        textView.setTimeRange(config.mTimeRange);
        // The view is created hidden, and nothing in this factory makes it visible.
        textView.setVisibility(View.INVISIBLE);

        return textView;
    }

    public static FrameContainer createFrameLayout(@androidx.annotation.NonNull Context context,
                                                   @androidx.annotation.NonNull FrameConfig config,
                                                   String pagePath) {
        FrameContainer frameLayout = new FrameContainer(context);
        // Frame view params carry only padding and a background, unlike the text view params.
        EssayConfig.ViewParamsConfig viewParams = config.mViewParams;
        frameLayout.setPadding(
                ExpressionEvaluator.toPixels(viewParams.mLeftPadding),
                ExpressionEvaluator.toPixels(viewParams.mTopPadding),
                ExpressionEvaluator.toPixels(viewParams.mRightPadding),
                ExpressionEvaluator.toPixels(viewParams.mBottomPadding));
        frameLayout.setBackground(createBackground(viewParams.mBackground, pagePath));
        frameLayout.setLayoutParams(createLayoutParams(config));
        frameLayout.setTimeRange(config.mTimeRange);
        frameLayout.setVisibility(View.INVISIBLE);
        // Children are built recursively in list order, so a nested FRAME_LAYOUT config produces a
        // nested container.
        for (EssayConfig childConfig : config.mChildrenConfigs) {
            frameLayout.addView(createView(context, childConfig, pagePath));
        }
        return frameLayout;
    }

    public static Drawable createBackground(EssayConfig.BackgroundConfig backgroundConfig,
                                            String pagePath) {
        if (backgroundConfig == null) {
            return null;
        }
        // Resources come from the application context, not from the caller's context.
        Resources resources = AppContext.get().getResources();
        // With a drawable name, drawables-nine/<name> under the page folder is tried first as a
        // nine-patch, and then drawables/<name> as a plain bitmap. Without a name, a
        // GradientDrawable is built from the shape and color.
        if (!TextUtils.isEmpty(backgroundConfig.mDrawableName)) {
            File ninePatchFile = new File(new File(pagePath, "drawables-nine"), backgroundConfig.mDrawableName);
            if (ninePatchFile.exists()) {
                Bitmap nineBitmap = BitmapFactory.decodeFile(ninePatchFile.getAbsolutePath());
                // The empty Rect gives the nine-patch drawable zero padding.
                return new NinePatchDrawable(resources, nineBitmap, nineBitmap.getNinePatchChunk(), new Rect(), null);
            } else {
                File drawableFile = new File(new File(pagePath, "drawables"), backgroundConfig.mDrawableName);
                Bitmap bitmap = BitmapFactory.decodeFile(drawableFile.getAbsolutePath());
                return new BitmapDrawable(resources, bitmap);
            }
        } else {
            GradientDrawable drawable = new GradientDrawable();
            // The shape value goes straight to GradientDrawable.setShape, where 0 is RECTANGLE and
            // 1 is OVAL.
            drawable.setShape(backgroundConfig.mShape);
            drawable.setColor(backgroundConfig.mColor);
            return drawable;
        }
    }

    public static FrameLayout.LayoutParams createLayoutParams(@androidx.annotation.NonNull EssayConfig config) {
        EssayConfig.LayoutParamsConfig layoutParams = config.mLayoutParams;
        // Negative sizes are MATCH_PARENT / WRAP_CONTENT and are passed through unchanged.
        final int width = layoutParams.mWidth >= 0 ? ExpressionEvaluator.toPixels(layoutParams.mWidth) : layoutParams.mWidth;
        // For example, a height of 100 becomes toPixels(100), while -2 (WRAP_CONTENT) stays -2.
        final int height = layoutParams.mHeight >= 0 ? ExpressionEvaluator.toPixels(layoutParams.mHeight) : layoutParams.mHeight;
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(width, height);
        // Margins have no negative special values and are always converted, while gravity is
        // copied raw.
        frameLayoutParams.topMargin = ExpressionEvaluator.toPixels(layoutParams.mTopMargin);
        frameLayoutParams.bottomMargin = ExpressionEvaluator.toPixels(layoutParams.mBottomMargin);
        frameLayoutParams.leftMargin = ExpressionEvaluator.toPixels(layoutParams.mLeftMargin);
        frameLayoutParams.rightMargin = ExpressionEvaluator.toPixels(layoutParams.mRightMargin);
        frameLayoutParams.gravity = layoutParams.mGravity;
        return frameLayoutParams;
    }

    /**
     * Style 7 has no case, so 7, and any number outside 0 to 11, yields a PlainRenderer.
     */
    public static ProgressDrawer createRenderer(@androidx.annotation.NonNull TextConfig config) {
        switch (config.mStyle) {
            case 0:
                return new TypewriterTextDrawer();
            case 1:
                return new CircleFadeRenderer();
            case 2:
                return new MaskRenderer();
            case 3:
                return new FadeOutRenderer();
            case 4:
                return new ClipFadeRenderer();
            case 5:
                return new RectOutlineRenderer();
            case 6:
                return new GradientRenderer();
            case 8:
                return new FrameBarsRenderer();
            case 9:
                return new CountdownTextDrawer();
            case 10:
                return new MultiGradientRenderer();
            case 11:
                return new MarqueeRenderer();
            default:
                return new PlainRenderer();
        }
    }

    public static Interpolator getInterpolator(String name) {
        // The empty check runs first so the switch never receives null. Null, empty and
        // unrecognised names all give LINEAR, and "linear" shares the default branch.
        if (TextUtils.isEmpty(name)) {
            return LINEAR;
        }
        switch (name) {
            case "accelerate":
                return ACCELERATE;
            case "decelerate":
                return DECELERATE;
            case "fast_out_slow_in":
                return FAST_OUT_SLOW_IN;
            case "accelerate_decelerate":
                return ACCELERATE_DECELERATE;
            case "linear":
            default:
                return LINEAR;
        }
    }
}
