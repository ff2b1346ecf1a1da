package app.media.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions as Rx streams. A permission already held is answered at once; the others
 * are asked for through a headless fragment on the activity, and the answer arrives when the
 * user has chosen.
 */
public final class PermissionUtils {
    private static final String FRAGMENT_TAG = "permission_request";

    /** One permission and whether it was granted. */
    public static final class Permission {
        public final String name;
        public final boolean granted;

        public Permission(String name, boolean granted) {
            this.name = name;
            this.granted = granted;
        }
    }

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for one permission; emits it once with the user's answer. */
    public static Observable<Permission> requestPermission(Activity activity, String permission) {
        return ask(activity, new String[]{permission}).map(granted -> new Permission(permission, granted[0]));
    }

    /** Asks for several permissions; emits true once when all of them are granted. */
    public static Observable<Boolean> requestPermissions(Activity activity, String... permissions) {
        return ask(activity, permissions).map(granted -> {
            for (boolean g : granted) {
                if (!g) {
                    return false;
                }
            }
            return true;
        });
    }

    /** As {@link #requestPermission}, telling the user why the permission is needed when denied. */
    public static Observable<Permission> request(Activity activity, String permission, CharSequence message) {
        return requestPermission(activity, permission).doOnNext(p -> {
            if (!p.granted && message != null && message.length() > 0) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static Observable<boolean[]> ask(Activity activity, String[] permissions) {
        return Observable.defer(() -> {
            boolean[] granted = new boolean[permissions.length];
            List<String> missing = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                granted[i] = hasPermission(activity, permissions[i]);
                if (!granted[i]) {
                    missing.add(permissions[i]);
                }
            }
            if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || !(activity instanceof FragmentActivity)) {
                return Observable.just(granted);
            }
            // asked once the fragment manager has done the transactions it may be executing (a
            // page that asks while it is built), which a fragment added at once would throw on
            return Observable.defer(() -> requestFragment((FragmentActivity) activity).request(missing.toArray(new String[0])))
                    .subscribeOn(AndroidSchedulers.mainThread()).map(answers -> {
                for (int i = 0; i < permissions.length; i++) {
                    if (!granted[i]) {
                        granted[i] = answers.contains(permissions[i]);
                    }
                }
                return granted;
            });
        });
    }

    private static RequestFragment requestFragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment found = manager.findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof RequestFragment) {
            return (RequestFragment) found;
        }
        RequestFragment fragment = new RequestFragment();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return fragment;
    }

    /** Holds the pending request and hands the system's answer on: the permissions granted. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private PublishSubject<List<String>> answer;

        Observable<List<String>> request(String[] permissions) {
            answer = PublishSubject.create();
            requestPermissions(permissions, REQUEST_CODE);
            return answer.take(1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || answer == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                }
            }
            answer.onNext(granted);
        }
    }
}
