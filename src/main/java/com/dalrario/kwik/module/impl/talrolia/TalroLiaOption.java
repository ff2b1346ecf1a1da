package com.dalrario.kwik.module.impl.talrolia;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.PickedMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * What the media picker offers: its video and image tabs, the next button, the media already
 * picked, and where it was opened from (source: 0 import, 4 profile, 5 web, 6 message, 10
 * comment...; logged as picker_source). In multiple mode videos and images are picked together, up
 * to maxCount in all; otherwise each tab keeps its own limit.
 */
public class TalroLiaOption implements Parcelable {
    public static final Creator<TalroLiaOption> CREATOR = new Creator<TalroLiaOption>() {
        @Override
        public TalroLiaOption createFromParcel(Parcel parcel) {
            return new TalroLiaOption(parcel);
        }

        @Override
        public TalroLiaOption[] newArray(int size) {
            return new TalroLiaOption[size];
        }
    };

    public int source;
    public boolean multiple;
    public int maxCount = 9;
    public VideoTabOption videoTabOption = new VideoTabOption();
    public ImageTabOption imageTabOption = new ImageTabOption();
    public NextButtonOption nextButtonOption = new NextButtonOption();
    public final ArrayList<PickedMedia> pickedMedias = new ArrayList<>();

    public TalroLiaOption() {
    }

    public TalroLiaOption(Parcel parcel) {
        source = parcel.readInt();
        multiple = parcel.readInt() != 0;
        maxCount = parcel.readInt();
        videoTabOption = parcel.readParcelable(VideoTabOption.class.getClassLoader());
        imageTabOption = parcel.readParcelable(ImageTabOption.class.getClassLoader());
        nextButtonOption = parcel.readParcelable(NextButtonOption.class.getClassLoader());
        parcel.readTypedList(pickedMedias, PickedMedia.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(source);
        parcel.writeInt(multiple ? 1 : 0);
        parcel.writeInt(maxCount);
        parcel.writeParcelable(videoTabOption, flags);
        parcel.writeParcelable(imageTabOption, flags);
        parcel.writeParcelable(nextButtonOption, flags);
        parcel.writeTypedList(pickedMedias);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * The overall limit in multiple mode, where the selection strip shows that many slots; null
     * when each tab keeps its own limit.
     */
    public Integer getLimit() {
        return multiple ? maxCount : null;
    }

    public VideoTabOption getVideoTabOption() {
        return videoTabOption;
    }

    public void setVideoTabOption(VideoTabOption videoTabOption) {
        this.videoTabOption = videoTabOption;
    }

    public ImageTabOption getImageTabOption() {
        return imageTabOption;
    }

    public void setImageTabOption(ImageTabOption imageTabOption) {
        this.imageTabOption = imageTabOption;
    }

    public NextButtonOption getNextButtonOption() {
        return nextButtonOption;
    }

    public void setNextButtonOption(NextButtonOption nextButtonOption) {
        this.nextButtonOption = nextButtonOption;
    }

    public List<PickedMedia> getPickedMedias() {
        return pickedMedias;
    }
}
