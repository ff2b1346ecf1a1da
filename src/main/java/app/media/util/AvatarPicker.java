/*
 * Lets the user pick an image from the camera or the gallery, crops it to a box 480 wide and 480 /
 * scale tall, and hands the cropped file to AvatarCallback. Camera path: requestCameraPermission →
 * openCamera writes a timestamped JPEG → cropFileAsync builds the crop intent off the main thread
 * with buildCropIntent → handleCropResult launches the crop page and checks the cropped size
 * before calling back. Gallery path: requestStoragePermission → openGallery launches a picker
 * whose image tab crops with the same options, then passes the first result's croppedPath straight
 * to the callback with no size check. Both paths share activity, scene, scale and isAvatar.
 */
package app.media.util;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.CropOption;
import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaOption;
import com.dalrario.kwik.module.impl.talrolia.TabOption;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.util.KwaiFileProvider;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.inject.module.ModuleManager;
import com.velbeno.utility.TextUtils;

import media.model.MediaCropModule;
import app.common.ui.ResourceUtils;
import app.core.AppDirs;
import app.design.bottomdialog.ThemedDialogFragment;
import app.network.scheduler.RxSchedulers;
import app.page.ThemedPageActivity;
import app.util2.BitmapUtils;
import app.util2.DialogUtils;
import app.util2.ObjectUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * 图片剪切: 修改头像等裁剪比例固定的场景
 */
public class AvatarPicker {

  /**
   * Host page; every launch goes through its startResultActivity, and the callback gets it back
   * with the file.
   */
  public final ThemedPageActivity activity;
  public final AvatarCallback callback;
  /**
   * Passed into PassThroughParams on both paths; the exact value "avatar" also turns isAvatar on.
   */
  public final String scene;
  /**
   * When true, the crop box keeps a fixed aspect ratio through setLockAspect, on both paths.
   */
  public boolean isAvatar;
  /**
   * Width divided by height of the crop box, and also the crop page's min and max zoom; it must be
   * non-zero because every height is 480 / scale.
   */
  public float scale;

  /**
   * Defaults scale to 1, which gives a 480×480 square crop.
   */
  public AvatarPicker(@NonNull ThemedPageActivity activity, @NonNull AvatarCallback callback, String scene) {
    this(activity, 1f, callback, scene);
  }

  public AvatarPicker(@NonNull ThemedPageActivity activity, float scale, @NonNull AvatarCallback callback, String scene) {
    this.activity = activity;
    this.scale = scale;
    this.callback = callback;
    this.scene = scene;
    // Only the exact scene "avatar" locks the aspect; any other scene lets the crop box change
    // ratio.
    if (TextUtils.equals(scene, "avatar")) {
      isAvatar = true;
    }
  }

  /**
   * Builds the crop page intent for one local image path without launching it; the box and offsets
   * match openGallery's, so both paths crop the same area. cropFileAsync calls it on the IO
   * scheduler.
   */
  public Intent buildCropIntent(final String path) {

    PassThroughParams passThroughParams = new PassThroughParams(scene);
    final PickedMedia model = new PickedMedia(path, false, scale, scale);
    model.isVideo = false;
    model.cropInfo = MediaCropUtils.getDefaultCropInfo(model);

    CropOption cropOption = new CropOption();
    cropOption.setLockAspect(isAvatar);
    cropOption.setShowGrid(true);
    cropOption.setWidth(480);
    // With scale 1.5 the height is 480 / 1.5 = 320 as a float, and the offset below is (int) (750
    // / 1.5) = 500.
    cropOption.setHeight(480 / scale);
    cropOption.setOffsetX(750);               // 区域横坐标增大, 区域纵坐标进行比例计算后增大倍数相同
    cropOption.setOffsetY((int) (750 / scale));
    // Equal min and max pin the zoom at the scale value.
    cropOption.setMinScale(scale);
    cropOption.setMaxScale(scale);

    MediaCropParams cropParams = new MediaCropParams(model);
    cropParams.passThroughParams = passThroughParams;
    cropParams.cropOption = cropOption;

    // The crop page itself comes from the MediaCropModule obtained through ModuleManager.
    MediaCropModule cropModule = ModuleManager.getModule(MediaCropModule.class);
    return cropModule.createMediaCropIntent(cropParams);
  }

