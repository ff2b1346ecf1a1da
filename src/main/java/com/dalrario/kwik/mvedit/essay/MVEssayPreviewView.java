/*
 * Overlays timed essay text on an MV preview. One hidden text view is built per essay item, sized
 * against a 540-wide reference layout and tagged with its time range. At any playback time, only
 * the views whose range contains that time are shown, each with its progress through the range.
 * Player time updates and captures drive that time. Views are matched to items and texts by
 * position. reset allocates the frame bitmap that capture draws into and puts a placeholder over
 * the parent, and release frees both.
 */
package com.dalrario.kwik.mvedit.essay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import lib.core.app.edit.player.EditorPlayer;
import lib.core.app.mvedit.essay.EssayTextItem;
import lib.core.app.mvedit.essay.EssayTextView;
import lib.core.app.mvedit.preview.PreviewSource;
import lib.core.app.widget.text.ScaleUtils;
import lib.core.res.ResourceUtils;
import lib.core.util.ThreadUtils;

import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.mvedit.R;
import com.kwai.video.editorsdk2.PreviewPlayer;

import java.io.File;
import java.util.List;

public final class MVEssayPreviewView extends FrameLayout implements PreviewSource
{
    /**
     * Transparent ARGB frame at the view's measured size; it is created in reset, reused by
     * capture and recycled in release.
     */
    public Bitmap frameBitmap;
    /**
     * View that reset adds over the parent and release removes again.
     */
    public View placeholderView;
    /**
     * Optional source of the placeholder; when it is null, reset uses a snapshot of the parent
     * instead.
     */
    public PlaceholderCreator placeholderCreator;

    public MVEssayPreviewView(final Context context) {
        super(context);
    }

    public MVEssayPreviewView(final Context context, final AttributeSet set) {
        super(context, set);
    }

    /**
     * Children are appended in list order, one per item, so child i always belongs to item i. The
     * view must already be measured, because its width sets the scale.
     */
    public void addEssayViews(final List<EssayTextItem> list, final MVTemplate mvTemplate) {
        // essay layouts are specified for a width of 540
        ScaleUtils.scale = this.getMeasuredWidth() / 540.0f;
        for (int i = 0; i < list.size(); ++i) {
            final EssayTextItem item = list.get(i);
            EssayTextView essayTextView;
            try {
                essayTextView = new EssayTextView(this.getContext());
                final EssayTextItem.TextStyle style = item.style;
                essayTextView.setTextColor(style.textColor);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled size is applied as raw
                // pixels.
                essayTextView.setTextSize(0, ScaleUtils.toPx((float) style.textSize));
                if (style.shadow != null) {
                    final EssayTextItem.Shadow shadow = style.shadow;
                    essayTextView.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
                }
                if (!TextUtils.isEmpty(style.fontFamily)) {
                    try {
                        // known families map to system fonts, anything else is a font file of the template
                        switch (style.fontFamily) {
                            case "bold":
                                // Style 1 is Typeface.BOLD.
                                essayTextView.setTypeface(Typeface.SANS_SERIF, 1);
                                break;
                            case "sans-serif":
                                essayTextView.setTypeface(Typeface.SANS_SERIF);
                                break;
                            case "sans-serif-thin":
                                // The family name comes from a string resource and is created with
                                // style 0, which is normal.
                                essayTextView.setTypeface(Typeface.create(ResourceUtils.getString(R.string.font_family_thin, new Object[0]), 0));
                                break;
                            case "sans-serif-medium":
                                essayTextView.setTypeface(Typeface.create(ResourceUtils.getString(R.string.font_family_medium, new Object[0]), 0));
                                break;
                            case "sans-serif-black":
                                essayTextView.setTypeface(Typeface.create(ResourceUtils.getString(R.string.font_family_black, new Object[0]), 0));
                                break;
                            default:
                                // An unknown family is treated as a font file name relative to the
                                // template's directory; a missing file falls back to sans-serif.
                                final File fontFile = new File(ScaleUtils.getTemplateDir(mvTemplate), style.fontFamily);
                                if (fontFile.exists()) {
                                    essayTextView.setTypeface(Typeface.createFromFile(fontFile));
                                }
                                else {
                                    essayTextView.setTypeface(Typeface.SANS_SERIF);
                                }
                                break;
                        }
                    }
                    catch (Throwable e) {
                        e.printStackTrace();
                        essayTextView.setTypeface(Typeface.SANS_SERIF);
                    }
                }
                final EssayTextItem.Layout layout = item.layout;
                essayTextView.setGravity(layout.gravity);
                essayTextView.setMinWidth(ScaleUtils.toPx((float) layout.minWidth));
                // Integer.MAX_VALUE stands for no limit and is passed through unscaled, so it
                // stays the unbounded value.
                essayTextView.setMaxWidth(layout.maxWidth < Integer.MAX_VALUE ? ScaleUtils.toPx((float) layout.maxWidth) : Integer.MAX_VALUE);
                essayTextView.setMinHeight(ScaleUtils.toPx((float) layout.minHeight));
                essayTextView.setMaxHeight(layout.maxHeight < Integer.MAX_VALUE ? ScaleUtils.toPx((float) layout.maxHeight) : Integer.MAX_VALUE);
                essayTextView.setPadding(ScaleUtils.toPx((float) layout.paddingLeft), ScaleUtils.toPx((float) layout.paddingTop), ScaleUtils.toPx((float) layout.paddingRight), ScaleUtils.toPx((float) layout.paddingBottom));
                essayTextView.setMaxLines(layout.maxLines);
                essayTextView.setLayoutParams(ScaleUtils.buildLayoutParams(item));
                essayTextView.setTextRender(ScaleUtils.buildTextRender(item));
                // setCurrentTime reads this tag back as a TimeRange, so every child must carry
                // one.
                essayTextView.setTag(item.timeRange);
                // 4 is View.INVISIBLE: the view keeps its layout space while it is hidden.
                essayTextView.setVisibility(4);
            }
            catch (Throwable e) {
                e.printStackTrace();
                // A plain hidden view keeps child indexes in step with the item list.
                essayTextView = new EssayTextView(this.getContext());
                essayTextView.setTag(item.timeRange);
                essayTextView.setVisibility(4);
            }
            this.addView(essayTextView);
        }
    }

