package com.dalrario.kwik.module.impl.talrolia;

import android.os.Parcel;

import com.dalrario.kwik.talrolia.R;

import app.common.ui.ResourceUtils;

/**
 * The videos tab: by default one video is picked and goes on to the editor. The grid can start
 * with up to three entries: the camera (showTitle), a duet with the video whose URL is caption
 * (autoPlay), and a third entry (looping).
 */
public class VideoTabOption extends TabOption {
    public static final Creator<VideoTabOption> CREATOR = new Creator<VideoTabOption>() {
        @Override
        public VideoTabOption createFromParcel(Parcel parcel) {
            return new VideoTabOption(parcel);
        }

        @Override
        public VideoTabOption[] newArray(int size) {
            return new VideoTabOption[size];
        }
    };

    public String caption;
    public boolean autoPlay;
    public boolean looping;

    public VideoTabOption() {
        super(ResourceUtils.getString(R.string.video));
        singleSelect = true;
    }

    public VideoTabOption(Parcel parcel) {
        super(parcel);
        caption = parcel.readString();
        autoPlay = parcel.readInt() != 0;
        looping = parcel.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(caption);
        parcel.writeInt(autoPlay ? 1 : 0);
        parcel.writeInt(looping ? 1 : 0);
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
