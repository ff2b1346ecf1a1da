/*
 * Adds and edits the non-text stickers on the shared sticker layout. On the first model bind it
 * subscribes to the edit context's event bus, where each event class is handled by exactly one add
 * method. It also hooks layout listeners that keep type 4 stickers' player effects in step with
 * touch release, layout, updates, removal and duration edits. Each add method builds a Sticker
 * with its tag, type, control, element and layer, spans it from 0 to the full project duration,
 * and hands it to the layout. The icon opens a picker dialog and hides the icons through
 * LoadingStateEvent while the picker is open.
 */
package app.edit.presenter.feature;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.model.LocationInfo;
import com.dalrario.kwik.sticker.widget.StickerLayout;
import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.xyz.library.inject.module.ModuleManager;

import app.common.ui.ResourceUtils;
import app.dialog.BaseDialogFragment;
import app.edit.draft.TextIconStyler;
import app.edit.event.LoadingStateEvent;
import app.edit.presenter.host.EditContext;
import app.edit.presenter.param.EditProject;
import edit.report.EditReporter;
import app.event.EventListener;
import app.sticker.cache.StickerCache;
import app.sticker.cache.VoteElementMapper;
import app.sticker.editor.filter.SubtitleEffectUtils;
import app.sticker.icon.IconStickerFragment.IconStickerFragmentBuilder;
import app.sticker.icon.model.EmojiSelectEvent;
import app.sticker.icon.model.EmojiTapEvent;
import app.sticker.icon.model.LocationData;
import app.sticker.icon.model.StickerInfoModel;
import app.sticker.icon.model.StickerSelectEvent;
import app.sticker.icon.model.StickerUpdateEvent;
import app.sticker.icon.model.TextModel;
import sticker.model.BlankElement;
import sticker.model.DateElement;
import sticker.model.ImageElement;
import sticker.model.LocationElement;
import sticker.model.Sticker;
import sticker.model.StringValue;
import sticker.model.Vote;
import app.util2.TimeUtils;
import app.util2.TouchFeedback;
import app.util2.ViewUtils;
import app.util2.view.ViewClickHelper;
import com.app.main.plugin.api.publish.PublishModule;

import com.dalrario.kwik.edit.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 贴纸（表情、图片、地点、马赛克、投票等）编辑
 */
public final class IconStickerPresenter extends BaseStickerPresenter {

    /**
     * Icon button that opens the sticker picker; its visibility follows LoadingStateEvent posts on
     * the bus.
     */
    public TextView iconView;

    @Override
    public void onViewBound() {
        super.onViewBound();
        iconView = (TextView) findView(R.id.icon_sticker_view);
    }

