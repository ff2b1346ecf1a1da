/*
 * Groups the IDC settings parsed from JSON: a server-only flag, the speed-test thresholds, the
 * per-category host lists, a separate HTTPS host list and the speed-test type order. Value
 * equality over all six fields makes two configs with the same content compare equal and hash
 * alike.
 */
package app.net.config;

import app.util2.HashBuilder;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class IdcConfig {
    @SerializedName("serverIdcOnly")
    public boolean mServerIdcOnly;

    @SerializedName("goodIdcThresholdMs")
    public long mGoodIdcThresholdMs;

    @SerializedName("testSpeedTimeoutMs")
    public long mTestSpeedTimeoutMs;

    @SerializedName("idc_list")
    public HostUrls mHosts;

    @SerializedName("ssl_list")
    public SslHostUrls mSslHosts;

    @SerializedName("speedTestTypeAndOrder")
    public List<String> mSpeedTestTypeAndOrder;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof IdcConfig)) {
            return false;
        }
        IdcConfig idcConfig = (IdcConfig) o;
        // Objects.equals autoboxes the boolean and long fields and compares them by value; the
        // nested host objects use their own field-by-field equality.
        return Objects.equals(mServerIdcOnly, idcConfig.mServerIdcOnly) &&
                Objects.equals(mGoodIdcThresholdMs, idcConfig.mGoodIdcThresholdMs) &&
                Objects.equals(mTestSpeedTimeoutMs, idcConfig.mTestSpeedTimeoutMs) &&
                Objects.equals(mHosts, idcConfig.mHosts) &&
                Objects.equals(mSslHosts, idcConfig.mSslHosts) &&
                Objects.equals(mSpeedTestTypeAndOrder, idcConfig.mSpeedTestTypeAndOrder);
    }

    @Override
    public int hashCode() {
        HashBuilder hashBuilder = HashBuilder.create();
        hashBuilder.addBoolean(mServerIdcOnly);
        hashBuilder.addLong(mGoodIdcThresholdMs);
        hashBuilder.addLong(mTestSpeedTimeoutMs);
        hashBuilder.addObject(mHosts);
        hashBuilder.addObject(mSslHosts);
        hashBuilder.addObject(mSpeedTestTypeAndOrder);
        return hashBuilder.toHashCode();
    }
}
