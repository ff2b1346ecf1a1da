/*
 * Shows one image from a URI passed in the intent, in a zoomable photo view with a close button.
 * createIntent stores the URI as a Parcelable under photo_uri; onCreate reads it back, builds a
 * Fresco controller for it and, once the final image is set, hands the image's pixel width and
 * height to the photo view.
 */
package com.dalrario.kwik.talrolia;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.page.ThemedPageActivity;
import app.util2.TouchFeedback;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import me.relex.photodraweeview.PhotoDraweeView;

public class ImagePreviewActivity extends ThemedPageActivity {
    public ImageView closeView;
    public PhotoDraweeView photoView;

    public static Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("photo_uri", uri);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read under the same photo_uri key that createIntent writes.
        Uri mCoverUri = (Uri) getIntent().getParcelableExtra("photo_uri");
        setContentView(R.layout.activity_image_preview_layout);
        this.photoView = (PhotoDraweeView) findViewById(R.id.photo_view);
        this.closeView = (ImageView) findViewById(R.id.close_view);
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setUri(mCoverUri);
        // Passing the existing controller lets Fresco reuse it instead of allocating a fresh one.
        controllerBuilder.setOldController(this.photoView.getController());
        controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFinalImageSet(String str, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(str, imageInfo, animatable);
                // Forwards the decoded width and height to the photo view, skipping the call when
                // the image info or the view is null.
                if (imageInfo != null && ImagePreviewActivity.this.photoView != null) {
                    ImagePreviewActivity.this.photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            }
        });
        this.photoView.setController(controllerBuilder.build());
        this.closeView.setImageResource(R.drawable.ic_titlebar_close_shadow);
        // Close goes through onBackPressed, so it leaves the page the same way the system back key
        // does.
        this.closeView.setOnClickListener(view -> onBackPressed());
        TouchFeedback.applyBounce(this.closeView);
    }

    @Override
    @NonNull
    public String getPageName() {
        return "IMAGE_PREVIEW";
    }

    @Override
    @NonNull
    public String getPrevUrl() {
        return "ks://image_preview";
    }
}
