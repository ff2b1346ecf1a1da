/*
 * Stand-in for the video editor SDK's clip post service (encode an edited project, then upload
 * it; served by no registry): the state of one post.
 */
package app.editor.post;

/**
 * encodeStatus and uploadStatus are the state of each step, code the state of the whole post
 * (3 when every step it was asked for is done, 4 when a step failed).
 */
public final class ClipPostStatus {
    public static final int IDLE = 0;
    public static final int WAITING = 1;
    public static final int RUNNING = 2;
    public static final int DONE = 3;
    public static final int FAILED = 4;
    public static final int CANCELLED = 5;

    public final int code;
    public final int encodeStatus;
    public final int uploadStatus;

    public ClipPostStatus(int code, int encodeStatus, int uploadStatus) {
        this.code = code;
        this.encodeStatus = encodeStatus;
        this.uploadStatus = uploadStatus;
    }

    @Override
    public String toString() {
        return "ClipPostStatus{code=" + code + ", encode=" + encodeStatus + ", upload=" + uploadStatus + '}';
    }
}
