package app.media.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.location.LocationManagerCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions with callbacks: a request reports each permission as granted or denied
 * (with whether the system still asks), the storage requests run an action once granted, and the
 * settings dialog leads to the app's system settings page.
 */
public final class PermissionHelper {

    public interface PermissionCallback {
        /**
         * @param requested whether the system asked the user this time (false when it was
         *                  already granted)
         */
        void onGranted(String permission, boolean requested);

        /**
         * @param requested     whether the system asked the user this time
         * @param neverAskAgain whether the user chose, this time, not to be asked again
         * @param showSettings  whether the system asks no more, so only the app's settings page
         *                      can grant it
         */
        void onDenied(String permission, boolean requested, boolean neverAskAgain, boolean showSettings);
    }

    private PermissionHelper() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return PermissionHelper2.hasPermission(context, permission);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        requestPermissions(activity, new String[]{permission}, callback);
    }

    /**
     * Permissions already granted are reported at once; the others are asked for together, and
     * each is reported when the user has answered.
     */
    @SuppressLint("CheckResult")
    public static void requestPermissions(final Activity activity, String[] permissions, final PermissionCallback callback) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (hasPermission(activity, permission)) {
                callback.onGranted(permission, false);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        final boolean[] rationaleBefore = new boolean[missing.size()];
        for (int i = 0; i < rationaleBefore.length; i++) {
            rationaleBefore[i] = ActivityCompat.shouldShowRequestPermissionRationale(activity, missing.get(i));
        }
        PermissionHelper2.requestPermissions(activity, missing.toArray(new String[0])).subscribe(granted -> {
            for (int i = 0; i < rationaleBefore.length; i++) {
                String permission = missing.get(i);
                if (hasPermission(activity, permission)) {
                    callback.onGranted(permission, true);
                    continue;
                }
                boolean rationaleAfter = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                // The system asks while a rationale is due, or the first time; with neither before
                // nor after the request, the user had already chosen not to be asked again.
                boolean requested = rationaleBefore[i] || rationaleAfter;
                callback.onDenied(permission, requested, requested && !rationaleAfter, !rationaleAfter);
            }
        }, Throwable::printStackTrace);
    }

    /** Storage access for a share: the action runs once it is granted. */
    public static void requestShare(Activity activity, Runnable onGranted) {
        requestShareWithFallback(activity, onGranted, null);
    }

    public static void requestShareWithFallback(Activity activity, Runnable onGranted, Runnable onDenied) {
        requestAll(activity, PermissionHelper2.STORAGE, onGranted, onDenied);
    }

    public static void requestWriteStorage(Activity activity, Runnable onGranted) {
        requestWriteStorageWithFallback(activity, onGranted, null);
    }

    public static void requestWriteStorageWithFallback(Activity activity, Runnable onGranted, Runnable onDenied) {
        requestAll(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, onGranted, onDenied);
    }

    /** Reading the device's photos and videos, to import them. */
    public static void requestImportMedia(Activity activity, Runnable onGranted) {
        requestImportMediaWithFallback(activity, onGranted, null);
    }

    public static void requestImportMediaWithFallback(Activity activity, Runnable onGranted, Runnable onDenied) {
        requestAll(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, onGranted, onDenied);
    }

    @SuppressLint("CheckResult")
    private static void requestAll(Activity activity, String[] permissions, final Runnable onGranted, final Runnable onDenied) {
        PermissionHelper2.requestPermissions(activity, permissions).subscribe(granted -> {
            Runnable action = granted ? onGranted : onDenied;
            if (action != null) {
                action.run();
            }
        }, Throwable::printStackTrace);
    }

    public static void showPermissionDialog(Activity activity, int titleRes, int messageRes) {
        showPermissionDialogWithCallbacks(activity, titleRes, messageRes, null, null);
    }

    /**
     * Explains why the permission is needed; going on opens the app's system settings page and
     * then runs onSettings, cancelling runs onCancel.
     */
    public static void showPermissionDialogWithCallbacks(final Activity activity, int titleRes, int messageRes,
                                                         final Runnable onSettings, final Runnable onCancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    if (onSettings != null) {
                        onSettings.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (onCancel != null) {
                        onCancel.run();
                    }
                })
                .show();
    }
}
