/*
 * Plain holder pairing an encode profile with an enabled flag, level and score.
 */
package benchmark.config;

import com.kwai.video.devicepersona.benchmark.BenchmarkEncodeProfile;

public class EncodeState {
    public BenchmarkEncodeProfile profile;
    public boolean enabled;
    public int level;
    public float score;
}
