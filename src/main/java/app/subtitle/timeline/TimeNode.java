/*
 * Gson-mapped point in time: seconds kept as the string given in the JSON and nanoseconds as an
 * int, with no conversion between the two.
 */
package app.subtitle.timeline;

import com.google.gson.annotations.SerializedName;

public class TimeNode {

    @SerializedName("seconds")
    public String mSeconds;
    @SerializedName("nanos")
    public int mNanos;

    public int getNanos() {
        return mNanos;
    }

    public String getSeconds() {
        return mSeconds;
    }

    @Override
    public String toString() {
        return "TimeNode{" +
                "mSeconds='" + mSeconds + '\'' +
                ", mNanos=" + mNanos +
                '}';
    }
}