  @SuppressLint("CheckResult")
  public final void cropFileAsync(final String path) {
    // fromCallable runs buildCropIntent on IoScheduler, and handleCropResult receives the intent
    // on AppSchedulers; a failure is only printed, so the user sees nothing and the callback is
    // not reached.
    Observable.fromCallable(() -> buildCropIntent(path))
        .observeOn(RxSchedulers.AppSchedulers)
        .subscribeOn(RxSchedulers.IoScheduler)
        .subscribe(this::handleCropResult, Throwable::printStackTrace);
  }

  /**
   * Launches the system camera to write into a new file, and on success sends that file into the
   * crop flow.
   */
  public final void openCamera() {
    // The millisecond timestamp gives each capture its own name in AppDirs.getFilesDir2().
    final File file = new File(AppDirs.getFilesDir2(), "camera_" + System.currentTimeMillis() + ".jpeg");

    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // The camera receives a provider URI for the file and writes the photo there, so the result
    // intent's data is not read.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, KwaiFileProvider.getFileUri(activity, file));
    activity.startResultActivity(intent, 0, (requestCode, resultCode, data) -> {
          // A cancelled capture returns a non-OK code, and an OK result with no file written is
          // ignored as well.
          if (resultCode == RESULT_OK && file.exists()) {
            cropFileAsync(file.getAbsolutePath());
          }
        }
    );
  }

  /**
   * Requests CAMERA and opens the camera only on grant; on denial it explains with toasts and,
   * when showSettings is set, with a dialog.
   */
  public void requestCameraPermission() {
    PermissionHelper.requestPermission(activity, Manifest.permission.CAMERA, new PermissionHelper.PermissionCallback() {
      @Override
      public void onGranted(final String permission, final boolean isFirstTimeRequest) {
        openCamera();
      }

      @Override
      public void onDenied(final String permission,
                           final boolean canAskAgain,
                           boolean neverAskAgain,
                           final boolean showSettings) {
        // If canAskAgain is set and neverAskAgain is false, the first-denial toast shows; if both
        // are set, the not-ask toast shows; if canAskAgain is false, no toast shows.
        if (canAskAgain) {
          if (!neverAskAgain) {
            ToastUtil.normal(R.string.first_deny_modify_avatar_camera_toast);
          } else {
            ToastUtil.normal(R.string.not_ask_deny_modify_avatar_camera_toast);
          }
        }

        // This runs independently of the toasts above, so one denial can give both a toast and the
        // settings dialog; the dialog's last callback shows the not-ask toast.
        if (showSettings) {
          PermissionHelper.showPermissionDialogWithCallbacks(
              activity,
              R.string.modify_avatar_camera_permission_title,
              R.string.modify_avatar_camera_permission_desc,
              null,
              () -> ToastUtil.normal(R.string.not_ask_deny_modify_avatar_camera_toast));
        }
      }
    });
  }

