package app.image.placeholder;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dalrario.kwik.image.R;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.model.Feed;
import com.xyz.library.image.interfaces.IConfig;

import app.common.ui.ResourceUtils;
import app.image.ImageConfigProvider;
import app.imagestats.CdnUrlProviderHolder;
import app.util2.AttrUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.Postprocessor;

public class DraweeBinder {

    /**
     * Loads the feed's CDN image, decoded at PhotoImageSize.MIDDLE dimensions, with a placeholder
     * built from placeholderType.
     */
    public static void setFeedImage(SimpleDraweeView into, Feed instance, int placeholderType, BaseControllerListener<ImageInfo> controllerListener, Postprocessor postprocessor) {
        String imageUrl = CdnUrlProviderHolder.getProvider().getPhotoUrl(instance);
        PhotoImageSize size = PhotoImageSize.MIDDLE;
        ResizeOptions resizeOptions = ResizeOptions.forDimensions(size.getWidth(instance), size.getHeight(instance));
        applyToView(into, imageUrl, PlaceholderKt.createPlaceholder(into.getContext(), placeholderType),
                null, resizeOptions, null, controllerListener, postprocessor);
    }

    public static void setFeedImageByTheme(SimpleDraweeView into, Feed instance, BaseControllerListener<ImageInfo> controllerListener, Postprocessor postprocessor) {
        boolean darkMode = AttrUtils.getBoolean(into.getContext(), R.attr.dark_mode);
        // Dark mode selects placeholder type 1; any other theme selects type 2.
        int placeholderType = darkMode ? 1 : 2;
        setFeedImage(into, instance, placeholderType, controllerListener, postprocessor);
    }

    /**
     * The same load, with a listener told of the image request's steps (the cover timing that
     * real-show logging records).
     */
    public static void setFeedImageByTheme(SimpleDraweeView into, Feed instance, BaseControllerListener<ImageInfo> controllerListener, RequestListener requestListener) {
        int placeholderType = AttrUtils.getBoolean(into.getContext(), R.attr.dark_mode) ? 1 : 2;
        String imageUrl = CdnUrlProviderHolder.getProvider().getPhotoUrl(instance);
        PhotoImageSize size = PhotoImageSize.MIDDLE;
        ResizeOptions resizeOptions = ResizeOptions.forDimensions(size.getWidth(instance), size.getHeight(instance));
        IConfig config = ImageConfigProvider.create(into);
        config.setRequestListener(requestListener);
        config.setImageDrawable(PlaceholderKt.createPlaceholder(into.getContext(), placeholderType));
        config.setResizeOptions(resizeOptions);
        config.setControllerListener(controllerListener);
        config.setUrl(imageUrl).load();
    }


    public static void setImageUrl(SimpleDraweeView into, String url) {
        setImageWithOptions(into, url, -1, null, null, null, null, null);
    }


    public static void setImageUrlWithResId(SimpleDraweeView into, String url, int placeHolderId) {
        setImageWithOptions(into, url, placeHolderId, null, null, null, null, null);
    }

    public static void setImageUrlWithListener(SimpleDraweeView into, String url, int placeHolderId, ScalingUtils.ScaleType scaleType) {
        setImageWithOptions(into, url, placeHolderId, scaleType, null, null, null, null);
    }

    public static void setImageWithOptions(SimpleDraweeView into, String url, int placeHolderId, ScalingUtils.ScaleType scaleType, ResizeOptions resizeOptions, RoundingParams roundingParams, BaseControllerListener<ImageInfo> controllerListener, Postprocessor postprocessor) {
        Drawable drawable = null;
        // Both 0 and -1 mean no placeholder. The drawable then stays null and applyToView sets
        // none.
        if (placeHolderId != 0 && placeHolderId != -1) {
            drawable = ResourceUtils.getDrawable2(placeHolderId);
        }
        applyToView(into, url, drawable, scaleType, resizeOptions, roundingParams, controllerListener, postprocessor);
    }

    /**
     * Does nothing for a null view. A null url is loaded as an empty string rather than passed on
     * as null.
     */
    public static void applyToView(SimpleDraweeView into, String url, Drawable placeholder, ScalingUtils.ScaleType scaleType, ResizeOptions resizeOptions, RoundingParams roundingParams, BaseControllerListener<ImageInfo> controllerListener, Postprocessor postprocessor) {
        if (into == null) return;
        if (url == null) {
            url = "";
        }
        IConfig config = ImageConfigProvider.create(into);
        GenericDraweeHierarchy hierarchy = into.getHierarchy();
        if (hierarchy != null) {
            // When no rounding is passed in, the view's current rounding is reapplied so the new
            // load keeps it.
            if (roundingParams == null) {
                roundingParams = hierarchy.getRoundingParams();
            }
            // The view's own placeholder stays: a config given none keeps it (Fresco's hierarchy
            // has no getter to hand it on).
        }
        if (placeholder != null) {
            config .setImageDrawable(placeholder);
        }
        // A null scaleType leaves the config's scale type untouched.
        if (scaleType != null) {
            config.setScaleType(scaleType);
        }
        config .setRoundingParams(roundingParams);
        config.setResizeOptions(resizeOptions);
        config.setPostprocessor(postprocessor);
        config.setControllerListener(controllerListener);
        config.setUrl(url).load();

    }
}
