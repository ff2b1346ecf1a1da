package base.common.support.helper;

import android.content.SharedPreferences;

import app.network.rx.ResponseMapper;
import io.reactivex.Observable;
import match.result.ApiResponse;

/**
 * Small helpers around requests and preference writes.
 */
public final class ObservableUtils {
    private ObservableUtils() {
    }

    /** A request's replies as their bodies. */
    public static <T> Observable<T> wrapRequest(Observable<ApiResponse<T>> request) {
        return request.map(new ResponseMapper<T>());
    }

    /** Writes one flag and saves it in the background. */
    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Writes one number and saves it in the background. */
    public static void putInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
