package com.dalrario.kwik.module.impl.talrolia;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.talrolia.R;

import app.common.ui.ResourceUtils;

/**
 * The picker's next button: shown while visible, labelled text. Position says what it does with
 * the selection: 0 crops it and opens the editor, 1 crops it and returns it to the caller.
 */
public class NextButtonOption implements Parcelable {
    public static final Creator<NextButtonOption> CREATOR = new Creator<NextButtonOption>() {
        @Override
        public NextButtonOption createFromParcel(Parcel parcel) {
            return new NextButtonOption(parcel);
        }

        @Override
        public NextButtonOption[] newArray(int size) {
            return new NextButtonOption[size];
        }
    };

    public boolean visible = true;
    public String text;
    public int position;

    public NextButtonOption() {
        text = ResourceUtils.getString(R.string.next);
    }

    public NextButtonOption(Parcel parcel) {
        visible = parcel.readInt() != 0;
        text = parcel.readString();
        position = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(visible ? 1 : 0);
        parcel.writeString(text);
        parcel.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The callers' (the chat's, the web bridge's) form of setting the position. */
    public void setStyle(int style) {
        this.position = style;
    }

    public int getPosition() {
        return position;
    }
}