    @Override
    public void onModelBound(@androidx.annotation.NonNull EditProject model, @androidx.annotation.NonNull EditContext callerContext) {
        super.onModelBound(model, callerContext);

        // Every bus and layout listener below sits inside this check, so they are added only on a
        // bind where isModelBound() is false; nothing in this class unregisters them.
        if (!isModelBound()) {

            ((EditContext) getCallerContext()).eventBus.register(new EventListener<LoadingStateEvent>() {
                @Override
                public void onEvent(@androidx.annotation.NonNull LoadingStateEvent event) {
                    // TextStickerPresenter registers the same kind of listener, so one post on a
                    // shared bus animates both icons together.
                    ViewUtils.setVisibilityAnimated(iconView,
                            event.state, event.visible);
                }
            });

            //点击地点贴纸时重新选择地点
            stickerLayout.addStickerSelectedListener(sticker -> {
                // Type 6 is the type addLocationSticker sets, so tapping a location sticker opens
                // the location chooser again.
                if (sticker.getType() == 6) {
                    handleLocationEdit(sticker);
                }
            });
            //订阅表情选择事件
            ((EditContext) getCallerContext()).eventBus.register(new EventListener<EmojiSelectEvent>() {
                @Override
                public void onEvent(@androidx.annotation.NonNull EmojiSelectEvent event) {
                    // Each registration binds one event class to one add method, so a new sticker
                    // source needs its own event class and registration.
                    addEmojiSticker(event);
                }
            });
            ((EditContext) getCallerContext()).eventBus.register(new EventListener<StickerInfoModel>() {
                @Override
                public void onEvent(@androidx.annotation.NonNull StickerInfoModel event) {
                    addImageSticker(event);
                }
            });
            ((EditContext) getCallerContext()).eventBus.register(new EventListener<StickerSelectEvent>() {
                @Override
                public void onEvent(@androidx.annotation.NonNull StickerSelectEvent event) {
                    addMosaicSticker(event);
                }
            });
            ((EditContext) getCallerContext()).eventBus.register(new EventListener<TextModel>() {
                @Override
                public void onEvent(@androidx.annotation.NonNull TextModel stickerInfo) {
                    // The TextModel's text is used both as the sticker file and as the element
                    // URI.
                    addLocalImageSticker(stickerInfo);
                }
            });
            ((EditContext) getCallerContext()).eventBus.register(new EventListener<EmojiTapEvent>() {
                @Override
                public void onEvent(@androidx.annotation.NonNull EmojiTapEvent tapEvent) {
                    addDateSticker(tapEvent);
                }
            });
            ((EditContext) getCallerContext()).eventBus.register(new EventListener<LocationData>() {
                @Override
                public void onEvent(@androidx.annotation.NonNull LocationData locationData) {
                    addLocationSticker(locationData);
                }
            });
            ((EditContext) getCallerContext()).eventBus.register(new EventListener<StickerUpdateEvent>() {
                @Override
                public void onEvent(@androidx.annotation.NonNull StickerUpdateEvent event) {
                    addVoteSticker(event);
                }
            });

            stickerLayout.addStateListener(new StickerLayout.StickerStateListener() {
                @Override
                public void onStateChanged(Sticker<?> sticker, boolean isDown) {
                    // The mosaic effect is re-applied only when a touch is released (isDown
                    // false), not when it is pressed.
                    if (!isDown && sticker.getType() == 4) {
                        SubtitleEffectUtils.applyEffectAndRefresh(
                                ((EditContext) getCallerContext()).player, sticker);
                    }
                }

                @Override
                public void onStickerLaidOut(Sticker<?> sticker) {
                    if (sticker.getType() == 4) {
                        SubtitleEffectUtils.applyEffectAndRefresh(
                                ((EditContext) getCallerContext()).player, sticker);
                    }
                }

                @Override
                public void onStickerUpdated(Sticker<?> sticker) {
                    if (sticker.getType() == 4) {
                        SubtitleEffectUtils.applyEffectAndRefresh(
                                ((EditContext) getCallerContext()).player, sticker);
                    }
                }
            });
            // Removing a mosaic sticker takes its effect out of the preview; removals of other
            // types are left to other listeners.
            stickerLayout.addStickerRemovedListener(sticker -> {
                if (sticker.getType() == 4) {
                    SubtitleEffectUtils.unregisterFromPreview(((EditContext) getCallerContext()).player, sticker);
                }
            });
            stickerLayout.addEditDurationListener(type -> {
                // The duration-edit type argument is ignored here, so every mosaic sticker is
                // re-applied whatever mode is entered.
                for (Sticker<?> sticker : stickerLayout.getStickers()) {
                    if (sticker.getType() == 4) {
                        SubtitleEffectUtils.applyEffectAndRefresh(((EditContext) getCallerContext()).player, sticker);
                    }
                }
            });
        }

        // These three calls sit outside the first-bind check, so they run on every bind.
        TextIconStyler.applyTextIcon(iconView, R.drawable.ic_edit_stickers);
        TouchFeedback.applyBounce(iconView);
        ViewClickHelper.setOnClickListener(iconView, (v) -> showStickerPicker());
    }

    /**
     * Builds a date sticker from a tap. The tap index goes into both the tag and the element type,
     * and the date text is the current date at the moment the tap event arrives.
     */
    public void addDateSticker(EmojiTapEvent tapEvent) {
        Sticker<DateElement> templateSticker = new Sticker<>();
        templateSticker.setServerId(tapEvent.getEmojiId());
        templateSticker.setTag("date_" + tapEvent.getIndex());
        templateSticker.setType(5);
        templateSticker.setControl(27);
        DateElement event = new DateElement();
        event.setDate(TimeUtils.formatDateDashed(System.currentTimeMillis()));
        event.setType(tapEvent.getIndex());
        templateSticker.setElement(event);
        templateSticker.setLayer(1);
        //从第几毫秒开始，毫秒为单位
        templateSticker.setStartTime(0L);
        //到结束时间
        templateSticker.setEndTime((long) DoubleTimeUnit.SECONDS.toMillis(
                EditorSdk2Utils.getComputedDuration(((EditProject) getModel()).editorSdkProject)));
        this.stickerLayout.addSticker(templateSticker);
    }

