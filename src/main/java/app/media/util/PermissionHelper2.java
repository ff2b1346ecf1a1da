package app.media.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.util2.AppContext;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions: checks, and requests whose answer comes back as one Boolean (true when
 * every asked permission is granted).
 */
public final class PermissionHelper2 {
    static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    static final String FRAGMENT_TAG = "PermissionHelper2";

    private PermissionHelper2() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app may read and write the shared storage. */
    public static boolean hasStoragePermission() {
        for (String permission : STORAGE) {
            if (!hasPermission(AppContext.getApp(), permission)) {
                return false;
            }
        }
        return true;
    }

    public static Observable<Boolean> requestPermission(Activity activity, String permission) {
        return requestPermissions(activity, permission);
    }

    public static Observable<Boolean> requestStoragePermission(Activity activity) {
        return requestPermissions(activity, STORAGE);
    }

    /**
     * Asks for what is not granted yet. Without a FragmentActivity to receive the answer, the
     * current state is the answer.
     */
    public static Observable<Boolean> requestPermissions(Activity activity, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= hasPermission(activity, permission);
        }
        if (granted || !(activity instanceof FragmentActivity)) {
            return Observable.just(granted);
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // Not committed now: a page may ask from its own fragment callbacks, while the manager
            // is running transactions. The fragment asks once it is added.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return fragment.request(permissions);
    }

    /** Headless fragment that asks and hands the answer on. */
    public static class RequestFragment extends Fragment {
        static final int REQUEST_CODE = 42;
        PublishSubject<Boolean> result;
        String[] pending;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (pending != null) {
                requestPermissions(pending, REQUEST_CODE);
                pending = null;
            }
        }

        Observable<Boolean> request(String[] permissions) {
            PublishSubject<Boolean> subject = PublishSubject.create();
            result = subject;
            if (isAdded()) {
                requestPermissions(permissions, REQUEST_CODE);
            } else {
                pending = permissions;
            }
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || result == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> subject = result;
            result = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
