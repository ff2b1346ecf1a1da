package app.core.common.data;

import shared.app.core.model.DeserializeCallback;

/**
 * The default bodies of the validation callback that feed models implement (as TipsCallbacks holds
 * TipsCallback's): a model that adds no rule of its own is valid, so Gson keeps it.
 */
public final class FeedHelper {
    private FeedHelper() {
    }

    public static boolean isValid(DeserializeCallback model) {
        return model != null;
    }
}
