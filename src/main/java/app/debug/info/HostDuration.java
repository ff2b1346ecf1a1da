/*
 * Holds one host name paired with an integer duration, which Gson serializes under the keys "host"
 * and "duration". Two instances are equal when both fields match, and hashCode hashes the same two
 * fields.
 */
package app.debug.info;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * description: 每个host持续的时长
 */
public class HostDuration {
    @SerializedName("host")
    public String host;

    @SerializedName("duration")
    public int duration;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof HostDuration) {
            HostDuration other = (HostDuration) obj;
            return host.equals(other.host)
                    && duration == other.duration;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{host, duration});
    }
}
