/*
 * Bridges sticker models to the video editor's effect layers. Blank stickers (type 4) are
 * registered by id in an EffectRegistry as timed items with a normalized rectangle. Text stickers
 * whose style preset names an effect are bound by index in a TrackedSubtitleFilter, with a
 * subtitle config and a transform built from the sticker. The PreviewManager wrappers take the
 * registry or filter from the manager, apply the change and call refreshProject. The pipeline
 * variants do the same against a BitmapFilterPipeline without a refresh.
 */
package app.sticker.editor.filter;

import android.text.TextUtils;
import android.util.TypedValue;

import com.dalrario.kwik.sticker.model.Text;
import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.kwai.video.clipkit.SubTitleEffectFilter;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import app.editor.TimedOverlayFilter;
import app.editor.preview.EffectRegistry;
import app.editor.preview.PreviewManager;
import app.editor.preview.TrackedSubtitleFilter;
import app.tab.AppContext;
import app.text.typeface.FontUris;

import sticker.model.Sticker;
import sticker.model.SubtitleConfig;

import java.io.File;

import org.wysaid.nativePort.CGESubTitleEffect.EffectType;

public final class SubtitleEffectUtils {
    /**
     * Converts the scaled sticker box into fractions of the parent. A 200x100 sticker at scale 1.5
     * centered in a 1000x500 parent gives left and top 0.35 and right and bottom 0.65.
     */
    public static TimedOverlayFilter.QuadRect toTextBounds(Sticker<?> sticker) {
        float width = sticker.getWidth() * sticker.getScale();
        float height = sticker.getHeight() * sticker.getScale();
        float x = sticker.getCenterX() * sticker.getParentWidth() - width / 2;
        float y = sticker.getCenterY() * sticker.getParentHeight() - height / 2;
        float left = x / sticker.getParentWidth();
        float top = y / sticker.getParentHeight();
        float right = (x + width) / sticker.getParentWidth();
        float bottom = (y + height) / sticker.getParentHeight();
        TimedOverlayFilter.QuadRect rect = new TimedOverlayFilter.QuadRect();
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
        return rect;
    }

    public static EffectType getEffectType(Sticker<?> iconInfo) {
        // 2 is text
        if (iconInfo == null || iconInfo.getType() != 2) {
            return EffectType.NONE;
        }
        Text text = (Text) iconInfo.getElement();
        return getTextEffectType(text);
    }

    public static EffectType getTextEffectType(Text text) {
        // The style id selects a preset, and a missing preset means no effect. An effect name that
        // matches no EffectType constant makes valueOf throw IllegalArgumentException.
        SubtitleConfig config = StickerPresets.INSTANCE.getStickers().get(text.getStyleId());
        if (config == null) {
            return EffectType.NONE;
        }
        return EffectType.valueOf(config.getEffectType());
    }

