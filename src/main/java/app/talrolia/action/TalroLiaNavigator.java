/*
 * Routes the picker's user actions to the next screen or to a change of the shared selection. Item
 * taps enter through onMediaClicked and onMediaSelected, and integer values from the image or
 * video tab options decide whether a tap opens a preview, a crop, trim, clip or edit screen, or
 * toggles the item in TalroLiaState.pickedMedias. Sub-screens are launched with
 * startResultActivity, and their RESULT_OK callbacks either finish the picker through
 * returnResult, forward an editor's result, or feed back into addOrReplaceMedia. Slow crop and
 * publish work runs on the IO scheduler behind a loading dialog, and its results are handled on
 * the app scheduler.
 */
package app.talrolia.action;

import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;

import com.dalrario.kwik.talrolia.ImageCropActivity;
import com.dalrario.kwik.talrolia.ImagePreviewActivity;
import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.talrolia.VideoCropActivity;
import com.dalrario.kwik.talrolia.VideoPreviewActivity;
import com.dalrario.kwik.model.Album;
import com.dalrario.kwik.model.Media;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.model.VideoClipResult;
import com.dalrario.kwik.module.impl.edit.VideoClipIntentParams;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.VideoTrimAndCropInfo;
import com.dalrario.kwik.module.impl.edit.VideoTrimAndCropIntentParams;
import com.dalrario.kwik.module.impl.edit.params.ImageParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.talrolia.CropOption;
import com.dalrario.kwik.module.impl.talrolia.ImageTabOption;
import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaOption;
import com.dalrario.kwik.module.impl.talrolia.TabOption;
import com.dalrario.kwik.module.impl.talrolia.VideoTabOption;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.inject.module.ModuleManager;

import g.m.d.h1.crop.state.CropState;
import g.m.d.h1.model.AlbumHolder;
import g.m.d.h1.model.EmptyToken;
import g.m.d.h1.model.PickedMediaHolder;
import g.m.d.h1.model.PickedMediaIndex;
import g.m.d.h1.model.PickedMediaResult;
import com.app.main.plugin.api.edit.EditIntentProvider;
import com.app.main.plugin.api.publish.log.PassThroughLogger;
import app.network.scheduler.RxSchedulers;
import app.edit.intent.VideoIntentFactory;
import app.log.StackTraceLogger;
import app.media.util.MediaCropUtils;
import app.media.util.MediaUtils;
import app.media.util.PermissionHelper2;
import app.talrolia.model.TalroLiaState;
import app.page.ThemedPageActivity;
import app.ui.loading.LoadingTransformer;
import app.util2.CancelDispatcher;
import app.search.model.Holder;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Static navigation for the media picker. Each method reads TalroLiaState from the activity's
 * custom param. Those that change the selection cast the caller context to CropState and post
 * events through its registry, so item presenters refresh.
 */
public final class TalroLiaNavigator {
    /**
     * Opens the screen built by VideoIntentFactory.createShareIntent for the media path. On
     * RESULT_OK it builds a PickedMedia from the original Media, using the video tab's crop scale
     * limits and the default crop info, and returns it as the single result. The returned intent
     * data is not read, and any other result code leaves the picker open.
     */
    public static void startImageEdit(ThemedPageActivity activity, Media media) {
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        activity.startResultActivity(
                ModuleManager.getModule(VideoIntentFactory.class).createShareIntent(activity, media.path),
                37, (requestCode, resultCode, data) -> {
                    if (resultCode == RESULT_OK) {
                        CropOption cropOption =
                                state.pickOption.getVideoTabOption().getCropOption();
                        PickedMedia pickedMedia =
                                new PickedMedia(media, cropOption.getMinScale(), cropOption.getMaxScale());
                        pickedMedia.cropInfo = MediaCropUtils.getDefaultCropInfo(pickedMedia);
                        returnResult(activity, pickedMedia);
                    }
                });
    }

