/*
 * Keeps a share item's settings in one Android Bundle. The ShareTarget getters read it, and the
 * BundleEditor writes to that very same Bundle, so an edit shows up on the next getter call. Each
 * getter supplies a default when its key is absent.
 */
package share.platform.handler;

import android.os.Bundle;

import share.callback.ShareTarget;

public class ShareBundle implements ShareTarget {
    public Bundle extras;
    public ShareItemBuilder editor;

    public ShareBundle() {
        extras = new Bundle();
        editor = new BundleEditor(extras);
    }

    @Override
    public int getType() {
        // Reads the id stored by setType, or 0 until one is set.
        return extras.getInt("PLATFORM_ID", 0);
    }

    @Override
    public String getTitle() {
        // Returns what setPath wrote, not what setTitle wrote. ShareHandler uses it as the package
        // to pin, and the empty default means no pin.
        return extras.getString("PLATFORM_PACKAGE_NAME", "");
    }

    @Override
    public ShareItemBuilder newBuilder() {
        // Returns the one editor made in the constructor rather than a new builder, so every write
        // lands in extras.
        return editor;
    }

    @Override
    public boolean isSupported() {
        // Written by setSilent, and true until set.
        return extras.getBoolean("ENABLE_ATTACH_TITLE", true);
    }

    @Override
    public String getUrl() {
        // Written by setSubtitle, and empty until set.
        return extras.getString("SHARE_CC", "");
    }

    @Override
    public boolean isInstalled() {
        // Written by setRetry, and false until set.
        return extras.getBoolean("AVAILABLE", false);
    }

    public class BundleEditor implements ShareItemBuilder {
        public Bundle bundle;

        public BundleEditor(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public ShareItemBuilder setTitle(String title) {
            // Stored under PLATFORM_DISPLAY_NAME, which is a different key from the one getTitle
            // reads.
            bundle.putString("PLATFORM_DISPLAY_NAME", title);
            return this;
        }

        @Override
        public ShareItemBuilder setSubtitle(String subtitle) {
            bundle.putString("SHARE_CC", subtitle);
            return this;
        }

        @Override
        public ShareItemBuilder setEnabled(boolean enabled) {
            bundle.putBoolean("NEED_WATER_MARK", enabled);
            return this;
        }

        @Override
        public ShareItemBuilder setAutoDismiss(boolean autoDismiss) {
            bundle.putBoolean("SUPPORT_SHARE_CALLBACK", autoDismiss);
            return this;
        }

        @Override
        public ShareItemBuilder setShowDialog(boolean showDialog) {
            bundle.putBoolean("NEED_CROP_2_SQUARE", showDialog);
            return this;
        }

        @Override
        public ShareItemBuilder setPath(String path) {
            bundle.putString("PLATFORM_PACKAGE_NAME", path);
            return this;
        }

        @Override
        public ShareItemBuilder setType(int type) {
            bundle.putInt("PLATFORM_ID", type);
            return this;
        }

        @Override
        public ShareItemBuilder setRetry(boolean retry) {
            bundle.putBoolean("AVAILABLE", retry);
            return this;
        }

        @Override
        public ShareItemBuilder setSilent(boolean silent) {
            bundle.putBoolean("ENABLE_ATTACH_TITLE", silent);
            return this;
        }

        @Override
        public ShareItemBuilder setUrl(String url) {
            bundle.putString("PLATFORM_NAME", url);
            return this;
        }
    }


}