  /**
   * Opens the image picker with cropping built into the image tab, so the picker returns files
   * that are already cropped.
   */
  public final void openGallery() {
    PassThroughParams passParams = new PassThroughParams(scene);
    TalroLiaIntentParams intentParams = new TalroLiaIntentParams(passParams);

    TalroLiaOption pickOption = new TalroLiaOption();
    // With the video tab off and single select on, at most one image is expected back.
    pickOption.getVideoTabOption().setEnabled(false);

    TabOption imageTabOption = pickOption.getImageTabOption();
    imageTabOption.setSingleSelect(true);
    imageTabOption.setSpanCount(2);
    imageTabOption.setLayoutType(0);
    imageTabOption.setSelectable(false);
    imageTabOption.setShowBadge(false);

    // 裁剪参数
    CropOption cropOption = imageTabOption.getCropOption();
    cropOption.setOffsetX(750);               // 区域横坐标增大, 区域纵坐标进行比例计算后增大倍数相同
    cropOption.setOffsetY((int) (750 / scale));
    cropOption.setWidth(480);
    cropOption.setHeight(480 / scale);
    cropOption.setMinScale(scale);
    cropOption.setMaxScale(scale);
    cropOption.setShowGrid(true);
    cropOption.setLockAspect(isAvatar);   // 是否固定裁剪比例
    pickOption.getNextButtonOption().setVisible(false);

    pickOption.setSource(4);
    intentParams.pickOption = pickOption;

    Intent intent = ModuleManager.getModule(MediaCropModule.class).createTalroLiaIntent(intentParams);
    activity.startResultActivity(intent, 0, (requestCode, resultCode, data) -> {
      // A cancel or back press leaves the callback uncalled.
      if (resultCode != RESULT_OK) return;

      List<PickedMedia> results = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
      // If isEmpty3 reports the list empty, nothing happens; otherwise only the first item is
      // used.
      if (ObjectUtils.isEmpty3(results)) return;

      callback.onCropped(activity, new File(results.get(0).croppedPath));
    });
  }

  /**
   * Handles denial the same way as requestCameraPermission, with the storage strings and dialog,
   * and calls openGallery on grant.
   */
  public void requestStoragePermission() {
    PermissionHelper.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
      @Override
      public void onGranted(final String permission, final boolean isFirstTimeRequest) {
        openGallery();
      }

      @Override
      public void onDenied(final String permission,
                           final boolean canAskAgain,
                           boolean neverAskAgain,
                           final boolean showSettings) {
        if (canAskAgain) {
          if (!neverAskAgain) {
            ToastUtil.normal(R.string.first_deny_avatar_permission_toast);
          } else {
            ToastUtil.normal(R.string.not_ask_deny_avatar_permission_toast);
          }
        }

        if (showSettings) {
          PermissionHelper.showPermissionDialogWithCallbacks(
              activity,
              R.string.photo_detail_download_permission_title,
              R.string.access_storage_permission_desc,
              null,
              () -> {
                ToastUtil.normal(R.string.not_ask_deny_avatar_permission_toast);
              });
        }
      }
    });
  }

  /**
   * Launches the crop page built by buildCropIntent and, on RESULT_OK, reads a single PickedMedia
   * from EXTRA_RETURN_RESULT.
   */
  public void handleCropResult(Intent intent) {
    activity.startResultActivity(intent, 0, ((requestCode, resultCode, data) -> {
      if (resultCode != RESULT_OK) return;

      PickedMedia result = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
      // The cropped image must be at least box size, comparing dimension[0] with 480 and
      // dimension[1] with 480 / scale: with scale 1.5, a 480×300 result fails because 300 < 320
      // and only shows a dialog, while 480×320 or larger reaches the callback.
      int[] dimension = BitmapUtils.getImageSize(result.croppedPath);
      // 判断是否满足最小尺寸要求
      if (dimension[0] < 480 || dimension[1] < 480 / scale) {
        ThemedDialogFragment.DialogBuilder dialogBuilder = new ThemedDialogFragment.DialogBuilder();
        dialogBuilder.setMessage(ResourceUtils.getString3(R.string.profile_avatar_size_message));
        dialogBuilder.setPositiveButtonRes(R.string.profile_avatar_ok, null);
        DialogUtils.showDialog(activity, dialogBuilder.create());
      } else {
        callback.onCropped(activity, new File(result.croppedPath));
      }
    }));
  }

  /**
   * Receives the final cropped image file together with the page that produced it.
   */
  public interface AvatarCallback {
    void onCropped(ThemedPageActivity activity, File file);
  }

}