    public static void startImageCrop(ThemedPageActivity activity, PickedMedia pickedMedia) {
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        MediaCropParams params = new MediaCropParams(pickedMedia);
        ImageTabOption imageTabOption = state.pickOption.getImageTabOption();

        CropOption cropOption = imageTabOption.getCropOption();
        params.passThroughParams = state.passThroughParams;
        // The grid flag is switched off on params.cropOption, the value returned by clone(), not
        // on the option held in state; cropAndReturn later reads isShowGrid from the state's
        // option.
        params.cropOption = cropOption.clone();
        params.cropOption.setShowGrid(false);

        activity.startResultActivity(ImageCropActivity.createIntent(params), 19, (requestCode, resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                PickedMedia media = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
                // The cropped PickedMedia coming back is routed by the image tab's layout type. 0
                // crops it and finishes, 1 sends it to the image editor, and 2 adds it to or
                // replaces it in the selection. Any other value drops the result.
                switch (imageTabOption.getLayoutType()) {
                    default:
                        break;
                    case 0:
                        cropAndReturn(activity, media);
                        break;
                    case 1:
                        editImagesAndReturn(activity, Collections.singletonList(media));
                        break;
                    case 2:
                        addOrReplaceMedia(activity, media);
                        break;
                }
            }
        });
    }

    public static void showImagePreview(ThemedPageActivity activity, PickedMedia pickedMedia) {
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        // Grid size 0 opens a plain preview from a file URI built from the path, and 1 opens the
        // crop screen. Other values do nothing.
        switch (state.pickOption.getImageTabOption().getGridSize()) {
            default:
                break;
            case 0:
                activity.startActivity(ImagePreviewActivity.createIntent(activity, Uri.fromFile(new File(pickedMedia.path))));
                break;
            case 1:
                startImageCrop(activity, pickedMedia);
                break;
        }
    }

    public static void selectMedia(ThemedPageActivity activity, PickedMedia pickedMedia) {
        if (activity.isFinishing()) {
            return;
        }
        // Videos go to the video preview and images to the image preview. Only the image branch
        // clears state.ready, and it does so after the preview or crop screen has been launched.
        if (pickedMedia.isVideo) {
            showVideoPreview(activity, pickedMedia);
        } else {
            showImagePreview(activity, pickedMedia);
            TalroLiaState state = (TalroLiaState) activity.getCustomParam();
            state.ready = false;
        }
    }

    public static void showVideoPreview(ThemedPageActivity activity, PickedMedia pickedMedia) {
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        // Grid size 0 opens a plain preview, 1 opens the crop-only screen and 2 opens the combined
        // trim-and-crop screen. Any other value does nothing.
        switch (state.pickOption.getVideoTabOption().getGridSize()) {
            default:
                break;
            case 0:
                activity.startActivity(VideoPreviewActivity.createIntent(activity, Uri.fromFile(new File(pickedMedia.path))));
                break;
            case 1:
                cropVideo(activity, pickedMedia);
                break;
            case 2:
                trimAndCropVideo(activity, pickedMedia);
                break;
        }
    }

    public static void removeMedia(ThemedPageActivity activity, PickedMedia pickedMedia) {
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        CropState cropState = (CropState) activity.getCallerContext();
        // The lookup uses PickedMedia equality, so a separately built object for the same media
        // can remove the stored one. An item that is not in the list returns with no events
        // posted.
        int index = state.pickedMedias.indexOf(pickedMedia);
        if (index == -1) {
            return;
        }
        state.pickedMedias.remove(index);
        // The index is taken before the removal so listeners receive the old position. For
        // example, removing B from [A, B, C] posts PickedMediaIndex(B, 1), and the EmptyToken is
        // posted after it.
        cropState.callbackRegistry.post(new PickedMediaIndex(pickedMedia, index));
        cropState.callbackRegistry.post(new EmptyToken());
    }

    @SuppressLint("CheckResult")
    public static void cropAndReturn(ThemedPageActivity activity, PickedMedia pickedMedia) {
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        CropState cropState = (CropState) activity.getCallerContext();
        CropOption cropOption = state.pickOption.getImageTabOption().getCropOption();
        // When the image crop option shows a grid, the image is cropped off the main thread before
        // returning; otherwise the uncropped item returns at once. Both branches finish
        // cropState.activity, the activity held by the caller context, not the activity parameter.
        if (cropOption.isShowGrid()) {
            // doOnNext stores croppedPath before the subscriber runs, so the item handed to
            // returnResult already carries the cropped file. Errors are only logged, and the
            // picker stays open.
            MediaCropUtils.cropImage(pickedMedia, cropOption)
                    .doOnNext(imagePath -> pickedMedia.croppedPath = imagePath)
                    .compose(new LoadingTransformer<>(new LoadingTransformer.Builder(activity)))
                    .subscribeOn(RxSchedulers.IoScheduler)
                    .observeOn(RxSchedulers.AppSchedulers)
                    .subscribe(imagePath -> returnResult(cropState.activity, pickedMedia), StackTraceLogger::logStackTrace);
        } else {
            returnResult(cropState.activity, pickedMedia);
        }
    }

    public static void returnResult(ThemedPageActivity activity, PickedMedia pickedMedia) {
        Intent intent = new Intent();
        // Even a single pick is wrapped in an ArrayList under EXTRA_RETURN_RESULT, so the caller
        // always reads a list. The activity is finished immediately after the result is set.
        ArrayList<PickedMedia> result = new ArrayList<>(1);
        result.add(pickedMedia);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, result);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    public static void cropMediaAndReturn(ThemedPageActivity activity, PickedMedia pickedMedia) {
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        // This is the video counterpart of cropAndReturn: it crops to pickedMedia.cropInfo only
        // when the video crop option shows a grid.
        if (state.pickOption.getVideoTabOption().getCropOption().isShowGrid()) {
            // The Holder lets the cancel listener, which is created first, reach the subscription
            // that is assigned afterwards. The null check covers a cancel that fires before the
            // assignment.
            Holder<Disposable> handle = new Holder<>();
            LoadingTransformer.Builder loadingBuilder = new LoadingTransformer.Builder(activity);
            loadingBuilder.setCancelListener(dialog -> {
                if (handle.value != null) {
                    handle.value.dispose();
                }
            });
            handle.value = MediaUtils.cropVideo(pickedMedia.path, pickedMedia.cropInfo)
                    .compose(new LoadingTransformer<>(loadingBuilder))
                    .subscribeOn(RxSchedulers.IoScheduler)
                    .observeOn(RxSchedulers.AppSchedulers)
                    .subscribe(croppedPath -> {
                        pickedMedia.croppedPath = croppedPath;
                        returnResult(activity, pickedMedia);
                    }, StackTraceLogger::logStackTrace);
        } else {
            returnResult(activity, pickedMedia);
        }
    }

    public static void clipVideo(ThemedPageActivity activity, Media media) {
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();

        // The clip screen receives a one-element path array with both flags set and the shared
        // pass-through params.
        VideoClipIntentParams params = new VideoClipIntentParams(new VideoParams(new String[]{media.path}));
        params.enabled = true;
        params.reversed = true;
        params.passThroughParams = state.passThroughParams;

        activity.startResultActivity(ModuleManager.getModule(VideoIntentFactory.class).createClipIntent(activity, params), 36, (requestCode, resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                VideoClipResult result = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
                // A null clip result leaves the picker open with nothing returned. Otherwise a
                // fresh PickedMedia that uses the video tab's scale limits carries the clip result
                // as trimInfo.
                if (result != null) {
                    CropOption cropOption = state.pickOption.getVideoTabOption().getCropOption();
                    PickedMedia pickedMedia = new PickedMedia(media, cropOption.getMinScale(), cropOption.getMaxScale());
                    pickedMedia.trimInfo = result;
                    returnResult(activity, pickedMedia);
                }
            }
        });
    }

    public static void editImagesAndReturn(ThemedPageActivity activity, List<PickedMedia> imageList) {
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        String[] paths = new String[imageList.size()];
        RectF[] cropInfo = new RectF[imageList.size()];
        // paths and cropInfo are parallel arrays, so entry i of each describes the same image.
        // Each item contributes its original path and its cropInfo.
        for (int index = 0, size = imageList.size(); index < size; index++) {
            paths[index] = imageList.get(index).path;
            cropInfo[index] = imageList.get(index).cropInfo;
        }
        // These writes change the passThroughParams object held in state, so every later launch
        // that reads state.passThroughParams sees subSource "import" and mediaType "image".
        state.passThroughParams.subSource = "import";
        state.passThroughParams.mediaType = "image";
        VideoEditIntentParams editIntentParams = new VideoEditIntentParams(new ImageParams(paths, cropInfo), state.passThroughParams);
        activity.startResultActivity(ModuleManager.getModule(EditIntentProvider.class).createEditIntent(editIntentParams), 770, (requestCode, resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                // The editor's result intent is forwarded unchanged as this activity's result
                // before finishing.
                activity.setResult(RESULT_OK, data);
                activity.finish();
            }
        });
    }

    public static void editVideoAndReturn(ThemedPageActivity activity, PickedMedia pickedMedia) {
        CancelDispatcher cancelDispatcher = new CancelDispatcher();
        Holder<Disposable> handle = new Holder<>();
        LoadingTransformer.Builder loadingBuilder = new LoadingTransformer.Builder();
        // Cancelling the loading dialog stops the work in two ways: through the dispatcher handed
        // to observePublish, and by disposing the subscription stored in the Holder.
        loadingBuilder.setCancelListener(dialog -> {
            cancelDispatcher.cancelAll();
            if (handle.value != null) {
                handle.value.dispose();
            }
        });
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        state.passThroughParams.subSource = "import";
        state.passThroughParams.mediaType = "video";
        Media media = state.currentMedia;
        // state.currentMedia decides whether a new session id is built from the pass-through
        // params and the path. onMediaSelected assigns currentMedia only after this method
        // returns, so on that path the check sees the value from the previous selection.
        if (media != null) {
            state.passThroughParams.sessionId = PassThroughLogger.buildSessionId(state.passThroughParams, pickedMedia.path);
        }
        // observePublish produces the editor intent off the main thread. The subscriber launches
        // that intent and forwards its RESULT_OK data as this activity's result.
        handle.value = ModuleManager.getModule(VideoIntentFactory.class)
                .observePublish(activity, pickedMedia.path, state.passThroughParams, cancelDispatcher)
                .subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .compose(new LoadingTransformer<>(loadingBuilder))
                .subscribe(intent -> activity.startResultActivity(intent, 35, (r, rc, data) -> {
                    if (rc == RESULT_OK) {
                        activity.setResult(RESULT_OK, data);
                        activity.finish();
                    }
                }), StackTraceLogger::logStackTrace);
    }

    public static void addOrReplaceMedia(ThemedPageActivity activity, PickedMedia pickedMedia) {
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        CropState cropState = (CropState) activity.getCallerContext();
        TalroLiaOption pickOption = state.pickOption;
        List<PickedMedia> selectedList = state.pickedMedias;
        // A negative index means the item is new and must pass the count limit. A match means the
        // stored item is replaced in place, which carries over new crop or trim data without
        // changing the count.
        int index = selectedList.indexOf(pickedMedia);
        if (index < 0) {
            int maxCount;
            // The limit is the overall max count when multiple selection is on; otherwise it is
            // the max count of the tab matching the media type. For example, with a limit of 9 and
            // 9 items already picked, a tenth item shows the limit toast and posts no events.
            if (pickOption.isMultiple()) {
                maxCount = pickOption.getMaxCount();
            } else if (pickedMedia.isVideo) {
                maxCount = pickOption.getVideoTabOption().getMaxCount();
            } else {
                maxCount = pickOption.getImageTabOption().getMaxCount();
            }
            if (selectedList.size() >= maxCount) {
                ToastUtil.normal(R.string.selected_item_count_limit_to_n, maxCount);
                return;
            }
            selectedList.add(pickedMedia);
            // Adding posts PickedMediaResult followed by EmptyToken. Replacing posts only
            // PickedMediaHolder, because the list size does not change.
            cropState.callbackRegistry.post(new PickedMediaResult(pickedMedia));
            cropState.callbackRegistry.post(new EmptyToken());
        } else {
            selectedList.set(index, pickedMedia);
            cropState.callbackRegistry.post(new PickedMediaHolder(pickedMedia));
        }
    }

    public static void selectAlbum(ThemedPageActivity activity, Album album) {
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        CropState cropState = (CropState) activity.getCallerContext();
        // Without storage permission the album is only remembered in pendingAlbum and no event is
        // posted. With permission the pending album is cleared and the album is applied.
        if (!PermissionHelper2.hasStoragePermission()) {
            state.pendingAlbum = album;
        } else {
            state.pendingAlbum = null;
            // Objects.equals also treats two null albums as equal, so re-selecting the current
            // album posts no AlbumHolder event.
            if (Objects.equals(state.selectedAlbum, album)) {
                return;
            }
            state.selectedAlbum = album;
            cropState.callbackRegistry.post(new AlbumHolder(album));
        }
    }

    public static void onMediaClicked(ThemedPageActivity activity, Media imageModel) {
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        TabOption imageTabOption = state.pickOption.getImageTabOption();
        CropOption cropOption = imageTabOption.getCropOption();
        // A new PickedMedia is built on every tap, using the image tab's crop scales and the
        // default crop info. The toggle below therefore depends on PickedMedia equality to find an
        // earlier pick.
        PickedMedia pickedMedia = new PickedMedia(imageModel, cropOption.getMinScale(), cropOption.getMaxScale());
        pickedMedia.cropInfo = MediaCropUtils.getDefaultCropInfo(pickedMedia);

        if (imageTabOption.isSingleSelect()) {
            // In single-select mode the span count picks the flow: 0 crops and then opens the
            // image editor, 1 crops if the grid is shown and returns, and 2 opens the crop screen.
            // Other values do nothing.
            switch (imageTabOption.getSpanCount()) {
                default:
                    break;
                case 0:
                    // Unlike cropAndReturn, this path crops without checking isShowGrid. The
                    // subscription is not kept, so the loading dialog offers no cancel listener
                    // here.
                    MediaCropUtils.cropImage(pickedMedia, cropOption)
                            .compose(new LoadingTransformer<>())
                            .subscribeOn(RxSchedulers.IoScheduler)
                            .observeOn(RxSchedulers.AppSchedulers)
                            .subscribe(croppedPath -> {
                                pickedMedia.croppedPath = croppedPath;
                                List<PickedMedia> imageList = Collections.singletonList(pickedMedia);
                                TalroLiaNavigator.editImagesAndReturn(activity, imageList);
                            }, StackTraceLogger::logStackTrace);
                    break;
                case 1:
                    cropAndReturn(activity, pickedMedia);
                    break;
                case 2:
                    startImageCrop(activity, pickedMedia);
                    break;
            }
        } else if (state.pickedMedias.indexOf(pickedMedia) == -1) {
            addOrReplaceMedia(activity, pickedMedia);
        } else {
            removeMedia(activity, pickedMedia);
        }
    }

    public static void onMediaSelected(ThemedPageActivity activity, Media videoModel) {
        if (videoModel == null) {
            return;
        }
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();

        TabOption videoTabOption = state.pickOption.getVideoTabOption();
        CropOption cropOption = videoTabOption.getCropOption();
        Long duration = videoModel.duration;
        // Videos without a duration, or shorter than 1000 ms, only show the minimum-duration
        // toast; for example, 800 ms is rejected.
        if (duration != null && duration >= 1000) {
            PickedMedia pickedMedia = new PickedMedia(videoModel, cropOption.getMinScale(), cropOption.getMaxScale());
            pickedMedia.cropInfo = MediaCropUtils.getDefaultCropInfo(pickedMedia);
            if (videoTabOption.isSingleSelect()) {
                switch (videoTabOption.getSpanCount()) {
                    default:
                        break;
                    case 0:
                        editVideoAndReturn(activity, pickedMedia);
                        // currentMedia is written after editVideoAndReturn has already read it.
                        state.currentMedia = videoModel;
                        break;
                    case 1:
                        cropMediaAndReturn(activity, pickedMedia);
                        break;
                    case 2:
                        // Span count 2 splits on length: a 90000 ms video goes to the clip screen
                        // because it exceeds 60000, while a 45000 ms video goes to startImageEdit.
                        if (videoModel.duration > 60000) {
                            clipVideo(activity, videoModel);
                        } else {
                            startImageEdit(activity, videoModel);
                        }
                        break;
                }
            } else {
                addOrReplaceMedia(activity, pickedMedia);
            }
        } else {
            ToastUtil.normal(R.string.video_min_duration_tip);
        }
    }

    public static void trimAndCropVideo(ThemedPageActivity activity, PickedMedia pickedMedia) {
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        VideoTabOption videoTabOption = state.pickOption.getVideoTabOption();
        CropOption cropOption = videoTabOption.getCropOption();
        // The trim screen is seeded with the item's current crop rectangle and trim result, so
        // reopening an item resumes its earlier edits.
        VideoTrimAndCropIntentParams trimParams = new VideoTrimAndCropIntentParams();
        trimParams.label = pickedMedia.path;
        trimParams.minScale = cropOption.getMinScale();
        trimParams.maxScale = cropOption.getMaxScale();
        trimParams.cropRect = pickedMedia.cropInfo;
        trimParams.clipResult = pickedMedia.trimInfo;
        trimParams.passThroughParams = state.passThroughParams;

        activity.startResultActivity(ModuleManager.getModule(VideoIntentFactory.class).createTrimIntent(activity, trimParams), 19, (requestCode, resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                VideoTrimAndCropInfo result = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
                // A non-null result overwrites cropInfo and trimInfo on the same PickedMedia
                // object that was passed in. A null result keeps the old values, but the layout
                // routing below still runs.
                if (result != null) {
                    pickedMedia.cropInfo = result.cropRect;
                    pickedMedia.trimInfo = result.clipResult;
                }
                // The video tab's layout type routes the item: 0 crops if needed and returns, 1
                // opens the video editor, and 2 adds it to or replaces it in the selection.
                switch (videoTabOption.getLayoutType()) {
                    default:
                        break;
                    case 0:
                        cropMediaAndReturn(activity, pickedMedia);
                        break;
                    case 1:
                        editVideoAndReturn(activity, pickedMedia);
                        break;
                    case 2:
                        addOrReplaceMedia(activity, pickedMedia);
                        break;
                }
            }
        });
    }

    public static void cropVideo(ThemedPageActivity activity, PickedMedia pickedMedia) {
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        CropOption cropOption = state.pickOption.getVideoTabOption().getCropOption();
        MediaCropParams params = new MediaCropParams(pickedMedia);
        params.passThroughParams = state.passThroughParams;
        // As with images, the grid flag is switched off only on the cloned option sent to the crop
        // screen.
        params.cropOption = cropOption.clone();
        params.cropOption.setShowGrid(false);

        activity.startResultActivity(VideoCropActivity.createIntent(params), 19, (requestCode, resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                // Whatever the layout type, the cropped video coming back always goes into the
                // selection through addOrReplaceMedia.
                PickedMedia result = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
                addOrReplaceMedia(activity, result);
            }
        });
    }
}
