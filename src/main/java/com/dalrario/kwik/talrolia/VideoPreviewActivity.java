/*
 * Hosts the video preview fragment; createIntent puts the URI under photo_uri as a string rather
 * than as a Parcelable, unlike the image preview page.
 */
package com.dalrario.kwik.talrolia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.page.FragmentHostActivity;
import app.talrolia.VideoPreviewFragment;

public class VideoPreviewActivity extends FragmentHostActivity {
    public static Intent createIntent(Context context, @NonNull Uri photoUri) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        // Calling toString here is why photoUri must not be null.
        intent.putExtra("photo_uri", photoUri.toString());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment createFragment() {
        return new VideoPreviewFragment();
    }

    @Override
    @NonNull
    public String getPageName() {
        return "VIDEO_PREVIEW";
    }

    @Override
    @NonNull
    public String getPrevUrl() {
        return "ks://view_preview";
    }
}
