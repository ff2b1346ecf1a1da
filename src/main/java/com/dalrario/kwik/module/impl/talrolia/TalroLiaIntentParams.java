/*
 * Bundles what opens the media picker into one parcel: the pass-through params first, then the
 * picker option. The writer and the parcel constructor use that same order.
 */
package com.dalrario.kwik.module.impl.talrolia;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

/**
 * What opens the media picker: the caller's pass-through params and the picker's options.
 */
public class TalroLiaIntentParams implements Parcelable {
    public static final Creator<TalroLiaIntentParams> CREATOR = new Creator<TalroLiaIntentParams>() {
        @Override
        public TalroLiaIntentParams createFromParcel(Parcel parcel) {
            return new TalroLiaIntentParams(parcel);
        }

        @Override
        public TalroLiaIntentParams[] newArray(int size) {
            return new TalroLiaIntentParams[size];
        }
    };

    public PassThroughParams passThroughParams;
    /**
     * Defaults to a picker option with its own default tabs and next button, so a caller that
     * gives only pass-through params still gets every default; reading a parcel replaces it.
     */
    public TalroLiaOption pickOption = new TalroLiaOption();

    public TalroLiaIntentParams(PassThroughParams passThroughParams) {
        this.passThroughParams = passThroughParams;
    }

    /**
     * Each nested value is read with its own class's loader so its class can be found; a value
     * written as null comes back null.
     */
    public TalroLiaIntentParams(Parcel parcel) {
        passThroughParams = parcel.readParcelable(PassThroughParams.class.getClassLoader());
        pickOption = parcel.readParcelable(TalroLiaOption.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(passThroughParams, flags);
        parcel.writeParcelable(pickOption, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
