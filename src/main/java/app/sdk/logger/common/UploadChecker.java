package app.sdk.logger.common;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a task from being uploaded twice: a task may begin unless it is running or has already
 * been uploaded; its result (100 for success) ends the run.
 */
public final class UploadChecker {
    public static final int RESULT_SUCCESS = 100;

    private static final Set<String> running = new HashSet<>();
    private static final Set<String> uploaded = new HashSet<>();

    private UploadChecker() {
    }

    public static synchronized boolean checkBegin(String taskId, String deviceId) {
        String key = key(taskId, deviceId);
        if (running.contains(key) || uploaded.contains(key)) {
            return false;
        }
        running.add(key);
        return true;
    }

    public static synchronized void reportResult(String taskId, String deviceId, int result, String uploadToken) {
        String key = key(taskId, deviceId);
        running.remove(key);
        if (result == RESULT_SUCCESS) {
            uploaded.add(key);
        }
    }

    private static String key(String taskId, String deviceId) {
        return taskId + "/" + deviceId;
    }
}
