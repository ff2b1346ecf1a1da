/*
 * Turns a Bundle into a JSON string and returns an empty string for null.
 */
package app.debug.params;

import android.os.Build;
import android.os.Bundle;

import app.util2.ReflectUtils;

import com.google.gson.Gson;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: bundle to json
 */
public class BundleUtils {

    public static final Gson gson = new Gson();

    public static String toJson(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        JSONObject object = new JSONObject();
        Set<String> keys = bundle.keySet();
        // On KitKat and later, each value goes through JSONObject.wrap, which converts
        // collections, arrays and maps into JSON forms. A key whose put fails is dropped rather
        // than aborting the whole conversion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            for (String key : keys) {
                try {
                    object.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (JSONException e) {
                    // ignore
                }
            }
            return object.toString();
        }
        // older versions: serialize the Bundle's internal map read via reflection
        Map<String, Object> map = (Map) ReflectUtils.getField(bundle, "mMap");
        // When the reflected map is available, Gson serializes it whole. Otherwise raw values are
        // put key by key, and any value JSONObject rejects is skipped.
        if (map != null) {
            return gson.toJson(map);
        }
        for (String key : keys) {
            try {
                object.put(key, bundle.get(key));
            } catch (JSONException e) {
                // ignore
            }
        }
        return object.toString();
    }
}
