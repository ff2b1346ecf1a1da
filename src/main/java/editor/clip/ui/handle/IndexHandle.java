/*
 * Immutable pair of an index and an enabled flag; the one-argument constructor sets enabled to
 * true.
 */
package editor.clip.ui.handle;

public final class IndexHandle {

    public final int index;
    public final boolean enabled;

    public IndexHandle(int index) {
        this(index, true);
    }

    public IndexHandle(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }
}