    public static SubTitleEffectFilter.b_2 buildSubtitleFilter(Sticker<Text> iconInfo, boolean r) {
        Text text = iconInfo.getElement();
        SubTitleEffectFilter.b_2 config = new SubTitleEffectFilter.b_2();
        config.a = text.getEffectString();
        // The color int is written as eight uppercase hex digits, so 0xFF112233 becomes
        // "#FF112233".
        config.d = String.format("#%08X", text.getColor());
        // The text size is treated as sp and rounded to whole pixels for the current display, e.g.
        // 16 sp at a scaled density of 2 gives 32.
        config.f = Math.round(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            text.getSize(),
            AppContext.getContext().getResources().getDisplayMetrics()));
        // 19 and 21 are the left and right gravities, centered vertically
        switch (text.getAlign()) {
            case 19:
                config.g = SubTitleEffectFilter.TextAlignment.LEFT;
                break;
            case 21:
                config.g = SubTitleEffectFilter.TextAlignment.RIGHT;
                break;
            default:
                config.g = SubTitleEffectFilter.TextAlignment.CENTER;
                break;
        }
        config.e = false;
        File file = FontUris.getFontFile2(text.getFont());
        // Without a font file on disk, the font path stays at its default.
        if (file.exists()) {
            config.b = file.getAbsolutePath();
        }
        config.i = iconInfo.getStartTime();
        // Timing is passed as a start plus a length, end minus start, so a sticker from 1000 to
        // 3500 ms gives 2500.
        config.j = iconInfo.getEndTime() - iconInfo.getStartTime();
        config.m = 0.0;
        config.n = true;
        config.h = getEffectType(iconInfo);
        config.o = r;
        return config;
    }

    public static SubTitleEffectFilter.e_2 buildTransform(Sticker<Text> iconInfo, int mCanvasWidth) {
        SubTitleEffectFilter.e_2 transform = new SubTitleEffectFilter.e_2();
        // Moves the origin to the parent's center, then scales by canvas width over parent width.
        // With a 1000x500 parent, center (0.75, 0.5) and a 1080 canvas, x is 250 times 1.08 = 270
        // and y is 0.
        float x = iconInfo.getCenterX() * iconInfo.getParentWidth() - iconInfo.getParentWidth() / 2.0f;
        float y = iconInfo.getCenterY() * iconInfo.getParentHeight() - iconInfo.getParentHeight() / 2.0f;
        float virtualRatio = mCanvasWidth / (float) iconInfo.getParentWidth();
        x *= virtualRatio;
        // Y uses the width ratio too, so both axes and the scale share one factor.
        y *= virtualRatio;
        transform.a = x;
        transform.b = y;
        transform.c = iconInfo.getScale() * virtualRatio;
        transform.d = iconInfo.getRotate();
        return transform;
    }

    public static boolean isTypeFour(Sticker<?> icon) {
        return icon.getType() == 4;
    }

    public static boolean hasEffect(Sticker<?> iconInfo) {
        return getEffectType(iconInfo) != EffectType.NONE;
    }

    public static boolean hasTextEffect(Text text) {
        return getTextEffectType(text) != EffectType.NONE;
    }

    public static boolean isTypeSeven(Sticker<?> icon) {
        return icon.getType() == 7;
    }

    public static void unregisterFromPreview(PreviewManager manager, Sticker<?> icon) {
        // Registration is keyed by id, so an empty id has nothing to look up.
        if (TextUtils.isEmpty(icon.getId())) {
            return;
        }
        manager.getEffect().unregister(icon.getId());
    }

    public static void unregisterFromPipeline(BitmapFilterPipeline pipeline, Sticker<?> icon) {
        if (TextUtils.isEmpty(icon.getId())) {
            return;
        }
        pipeline.getFilterChain().unregister(icon.getId());
    }

    public static void removeSubtitleObject(PreviewManager manager, Sticker<?> icon) {
        // Only stickers with an effect are bound in the subtitle filter, so the others are
        // skipped.
        if (!hasEffect(icon)) {
            return;
        }
        manager.getCacheModule().removeObject(icon.getId());
    }

    public static void applyEffectAndRefresh(PreviewManager manager, Sticker<?> icon) {
        EffectRegistry mEffect = manager.getEffect();
        updateRegisteredEffect(mEffect, icon);
        manager.refreshProject();
    }

    public static void updateRegisteredEffect(EffectRegistry mEffect, Sticker<?> icon) {
        // 4 is blank
        if (icon.getType() != 4) {
            return;
        }
        if (TextUtils.isEmpty(icon.getId())) {
            return;
        }

        // An existing item is updated in place and pushed back with update; otherwise a new item
        // is registered. Repeated calls therefore reuse the item stored under this id.
        TimedOverlayFilter.TimedItem effectText = mEffect.get(icon.getId());
        if (effectText != null) {
            // The sticker keeps times in milliseconds and the item in seconds, e.g. a start of
            // 1500 ms becomes 1.5.
            effectText.startSec = DoubleTimeUnit.MILLISECONDS.toSeconds(icon.getStartTime());
            effectText.durationSec = DoubleTimeUnit.MILLISECONDS.toSeconds(icon.getEndTime() - icon.getStartTime());
            effectText.rect = toTextBounds(icon);
            mEffect.update(effectText);
        } else {
            effectText = new TimedOverlayFilter.TimedItem();
            effectText.startSec = DoubleTimeUnit.MILLISECONDS.toSeconds(icon.getStartTime());
            effectText.durationSec = DoubleTimeUnit.MILLISECONDS.toSeconds(icon.getEndTime() - icon.getStartTime());
            effectText.rect = toTextBounds(icon);
            mEffect.register(icon.getId(), effectText);
        }
    }

    public static void updateEffectInPipeline(BitmapFilterPipeline pipeline, Sticker<?> icon) {
        EffectRegistry mEffect = pipeline.getFilterChain();
        updateRegisteredEffect(mEffect, icon);
    }

    public static void applySubtitleFilter(PreviewManager manager, Sticker<?> icon, boolean r) {
        TrackedSubtitleFilter mFilterChain = manager.getCacheModule();
        // The transform is scaled to the project's computed output width, not the on-screen parent
        // width.
        int mCanvasWidth = EditorSdk2Utils.getComputedWidth(manager.getProject());
        addOrUpdateSubtitle(mFilterChain, mCanvasWidth, icon, r);
        manager.refreshProject();
    }

    public static void addOrUpdateSubtitle(TrackedSubtitleFilter mFilterChain, int mCanvasWidth, Sticker<?> icon, boolean r) {
        // hasEffect is true only for type 2 stickers whose preset has an effect, which is what
        // makes the casts to Sticker<Text> below hold.
        if (!hasEffect(icon)) {
            return;
        }

        int index = mFilterChain.idOf(icon.getId());
        SubTitleEffectFilter.b_2 subtitle = buildSubtitleFilter((Sticker<Text>) icon, r);
        // idOf gives -1 for an unbound id, and binding then supplies the index, so both paths end
        // with an index for the transform update.
        if (index == -1) {
            index = mFilterChain.bindObject(subtitle, icon.getId());
        } else {
            mFilterChain.updateObject(subtitle, index);
        }

        SubTitleEffectFilter.e_2 transform = buildTransform((Sticker<Text>) icon, mCanvasWidth);
        mFilterChain.updateTransform(transform, index);
    }
}
