/*
 * Turns users, feeds, files, URIs and URL strings into Fresco image requests and installs a
 * controller that loads them into this drawee view. Every setter ends in buildController. The
 * avatar and feed paths set a placeholder first and take request arrays from ImageRequestFactory.
 * The file, URI and URL paths go through loadImage, which builds one request with a priority and
 * optional resize and can also hand the decoded bitmap to a subscriber. buildController passes in
 * the current controller for reuse, turns on animation autoplay, and uses first-available loading
 * when given more than one request.
 */
package com.dalrario.kwik.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.User;

import app.chat.util.CollectionUtils;
import app.imagestats.CdnUrlProviderHolder;
import app.imagestats.PhotoRequestInfo;
import app.imagestats.request.ImageRequestFactory;

import java.io.File;

public class KwaiBindableImageView extends SimpleDraweeView {

    public KwaiBindableImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public KwaiBindableImageView(Context context) {
        super(context);
    }

    public KwaiBindableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KwaiBindableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set the image to a new user avatar.
     *
     * @param user       User
     * @param avatarSize avatar size passed to {@link ImageRequestFactory}.
     */
    public void setUserAvatar(@androidx.annotation.NonNull User user, @androidx.annotation.NonNull int avatarSize) {
        // Does the same as setUserAvatarWithListeners, with no controller listener and no request
        // info.
        setUserAvatarWithListeners(user, avatarSize, null, null);
    }

    public void setUserAvatarWithListeners(@androidx.annotation.NonNull User user, @androidx.annotation.NonNull int avatarSize,
                                           ControllerListener<ImageInfo> listener,
                                           PhotoRequestInfo photoRequestInfo) {
        // The placeholder is set before the controller is swapped, so the default avatar shows
        // while the requests load.
        setPlaceHolderImage(R.drawable.ic_avatar_pf);
        // If the factory returns no requests, buildController returns null and the view is left
        // with no controller.
        setController(buildController(
                ImageRequestFactory.createAvatarRequests(user, avatarSize),
                listener, photoRequestInfo));
    }

    /**
     * Set the image to a new file.
     *
     * @param file File to update.
     * @param width The resize width
     * @param height The resize height
     */
    public void setFileImage(@androidx.annotation.NonNull File file, int width, int height) {
        setFileImageWithListener(file, width, height, null);
    }

    public void setFileImageWithListener(@androidx.annotation.NonNull File file, int width, int height, ControllerListener listener) {
        // Uri.fromFile yields a file URI, which then takes the same priority and resize path as
        // any other URI.
        setUriImageWithSize(Uri.fromFile(file), width, height, listener);
    }

    /**
     * Set the image to a new feed.
     *
     * @param feed        Feed.
     * @param photoSize   photo size.
     */
    public void setFeedImage(@androidx.annotation.NonNull Feed feed, @androidx.annotation.NonNull PhotoImageSize photoSize) {
        setFeedImageWithListeners(feed, photoSize, null, null, null);
    }

    public void setFeedImageWithListeners(@androidx.annotation.NonNull Feed feed,
                                          @androidx.annotation.NonNull PhotoImageSize photoSize,
                                          ControllerListener<ImageInfo> listener,
                                          PhotoRequestInfo photoRequestInfo,
                                          RequestListener callerContext) {
        // The placeholder is a flat color chosen for this feed by the CDN URL provider, shown
        // until an image loads.
        setPlaceHolderImage(new ColorDrawable(
                CdnUrlProviderHolder.getProvider().getPlaceholderColor(feed)));
        // callerContext goes to the request factory, while photoRequestInfo becomes the
        // controller's caller context.
        setController(buildController(
                ImageRequestFactory.createFeedRequests(feed, photoSize, callerContext),
                listener, photoRequestInfo));
    }

