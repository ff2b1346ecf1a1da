package g.o.q.i;

/**
 * Stand-in for the native video player's download session state, handed to b_2's calls.
 */
public class c_2 {
    /** The url being loaded. */
    public String j;
    public long cachedBytes;
    public long totalBytes;
    /** Why a stopped session stopped; 0 when it did not stop. */
    public int stopReason;

    public c_2(String url, long cachedBytes, long totalBytes, int stopReason) {
        this.j = url;
        this.cachedBytes = cachedBytes;
        this.totalBytes = totalBytes;
        this.stopReason = stopReason;
    }
}
