package com.dalrario.kwik.module.impl.talrolia;

import android.os.Parcel;

import com.dalrario.kwik.talrolia.R;

import app.common.ui.ResourceUtils;

/**
 * The images tab: by default several images are picked, shown in the selection panel, and go on
 * to the editor with the next button.
 */
public class ImageTabOption extends TabOption {
    public static final Creator<ImageTabOption> CREATOR = new Creator<ImageTabOption>() {
        @Override
        public ImageTabOption createFromParcel(Parcel parcel) {
            return new ImageTabOption(parcel);
        }

        @Override
        public ImageTabOption[] newArray(int size) {
            return new ImageTabOption[size];
        }
    };

    public ImageTabOption() {
        super(ResourceUtils.getString(R.string.photo));
        showBadge = true;
    }

    public ImageTabOption(Parcel parcel) {
        super(parcel);
    }
}
