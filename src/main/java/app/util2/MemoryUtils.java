package app.util2;

/**
 * Utils about memory.
 */

public class MemoryUtils {
    /**
     * Returns the heap memory still available to the application.
     * @return available memory in bytes
     */
    public static long getAvailableMemory() {
        Runtime rt = Runtime.getRuntime();
        // Heap limit minus heap in use: max 256 MB, total 64 MB and free 16 MB give 208 MB.
        return rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
    }
}
