/*
 * Common status shared by every result. The defaults of timestamp -1 and errorCode -10000 mark a
 * result that is not complete, and computeMask rejects it.
 */
package persona.benchmark;

import com.google.gson.annotations.SerializedName;

public class BaseBenchmarkResult {
    @SerializedName("resultTimestamp")
    public long resultTimestamp = -1L;

    @SerializedName("errorCode")
    public int errorCode = -10000;
}