    /**
     * The emoji string is kept both in the tag and as the StringValue element, while the numeric
     * event id becomes the server id as a string.
     */
    public void addEmojiSticker(EmojiSelectEvent event) {
        Sticker<StringValue> sticker = new Sticker<>();
        sticker.setServerId(String.valueOf(event.getId()));
        sticker.setTag("emoji_" + event.getEmoji());
        sticker.setType(3);
        sticker.setControl(27);
        StringValue stringValue = new StringValue();
        stringValue.setString(event.getEmoji());
        sticker.setElement(stringValue);
        sticker.setLayer(1);
        sticker.setStartTime(0L);
        // The computed duration is in seconds; converting it to millis and casting to long
        // truncates, so 12.3456 s becomes 12345.6 ms and then 12345. Every add method uses this
        // same span, so each new sticker covers the whole video.
        sticker.setEndTime((long) DoubleTimeUnit.SECONDS.toMillis(
                EditorSdk2Utils.getComputedDuration(((EditProject) getModel()).editorSdkProject)));

        stickerLayout.addSticker(sticker);
    }

    public void addImageSticker(StickerInfoModel event) {
        Sticker<ImageElement> sticker = new Sticker<>();
        sticker.setServerId(event.stickerInfo.id);
        sticker.setTag("image");
        sticker.setType(0);
        sticker.setControl(27);
        // Only stickerInfo.type 2 maps to a gif cache file; every other type is looked up as png.
        String format = event.stickerInfo.type == 2 ? "gif" : "png";
        // The layout gets the cache file path, while the element keeps the original image URI, so
        // the two values differ.
        String stickerPath = StickerCache.getInstance().getFile(event.stickerInfo.imageUri, format).getAbsolutePath();
        sticker.setFile(stickerPath);
        ImageElement element = new ImageElement();
        element.setUri(event.stickerInfo.imageUri);
        sticker.setElement(element);
        sticker.setLayer(1);
        sticker.setStartTime(0L);
        sticker.setEndTime((long) DoubleTimeUnit.SECONDS.toMillis(
                EditorSdk2Utils.getComputedDuration(((EditProject) getModel()).editorSdkProject)));
        stickerLayout.addSticker(sticker);
    }

    /**
     * Unlike the other add methods, no server id is set here.
     */
    public void addLocalImageSticker(TextModel result) {
        Sticker<ImageElement> sticker = new Sticker<>();
        sticker.setTag("local_image");
        sticker.setType(0);
        sticker.setControl(27);
        String stickerPath = result.text;
        sticker.setFile(stickerPath);
        ImageElement element = new ImageElement();
        element.setUri(result.text);
        sticker.setElement(element);
        sticker.setLayer(1);
        sticker.setStartTime(0L);
        sticker.setEndTime((long) DoubleTimeUnit.SECONDS.toMillis(
                EditorSdk2Utils.getComputedDuration(((EditProject) getModel()).editorSdkProject)));
        stickerLayout.addSticker(sticker);
    }

    public void addLocationSticker(LocationData locationData) {
        Sticker<LocationElement> locationSticker = new Sticker<>();
        locationSticker.setServerId(locationData.getId());
        locationSticker.setTag("location_" + locationData.getRank());
        locationSticker.setType(6);
        locationSticker.setControl(31);
        Map<Integer, Integer> indexMap = new HashMap<>();
        // Location stickers are the only ones here that set an index map, and it holds a single
        // entry keyed 4.
        indexMap.put(4, R.drawable.ic_lc_edit);
        locationSticker.setIndexMap(indexMap);
        LocationElement element = new LocationElement();
        // The location id is stored both as the sticker's server id and in the element, and the
        // rank feeds both the tag and the element type.
        element.setId(locationData.getId());
        element.setType(locationData.getRank());
        element.setAddress(locationData.getAddress());
        element.setLatitude(locationData.getLatitude());
        element.setLongitude(locationData.getLongitude());
        locationSticker.setElement(element);
        locationSticker.setLayer(1);
        //从第几毫秒开始，毫秒为单位
        locationSticker.setStartTime(0L);
        //到结束时间
        locationSticker.setEndTime((long) DoubleTimeUnit.SECONDS.toMillis(
                EditorSdk2Utils.getComputedDuration(((EditProject) getModel()).editorSdkProject)));
        this.stickerLayout.addSticker(locationSticker);
    }

