/*
 * Hosts the photo picker fragment and keeps two state objects for the whole life of the page,
 * exposed to others through getCustomParam and getCallerContext.
 */
package com.dalrario.kwik.talrolia;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.page.FragmentHostActivity;
import app.talrolia.TalroLiaFragment;
import g.m.d.h1.crop.state.CropState;
import app.talrolia.model.TalroLiaState;

public final class TalroLiaActivity extends FragmentHostActivity {
    public final TalroLiaState pickState = new TalroLiaState();
    public final CropState cropState = new CropState();

    @Override
    public Fragment createFragment() {
        return new TalroLiaFragment();
    }

    @Override
    @NonNull
    public String getPageName() {
        return "PHOTO_PICKER";
    }

    @Override
    public String getPrevUrl() {
        return "ks://photo/pick";
    }

    @Override
    public CropState getCallerContext() {
        return this.cropState;
    }

    @Override
    public TalroLiaState getCustomParam() {
        return this.pickState;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both states are filled before super.onCreate, so anything reading them through the
        // accessors during the superclass's creation already sees the intent extras and this
        // activity.
        this.pickState.readIntentParams(getIntent().getExtras());
        this.cropState.activity = this;
        super.onCreate(savedInstanceState);
    }
}
