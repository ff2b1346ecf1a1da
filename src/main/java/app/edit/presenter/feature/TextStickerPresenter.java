/*
 * Adds, edits and deletes text stickers through a separate text editor screen, and keeps each
 * sticker's subtitle filter on the player in step with the layout. On the first model bind it
 * hooks the layout's selection, state, removal and duration listeners. It also styles the text
 * icon and makes it open the editor for a new sticker. editTextSticker hides the icons and starts
 * the editor. Its result callback adds, updates or removes the sticker, then re-applies the filter
 * and clears the context's resumed flag.
 */
package app.edit.presenter.feature;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.sticker.model.Text;
import com.dalrario.kwik.sticker.text.TextEditActivity;
import com.dalrario.kwik.sticker.widget.StickerLayout;
import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import app.edit.draft.TextIconStyler;
import app.edit.event.LoadingStateEvent;
import app.edit.presenter.host.EditContext;
import app.edit.presenter.param.EditProject;
import edit.report.EditReporter;
import app.event.EventListener;
import app.sticker.editor.filter.SubtitleEffectUtils;
import sticker.model.Sticker;
import app.util2.TouchFeedback;
import app.util2.ViewUtils;
import app.util2.view.ViewClickHelper;

import com.dalrario.kwik.edit.R;

/**
 * 文字贴纸编辑
 */
public final class TextStickerPresenter extends BaseStickerPresenter {

    public TextView textIconView;

    @Override
    public void onViewBound() {
        super.onViewBound();
        textIconView = (TextView) findView(R.id.text_sticker_view);
    }

    @Override
    public void onModelBound(EditProject model, EditContext callerContext) {
        super.onModelBound(model, callerContext);

        if (!isModelBound()) {
            stickerLayout.addStickerSelectedListener(sticker -> {
                // 2: 文字贴纸
                if (sticker.getType() == 2) {
                    // Selecting a type 2 sticker reopens the editor with it; the cast to
                    // Sticker<Text> is unchecked and relies on that type.
                    editTextSticker((Sticker<Text>) sticker);
                }
            });

            stickerLayout.addStateListener(new StickerLayout.StickerStateListener() {
                @Override
                public void onStateChanged(Sticker<?> sticker, boolean isDown) {
                    // Unlike the mosaic listeners, none of these check the sticker type, so every
                    // sticker's filter is re-applied; the flag is true only while the layout is
                    // not in duration edit.
                    if (!isDown) {
                        SubtitleEffectUtils.applySubtitleFilter(((EditContext) getCallerContext()).player,
                                sticker,
                                !stickerLayout.isEditDuration());
                    }
                }

                @Override
                public void onStickerLaidOut(Sticker<?> sticker) {
                    SubtitleEffectUtils.applySubtitleFilter(((EditContext) getCallerContext()).player,
                            sticker,
                            !stickerLayout.isEditDuration());
                }

                @Override
                public void onStickerUpdated(Sticker<?> sticker) {
                    SubtitleEffectUtils.applySubtitleFilter(((EditContext) getCallerContext()).player, sticker, false);
                }
            });
            stickerLayout.addStickerRemovedListener(sticker -> {
                // Called for every removed sticker, whatever its type.
                SubtitleEffectUtils.removeSubtitleObject(((EditContext) getCallerContext()).player, sticker);
            });
            stickerLayout.addEditDurationListener(type -> {
                // Only duration-edit type 2 turns subtitles on; any other value applies false to
                // all stickers.
                boolean showSubtitles = type == 2;
                for (Sticker<?> sticker : stickerLayout.getStickers()) {
                    SubtitleEffectUtils.applySubtitleFilter(((EditContext) getCallerContext()).player, sticker, showSubtitles);
                }
            });
            TextIconStyler.applyTextIcon(textIconView, R.drawable.ic_edit_ic_text_normal);

            ((EditContext) getCallerContext()).eventBus.register(new EventListener<LoadingStateEvent>() {
                @Override
                public void onEvent(@androidx.annotation.NonNull LoadingStateEvent event) {
                    ViewUtils.setVisibilityAnimated(textIconView,
                            event.state, event.visible);
                }
            });
            // Passing null makes the result callback create a new sticker rather than update one.
            ViewClickHelper.setOnClickListener(textIconView, (v) -> editTextSticker(null));
            TouchFeedback.applyBounce(textIconView);
        }
    }