    public void addMosaicSticker(StickerSelectEvent event) {
        Sticker<BlankElement> sticker = new Sticker<>();
        sticker.setServerId(event.getStickerInfo().id);
        sticker.setTag("mosaic");
        sticker.setType(4);
        sticker.setControl(35);
        // Mosaic stickers start unrotated, take their minimum resize size from dimension resources
        // and use layer 0, where the other add methods use 1 or 2.
        sticker.setRotate(0.0f);
        sticker.setMinResizeWidth(ResourceUtils.getDimensionPixelSize(R.dimen.mosaic_default_width));
        sticker.setMinResizeHeight(ResourceUtils.getDimensionPixelSize(R.dimen.mosaic_default_height));
        sticker.setElement(new BlankElement());
        sticker.setLayer(0);
        //从第几毫秒开始，毫秒为单位
        sticker.setStartTime(0L);
        //到结束时间
        sticker.setEndTime((long) DoubleTimeUnit.SECONDS.toMillis(
                EditorSdk2Utils.getComputedDuration(((EditProject) getModel()).editorSdkProject)));
        this.stickerLayout.addSticker(sticker);
    }

    public void addVoteSticker(StickerUpdateEvent stickerUpdateEvent) {
        //同时只能有一个投票贴纸
        for (Sticker<?> sticker : stickerLayout.getStickers()) {
            // Returns silently if any type 7 sticker already exists, so a second vote event adds
            // nothing and gives no feedback.
            if (sticker.getType() == 7) {
                return;
            }
        }
        Sticker<Vote> sticker = new Sticker<>();
        sticker.setServerId(stickerUpdateEvent.getStickerInfo().id);
        sticker.setTag("vote_" + stickerUpdateEvent.getStickerInfo().type);
        sticker.setType(7);
        // The vote starts from the default element, and only its type is overwritten with the
        // picked sticker's type.
        Vote element = VoteElementMapper.createDefaultVote();
        element.type = stickerUpdateEvent.getStickerInfo().type;
        sticker.setElement(element);
        sticker.setControl(67);
        sticker.setLayer(2);
        //从第几毫秒开始，毫秒为单位
        sticker.setStartTime(0L);
        //到结束时间
        sticker.setEndTime((long) DoubleTimeUnit.SECONDS.toMillis(
                EditorSdk2Utils.getComputedDuration(((EditProject) getModel()).editorSdkProject)));
        this.stickerLayout.addSticker(sticker);
    }

    public final void showStickerPicker() {
        // The GONE post hides the icons while the picker is up; the dismiss listener posts VISIBLE
        // to bring them back.
        EditReporter.logAction("STICKERS");
        ((EditContext) getCallerContext()).eventBus.post(new LoadingStateEvent(View.GONE));

        // TextUtils.equals handles null, so a missing source gives null filter ids; only the
        // "comment" source passes the single id 3000.
        int[] redStampIds = TextUtils.equals(((EditProject) getModel()).passThroughParams.source, "comment")
                ? new int[]{3000} : null;

        IconStickerFragmentBuilder builder = new IconStickerFragmentBuilder();
        builder.setFilterIds(redStampIds);
        // The picker gets the same bus on which onModelBound registered the add listeners.
        builder.setDataSource(((EditContext) getCallerContext()).eventBus);
        builder.setDefaultKeyword("EDIT");
        BaseDialogFragment dialogFragment = builder.build();
        dialogFragment.addDismissListener(dialog -> {
            ((EditContext) getCallerContext()).eventBus.post(new LoadingStateEvent(View.VISIBLE));
        });
        dialogFragment.attachToActivity(((EditContext) getCallerContext()).activity);
    }

    public final void handleLocationEdit(Sticker<?> sticker) {
        // The cast expects a LocationElement; the selected listener calls this only for type 6
        // stickers, which addLocationSticker builds with that element.
        LocationElement element = (LocationElement) sticker.getElement();
        ((EditContext) getCallerContext()).activity.startResultActivity(
                ModuleManager.getModule(PublishModule.class)
                        .createLocationIntent(element.getLatitude(), element.getLongitude(), "EDIT"),
                0x301,
                (requestCode, resultCode, data) -> {
                    // The chooser opens at the sticker's stored coordinates. Only RESULT_OK with
                    // data and a non-null location name changes the address, and the coordinates
                    // are left unchanged.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        LocationInfo result = data.getParcelableExtra("android.intent.extra.RETURN_RESULT");
                        if (result != null && result.getLocationName() != null) {
                            element.setAddress(result.getLocationName());
                            stickerLayout.refreshSticker(sticker, true);
                        }
                    }
                    // Runs for every result, including cancel or a result without a name.
                    stickerLayout.clearPreRemoveChild();
                });
    }
}
