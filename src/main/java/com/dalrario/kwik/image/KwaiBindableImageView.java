package com.dalrario.kwik.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.User;

import g.g.c0.d.d_2;
import g.g.c0.e.i_2;
import g.g.c0.f.b_2;
import g.g.c0.i.f_2;
import g.g.v.b.g_2;
import g.g.z.c.c_2;
import g.g.z.f.a;
import app.imagestats.CdnUrlProviderHolder;
import app.imagestats.PhotoRequestInfo;
import shared.mobile.app.image.request.ImageRequestFactory;
import shared.mobile.utils.CollectionUtils;

import java.io.File;

/**
 * Drawee view with helpers that bind a user avatar, a feed, a file or a URI to a new controller.
 */
public class KwaiBindableImageView extends SimpleDraweeView {

    public KwaiBindableImageView(Context context, a hierarchy) {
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
        setUserAvatarWithListeners(user, avatarSize, null, null);
    }

    public void setUserAvatarWithListeners(@androidx.annotation.NonNull User user, @androidx.annotation.NonNull int avatarSize,
                                           c_2<f_2> listener,
                                           PhotoRequestInfo photoRequestInfo) {
        // The placeholder is set before the controller so it shows while the avatar loads.
        setPlaceHolderImage(R.drawable.ic_avatar_pf);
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

    public void setFileImageWithListener(@androidx.annotation.NonNull File file, int width, int height, c_2 listener) {
        // A width or height of 0 or less means the image is not resized.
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
                                          c_2<f_2> listener,
                                          PhotoRequestInfo photoRequestInfo,
                                          g.g.c0.j.c_2 callerContext) {
        // The placeholder colour depends on the feed, so it is set again on every bind.
        setPlaceHolderImage(new ColorDrawable(
                CdnUrlProviderHolder.getProvider().getPlaceholderColor(feed)));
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
        // Sizes of 0 skip resizing. No listener is attached.
        setUriImageWithSize(uri, 0, 0, null);
    }

    /**
     * Set the place holder image to a new drawable.
     *
     * @param drawable Place holder image drawable to update.
     */
    public void setPlaceHolderImage(Drawable drawable) {
        getHierarchy().A(drawable);
    }

    /**
     * Set the place holder image to a new drawable resource.
     *
     * @param resId Place holder image resource id to update.
     */
    public void setPlaceHolderImage(int resId) {
        getHierarchy().y(resId);
    }

    /**
     * Set the image to a new uri.
     *
     * @param uri Image uri to update.
     * @param width The resize width
     * @param height The resize height
     */
    public void setUriImageWithSize(@androidx.annotation.NonNull Uri uri, int width, int height, c_2 listener) {
        setUriImageWithPriority(uri, width, height, null, listener);
    }

    public void setUriImageWithPriority(@androidx.annotation.NonNull Uri uri, int width, int height,
                                        Priority priority, c_2 listener) {
        loadImage(uri, width, height, priority, listener, null);
    }

    public void loadImage(@androidx.annotation.NonNull Uri uri, int width, int height, Priority priority, c_2 listener,
                          b_2 consumer) {
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.t(uri);
        if (priority == null) {
            // Requests default to HIGH priority when none is given.
            priority = Priority.HIGH;
        }
        imageRequestBuilder.C(priority);
        // Resizing is applied only when both dimensions are positive.
        if (width > 0 && height > 0) {
            imageRequestBuilder.D(new d_2(width, height));
        }
        ImageRequest imageRequest = imageRequestBuilder.a();
        // A consumer triggers its own decoded-image fetch of the same request, separate from the
        // controller that shows it in this view.
        if (consumer != null) {
            i_2.j()
                    .h()
                    .fetchDecodedImage(imageRequest, null)
                    .d(consumer, g_2.g());
        }
        setController(buildController(new ImageRequest[]{imageRequest}, listener, null));
    }

    public void setImageUrl(String url) {
        // A null URL detaches the controller, leaving no image bound.
        if (url == null) {
            setController(null);
        } else {
            setUriImage(Uri.parse(url));
        }
    }

    public final g.g.z.h.a buildController(ImageRequest[] imageRequests,
                                           c_2<f_2> listener,
                                           PhotoRequestInfo photoRequestInfo) {
        // With no requests this returns null, and setting that as the controller clears the view.
        if (CollectionUtils.isEmpty(imageRequests)) {
            return null;
        } else {
            AbstractDraweeControllerBuilder builder = g.g.z.a.a.c_2.f();
            builder.x(photoRequestInfo);
            builder.D(getController());
            builder.w(true);
            withListener(listener);
            builder.y(listener);
            if (imageRequests.length == 1) {
                builder.B(imageRequests[0]);
            } else {
                builder.A(imageRequests, false);
            }
            return builder.build();
        }
    }

    public c_2<f_2> withListener(c_2<f_2> listener) {
        return listener;
    }
}