    public void editTextSticker(Sticker<Text> sticker) {
        ((EditContext) getCallerContext()).resumed = SubtitleEffectUtils.hasEffect(sticker);
        // The resumed flag, set just above from whether the sticker has an effect, stays set until
        // the result callback resets it to false.
        EditReporter.logAction("TEXT");

        // The filter is applied with false and the layout enters external edit before the editor
        // starts. clearPreRemoveChild in the callback shows the edited sticker again on every result code.
        SubtitleEffectUtils.applySubtitleFilter(((EditContext) getCallerContext()).player, sticker, false);
        stickerLayout.clearStickerFocus();

        //启动文本编辑页面
        ((EditContext) getCallerContext()).activity.startResultActivity(TextEditActivity.Companion
                        .createIntent(((EditContext) getCallerContext()).activity, sticker == null ? null : sticker.getElement(), false, -1, false, false), 0,
                (requestCode, resultCode, data) -> {
                    ((EditContext) getCallerContext()).eventBus.post(new LoadingStateEvent(View.VISIBLE));
                    // The VISIBLE post runs before this check, so the icons return on cancel too.
                    // The GONE post after startResultActivity runs as soon as the editor is
                    // launched, before any result arrives.
                    if (resultCode == Activity.RESULT_OK) {
                        Text text = data.getParcelableExtra("android.intent.extra.RETURN_RESULT");

                        // A null sticker means add. A non-null sticker means update, or delete
                        // when the returned text is empty.
                        if (sticker == null) {
                            //do add sticker
                            if (!TextUtils.isEmpty(text.getString())) {
                                // TextUtils.isEmpty is true for null or zero length, so empty text
                                // adds no sticker at all.
                                Sticker<Text> newSticker = new Sticker<>();
                                newSticker.setTag("text");
                                newSticker.setType(2);
                                newSticker.setControl(31);
                                newSticker.setElement(text);
                                newSticker.setStartTime(0L);
                                // Text with an effect goes to layer 0 and plain text to layer 1;
                                // the update branch applies the same rule.
                                newSticker.setLayer(SubtitleEffectUtils.hasTextEffect(text)
                                        ? 0 : 1);
                                newSticker.setEndTime((long) DoubleTimeUnit.SECONDS.toMillis(
                                        EditorSdk2Utils.getComputedDuration(((EditProject) getModel()).editorSdkProject)));

                                TextStickerPresenter.this.stickerLayout.addSticker(newSticker);
                            }

                        } else {
                            //do update or delete sticker
                            if (TextUtils.isEmpty(text.getString())) {
                                //do delete sticker
                                TextStickerPresenter.this.stickerLayout.removeSticker(sticker);
                            } else {
                                //do update sticker
                                sticker.setElement(text);
                                sticker.setLayer(SubtitleEffectUtils.hasTextEffect(text)
                                        ? 0 : 1);
                                TextStickerPresenter.this.stickerLayout.refreshSticker(sticker, true);
                            }
                        }
                    }
                    // Runs for every result, including cancel.
                    stickerLayout.clearPreRemoveChild();
                    // Re-applies with true for the sticker that was passed in, replacing the false
                    // applied before the editor opened.
                    SubtitleEffectUtils.applySubtitleFilter(((EditContext) getCallerContext()).player, sticker, true);
                    ((EditContext) getCallerContext()).resumed = false;
                });
        ((EditContext) getCallerContext()).eventBus.post(new LoadingStateEvent(View.GONE));
    }
}