    @Override
    public Bitmap capture(final float n, final double n2) {
        if (this.isEnabled() && this.getChildCount() > 0) {
            ThreadUtils.runDelayed(() -> {
                MVEssayPreviewView.this.setCurrentTime(n2);
                // Clearing to fully transparent stops text from an earlier frame from showing
                // through.
                MVEssayPreviewView.this.frameBitmap.eraseColor(0);
                MVEssayPreviewView.this.draw(new Canvas(MVEssayPreviewView.this.frameBitmap));
                return MVEssayPreviewView.this.frameBitmap;
            }, 300L);
            return this.frameBitmap;
        }
        return null;
    }

    @Override
    public void release() {
        // recycle frees the pixel memory, and nulling the field lets a later reset allocate a new
        // bitmap.
        if (this.frameBitmap != null) {
            this.frameBitmap.recycle();
            this.frameBitmap = null;
        }
        if (this.placeholderView != null) {
            ((ViewGroup)this.getParent()).removeView(this.placeholderView);
            this.placeholderView = null;
        }
    }

    @Override
    public void reset() {
        // Like capture, reset does nothing on a disabled or empty view.
        if (this.isEnabled() && this.getChildCount() > 0) {
            if (this.frameBitmap == null) {
                // The bitmap is created once at the current measured size; later resets only clear
                // it.
                this.frameBitmap = Bitmap.createBitmap(this.getMeasuredWidth(), this.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            }
            else {
                this.frameBitmap.eraseColor(0);
            }
            // After a 1000 ms delay, a placeholder is added to the parent, but only if the view is
            // still attached.
            ThreadUtils.runDelayed(() -> {
                if (MVEssayPreviewView.this.getParent() != null) {
                    final ViewGroup viewGroup = (ViewGroup)MVEssayPreviewView.this.getParent();
                    if (MVEssayPreviewView.this.placeholderCreator != null) {
                        MVEssayPreviewView.this.placeholderView = MVEssayPreviewView.this.placeholderCreator.createPlaceholder();
                    }
                    else {
                        // snapshot of the parent covers it while the preview is being reset
                        MVEssayPreviewView.this.placeholderView = new View(MVEssayPreviewView.this.getContext());
                        // The snapshot has the parent's measured size, so it covers the whole
                        // parent.
                        final Bitmap bitmap = Bitmap.createBitmap(viewGroup.getMeasuredWidth(), viewGroup.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        viewGroup.draw(new Canvas(bitmap));
                        MVEssayPreviewView.this.placeholderView.setBackground(new BitmapDrawable(MVEssayPreviewView.this.getResources(), bitmap));
                    }
                    // A creator may return null, in which case no placeholder is added.
                    if (MVEssayPreviewView.this.placeholderView == null) {
                        return null;
                    }
                    // -1 is MATCH_PARENT for both dimensions.
                    viewGroup.addView(MVEssayPreviewView.this.placeholderView, new ViewGroup.LayoutParams(-1, -1));
                }
                return null;
            }, 1000L);
        }
    }

    /**
     * Ranges include both ends, and a disabled view hides every child. For a range of 2.0 to 4.0
     * at time 3.0, progress is (3 − 2) / (4 − 2) = 0.5. At time 4.5 the view is hidden. Every
     * child must be an EssayTextView, as built by addEssayViews.
     */
    public void setCurrentTime(final double n) {
        for (int i = 0; i < this.getChildCount(); ++i) {
            final EssayTextView essayTextView = (EssayTextView)this.getChildAt(i);
            final EssayTextItem.TimeRange timeRange = (EssayTextItem.TimeRange)essayTextView.getTag();
            if (this.isEnabled() && n >= timeRange.start && n <= timeRange.end) {
                essayTextView.setVisibility(0);
                essayTextView.setProgress((float)((n - timeRange.start) / (timeRange.end - timeRange.start)));
            }
            else {
                essayTextView.setVisibility(4);
            }
        }
    }

    public void setEditPlayer(final EditorPlayer editorPlayer) {
        // Each call registers one more listener with the player.
        editorPlayer.addTimeUpdateListener(new EditorPlayer.TimeUpdateListener() {
            @Override
            public void onTimeUpdate(final PreviewPlayer previewPlayer, final double n) {
                MVEssayPreviewView.this.setCurrentTime(n);
            }
        });
    }

    public void setEssayTexts(final List<String> list) {
        // Texts are matched to children by index and stop at the shorter of the two, so extra
        // texts or extra children are left as they are.
        for (int i = 0; i < this.getChildCount() && i < list.size(); ++i) {
            ((EssayTextView)this.getChildAt(i)).setText(list.get(i));
        }
    }

    public void setPlaceholderCreator(final PlaceholderCreator placeholderCreator) {
        this.placeholderCreator = placeholderCreator;
    }

    /**
     * Lets a caller supply the view that reset lays over the parent. Returning null means no
     * placeholder is added.
     */
    public interface PlaceholderCreator
    {
        View createPlaceholder();
    }
}
