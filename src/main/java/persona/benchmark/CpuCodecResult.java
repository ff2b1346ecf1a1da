/*
 * Holds the software decode and encode speeds. Each is a ThreadSpeedResult with its own errorCode
 * and timestamp, separate from the parent's status. Both fields are null until CpuCodecTest
 * creates them. The parent errorCode is set from the default-thread failures, while each child
 * stores its packed per-thread error mask.
 */
package persona.benchmark;

import com.google.gson.annotations.SerializedName;

public class CpuCodecResult extends BaseBenchmarkResult {

    public static class ThreadSpeedResult extends BaseBenchmarkResult {
        @SerializedName("speedDefault")
        public double speedDefault = -1.0;

        @SerializedName("speed1Thread")
        public double speed1Thread = -1.0;

        @SerializedName("speed2Thread")
        public double speed2Thread = -1.0;

        @SerializedName("speed4Thread")
        public double speed4Thread = -1.0;

        @SerializedName("speed8Thread")
        public double speed8Thread = -1.0;

        /**
         * Maps a thread count to its field, with -1 meaning the library default. There is no
         * default branch, so any other count is ignored.
         */
        public void setSpeed(int threadCount, double speed) {
            switch (threadCount) {
                case -1 :
                    speedDefault = speed;
                    break;
                case 1 :
                    speed1Thread = speed;
                    break;
                case 2 :
                    speed2Thread = speed;
                    break;
                case 4 :
                    speed4Thread = speed;
                    break;
                case 8 :
                    speed8Thread = speed;
                    break;
            }
        }
    }

    @SerializedName("swDecodeSpeed")
    public ThreadSpeedResult swDecodeSpeed;

    @SerializedName("swEncodeSpeed")
    public ThreadSpeedResult swEncodeSpeed;

    public CpuCodecResult() {

    }
}