    /**
     * Set the image to a new uri.
     *
     * @param uri Image uri to update.
     */
    public void setUriImage(@androidx.annotation.NonNull Uri uri) {
        // Width and height of 0 skip resizing, so the image decodes at full size with HIGH
        // priority and no listener.
        setUriImageWithSize(uri, 0, 0, null);
    }

    /**
     * Set the place holder image to a new drawable.
     *
     * @param drawable Place holder image drawable to update.
     */
    public void setPlaceHolderImage(Drawable drawable) {
        getHierarchy().setPlaceholderImage(drawable);
    }

    /**
     * Set the place holder image to a new drawable resource.
     *
     * @param resId Place holder image resource id to update.
     */
    public void setPlaceHolderImage(int resId) {
        getHierarchy().setPlaceholderImage(resId);
    }

    /**
     * Set the image to a new uri.
     *
     * @param uri Image uri to update.
     * @param width The resize width
     * @param height The resize height
     */
    public void setUriImageWithSize(@androidx.annotation.NonNull Uri uri, int width, int height, ControllerListener listener) {
        // A null priority here becomes HIGH inside loadImage.
        setUriImageWithPriority(uri, width, height, null, listener);
    }

    public void setUriImageWithPriority(@androidx.annotation.NonNull Uri uri, int width, int height,
                                        Priority priority, ControllerListener listener) {
        // Passes no bitmap subscriber, so only the controller fetches the image.
        loadImage(uri, width, height, priority, listener, null);
    }

    public void loadImage(@androidx.annotation.NonNull Uri uri, int width, int height, Priority priority, ControllerListener listener,
                          BaseBitmapDataSubscriber consumer) {
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Callers that pass no priority get HIGH.
        if (priority == null) {
            priority = Priority.HIGH;
        }
        imageRequestBuilder.setRequestPriority(priority);
        // Resizing needs both sides positive; a request of 200 by 0 decodes at full size.
        if (width > 0 && height > 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest imageRequest = imageRequestBuilder.build();
        // The subscriber receives the decoded bitmap through a separate pipeline fetch, with
        // callbacks run on the UI thread by the immediate executor. This fetch is in addition to
        // the controller's own request for the same image.
        if (consumer != null) {
            Fresco.getImagePipeline()
                    .fetchDecodedImage(imageRequest, null)
                    .subscribe(consumer, UiThreadImmediateExecutorService.getInstance());
        }
        // The array holds a single request, so buildController uses setImageRequest; no
        // PhotoRequestInfo is attached on this path.
        setController(buildController(new ImageRequest[]{imageRequest}, listener, null));
    }

    public void setImageUrl(String url) {
        // A null URL removes the controller instead of loading anything.
        if (url == null) {
            setController(null);
        } else {
            // Non-null strings go through setUriImage, so they get HIGH priority and no resizing.
            setUriImage(Uri.parse(url));
        }
    }

    public final DraweeController buildController(ImageRequest[] imageRequests,
                                           ControllerListener<ImageInfo> listener,
                                           PhotoRequestInfo photoRequestInfo) {
        // With no requests there is nothing to load, and the null returned here is passed straight
        // on to setController by callers.
        if (CollectionUtils.isEmptyArray(imageRequests)) {
            return null;
        } else {
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setCallerContext(photoRequestInfo);
            // Passing the current controller lets Fresco reuse it instead of building a new one
            // when it can.
            builder.setOldController(getController());
            // Animated images start playing as soon as they are ready.
            builder.setAutoPlayAnimations(true);
            withListener(listener);
            builder.setControllerListener(listener);
            if (imageRequests.length == 1) {
                builder.setImageRequest(imageRequests[0]);
            } else {
                // Several requests are tried in order and the first one that can be shown is used;
                // false skips a cache-only first pass.
                builder.setFirstAvailableImageRequests(imageRequests, false);
            }
            return builder.build();
        }
    }

    public ControllerListener<ImageInfo> withListener(ControllerListener<ImageInfo> listener) {
        return listener;
    }
}
