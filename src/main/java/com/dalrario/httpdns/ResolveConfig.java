/*
 * Carries the resolve settings from the startup config's JSON, through Gson, and between
 * components as a Parcelable. Fields absent from the JSON keep the initial values below, since
 * Gson fills an object made by the no-argument constructor. The nested HostConfig list maps
 * resolver names to their hosts.
 */
package com.dalrario.httpdns;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * How hosts are resolved, as the startup config sends it: which resolver serves which hosts, how
 * many addresses each lookup keeps, the lookup and ping timeouts (ms), how long an address is
 * trusted (ms) and how long before its expiry it is fetched again (ms).
 */
public class ResolveConfig implements Parcelable {

    @SerializedName("hostConfigs")
    public List<HostConfig> mHostConfigs = new ArrayList<>();

    /**
     * 60 * 60 * 1000 ms, so an address is trusted for one hour by default.
     */
    @SerializedName("ttl")
    public long mTtl = 60 * 60 * 1000L;

    @SerializedName("networkResolveCount")
    public int mNetworkResolveCount = 3;

    @SerializedName("localResolveCount")
    public int mLocalResolveCount = 3;

    @SerializedName("resolveIpTimeout")
    public long mResolveIpTimeout = 5000L;

    @SerializedName("pingIpTimeout")
    public long mPingIpTimeout = 3000L;

    @SerializedName("pingResultCount")
    public int mPingResultCount = 3;

    @SerializedName("goodRttThreshold")
    public long mGoodRttThreshold = 100L;

    /**
     * 10000 ms: with the default ttl, an address is fetched again ten seconds before its hour runs
     * out.
     */
    @SerializedName("fetchAdvanceDuration")
    public long mFetchAdvanceDuration = 10000L;

    public ResolveConfig() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field must change both, or every later value is read from the wrong bytes.
     */
    protected ResolveConfig(Parcel in) {
        mHostConfigs = in.createTypedArrayList(HostConfig.CREATOR);
        mTtl = in.readLong();
        mNetworkResolveCount = in.readInt();
        mLocalResolveCount = in.readInt();
        mResolveIpTimeout = in.readLong();
        mPingIpTimeout = in.readLong();
        mPingResultCount = in.readInt();
        mGoodRttThreshold = in.readLong();
        mFetchAdvanceDuration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The hosts go first, as a typed list of HostConfig, each writing its name and then its
        // host list.
        dest.writeTypedList(mHostConfigs);
        dest.writeLong(mTtl);
        dest.writeInt(mNetworkResolveCount);
        dest.writeInt(mLocalResolveCount);
        dest.writeLong(mResolveIpTimeout);
        dest.writeLong(mPingIpTimeout);
        dest.writeInt(mPingResultCount);
        dest.writeLong(mGoodRttThreshold);
        dest.writeLong(mFetchAdvanceDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResolveConfig> CREATOR = new Creator<ResolveConfig>() {
        @Override
        public ResolveConfig createFromParcel(Parcel in) {
            return new ResolveConfig(in);
        }

        @Override
        public ResolveConfig[] newArray(int size) {
            return new ResolveConfig[size];
        }
    };

    @Override
    public String toString() {
        // Only the hosts, ttl and the two timeouts appear; the counts, thresholds and advance
        // duration are left out of the log text.
        return "ResolveConfig{hosts=" + mHostConfigs + ", ttl=" + mTtl + ", resolveIpTimeout="
                + mResolveIpTimeout + ", pingIpTimeout=" + mPingIpTimeout + "}";
    }

    /** One resolver (by its name, see {@link Resolver#parse}) and the hosts it resolves. */
    public static class HostConfig implements Parcelable {

        @SerializedName("name")
        public String mName;

        @SerializedName("hosts")
        public List<String> mHosts = new ArrayList<>();

        public HostConfig() {
        }

        protected HostConfig(Parcel in) {
            mName = in.readString();
            // Paired with writeStringList in writeToParcel: name first, then hosts.
            mHosts = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mName);
            dest.writeStringList(mHosts);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<HostConfig> CREATOR = new Creator<HostConfig>() {
            @Override
            public HostConfig createFromParcel(Parcel in) {
                return new HostConfig(in);
            }

            @Override
            public HostConfig[] newArray(int size) {
                return new HostConfig[size];
            }
        };

        @Override
        public String toString() {
            // Name and list are joined with no separator, e.g. name "tencent" with hosts a and b
            // gives "tencent[a, b]".
            return mName + mHosts;
        }
    }
}
