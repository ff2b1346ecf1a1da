/*
 * Stand-in for the video editor SDK's clip post service (served by no registry): what a post has
 * produced so far.
 */
package app.editor.post;

public final class ClipPostResult {
    /** The encoded file, set once encoding is done. */
    public String outPutPath;
    /** The upload tokens of the video and of the cover, set once they are uploaded. */
    public String uploadToken;
    public String coverToken;

    @Override
    public String toString() {
        return "ClipPostResult{outPutPath=" + outPutPath + ", uploadToken=" + uploadToken + ", coverToken=" + coverToken + '}';
    }
}
