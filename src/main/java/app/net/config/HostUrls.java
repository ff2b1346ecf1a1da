/*
 * Holds the host URL lists for each service category, filled by Gson from the JSON keys named in
 * the annotations, and compares instances by value. Each host group reads one of these lists in
 * collectUrls, both from a local instance and from the one nested in IdcConfig. equals and
 * hashCode cover the same ten lists, so equal instances always hash alike.
 */
package app.net.config;

import app.util2.HashBuilder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HostUrls {
    @SerializedName("api")
    public List<String> mApiUrls = new ArrayList<>();

    @SerializedName("upload")
    public List<String> mUploadUrls = new ArrayList<>();

    @SerializedName("ulog")
    public List<String> mLogUrls = new ArrayList<>();

    @SerializedName("https")
    public List<String> mHttpsUrls = new ArrayList<>();

    @SerializedName("pay")
    public List<String> mPayUrls = new ArrayList<>();

    @SerializedName("pay_check")
    public List<String> mPayCheckUrls = new ArrayList<>();

    @SerializedName("live")
    public List<String> mLiveUrls = new ArrayList<>();

    @SerializedName("push")
    public List<String> pushUrls = new ArrayList<>();

    @SerializedName("zt")
    public List<String> ztUrls = new ArrayList<>();

    @SerializedName("h5")
    public List<String> h5Urls = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof HostUrls)) {
            return false;
        }

        HostUrls hostUrls = (HostUrls) o;
        // List equality depends on order, so the same URLs in a different order make two instances
        // unequal; Objects.equals also lets a null list match only another null.
        return Objects.equals(mLiveUrls, hostUrls.mLiveUrls)
                && Objects.equals(mApiUrls, hostUrls.mApiUrls)
                && Objects.equals(mUploadUrls, hostUrls.mUploadUrls)
                && Objects.equals(mLogUrls, hostUrls.mLogUrls)
                && Objects.equals(mHttpsUrls, hostUrls.mHttpsUrls)
                && Objects.equals(mPayUrls, hostUrls.mPayUrls)
                && Objects.equals(mPayCheckUrls, hostUrls.mPayCheckUrls)
                && Objects.equals(h5Urls, hostUrls.h5Urls)
                && Objects.equals(ztUrls, hostUrls.ztUrls)
                && Objects.equals(pushUrls, hostUrls.pushUrls);
    }

    @Override
    public int hashCode() {
        // Field order here need not follow equals, but the set of fields must match it, or equal
        // objects could hash differently.
        HashBuilder builder = HashBuilder.create();
        builder.addObject(mLiveUrls);
        builder.addObject(mApiUrls);
        builder.addObject(mUploadUrls);
        builder.addObject(mLogUrls);
        builder.addObject(mHttpsUrls);
        builder.addObject(mPayUrls);
        builder.addObject(mPayCheckUrls);
        builder.addObject(h5Urls);
        builder.addObject(ztUrls);
        builder.addObject(pushUrls);
        return builder.toHashCode();
    }
}
