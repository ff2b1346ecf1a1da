/*
 * Wraps one SharedPreferences file: reads go straight to it and return the caller's default when
 * the key is absent, while edit() starts an EditorWrapper whose put calls chain and reach the file
 * only when apply is called.
 */
package app.prefs2;

import android.content.SharedPreferences;

/**
 * A SharedPreferences file seen through the few reads and writes the host groups need.
 */
public class PrefsWrapper {

    public final SharedPreferences prefs;

    public PrefsWrapper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Each call starts a fresh editor, so puts made on one EditorWrapper are lost unless that
     * wrapper's apply runs.
     */
    public EditorWrapper edit() {
        return new EditorWrapper(prefs.edit());
    }

    /** Collects changes; apply writes them in the background. */
    public static class EditorWrapper {

        public final SharedPreferences.Editor editor;

        public EditorWrapper(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /**
         * Returns this so that puts can chain before apply.
         */
        public EditorWrapper putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public EditorWrapper putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }
}
