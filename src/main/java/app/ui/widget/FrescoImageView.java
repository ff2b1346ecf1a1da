/*
 * Drawee view that loads an image URI through the Fresco pipeline, with optional resizing and an
 * overridable hook around the controller listener. loadImage builds the request, wraps it in a
 * controller that reuses the view's current controller, installs it, and returns the request to
 * the caller.
 */
package app.ui.widget;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageView extends SimpleDraweeView {
    public FrescoImageView(Context context) {
        super(context);
    }

    public ImageRequest loadImage(@NonNull Uri uri,int resizeWidth,int resizeHeight,ControllerListener controllerListener){
        ImageRequest imageRequest = buildImageRequest(uri,resizeWidth,resizeHeight);
        setController(buildController(controllerListener,imageRequest).build());
        return imageRequest;
    }

    /**
     * Resizing applies only when both sizes are positive: (200, 200) resizes, while (200, 0) or
     * (0, 0) loads at decoded size.
     */
    public ImageRequest buildImageRequest(@NonNull Uri uri,int resizeWidth,int resizeHeight){
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (resizeWidth > 0 && resizeHeight > 0){
            imageRequestBuilder.setResizeOptions(new ResizeOptions(resizeWidth,resizeHeight));
        }
        return imageRequestBuilder.build();
    }

    /**
     * A null URL clears the controller; any other string is parsed and loaded without resizing or
     * listener.
     */
    public void setImageUrl(String url){
        if (url == null){
            setController(null);
        }else {
            loadImage(Uri.parse(url),0,0,null);
        }
    }

    public PipelineDraweeControllerBuilder buildController(
            ControllerListener<ImageInfo> processControllerListener,
            ImageRequest imageRequest
    ){
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // Passing the current controller lets Fresco reuse it instead of allocating a new one for
        // each load.
        builder.setOldController(getController());
        builder.setImageRequest(imageRequest);
        // the listener is passed through the hook before it is set
        builder.setControllerListener(wrapControllerListener(processControllerListener));
        return builder;
    }

    /**
     * Returns the listener unchanged, null included; subclasses can override it to wrap listeners.
     */
    public ControllerListener<ImageInfo> wrapControllerListener(
            ControllerListener<ImageInfo> processControllerListener
    ){
        return processControllerListener;
    }
}
