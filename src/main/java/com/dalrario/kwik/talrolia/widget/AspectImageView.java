/*
 * Fresco image view that takes its aspect ratio from the loaded image and reports the image's
 * pixel size to registered listeners. A controller listener records the final image width and
 * height, notifies the listeners and sets the aspect ratio; onMeasure then fits the view inside
 * the offered size at that ratio, and every layout pass notifies the listeners again.
 */
package com.dalrario.kwik.talrolia.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import g.m.d.h1.listener.ImageSizeListener;

import java.util.ArrayList;
import java.util.List;

public class AspectImageView extends SimpleDraweeView {
    public int imageHeight;
    public ControllerListener<ImageInfo> imageListener;
    public int imageWidth;
    public List<ImageSizeListener> listeners;

    public AspectImageView(Context context) {
        this(context, null);
    }

    public AspectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.listeners = new ArrayList();
        // Only the final image is handled; the other callbacks are left empty.
        this.imageListener = new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                AspectImageView.this.imageWidth = imageInfo.getWidth();
                AspectImageView.this.imageHeight = imageInfo.getHeight();
                // Listeners are told before the aspect ratio changes, so they get the new size
                // ahead of the relayout that setAspectRatio requests.
                AspectImageView.this.notifyListeners();
                AspectImageView.this.setAspectRatio(((float) AspectImageView.this.imageWidth) / ((float) AspectImageView.this.imageHeight));
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo image) {
            }

            @Override
            public void onFailure(String id, Throwable cause) {
            }

            @Override
            public void onRelease(String id) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable cause) {
            }
        };
        // Registered on the view's controller builder, so controllers built from that builder
        // report to imageListener.
        getControllerBuilder().setControllerListener(this.imageListener);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Listeners are notified on every layout, not only when the image size changes, and
        // receive 0 by 0 before any image has loaded.
        notifyListeners();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float aspectRatio = getAspectRatio();
        // Zero means no ratio has been set yet, so the superclass measures normally.
        if (aspectRatio == 0.0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        float ratio = ((float) widthSize) / ((float) heightSize);
        // Only the side that is too long shrinks: 1000 by 1000 offered at ratio 2.0 gives ratio
        // 1.0, below 2.0, so height becomes 500 and width stays 1000.
        if (ratio > aspectRatio) {
            widthSize = (int) (((float) heightSize) * aspectRatio);
        } else if (ratio < aspectRatio) {
            heightSize = (int) (((float) widthSize) / aspectRatio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
    }

    public void addListener(ImageSizeListener listener) {
        this.listeners.add(listener);
    }

    public final void notifyListeners() {
        for (ImageSizeListener listener : this.listeners) {
            listener.onValuesChanged(this.imageWidth, this.imageHeight);
        }
    }
}
