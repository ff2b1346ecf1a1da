package app.upload;

/**
 * One log upload: who and what device it is for, the task the server gave, and the session the
 * upload server is asked with.
 */
public class UploadTask {
    public String taskId;
    public String extraInfo;
    public String userId;
    public String deviceId;
    public String deviceModel;
    public String systemVersion;
    public String appVersion;
    public String buildNumber;
    public int networkType;
    /** Service id and token of the signed-in session; empty for an upload without one. */
    public String sid = "";
    public String token = "";
}
